// Stand-in for Minecraft/Forge: a particle to send, with its type.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> m_6012_();

    default String m_5942_() {
        return m_6012_().toString();
    }
}
