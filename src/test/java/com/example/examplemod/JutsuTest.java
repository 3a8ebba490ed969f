/*
 * Exercises jutsu casting from key press to effect. ninja joins a player at level 80 with 890
 * chakra and equips jutsus into the client's selected slot. target clears every non-player entity
 * and puts one zombie in view, and pressing Z followed by ticks casts whatever is in the slot. The
 * tests cover the slot keys, a sweep over every Jutsu constant, Kirin's aim-then-release, delayed
 * blasts, effects on terrain, particle timing, and refusals that must cost neither chakra nor
 * cooldown.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class JutsuTest extends HostTestBase {
    private ServerPlayer ninja(String... jutsu) {
        // Health is set to its maximum after the level command runs, because the maximum depends
        // on the level.
        run("join Naruto", "key escape", "data set shinobi_level 80", "data set shinobi_chakra 890", "slot 9", "tick");
        ServerPlayer p = player("Naruto");
        p.m_21153_(p.m_21233_());
        for (String id : jutsu) {
            // Equips into the client's current selected slot, so the next Z casts the jutsu just
            // equipped.
            JutsuManager.learnAndEquipJutsu(p, id, ShinobiClientData.selectedJutsuSlot, true);
        }
        return p;
    }

    // A fresh zombie some blocks ahead, in sight, with nothing else around.
    private LivingEntity target() {
        return target(4);
    }

    private LivingEntity target(int z) {
        // Iterates over a copy because entities are removed while the loop runs.
        for (Entity e : List.copyOf(host.level().entities)) {
            if (!(e instanceof Player)) {
                e.m_146870_();
            }
        }
        run("tp 0.5 64 0.5", "summon zombie 0.5 64 " + (z + 0.5), "look 0.5 65.6 " + (z + 0.5));
        // The zombie is taken as the last entity in the list, the one just summoned.
        return (LivingEntity) host.level().entities.get(host.level().entities.size() - 1);
    }

    private static boolean hurt(LivingEntity t) {
        // A removed target counts as hit, so a kill that takes the zombie out of the world still
        // passes.
        return t.m_21223_() < t.m_21233_() || t.m_213877_();
    }

    @Test
    void slotKeysSelectWithSoundAndMessage() {
        ninja();
        // From slot 1, G moves to slot 10 and H moves back to 1, so the selection wraps in both
        // directions.
        ShinobiClientData.selectedJutsuSlot = 1;
        String out = run("key G", "tick");
        assertTrue(out.contains("[sound] shinobilegacy:jutsu_click") && out.contains("[actionbar Naruto] Selected Slot: 10"), out);
        assertTrue(run("key H", "tick").contains("Selected Slot: 1"));
        // Z on an empty slot reports only on the action bar; the output must contain no chat line.
        out = run("tick", "key Z", "tick");
        assertTrue(out.contains("[actionbar Naruto] Slot is empty.") && !out.contains("[chat"), out);
    }

    @Test
    void everyJutsuGoesOffThroughTheUseKey() throws Exception {
        ServerPlayer p = ninja();
        List<String> failed = new ArrayList<>();
        // Walks every public field of JutsuData whose type is Jutsu, so a new constant is covered
        // without changing this test.
        for (Field f : JutsuData.class.getFields()) {
            if (f.getType() != JutsuData.Jutsu.class) {
                continue;
            }
            JutsuData.Jutsu j = (JutsuData.Jutsu) f.get(null);
            LivingEntity t = target();
            // Chakra is refilled and byakugan switched off before each jutsu, so costs and the
            // byakugan check start from the same state.
            run("data set shinobi_chakra 890", "data set shinobi_byakugan_active false");
            JutsuManager.learnAndEquipJutsu(p, j.id(), ShinobiClientData.selectedJutsuSlot, true);
            String out = run("key Z", "tick");
            // A cast counts as spent only when chakra fell by exactly its cost and a cooldown
            // started; for example, a cost of 45 must leave 845.
            boolean spent = ShinobiPlayerData.getChakra(p) == 890 - j.chakraCost() && ShinobiPlayerData.getJutsuCooldown(p, j.id()) > 0;
            // Kirin strikes on the second press, Chidori and Rasenshuriken from the hand; delayed ones go off later.
            out += run(j == JutsuData.KIRIN ? "look 0.5 64 4.5" : "use", "tick", "key Z", "tick 100");
            // A hit is judged by the kind of jutsu: reanimation must bring a madara, byakugan must
            // switch itself on, and every other jutsu must hurt the zombie or give it an effect.
            boolean hit = j == JutsuData.REANIMATION ? host.level().entities.stream().anyMatch(e -> e instanceof MadaraEntity)
                    : j == JutsuData.BYAKUGAN ? ShinobiPlayerData.isByakuganActive(p)
                    : hurt(t) || !t.m_21220_().isEmpty();
            if (!spent || !hit || out.contains("error:")) {
                failed.add(j.id() + (spent ? "" : " not cast") + (hit ? "" : " missed") + ": " + out);
            }
        }
        // Failures are gathered rather than asserted at once, so one run reports every jutsu that
        // misfired together with its output.
        assertEquals(List.of(), failed, String.join("\n", failed));
    }

    @Test
    void kirinAimsThenStrikesWhereTheEyeMeetsABlock() {
        ServerPlayer p = ninja("kirin");
        LivingEntity t = target();
        run("look 0.5 64 4.5", "key Z", "tick");
        assertTrue(ShinobiPlayerData.isKirinAiming(p));
        assertTrue(run("tick 2").contains("minecraft:f_175830_"));
        // Looking up at the sky finds no block, so the release is refused and aiming goes on.
        // Chakra is taken once, for the strike that follows.
        String out = run("look 0.5 90 40", "key Z", "tick");
        assertTrue(out.contains("Aim at a block before releasing Kirin.") && ShinobiPlayerData.isKirinAiming(p), out);
        out = run("look 0.5 64 4.5", "tick", "key Z", "tick");
        assertTrue(out.contains("KIRIN!!!") && hurt(t), out);
        assertFalse(ShinobiPlayerData.isKirinAiming(p));
        assertEquals(890 - JutsuData.KIRIN.chakraCost(), ShinobiPlayerData.getChakra(p));
    }

    @Test
    void delayedJutsusGoOffAfterTheirDelay() {
        ninja("majestic_destroyer_flame");
        LivingEntity t = target();
        // The flame must not have hurt the target 55 ticks after the cast but must have hurt it 10
        // ticks later, which places its delay between those two points.
        run("key Z", "tick 55");
        assertFalse(hurt(t));
        run("tick 10");
        assertTrue(hurt(t));

        ServerPlayer p = player("Naruto");
        JutsuManager.learnAndEquipJutsu(p, "planetary_devastation", ShinobiClientData.selectedJutsuSlot, true);
        // The target is set 20 blocks away. The blast sound must be missing from the first 90
        // ticks of output and appear within the next 10.
        target(20);
        String blast = "[sound] minecraft:f_11913_";
        assertFalse(run("key Z", "tick 90").contains(blast));
        assertTrue(run("tick 10").contains(blast));
    }

    @Test
    void tectonicRuptureShattersTheGroundAheadAndAmaterasuLightsTheGroundUnderItsTarget() {
        ServerPlayer p = ninja("tectonic_rupture");
        // Each half runs at its own distant x, so the block it inspects is not touched by the
        // other half. The block three ahead and one below must be shattered.
        run("tp 1200.5 64 0.5", "look 1200.5 65.62 40", "key Z", "tick");
        assertTrue(host.level().m_8055_(new BlockPos(1200, 63, 3)).m_60795_());
        JutsuManager.learnAndEquipJutsu(p, "amaterasu", ShinobiClientData.selectedJutsuSlot, true);
        run("tp 2800.5 64 0.5", "summon madara 2800.5 64 10.5", "look 2800.5 65.6 10.5", "tick", "key Z", "tick");
        // After Amaterasu, the block at the madara's feet must be the block constant shown.
        assertEquals(Blocks.f_50083_, host.level().m_8055_(new BlockPos(2800, 64, 10)).m_60734_());
    }

    @Test
    void windAnimationsRunOverTicks() {
        ninja("wind_cutter");
        target();
        run("key Z", "tick");
        // The wind cutter's particle id must appear within five ticks of the cast, and no
        // particles at all may appear after another 20 ticks.
        assertTrue(run("tick 5").contains("minecraft:f_123766_"));
        run("tick 20");
        assertFalse(run("tick 5").contains("[particles]"));
    }

    @Test
    void refusedCastsTakeNeitherChakraNorCooldown() {
        ServerPlayer p = ninja("fireball");
        int slot = ShinobiClientData.selectedJutsuSlot;
        LivingEntity t = target();
        run("data set shinobi_chakra 30");
        // With 30 chakra the fireball is refused with a message and nothing changes: chakra stays
        // 30, there is no cooldown and the target is unhurt.
        assertTrue(run("key Z", "tick").contains("Not enough chakra for"));
        assertTrue(ShinobiPlayerData.getChakra(p) == 30 && ShinobiPlayerData.getJutsuCooldown(p, "fireball") == 0 && !hurt(t));
        run("data set shinobi_chakra 890", "tick", "key Z", "tick");
        assertTrue(hurt(t));
        // A second cast right away is refused by the cooldown, and chakra shows the fireball's
        // cost of 45 was taken once: 890 − 45 = 845.
        assertTrue(run("tick", "key Z", "tick").contains("is on cooldown for"));
        assertEquals(890 - 45, ShinobiPlayerData.getChakra(p));

        JutsuManager.learnAndEquipJutsu(p, "amaterasu", slot, true);
        // Amaterasu with nothing in sight is refused without starting its cooldown.
        assertTrue(run("look 0.5 90 40", "tick", "key Z", "tick").contains("No target for Amaterasu."));
        assertEquals(0, ShinobiPlayerData.getJutsuCooldown(p, "amaterasu"));

        // The slot is filled through data, then used directly by packet, along with the next slot,
        // where slot % 10 + 1 wraps 10 to 1. Neither packet may change chakra or start the jutsu's
        // cooldown.
        run("data set shinobi_jutsu_slot_" + slot + " shadow_neck_bind");
        ShinobiNetwork.CHANNEL.sendToServer(new UseJutsuPacket(slot));
        ShinobiNetwork.CHANNEL.sendToServer(new UseJutsuPacket(slot % 10 + 1));
        assertEquals(890 - 45, ShinobiPlayerData.getChakra(p));
        assertEquals(0, ShinobiPlayerData.getJutsuCooldown(p, "shadow_neck_bind"));
    }
}
