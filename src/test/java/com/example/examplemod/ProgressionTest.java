/*
 * Checks level progression and who gets credit. Kills give xp: 90 + 35 for a bandit is 125, which
 * is level 2 with 25 left. Level 2 has 22 max health and 110 max chakra, against 20 and 100 at
 * level 1. Sneaking regenerates chakra and jutsu damage grows with level. Only a kill the player
 * earned by attacking counts. A villager quest counts bandit kills and pays its reward on a later
 * tick.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class ProgressionTest extends HostTestBase {
    private List<BanditEntity> bandits() {
        return host.level().entities.stream().filter(e -> e instanceof BanditEntity && e.m_6084_()).map(e -> (BanditEntity) e).toList();
    }

    @Test
    void killsGiveXpLevelsRaiseHealthAndChakraSneakingRegenerates() {
        run("join A", "key escape", "data set shinobi_xp 90", "give kubikiribocho", "summon bandit 0.5 64 3", "look 0.5 65 3", "attack", "attack", "attack", "tick");
        ServerPlayer a = player("A");
        assertTrue(bandits().isEmpty());
        assertEquals(2, ShinobiPlayerData.getLevel(a));
        assertEquals(25, ShinobiPlayerData.getXp(a));
        assertEquals(22.0f, a.m_21233_());
        assertEquals(110, ShinobiPlayerData.getMaxChakra(a));
        // From 0 chakra, sneaking gives 6 over two ticks, and releasing sneak stops the gain.
        run("data set shinobi_chakra 0", "sneak on", "tick 2");
        assertEquals(6, ShinobiPlayerData.getChakra(a));
        run("sneak off", "tick");
        assertEquals(6, ShinobiPlayerData.getChakra(a));
    }

    @Test
    void jutsuDamageScalesWithLevel() {
        run("join A", "key escape", "summon madara 0.5 64 3", "look 0.5 65 3");
        ServerPlayer a = player("A");
        MadaraEntity madara = (MadaraEntity) host.level().entities.stream().filter(e -> e instanceof MadaraEntity).findFirst().get();
        // Gentle fist takes 10 at level 1, and 20 at level 51 with the Clan skill at 0.
        JutsuManager.useJutsu(a, JutsuData.GENTLE_FIST);
        assertEquals(490.0f, madara.m_21223_());
        run("data set shinobi_level 51", "data set shinobi_skill_Clan 0");
        JutsuManager.useJutsu(a, JutsuData.GENTLE_FIST);
        assertEquals(470.0f, madara.m_21223_());
    }

    @Test
    void xpRollsOverSeveralLevelsAtOnceAndLevelsUpAtTheBoundary() {
        run("join A");
        ServerPlayer a = player("A");
        // 99 xp stays at level 1 and one more reaches level 2 with 0 left. 550 then spans two
        // levels in one call, ending at level 4 with 50.
        ShinobiPlayerData.addXp(a, 99);
        assertEquals(1, ShinobiPlayerData.getLevel(a));
        ShinobiPlayerData.addXp(a, 1);
        assertEquals(2, ShinobiPlayerData.getLevel(a));
        assertEquals(0, ShinobiPlayerData.getXp(a));
        ShinobiPlayerData.addXp(a, 550);
        assertEquals(4, ShinobiPlayerData.getLevel(a));
        assertEquals(50, ShinobiPlayerData.getXp(a));
    }

    @Test
    void onlyAPlayersKillIsCredited() {
        run("join A", "key escape", "summon bandit 0.5 64 3", "summon bandit 0.5 64 6");
        ServerPlayer a = player("A");
        List<BanditEntity> bandits = bandits();
        // Damage from the player's damage sources alone credits no kill and no xp. After the
        // player attacks the second bandit, the same kind of damage credits one kill and 35 xp.
        bandits.get(0).m_6469_(a.m_269291_().m_269264_(), 100.0f);
        assertEquals(0, ShinobiPlayerData.getBanditKills(a));
        assertEquals(0, ShinobiPlayerData.getXp(a));
        run("look 0.5 65 6", "attack");
        bandits.get(1).m_6469_(a.m_269291_().m_269264_(), 100.0f);
        assertEquals(1, ShinobiPlayerData.getBanditKills(a));
        assertEquals(35, ShinobiPlayerData.getXp(a));
    }

    @Test
    void villagerQuestCountsBanditKillsAndPaysItsReward() {
        run("join A", "key escape", "summon villager 3.5 64 0.5", "look 3.5 65 0.5", "interact", "give kubikiribocho");
        ServerPlayer a = player("A");
        assertEquals(5, ShinobiPlayerData.getQuestGoal(a));
        // Each round kills one bandit with three attacks, so five rounds reach the goal of 5.
        for (int i = 0; i < 5; i++) {
            run("summon bandit 0.5 64 3", "look 0.5 65 3", "attack", "attack", "attack");
        }
        assertEquals(5, ShinobiPlayerData.getQuestProgress(a));
        // The reward is paid on the next tick, not at the fifth kill. Then the quest id is emptied
        // and the player stands at level 3 with 75 xp.
        String out = run("tick");
        assertTrue(out.contains("Quest complete"), out);
        assertEquals("", ShinobiPlayerData.getQuestId(a));
        assertEquals(3, ShinobiPlayerData.getLevel(a));
        assertEquals(75, ShinobiPlayerData.getXp(a));
        // Interacting again starts a new quest at 0 of 5.
        run("look 3.5 65 0.5", "interact");
        assertEquals(0, ShinobiPlayerData.getQuestProgress(a));
        assertEquals(5, ShinobiPlayerData.getQuestGoal(a));
    }
}
