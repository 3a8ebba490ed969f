/*
 * Builds each armor piece's texture path from the name given at construction.
 */
package com.example.examplemod;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class ShinobiArmorItem extends ArmorItem {
    private final String armorTexture;

    public ShinobiArmorItem(ArmorMaterial material, Type type, Properties properties, String armorTexture) {
        super(material, type, properties);
        this.armorTexture = armorTexture;
    }

    @Nullable
    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // Any name except minato_cape_armor uses two layers under textures/models/armor: leggings
        // read name_layer_2 and other slots name_layer_1. So "jonin" on a chestplate gives
        // shinobilegacy:textures/models/armor/jonin_layer_1.png, while the cape uses one file
        // under textures/armor for every slot.
        if (!"minato_cape_armor".equals(armorTexture)) {
            String layer = slot == EquipmentSlot.LEGS ? armorTexture + "_layer_2" : armorTexture + "_layer_1";
            return "shinobilegacy:textures/models/armor/" + layer + ".png";
        }
        return "shinobilegacy:textures/armor/" + armorTexture + ".png";
    }
}
