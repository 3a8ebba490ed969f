/*
 * Tests world content through the host. It covers camp and fortress chests that spawn guard rogue
 * ninjas and turn rogues on whoever opens them, and a global loot modifier that adds to chest
 * tables only. It also covers the fortress structure's refusal of low or sloped sites, and a
 * fortress piece that, after being saved to a tag and loaded back, must place the same blocks. The
 * fortress is built in code with a fake generator from site(), so the terrain height is under each
 * test's control.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import org.junit.jupiter.api.Test;

class WorldTest extends HostTestBase {
    private final Structure fortress = new RogueNinjaFortressStructure(new Structure.StructureSettings("#shinobilegacy:has_structure/rogue_ninja_fortress", "surface_structures", "beard_thin"));

    private List<RogueNinjaEntity> rogues() {
        // Only living rogue ninjas count, so the totals below ignore dead ones still held in the
        // level's list.
        return host.level().entities.stream().filter(e -> e instanceof RogueNinjaEntity && e.m_6084_()).map(e -> (RogueNinjaEntity) e).toList();
    }

    // A generator whose ground is at `middle` on the chunk's middle block and at `around` elsewhere.
    private Structure.GenerationContext site(int middle, int around) {
        ChunkGenerator generator = new ChunkGenerator(around) {
            @Override
            public int m_223221_(int x, int z, Heightmap.Types type, LevelReader level, RandomState randomState) {
                // Chunk (1, 2) covers x 16 to 31 and z 32 to 47, so x 24, z 40 is its middle
                // block; every other column reports the around height.
                return x == 24 && z == 40 ? middle : around;
            }
        };
        return new Structure.GenerationContext(generator, new RandomState(), new ChunkPos(1, 2), host.level());
    }

    @Test
    void campAndFortressChestsBringGuardsOnceAndTurnRoguesOnEveryOpener() {
        // Escape clears the client's screen before A opens the camp chest at 10 64 12, and that
        // opening brings two guards that target A.
        run("join A", "join B", "key escape", "generate rogue_ninja_camp 10 10", "open 10 64 12");
        assertEquals(2, rogues().size());
        assertTrue(rogues().stream().allMatch(r -> r.m_5448_() == player("A") && r.m_21532_()));
        // The rogue summoned away from the camp also turns, and B's opening adds no guards: the
        // count goes only from 2 to 3 and all three now target B.
        run("summon rogue_ninja 20 64 12", "as B open 10 64 12");
        assertEquals(3, rogues().size());
        assertTrue(rogues().stream().allMatch(r -> r.m_5448_() == player("B")));
        // The fortress chest brings five more guards, so 3 + 5 = 8 living rogues.
        run("setblock 91 66 91 stone", "generate rogue_ninja_fortress 100 100", "open 104 65 112");
        assertEquals(8, rogues().size());
    }

    @Test
    void lootModifierAddsArmorAndSyringesToChestTablesOnly() {
        StringBuilder chests = new StringBuilder();
        StringBuilder others = new StringBuilder();
        // Sixty rolls of each table give randomly added items enough chances to show up at least
        // once.
        for (int i = 0; i < 60; i++) {
            chests.append(run("loot chests/simple_dungeon"));
            others.append(run("loot entities/zombie"));
        }
        // Matches mod armor ids such as a name ending in _helmet, _armor, _leggings or _boots; the
        // roll text is the failure message.
        assertTrue(Pattern.compile("shinobilegacy:\\w+_(helmet|armor|leggings|boots)").matcher(chests).find(), chests.toString());
        assertTrue(chests.toString().contains("_syringe"), chests.toString());
        assertFalse(others.toString().contains("shinobilegacy:"), others.toString());
    }

    @Test
    void fortressRefusesLowOrSlopedSites() {
        // Flat ground at -56 gives no pieces; middle 70 against 64 around (a step of 6) is
        // refused, while 70 against 65 (a step of 5) is accepted.
        assertTrue(fortress.generate(site(-56, -56)).isEmpty());
        assertTrue(fortress.generate(site(70, 64)).isEmpty());
        assertFalse(fortress.generate(site(70, 65)).isEmpty());
    }

    @Test
    void fortressPieceLoadedFromItsTagPlacesTheSameBlocks() {
        StructurePiece built = fortress.generate(site(64, 64)).orElseThrow().get(0);
        StructurePieceSerializationContext context = new StructurePieceSerializationContext();
        // Round-trips the first piece through its saved tag, using the registered fortress piece
        // type's load.
        StructurePiece loaded = ExampleMod.ROGUE_NINJA_FORTRESS_PIECE.get().load(context, built.m_192646_(context));
        BoundingBox box = built.m_73547_();
        // Both pieces are placed into separate fresh levels over the same box with the same fixed
        // random, so any block that differs comes from the tag round trip.
        ServerLevel first = place(built, box);
        ServerLevel second = place(loaded, box);
        // Requires a chest at 24 65 48, so the comparison cannot pass just because both levels
        // stayed empty.
        assertTrue(first.m_7702_(new BlockPos(24, 65, 48)) instanceof ChestBlockEntity);
        for (int x = box.minX(); x <= box.maxX(); x++) {
            for (int y = box.minY(); y <= box.maxY(); y++) {
                for (int z = box.minZ(); z <= box.maxZ(); z++) {
                    assertEquals(first.m_8055_(new BlockPos(x, y, z)), second.m_8055_(new BlockPos(x, y, z)));
                }
            }
        }
    }

    private static ServerLevel place(StructurePiece piece, BoundingBox box) {
        // A new server per call gives each placement its own empty level.
        ServerLevel level = new MinecraftServer().m_129783_();
        piece.m_213694_(() -> level, new StructureManager(), null, fixedRandom(), box, new ChunkPos(1, 2), BlockPos.f_121853_);
        return level;
    }

    private static RandomSource fixedRandom() {
        // Every roll is fixed: a bounded int gives half the bound (for example 7 gives 3), floats
        // and doubles give 0.5, and booleans give true.
        return new RandomSource() {
            public int m_188503_(int bound) {
                return bound / 2;
            }

            public float m_188501_() {
                return 0.5F;
            }

            public double m_188500_() {
                return 0.5D;
            }

            public boolean m_188499_() {
                return true;
            }
        };
    }
}
