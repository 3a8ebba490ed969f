// Stand-in for Minecraft/Forge: fluid tags the mod names.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    public static final TagKey<Fluid> f_13131_ = TagKey.m_203882_(Fluid.REGISTRY, new ResourceLocation("water")).add("water", "flowing_water");

    private FluidTags() {
    }
}
