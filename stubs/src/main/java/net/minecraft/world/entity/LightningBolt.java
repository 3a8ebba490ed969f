// Stand-in for Minecraft/Forge: a lightning bolt; unless only visual, it burns and hurts what stands near it, then goes.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    public void m_20874_(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!visualOnly) {
            for (Entity entity : m_9236_().m_6249_(this, m_20191_().m_82377_(3.0D, 6.0D, 3.0D), Entity::m_6084_)) {
                entity.m_20254_(8);
                entity.m_6469_(new DamageSource("lightningBolt", null), 5.0F);
            }
        }
        m_146870_();
    }
}
