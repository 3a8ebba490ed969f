// Stand-in for Minecraft/Forge: what saving and loading structure pieces may consult (nothing here).
package net.minecraft.world.level.levelgen.structure.pieces;

public class StructurePieceSerializationContext {
}
