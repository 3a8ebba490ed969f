// Stand-in for Minecraft/Forge: why a mob was spawned.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, STRUCTURE, EVENT, TRIGGERED, SPAWN_EGG, COMMAND
}
