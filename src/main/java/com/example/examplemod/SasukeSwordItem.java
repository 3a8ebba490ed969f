package com.example.examplemod;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

// Sasuke's sword: a plain sword with the tier, damage and speed that ExampleMod gives it.
public class SasukeSwordItem extends SwordItem {
    public SasukeSwordItem(final Tier tier, final int attackDamageModifier, final float attackSpeedModifier, final Item.Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }
}
