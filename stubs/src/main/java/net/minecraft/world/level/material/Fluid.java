// Stand-in for Minecraft/Forge: a fluid kind, named by its id.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Fluid {
    public static final ResourceKey<Registry<Fluid>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("fluid"));
    final ResourceLocation id;
    private final FluidState defaultState = new FluidState(this);

    Fluid(String id) {
        this.id = new ResourceLocation(id);
    }

    public FluidState m_76145_() {
        return defaultState;
    }

    // A source of this fluid; FlowingFluid's member, kept here as the only fluids are sources.
    public FluidState m_76068_(boolean falling) {
        return defaultState;
    }
}
