// Stand-in for Minecraft/Forge: a block's colour on maps.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor f_283947_ = new MapColor();
    public static final MapColor f_283864_ = new MapColor();
}
