// Stand-in for Minecraft/Forge: a placeable piece of world decoration with its settings' codec.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    private final Codec<FC> codec;

    public Feature(Codec<FC> codec) {
        this.codec = codec;
    }

    public abstract boolean m_142674_(FeaturePlaceContext<FC> context);

    // Reads the settings of a configured feature and places the feature at origin.
    public <T> boolean place(DynamicOps<T> ops, T config, WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        FC settings = codec.parse(ops, config).getOrThrow(false, message -> { });
        return m_142674_(new FeaturePlaceContext<>(level, generator, random, origin, settings));
    }
}
