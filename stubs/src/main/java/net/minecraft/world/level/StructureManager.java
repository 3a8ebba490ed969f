// Stand-in for Minecraft/Forge: the structure lookup handed to pieces while they are placed.
package net.minecraft.world.level;

public class StructureManager {
}
