// Stand-in for Minecraft/Forge: a tool material tier.
package net.minecraft.world.item;

public interface Tier {
    float m_6631_();
}
