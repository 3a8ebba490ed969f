// Stand-in for Minecraft/Forge: the extra data kept at a block, with Forge's persistent NBT.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final CompoundTag persistentData = new CompoundTag();

    public BlockEntity(BlockPos pos, BlockState state) {
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    // The game marks the chunk for saving here; this world is never saved.
    public void m_6596_() {
    }
}
