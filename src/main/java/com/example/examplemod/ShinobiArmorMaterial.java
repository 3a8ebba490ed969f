/*
 * Defines six armor materials, each holding a durability multiplier, per-slot defense,
 * enchantability, equip sound, toughness, knockback resistance and a lazily built repair
 * ingredient. It answers the ArmorMaterial queries straight from those fields. Per-slot values are
 * looked up by the armor type's equipment slot index, so the arrays run feet, legs, chest, head.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.LazyLoadedValue;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

public enum ShinobiArmorMaterial implements ArmorMaterial {
    /**
     * JONIN gives defense 2 on boots, 5 on leggings, 6 on the chestplate and 2 on the helmet; all
     * six entries share the same repair ingredient supplier.
     */
    JONIN("jonin", 18, new int[]{2, 5, 6, 2}, 14, SoundEvents.f_11673_, 1.0F, 0.0F, () -> Ingredient.f_43901_),
    AKATSUKI("akatsuki", 32, new int[]{4, 8, 12, 4}, 22, SoundEvents.f_11679_, 3.0F, 0.12F, () -> Ingredient.f_43901_),
    ITACHI_ANBU("itachi_anbu", 34, new int[]{4, 8, 13, 4}, 24, SoundEvents.f_11679_, 3.5F, 0.15F, () -> Ingredient.f_43901_),
    OBITO("obito", 40, new int[]{5, 9, 15, 5}, 26, SoundEvents.f_11679_, 4.5F, 0.22F, () -> Ingredient.f_43901_),
    MADARA("madara", 55, new int[]{7, 12, 20, 7}, 32, SoundEvents.f_11679_, 7.0F, 0.45F, () -> Ingredient.f_43901_),
    LEGENDARY("legendary_shinobi", 45, new int[]{5, 10, 16, 5}, 30, SoundEvents.f_11679_, 5.5F, 0.35F, () -> Ingredient.f_43901_);

    /**
     * Base durability per slot in feet, legs, chest, head order, scaled by each material's
     * multiplier.
     */
    private static final int[] DURABILITY_PER_SLOT = new int[]{13, 15, 16, 11};

    private final String name;
    private final int durabilityMultiplier;
    private final int[] defense;
    private final int enchantmentValue;
    private final SoundEvent equipSound;
    private final float toughness;
    private final float knockbackResistance;
    private final LazyLoadedValue<Ingredient> repairIngredient;

    ShinobiArmorMaterial(String name, int durabilityMultiplier, int[] defense, int enchantmentValue, SoundEvent equipSound, float toughness, float knockbackResistance, Supplier<Ingredient> repairIngredient) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.defense = defense;
        this.enchantmentValue = enchantmentValue;
        this.equipSound = equipSound;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
        // Wrapping the supplier delays building the ingredient until the first repair query, and
        // the value is then kept.
        this.repairIngredient = new LazyLoadedValue<>(repairIngredient);
    }

    @Override
    public int m_266425_(ArmorItem.Type type) {
        // Base times multiplier: a JONIN chestplate gets 16 times 18 = 288, and a MADARA helmet 11
        // times 55 = 605.
        return DURABILITY_PER_SLOT[type.m_266308_().m_20749_()] * this.durabilityMultiplier;
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        return this.defense[type.m_266308_().m_20749_()];
    }

    @Override
    public int m_6646_() {
        return this.enchantmentValue;
    }

    @Override
    public SoundEvent m_7344_() {
        return this.equipSound;
    }

    @Override
    public Ingredient m_6230_() {
        return this.repairIngredient.m_13971_();
    }

    @Override
    public String m_6082_() {
        // The name is prefixed with the shinobilegacy namespace, so JONIN reports
        // shinobilegacy:jonin.
        return "shinobilegacy:" + this.name;
    }

    @Override
    public float m_6651_() {
        return this.toughness;
    }

    @Override
    public float m_6649_() {
        return this.knockbackResistance;
    }
}
