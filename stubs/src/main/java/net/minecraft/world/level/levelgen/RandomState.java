// Stand-in for Minecraft/Forge: the noise state of world generation (the flat world needs none).
package net.minecraft.world.level.levelgen;

public class RandomState {
}
