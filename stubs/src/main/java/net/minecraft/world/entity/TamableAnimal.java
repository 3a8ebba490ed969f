// Stand-in for Minecraft/Forge: an animal that a player can tame, keeping its owner's UUID.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends PathfinderMob {
    private UUID owner;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean m_21824_() {
        return owner != null;
    }

    public UUID m_21805_() {
        return owner;
    }

    public void m_21828_(Player player) {
        owner = player.m_20148_();
    }
}
