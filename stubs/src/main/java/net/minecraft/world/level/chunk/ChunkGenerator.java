// Stand-in for Minecraft/Forge: the terrain generator of a flat world whose ground ends at one height.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

public class ChunkGenerator {
    private final int surface;

    public ChunkGenerator(int surface) {
        this.surface = surface;
    }

    // The first free height above the generated ground at x z.
    public int m_223221_(int x, int z, Heightmap.Types type, LevelReader level, RandomState randomState) {
        return surface;
    }
}
