/*
 * A world-gen feature that builds a camp at the surface height of the given spot. It places a
 * centre block, three randomly chosen blocks 2 blocks east, west and north of it, and a chest 2
 * blocks south that faces north. The chest gets the persistent flag that RogueCampEvents looks
 * for, and its loot is added through RogueNinjaFortressStructurePiece.setLoot. Nothing is placed
 * and false is returned when the block under the centre is not solid.
 */
package com.example.examplemod;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * A small rogue camp on the surface: a campfire ringed by crates, and a loot chest flagged for
 * RogueCampEvents, which brings two guards the first time it is opened.
 */
public class RogueNinjaCampFeature extends Feature<NoneFeatureConfiguration> {
    public RogueNinjaCampFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        RandomSource random = context.m_225041_();
        // This heightmap skips leaves, so under trees the camp is placed on the ground and not on
        // the canopy.
        BlockPos center = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, context.m_159777_());
        // No camp on water or anything else that is not solid ground.
        if (!level.m_8055_(center.m_7495_()).m_60804_(level, center.m_7495_())) {
            return false;
        }

        level.m_7731_(center, Blocks.f_50683_.m_49966_(), 2);
        for (BlockPos pos : new BlockPos[] {center.m_7918_(2, 0, 0), center.m_7918_(-2, 0, 0), center.m_7918_(0, 0, -2)}) {
            // Each of the three spots picks one of two blocks independently, on a coin flip.
            level.m_7731_(pos, random.m_188499_() ? Blocks.f_50335_.m_49966_() : Blocks.f_50618_.m_49966_(), 2);
        }

        BlockPos chestPos = center.m_7918_(0, 0, 2);
        // Facing north turns the chest toward the centre, which is two blocks away.
        level.m_7731_(chestPos, Blocks.f_50087_.m_49966_().m_61124_(ChestBlock.f_51478_, Direction.NORTH), 2);
        // If no chest block entity is found, the camp is still reported as placed, but the chest
        // has no flag and no loot.
        if (level.m_7702_(chestPos) instanceof ChestBlockEntity chest) {
            chest.getPersistentData().m_128379_("ShinobiRogueCampChest", true);
            // The counts come out as 1 to 3, 1 to 3 and 2 to 5 for the three item types.
            RogueNinjaFortressStructurePiece.setLoot(chest, random, new ItemStack(Items.f_42406_, 1 + random.m_188503_(3)));
            RogueNinjaFortressStructurePiece.setLoot(chest, random, new ItemStack(Items.f_42416_, 1 + random.m_188503_(3)));
            RogueNinjaFortressStructurePiece.setLoot(chest, random, new ItemStack(Items.f_42534_, 2 + random.m_188503_(4)));
            // Roughly 40% of camp chests also get one syringe.
            if (random.m_188501_() < 0.4F) {
                RogueNinjaFortressStructurePiece.setLoot(chest, random, new ItemStack(RogueNinjaFortressStructurePiece.randomSyringe(random)));
            }
            chest.m_6596_();
        }
        return true;
    }
}
