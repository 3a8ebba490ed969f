/*
 * Builds a walled 27 by 27 fortress as a single world-generation piece. The build runs only in the
 * chunk holding the footprint's centre, reads one floor height there, then calls a fixed sequence
 * of builders: level the ground, raise the walls, cut a gate, add four corner towers, a barracks,
 * a loot chest and a yard. Every builder addresses blocks as x and z offsets 0 to 26 from origin
 * and takes its height from the shared baseY, not from origin's y. All writes go through set,
 * which drops any position outside the piece's bounding box. Later builders overwrite earlier ones
 * where they overlap, so the call order shapes the result.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

public class RogueNinjaFortressStructurePiece extends StructurePiece {
    /**
     * Corner of the footprint that every builder offsets from; it is the only extra state written
     * when the piece is saved.
     */
    private final BlockPos origin;

    /**
     * Used at first placement with depth 0; box becomes the piece's stored bounding box, which set
     * checks before every write.
     */
    public RogueNinjaFortressStructurePiece(BlockPos origin, BoundingBox box) {
        super(ExampleMod.ROGUE_NINJA_FORTRESS_PIECE.get(), 0, box);
        this.origin = origin;
    }

    /**
     * Rebuilds a saved piece, so the three key names must match those written in the save method;
     * a missing key would read back as 0.
     */
    public RogueNinjaFortressStructurePiece(CompoundTag tag) {
        super(ExampleMod.ROGUE_NINJA_FORTRESS_PIECE.get(), tag);
        this.origin = new BlockPos(tag.m_128451_("OriginX"), tag.m_128451_("OriginY"), tag.m_128451_("OriginZ"));
    }

    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.m_128405_("OriginX", origin.m_123341_());
        tag.m_128405_("OriginY", origin.m_123342_());
        tag.m_128405_("OriginZ", origin.m_123343_());
    }

    /**
     * The box argument is passed down to the builders, but set checks the piece's own bounding box
     * instead, so the single call from the centre chunk writes the whole fortress.
     */
    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator chunkGenerator, RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pivot) {
        // The whole fortress is built once, from the chunk holding its centre
        ChunkPos centerChunk = new ChunkPos(origin.m_7918_(13, 0, 13));
        // origin plus (13, 0, 13) is the middle of the 0 to 26 footprint; with origin at x 100, z
        // 200 that is 113, 213, in chunk 7, 13, and every other chunk returns here.
        if (!centerChunk.equals(chunkPos)) {
            return;
        }

        // The floor height comes only from the surface at the footprint's centre, where the
        // structure measured origin and its bounding box. buildPlatform then levels the rest of
        // the footprint to it.
        BlockPos surfaceOrigin = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, origin.m_7918_(13, 0, 13));
        // baseY is the y of the heightmap position at the centre; floor-level features sit at
        // baseY and the floor itself at baseY - 1.
        int baseY = surfaceOrigin.m_123342_();

        // The gate must follow the walls to cut through them. The barracks overwrite the lowest
        // six layers of the two towers at z 20 where they overlap (x 4 to 6 and 20 to 22, z 20 to
        // 22). The chest must come after the barracks so its block is not replaced.
        buildPlatform(level, box, baseY, random);
        buildWalls(level, box, baseY);
        buildGate(level, box, baseY);
        buildTowers(level, box, baseY);
        buildBarracks(level, box, baseY);
        buildLootRoom(level, box, baseY, random);
        buildYard(level, box, baseY, random);
    }

    private void buildPlatform(WorldGenLevel level, BoundingBox box, int baseY, RandomSource random) {
        for (int x = 0; x <= 26; x++) {
            for (int z = 0; z <= 26; z++) {
                BlockPos pos = origin.m_7918_(x, 0, z);
                BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos);
                // Writing at y - 1 fills heights surface - 1 to baseY - 1; with surface 62 and
                // baseY 65 that is 61 to 64. A column whose surface is above baseY gets no fill,
                // and terrain above baseY + 8 is left in place.
                for (int y = surface.m_123342_(); y <= baseY; y++) {
                    set(level, box, new BlockPos(pos.m_123341_(), y - 1, pos.m_123343_()), Blocks.f_50652_.m_49966_());
                }
                for (int y = baseY; y <= baseY + 8; y++) {
                    set(level, box, new BlockPos(pos.m_123341_(), y, pos.m_123343_()), Blocks.f_50016_.m_49966_());
                }
                // One column in five gets the alternate floor block (nextInt(5) returns 0 to 4),
                // replacing the filler already written at baseY - 1.
                BlockState floor = random.m_188503_(5) == 0 ? Blocks.f_50079_.m_49966_() : Blocks.f_50652_.m_49966_();
                set(level, box, new BlockPos(pos.m_123341_(), baseY - 1, pos.m_123343_()), floor);
            }
        }
    }

    /**
     * Indices 0, 4, ..., 24 use the trim block. The z loop runs second and overwrites the corners,
     * so (0,0) and (26,0) end as trim, while (0,26) and (26,26) end as plain wall because 26 % 4
     * is 2.
     */
    private void buildWalls(WorldGenLevel level, BoundingBox box, int baseY) {
        BlockState wall = Blocks.f_152589_.m_49966_();
        BlockState trim = Blocks.f_152594_.m_49966_();
        for (int x = 0; x <= 26; x++) {
            buildWallColumn(level, box, origin.m_7918_(x, 0, 0), baseY, x % 4 == 0 ? trim : wall);
            buildWallColumn(level, box, origin.m_7918_(x, 0, 26), baseY, x % 4 == 0 ? trim : wall);
        }
        for (int z = 0; z <= 26; z++) {
            buildWallColumn(level, box, origin.m_7918_(0, 0, z), baseY, z % 4 == 0 ? trim : wall);
            buildWallColumn(level, box, origin.m_7918_(26, 0, z), baseY, z % 4 == 0 ? trim : wall);
        }
    }

    /**
     * Stacks state from baseY to baseY + 4 and caps it at baseY + 5; ground's own y is ignored.
     */
    private void buildWallColumn(WorldGenLevel level, BoundingBox box, BlockPos ground, int baseY, BlockState state) {
        for (int y = 0; y <= 4; y++) {
            set(level, box, new BlockPos(ground.m_123341_(), baseY + y, ground.m_123343_()), state);
        }
        set(level, box, new BlockPos(ground.m_123341_(), baseY + 5, ground.m_123343_()), Blocks.f_50483_.m_49966_());
    }

    /**
     * Overwrites a 5-wide, 4-high section of the z = 0 wall (x 11 to 15, baseY to baseY + 3),
     * leaving the wall's top layer and cap above it. It then lays a 7 by 2 strip just inside, at
     * baseY.
     */
    private void buildGate(WorldGenLevel level, BoundingBox box, int baseY) {
        for (int x = 11; x <= 15; x++) {
            // The final y call sets an absolute height, so the y added by the offset is discarded
            // and only baseY + y decides the level; the same pattern recurs below.
            for (int y = 0; y <= 3; y++) {
                set(level, box, origin.m_7918_(x, y, 0).m_175288_(baseY + y), Blocks.f_50016_.m_49966_());
            }
        }
        for (int x = 10; x <= 16; x++) {
            set(level, box, origin.m_7918_(x, 0, 1).m_175288_(baseY), Blocks.f_152481_.m_49966_());
            set(level, box, origin.m_7918_(x, 0, 2).m_175288_(baseY), Blocks.f_152481_.m_49966_());
        }
    }

    private void buildTowers(WorldGenLevel level, BoundingBox box, int baseY) {
        buildTower(level, box, baseY, 2, 2);
        buildTower(level, box, baseY, 20, 2);
        buildTower(level, box, baseY, 2, 20);
        buildTower(level, box, baseY, 20, 20);
    }

    /**
     * Makes a 5 by 5 shell from baseY to baseY + 7 with the tower block only on the outer ring and
     * the interior state inside. A full roof goes at baseY + 8, with a different block at its
     * centre, startX + 2, startZ + 2.
     */
    private void buildTower(WorldGenLevel level, BoundingBox box, int baseY, int startX, int startZ) {
        for (int x = startX; x <= startX + 4; x++) {
            for (int z = startZ; z <= startZ + 4; z++) {
                boolean edge = x == startX || x == startX + 4 || z == startZ || z == startZ + 4;
                for (int y = 0; y <= 7; y++) {
                    set(level, box, origin.m_7918_(x, y, z).m_175288_(baseY + y), edge ? Blocks.f_152555_.m_49966_() : Blocks.f_50016_.m_49966_());
                }
                set(level, box, origin.m_7918_(x, 8, z).m_175288_(baseY + 8), Blocks.f_152561_.m_49966_());
            }
        }
        set(level, box, origin.m_7918_(startX + 2, 8, startZ + 2).m_175288_(baseY + 8), Blocks.f_50081_.m_49966_());
    }

    /**
     * Spans x 4 to 22, z 17 to 22: a floor at baseY, ring walls from baseY + 1 to baseY + 4 around
     * the same interior state the towers use, and a roof at baseY + 5.
     */
    private void buildBarracks(WorldGenLevel level, BoundingBox box, int baseY) {
        for (int x = 4; x <= 22; x++) {
            for (int z = 17; z <= 22; z++) {
                boolean wall = x == 4 || x == 22 || z == 17 || z == 22;
                set(level, box, origin.m_7918_(x, 0, z).m_175288_(baseY), Blocks.f_50741_.m_49966_());
                for (int y = 1; y <= 4; y++) {
                    set(level, box, origin.m_7918_(x, y, z).m_175288_(baseY + y), wall ? Blocks.f_50745_.m_49966_() : Blocks.f_50016_.m_49966_());
                }
                set(level, box, origin.m_7918_(x, 5, z).m_175288_(baseY + 5), Blocks.f_50403_.m_49966_());
            }
        }
        // Must follow the wall loop, which would otherwise overwrite this 3-wide, 2-high section
        // of the z = 17 wall.
        for (int x = 11; x <= 13; x++) {
            set(level, box, origin.m_7918_(x, 1, 17).m_175288_(baseY + 1), Blocks.f_50016_.m_49966_());
            set(level, box, origin.m_7918_(x, 2, 17).m_175288_(baseY + 2), Blocks.f_50016_.m_49966_());
        }
        set(level, box, origin.m_7918_(7, 1, 19).m_175288_(baseY + 1), Blocks.f_50028_.m_49966_());
        set(level, box, origin.m_7918_(18, 1, 19).m_175288_(baseY + 1), Blocks.f_50028_.m_49966_());
    }

    private void buildLootRoom(WorldGenLevel level, BoundingBox box, int baseY, RandomSource random) {
        BlockPos chestPos = origin.m_7918_(13, 1, 21).m_175288_(baseY + 1);
        set(level, box, chestPos, Blocks.f_50087_.m_49966_().m_61124_(ChestBlock.f_51478_, Direction.NORTH));
        // When no chest entity is at the position, as when set skipped it for lying outside the
        // bounding box, the loot and tags are skipped as well.
        if (level.m_7702_(chestPos) instanceof ChestBlockEntity chest) {
            chest.getPersistentData().m_128379_("ShinobiRogueCampChest", true);
            chest.getPersistentData().m_128379_("ShinobiRogueFortressChest", true);
            chest.getPersistentData().m_128379_("ShinobiRogueCampGuardsSpawned", false);
            fillFortressLoot(chest, random);
            // Marks the block entity changed so the filled inventory and tags are saved.
            chest.m_6596_();
        }
    }

    private void buildYard(WorldGenLevel level, BoundingBox box, int baseY, RandomSource random) {
        set(level, box, origin.m_7918_(13, 0, 10).m_175288_(baseY), Blocks.f_50683_.m_49966_());
        for (BlockPos pos : new BlockPos[] {
                origin.m_7918_(8, 0, 8),
                origin.m_7918_(18, 0, 8),
                origin.m_7918_(8, 0, 13),
                origin.m_7918_(18, 0, 13)
        }) {
            set(level, box, pos.m_175288_(baseY), Blocks.f_50618_.m_49966_());
        }
        for (int i = 0; i < 8; i++) {
            // x is 5 + nextInt(17), so 5 to 21, and z is 5 + nextInt(9), so 5 to 13. Positions can
            // repeat, with the later block winning. They can also land on the fixed yard blocks or
            // on the bottom layer of the towers at x 5 to 6 or 20 to 21, z 5 to 6.
            BlockPos crate = origin.m_7918_(5 + random.m_188503_(17), 0, 5 + random.m_188503_(9)).m_175288_(baseY);
            set(level, box, crate, random.m_188499_() ? Blocks.f_50335_.m_49966_() : Blocks.f_50618_.m_49966_());
        }
    }

    /**
     * Draws five base stacks with counts 3 to 7, 2 to 5, 3 to 7, 1 to 4 and 4 to 11, then the
     * optional extras, for at most nine stacks.
     */
    private void fillFortressLoot(Container chest, RandomSource random) {
        setLoot(chest, random, new ItemStack(Items.f_42406_, 3 + random.m_188503_(5)));
        setLoot(chest, random, new ItemStack(Items.f_42580_, 2 + random.m_188503_(4)));
        setLoot(chest, random, new ItemStack(Items.f_42416_, 3 + random.m_188503_(5)));
        setLoot(chest, random, new ItemStack(Items.f_42616_, 1 + random.m_188503_(4)));
        setLoot(chest, random, new ItemStack(Items.f_42534_, 4 + random.m_188503_(8)));
        // nextInt(2) gives 0 or 1, so there are one or two rolls, each independently 78% likely to
        // add a syringe.
        int syringeRolls = 1 + random.m_188503_(2);
        for (int i = 0; i < syringeRolls; i++) {
            if (random.m_188501_() < 0.78F) {
                setLoot(chest, random, new ItemStack(randomSyringe(random)));
            }
        }
        if (random.m_188501_() < 0.18F) {
            setLoot(chest, random, new ItemStack(ExampleMod.SHARINGAN_ITEM.get()));
        }
        if (random.m_188501_() < 0.22F) {
            setLoot(chest, random, new ItemStack(ExampleMod.JONIN_ARMOR.get()));
        }
    }

    /**
     * Picks one of six syringes with equal odds; nextInt(6) returns 0 to 5 and the default branch
     * covers 5.
     */
    static Item randomSyringe(RandomSource random) {
        return switch (random.m_188503_(6)) {
            case 0 -> ExampleMod.FIRE_SYRINGE.get();
            case 1 -> ExampleMod.WATER_SYRINGE.get();
            case 2 -> ExampleMod.LIGHTNING_SYRINGE.get();
            case 3 -> ExampleMod.EARTH_SYRINGE.get();
            case 4 -> ExampleMod.WIND_SYRINGE.get();
            default -> ExampleMod.WOOD_SYRINGE.get();
        };
    }

    /**
     * Tries up to 20 random slots and puts stack in the first empty one. If all 20 picks hit
     * occupied slots, the stack is dropped without notice, even when free slots remain.
     */
    static void setLoot(Container chest, RandomSource random, ItemStack stack) {
        for (int attempts = 0; attempts < 20; attempts++) {
            int slot = random.m_188503_(chest.m_6643_());
            if (chest.m_8020_(slot).m_41619_()) {
                chest.m_6836_(slot, stack);
                return;
            }
        }
    }

    private void set(WorldGenLevel level, BoundingBox box, BlockPos pos, BlockState state) {
        // Writes with update flags 3, and only for positions inside the piece's stored bounding
        // box.
        if (f_73383_.m_71051_(pos)) {
            level.m_7731_(pos, state, 3);
        }
    }
}
