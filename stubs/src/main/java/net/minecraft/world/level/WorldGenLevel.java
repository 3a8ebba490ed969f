// Stand-in for Minecraft/Forge: the level as world generation sees it, here a view of a ServerLevel.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Reads and writes reach the whole ServerLevel, not Minecraft's limited region of nearby chunks.
 */
@FunctionalInterface
public interface WorldGenLevel extends BlockGetter {
    ServerLevel m_6018_();

    @Override
    default BlockState m_8055_(BlockPos pos) {
        return m_6018_().m_8055_(pos);
    }

    default boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return m_6018_().m_7731_(pos, state, flags);
    }

    @Override
    default BlockEntity m_7702_(BlockPos pos) {
        return m_6018_().m_7702_(pos);
    }

    default BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return m_6018_().m_5452_(type, pos);
    }
}
