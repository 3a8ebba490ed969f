// Stand-in for Minecraft/Forge: biome tags the mod names, with their vanilla members.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> f_207611_ = TagKey.m_203882_(Biome.REGISTRY, new ResourceLocation("is_forest"))
            .add("forest", "flower_forest", "birch_forest", "old_growth_birch_forest", "dark_forest", "grove");

    private BiomeTags() {
    }
}
