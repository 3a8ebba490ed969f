// Stand-in for Minecraft/Forge: the fluids the mod and its blocks name.
package net.minecraft.world.level.material;

public final class Fluids {
    public static final Fluid f_76191_ = new Fluid("empty");
    public static final Fluid f_76193_ = new Fluid("water");

    private Fluids() {
    }
}
