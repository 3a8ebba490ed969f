/*
 * Adds extra items to generated loot, but only for loot tables whose path starts with "chests/".
 * One armour piece is added when a first random float is below 0.62, and separately one nature
 * syringe when a second float is below 0.28, so a chest may gain none, one or both. Armour is
 * chosen in two stages: a 0–99 roll picks a set, then chooseSetPiece picks a piece within it. All
 * draws come from the context's RandomSource in a fixed order, so the draws used for armour shift
 * what the syringe roll sees.
 */
package com.example.examplemod;

import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

public class NatureSyringeLootModifier extends LootModifier {

    /**
     * Codec.unit carries no data, so each decoded modifier is a fresh instance built with an empty
     * condition array, and all filtering happens inside doApply.
     */
    public static final Codec<NatureSyringeLootModifier> CODEC = Codec.unit(NatureSyringeLootModifier::new);

    public NatureSyringeLootModifier() {
        super(new LootItemCondition[0]);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        ResourceLocation table = context.getQueriedLootTableId();

        // Only the path is checked, so a chest table in any namespace qualifies.
        if (!table.m_135815_().startsWith("chests/")) {
            return generatedLoot;
        }

        if (context.m_230907_().m_188501_() < 0.62F) {
            generatedLoot.add(new ItemStack(chooseArmorLoot(context.m_230907_()).get()));
        }

        // This roll is independent of the armour roll; a float at or above 0.28 returns with only
        // the armour addition, if any.
        if (context.m_230907_().m_188501_() >= 0.28F) {
            return generatedLoot;
        }

        // Six outcomes map one-to-one to syringes; result 5 falls to the default branch and gives
        // the wood syringe.
        Item item = switch (context.m_230907_().m_188503_(6)) {
            case 0 -> ExampleMod.FIRE_SYRINGE.get();
            case 1 -> ExampleMod.WATER_SYRINGE.get();
            case 2 -> ExampleMod.LIGHTNING_SYRINGE.get();
            case 3 -> ExampleMod.EARTH_SYRINGE.get();
            case 4 -> ExampleMod.WIND_SYRINGE.get();
            default -> ExampleMod.WOOD_SYRINGE.get();
        };

        generatedLoot.add(new ItemStack(item));
        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }

    private static Supplier<Item> chooseArmorLoot(RandomSource random) {
        // Thresholds are cumulative, so the checks must stay in ascending order. The bands are
        // 0–31 JONIN (32 in 100), 32–51 AKATSUKI (20), 52–67 ITACHI_ANBU (16), 68–81 OBITO (14),
        // 82–91 the cape (10) and 92–99 MADARA (8). For example, a roll of 50 gives an AKATSUKI
        // piece.
        int roll = random.m_188503_(100);

        if (roll < 32) {
            return chooseSetPiece(random,
                    ExampleMod.JONIN_HELMET,
                    ExampleMod.JONIN_ARMOR,
                    ExampleMod.JONIN_LEGGINGS,
                    ExampleMod.JONIN_BOOTS);
        }

        if (roll < 52) {
            return chooseSetPiece(random,
                    ExampleMod.AKATSUKI_HELMET,
                    ExampleMod.AKATSUKI_ARMOR,
                    ExampleMod.AKATSUKI_LEGGINGS,
                    ExampleMod.AKATSUKI_BOOTS);
        }

        if (roll < 68) {
            return chooseSetPiece(random,
                    ExampleMod.ITACHI_ANBU_HELMET,
                    ExampleMod.ITACHI_ANBU_ARMOR,
                    ExampleMod.ITACHI_ANBU_LEGGINGS,
                    ExampleMod.ITACHI_ANBU_BOOTS);
        }

        if (roll < 82) {
            return chooseSetPiece(random,
                    ExampleMod.OBITO_HELMET,
                    ExampleMod.OBITO_ARMOR,
                    ExampleMod.OBITO_LEGGINGS,
                    ExampleMod.OBITO_BOOTS);
        }

        // The cape is a single item, so this band makes no second draw.
        if (roll < 92) {
            return ExampleMod.MINATO_CAPE_ARMOR;
        }

        return chooseSetPiece(random,
                ExampleMod.MADARA_HELMET,
                ExampleMod.MADARA_ARMOR,
                ExampleMod.MADARA_LEGGINGS,
                ExampleMod.MADARA_BOOTS);
    }

    @SafeVarargs
    private static Supplier<Item> chooseSetPiece(RandomSource random, Supplier<Item>... pieces) {
        return pieces[random.m_188503_(pieces.length)];
    }
}
