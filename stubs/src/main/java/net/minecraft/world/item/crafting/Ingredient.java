// Stand-in for Minecraft/Forge: the items a recipe slot accepts (only the empty one is used).
package net.minecraft.world.item.crafting;

public class Ingredient {
    public static final Ingredient f_43901_ = new Ingredient();

    private Ingredient() {
    }
}
