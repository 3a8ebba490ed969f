// Stand-in for Minecraft/Forge: a structure, read from its JSON, that finds its spot in a chunk and lays out its pieces.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

public abstract class Structure {
    protected final StructureSettings settings;

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    public static <S extends Structure> Codec<S> m_226607_(Function<StructureSettings, S> factory) {
        return new Codec<>() {
            @Override
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                // Reads biomes and step as plain strings and checks neither, unlike Minecraft,
                // whose codec decodes them into a biome set and a generation step.
                Optional<String> biomes = string(ops, input, "biomes");
                Optional<String> step = string(ops, input, "step");
                if (biomes.isEmpty() || step.isEmpty()) {
                    return DataResult.error(() -> "A structure needs biomes and step: " + input);
                }
                String terrain = string(ops, input, "terrain_adaptation").orElse("none");
                return DataResult.success(factory.apply(new StructureSettings(biomes.get(), step.get(), terrain)));
            }
        };
    }

    private static <T> Optional<String> string(DynamicOps<T> ops, T input, String key) {
        return ops.get(input, key).result().flatMap(value -> ops.getStringValue(value).result());
    }

    protected abstract Optional<GenerationStub> m_214086_(GenerationContext context);

    public abstract StructureType<?> m_213658_();

    // The lowest surface under the four corners of a width x depth area from the chunk's middle.
    protected static int m_226572_(GenerationContext context, int width, int depth) {
        int x = context.f_226628_().m_151390_();
        int z = context.f_226628_().m_151393_();
        int lowest = Integer.MAX_VALUE;
        for (int[] corner : new int[][] {{x, z}, {x + width, z}, {x, z + depth}, {x + width, z + depth}}) {
            lowest = Math.min(lowest, context.f_226622_().m_223221_(corner[0], corner[1], Heightmap.Types.WORLD_SURFACE_WG, context.f_226629_(), context.f_226624_()));
        }
        return lowest;
    }

    // Finds the structure's spot in the context's chunk and lays out its pieces there; empty when the spot is refused.
    public Optional<List<StructurePiece>> generate(GenerationContext context) {
        // Lays out pieces wherever m_214086_ gives a stub, with no biome check at that spot, and
        // keeps a result with no pieces; Minecraft treats both cases as an invalid start.
        return m_214086_(context).map(stub -> {
            StructurePiecesBuilder builder = new StructurePiecesBuilder();
            stub.generator().accept(builder);
            return builder.pieces();
        });
    }

    public record StructureSettings(String biomes, String step, String terrainAdaptation) {
    }

    public record GenerationContext(ChunkGenerator f_226622_, RandomState f_226624_, ChunkPos f_226628_, LevelReader f_226629_) {
    }

    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
    }
}
