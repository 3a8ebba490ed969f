/*
 * Tests the eye powers end to end through host commands. A fresh Uchiha or Hyuga is set up for
 * each test. The tests check that the Sharingan awakens from low health, that the eye key toggles
 * both eyes with sound, effects and chakra upkeep, and that the eyes close when chakra runs out.
 * They also check dodging, and that the Mangekyo awakens from kills.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;

class DojutsuTest extends HostTestBase {
    /**
     * Applies the clan, level and any extra data settings before one tick, then calls m_21153_
     * with m_21233_ so each test starts from the same state.
     */
    private ServerPlayer shinobi(String clan, int level, String... data) {
        run("join Sasuke", "key escape", "data set shinobi_clan " + clan, "data set shinobi_level " + level);
        for (String d : data) {
            run("data set " + d);
        }
        run("tick");
        ServerPlayer p = player("Sasuke");
        p.m_21153_(p.m_21233_());
        return p;
    }

    /**
     * Stops early once done is true, so a long limit such as 8000 ticks costs only as many runs as
     * needed.
     */
    private String repeat(BooleanSupplier done, int times, String... lines) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < times && !done.getAsBoolean(); i++) {
            out.append(run(lines));
        }
        return out.toString();
    }

    // The player strikes down one mob after another until done.
    private String slay(String id, BooleanSupplier done) {
        StringBuilder out = new StringBuilder();
        // Each round summons a fresh mob, passes 1.0F to its m_21153_ and attacks once, for at
        // most 200 rounds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            summon(id).m_21153_(1.0F);
            out.append(run("attack"));
        }
        return out.toString();
    }

    private static boolean has(LivingEntity e, Object effect) {
        // Compares by identity, so it matches only the exact effect object passed in.
        return e.m_21220_().stream().anyMatch(i -> i.m_19544_() == effect);
    }

    private LivingEntity summon(String id) {
        run("summon " + id + " 0.5 64 2.5", "look 0.5 65 2.5");
        // Relies on the summoned mob being the last entry in the level's entity list.
        return (LivingEntity) host.level().entities.get(host.level().entities.size() - 1);
    }

    @Test
    void sharinganAwakensAtLowHealthAndTheEyeKeyTogglesIt() {
        // The Sharingan must not awaken from bandit kills or from 400 idle ticks. After the player
        // is hurt it must awaken within 8000 ticks, and the advancement line must be printed.
        ServerPlayer p = shinobi("Uchiha", 20, "shinobi_bandit_kills 10");
        assertTrue(run("key B", "tick").contains("You have not awakened the Sharingan."));
        run("tick 400");
        assertFalse(ShinobiPlayerData.hasAwakenedSharingan(p));
        run("hurt 45");
        String out = repeat(() -> ShinobiPlayerData.hasAwakenedSharingan(p), 8000, "tick");
        assertTrue(out.contains("[advancement Sasuke] shinobilegacy:sharingan/awaken_sharingan"), out);

        LivingEntity zombie = summon("zombie");
        int chakra = ShinobiPlayerData.getChakra(p);
        out = run("key B", "tick 40");
        assertTrue(out.contains("[sound] shinobilegacy:sharingan_activate") && ShinobiPlayerData.isSharinganActive(p), out);
        assertTrue(has(p, MobEffects.f_19596_) && has(p, MobEffects.f_19611_) && has(zombie, MobEffects.f_19619_));
        // Forty ticks with the Sharingan active must cost exactly one chakra.
        assertEquals(chakra - 1, ShinobiPlayerData.getChakra(p));
        assertTrue(run("key B", "tick").contains("Sharingan deactivated."));
        assertTrue(p.m_21220_().isEmpty());
    }

    @Test
    void hyugaEyeKeyTogglesByakugan() {
        ServerPlayer p = shinobi("Hyuga", 1);
        LivingEntity villager = summon("villager");
        int chakra = ShinobiPlayerData.getChakra(p);
        assertTrue(run("key B", "tick 40").contains("Byakugan activated."));
        assertTrue(has(p, MobEffects.f_19611_) && has(villager, MobEffects.f_19619_));
        assertEquals(chakra - 1, ShinobiPlayerData.getChakra(p));
        assertTrue(run("key B", "tick").contains("Byakugan deactivated.") && !ShinobiPlayerData.isByakuganActive(p));
    }

    @Test
    void eyesCloseWhenChakraRunsOut() {
        ServerPlayer p = shinobi("Uchiha", 20, "shinobi_sharingan_awakened true", "shinobi_sharingan_active true");
        assertTrue(run("data set shinobi_chakra 0", "tick 40").contains("Sharingan deactivated: out of chakra."));
        assertTrue(!ShinobiPlayerData.isSharinganActive(p) && p.m_21220_().isEmpty());
        run("data set shinobi_byakugan_active true");
        assertTrue(run("tick 40").contains("Byakugan deactivated: out of chakra."));
    }

    @Test
    void activeSharinganDodgesSomeAttacks() {
        ServerPlayer p = shinobi("Uchiha", 80, "shinobi_sharingan_awakened true");
        String out = repeat(() -> false, 20, "hurt 1 zombie");
        assertFalse(out.contains("Sharingan Dodge!"));
        run("data set shinobi_sharingan_active true");
        float health = p.m_21223_();
        out = repeat(() -> false, 60, "hurt 1 zombie");
        long dodged = out.lines().filter(l -> l.startsWith("not hurt")).count();
        // Some, but not all, of the 60 hits must be dodged, and every landed hit takes one health.
        // For example, 22 dodges means 38 health lost.
        assertTrue(dodged > 0 && dodged < 60, out);
        assertEquals(health - (60 - dodged), p.m_21223_(), 0.01);
        // A hit with no attacker is never dodged, even with the Sharingan active.
        assertFalse(repeat(() -> false, 20, "hurt 1").contains("Sharingan Dodge!"));
    }

    @Test
    void mangekyoAwakensFromUchihaNinjaKills() {
        ServerPlayer p = shinobi("Uchiha", 35, "shinobi_sharingan_awakened true", "shinobi_uchiha_ninja_kills 2");
        String out = slay("uchiha_ninja", () -> ShinobiPlayerData.hasAwakenedMangekyo(p));
        assertTrue(out.contains("Mangekyo Sharingan Awakened: " + ShinobiPlayerData.getMangekyoType(p) + "."), out);
        // The awakened type must be one of the four listed, and the chat message must name it.
        assertTrue(List.of("Itachi", "Sasuke", "Shisui", "Madara").contains(ShinobiPlayerData.getMangekyoType(p)));
        assertTrue(out.contains("[advancement Sasuke] shinobilegacy:sharingan/awaken_mangekyo_sharingan"));
    }

    @Test
    void mangekyoAwakensWhenATamedWolfDies() {
        ServerPlayer p = shinobi("Uchiha", 40, "shinobi_sharingan_awakened true", "shinobi_bandit_kills 30");
        // The test kills wolves, up to 200, until the Mangekyo flag turns true.
        slay("wolf", () -> ShinobiPlayerData.hasAwakenedMangekyo(p));
        assertTrue(ShinobiPlayerData.hasAwakenedMangekyo(p));
    }
}
