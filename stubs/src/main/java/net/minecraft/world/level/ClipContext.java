// Stand-in for Minecraft/Forge: a ray from one point to another, and what it may stop at.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
    }

    Vec3 from() {
        return from;
    }

    Vec3 to() {
        return to;
    }

    // Whether the ray stops in a block of this state: solid blocks for COLLIDER, any non-air
    // block otherwise, and water as the fluid mode allows.
    boolean stopsAt(BlockState state) {
        if (fluid != Fluid.NONE && !state.m_60819_().m_76178_()) return true;
        return !state.m_60795_() && (block != Block.COLLIDER || state.m_60734_().f_60443_);
    }

    public enum Block {
        COLLIDER, OUTLINE, VISUAL
    }

    public enum Fluid {
        NONE, SOURCE_ONLY, ANY
    }
}
