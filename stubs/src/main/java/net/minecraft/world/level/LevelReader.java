// Stand-in for Minecraft/Forge: a readable level (blocks, biome, heights).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    Holder<Biome> m_204166_(BlockPos pos);

    BlockPos m_5452_(Heightmap.Types type, BlockPos pos);

    /**
     * Fixed at -64 here; Minecraft reads it from the dimension.
     */
    default int m_141937_() {
        return -64;
    }

    default boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }
}
