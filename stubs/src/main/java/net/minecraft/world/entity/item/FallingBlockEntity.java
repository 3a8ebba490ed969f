// Stand-in for Minecraft/Forge: a block that left its place and moves; on landing it hurts what it hits and is set down again.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    public boolean f_31943_ = true;
    private BlockState blockState = Blocks.f_50069_.m_49966_();
    private boolean hurtEntities;
    private float fallDamagePerDistance;
    private int fallDamageMax = 40;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    // Takes the block out of the level and adds it as a moving entity.
    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(EntityType.f_20450_, level);
        entity.blockState = state;
        entity.m_6027_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        level.m_7967_(entity);
        return entity;
    }

    public void m_149656_(float fallDamagePerDistance, int fallDamageMax) {
        this.hurtEntities = true;
        this.fallDamagePerDistance = fallDamagePerDistance;
        this.fallDamageMax = fallDamageMax;
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        int damage = (int) Math.min(Math.floor((Math.ceil(fallDistance) - 1.0F) * fallDamagePerDistance), fallDamageMax);
        if (hurtEntities && damage > 0) {
            for (Entity entity : m_9236_().m_6249_(this, m_20191_(), Entity::m_6084_)) {
                entity.m_6469_(new DamageSource("fallingBlock", this), damage);
            }
        }
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Landing always sets the block where the entity stands; Minecraft first checks that the
        // spot can take the block and otherwise may drop it as an item.
        if (m_20096_() && !m_213877_()) {
            m_9236_().m_7731_(m_20183_(), blockState, 3);
            m_146870_();
        }
    }
}
