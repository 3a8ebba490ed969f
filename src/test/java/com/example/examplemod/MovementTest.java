/*
 * Checks water walking and the ninja jump. V toggles water walking, which turns the topmost water
 * block under the player into a chakra platform to stand on. Chakra is spent only while a platform
 * is made, and the platform turns back into the block constant shown once the player is away. R
 * gives an upward boost that works once while airborne until the player lands, and the fall that
 * follows does no damage.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class MovementTest extends HostTestBase {
    private boolean is(int x, int y, int z, Block block) {
        return host.level().m_8055_(new BlockPos(x, y, z)).m_60713_(block);
    }

    @Test
    void waterWalkingStandsOnChakraPlatformsThatTurnBackIntoWater() {
        run("join A", "key escape", "tick", "setblock 0 63 0 water", "setblock 0 62 0 water", "key V", "tick 20");
        ServerPlayer a = player("A");
        assertTrue(ShinobiPlayerData.isWaterWalkingActive(a));
        assertTrue(is(0, 63, 0, ExampleMod.CHAKRA_WATER_PLATFORM.get()));
        // Standing on the platform at y 63 puts the feet at 64, and one chakra has been spent.
        assertEquals(64.0, a.m_20186_(), 0.05);
        assertEquals(99, ShinobiPlayerData.getChakra(a));
        // After moving away, 21 ticks are enough for the platform to revert.
        run("tp 20.5 64 20.5", "tick 21");
        assertTrue(is(0, 63, 0, Blocks.f_49990_));
        run("key V", "tick");
        assertFalse(ShinobiPlayerData.isWaterWalkingActive(a));
    }

    @Test
    void waterSurfaceSearchFindsTheTopWaterBelowAndNoneOverLand() {
        // Over land, 40 ticks of water walking cost no chakra.
        run("join A", "key escape", "tick", "key V", "tick 40");
        ServerPlayer a = player("A");
        assertEquals(100, ShinobiPlayerData.getChakra(a));
        // With air above water at y 61 and 60, only the top water block becomes the platform, and
        // the player drops to stand at 62.
        run("setblock 0 63 0 air", "setblock 0 62 0 air", "setblock 0 61 0 water", "setblock 0 60 0 water", "tick 40");
        assertTrue(is(0, 61, 0, ExampleMod.CHAKRA_WATER_PLATFORM.get()));
        assertTrue(is(0, 60, 0, Blocks.f_49990_));
        assertEquals(62.0, a.m_20186_(), 0.05);
        assertTrue(ShinobiPlayerData.getChakra(a) < 100);
    }

    @Test
    void ninjaJumpOnlyOnceUntilTheGroundAndNoFallDamage() {
        run("join A", "key escape", "tp 0.5 80 0.5", "tick", "key R", "tick");
        ServerPlayer a = player("A");
        double rising = a.m_20184_().f_82480_;
        assertTrue(rising > 0.5, "vy " + rising);
        // A second R in the air does not push vertical speed back up.
        run("tick", "key R", "tick");
        assertTrue(a.m_20184_().f_82480_ < rising);
        run("tick 200");
        assertTrue(a.m_20096_());
        assertEquals(20.0f, a.m_21223_());
        // After landing, R lifts the player again.
        run("tp 0.5 80 0.5", "tick", "key R", "tick");
        assertTrue(a.m_20184_().f_82480_ > 0.5);
    }
}
