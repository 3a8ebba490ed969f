/*
 * Picks where a rogue ninja fortress may generate. It reads the surface height at the chunk's
 * reference column and rejects sites too near the bottom of the level or on uneven ground.
 * Otherwise it returns a stub that adds one RogueNinjaFortressStructurePiece with a bounding box
 * computed here.
 */
package com.example.examplemod;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public class RogueNinjaFortressStructure extends Structure {

    public static final Codec<RogueNinjaFortressStructure> CODEC =
            m_226607_(RogueNinjaFortressStructure::new);

    /**
     * Half of the 26-block footprint; it also sets the box's height above the origin.
     */
    private static final int HALF_SIZE = 13;

    public RogueNinjaFortressStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    protected Optional<GenerationStub> m_214086_(GenerationContext context) {
        ChunkPos chunkPos = context.f_226628_();
        int x = chunkPos.m_151390_();
        int z = chunkPos.m_151393_();
        int y = context.f_226622_().m_223221_(
                x,
                z,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                context.f_226629_(),
                context.f_226624_());

        // Sites whose surface is within 8 blocks of the m_141937_ bound are refused.
        if (y <= context.f_226629_().m_141937_() + 8) {
            return Optional.empty();
        }

        // Reject sloped terrain under the footprint
        int lowest = Structure.m_226572_(context, HALF_SIZE * 2, HALF_SIZE * 2);
        // A lowest footprint height more than 5 blocks below or above y rejects the site.
        if (Math.abs(lowest - y) > 5) {
            return Optional.empty();
        }

        // With x = 100, y = 70 and z = 100, the origin is (87, 70, 87). The box then runs from
        // (86, 66, 86) to (114, 83, 114), giving one block of margin on each side and four blocks
        // below.
        BlockPos origin = new BlockPos(x - HALF_SIZE, y, z - HALF_SIZE);
        BoundingBox box = BoundingBox.m_162375_(
                origin.m_7918_(-1, -4, -1),
                origin.m_7918_(HALF_SIZE * 2 + 1, HALF_SIZE, HALF_SIZE * 2 + 1));

        // The piece receives the same origin and box computed above.
        return Optional.of(new GenerationStub(
                origin,
                builder -> builder.m_142679_(new RogueNinjaFortressStructurePiece(origin, box))));
    }

    @Override
    public StructureType<?> m_213658_() {
        return ExampleMod.ROGUE_NINJA_FORTRESS_STRUCTURE.get();
    }
}
