package com.example.examplemod;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;

/**
 * Villagers hand out one quest at a time. Its fields live in ShinobiPlayerData and reach the client
 * through ShinobiNetwork.sync.
 */
public class ShinobiQuestManager {

    private static final String BANDIT_HUNT = "bandit_hunt";
    private static final int BANDIT_HUNT_GOAL = 5;
    private static final int BANDIT_HUNT_REWARD_XP = 200;

    /**
     * A player without a quest is given the bandit hunt; one with a quest is told its progress.
     */
    public static void handleVillagerInteraction(ServerPlayer player, Villager villager) {
        if (ShinobiPlayerData.getQuestId(player).isEmpty()) {
            ShinobiPlayerData.setQuest(player, BANDIT_HUNT, "Bandit Hunt",
                    "Defeat " + BANDIT_HUNT_GOAL + " bandits", BANDIT_HUNT_GOAL, BANDIT_HUNT_REWARD_XP);
            player.m_213846_(Component.m_237113_("Quest accepted: Bandit Hunt. Defeat " + BANDIT_HUNT_GOAL
                    + " bandits for " + BANDIT_HUNT_REWARD_XP + " Ninja XP."));
            ShinobiNetwork.sync(player);
            return;
        }

        player.m_213846_(Component.m_237113_("Quest: " + ShinobiPlayerData.getQuestName(player) + " - "
                + ShinobiPlayerData.getQuestObjective(player) + " ("
                + ShinobiPlayerData.getQuestProgress(player) + "/" + ShinobiPlayerData.getQuestGoal(player) + ")."));
    }

    // The caller syncs after the kill.
    public static void onBanditKilled(ServerPlayer player) {
        if (!ShinobiPlayerData.getQuestId(player).equals(BANDIT_HUNT)) {
            return;
        }
        int progress = ShinobiPlayerData.getQuestProgress(player);
        if (progress < ShinobiPlayerData.getQuestGoal(player)) {
            ShinobiPlayerData.setQuestProgress(player, progress + 1);
        }
    }

    /**
     * Runs every player tick. Once the goal is met, the reward is paid and the quest ends.
     */
    public static void tickQuest(ServerPlayer player) {
        if (ShinobiPlayerData.getQuestId(player).isEmpty()
                || ShinobiPlayerData.getQuestProgress(player) < ShinobiPlayerData.getQuestGoal(player)) {
            return;
        }

        String name = ShinobiPlayerData.getQuestName(player);
        int rewardXp = ShinobiPlayerData.getQuestRewardXp(player);
        ShinobiPlayerData.clearQuest(player);
        ShinobiPlayerData.addXp(player, rewardXp);
        player.m_213846_(Component.m_237113_("Quest complete: " + name + ". Gained " + rewardXp + " Ninja XP."));
        ShinobiNetwork.sync(player);
    }
}
