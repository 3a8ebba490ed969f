/*
 * Static accessors over the player's persistent CompoundTag. Nothing is cached: every getter reads
 * the tag and every setter writes it at once. Missing keys read as 0, false or the given fallback,
 * so a fresh player works before any setter runs, and ensureStartingData fills in level, XP,
 * chakra and nature where they are absent. Learned jutsus and cooldowns live in nested tags keyed
 * by jutsu id, while unlocked releases are kept in one comma-separated string. Writing here does
 * not update the client; callers sync separately, as RinneganEyeballItem does with
 * ShinobiNetwork.sync.
 */
package com.example.examplemod;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import java.util.Arrays;

/**
 * The server's state of one player, kept in the player's persistent data. Every key starts with
 * "shinobi_", so ShinobiPlayerEvents.onPlayerClone carries all of it over on respawn.
 */
public class ShinobiPlayerData {

    private static final String[] BORN_NATURES = {"Fire", "Water", "Lightning", "Earth", "Wind"};
    /**
     * awakenRandomMangekyo picks from this array uniformly by index, so adding an entry adds a
     * possible result.
     */
    private static final String[] MANGEKYO_TYPES = {"Itachi", "Sasuke", "Shisui", "Madara"};

    private static CompoundTag data(ServerPlayer player) {
        return player.getPersistentData();
    }

    private static int getInt(ServerPlayer player, String key) {
        // A missing int key reads as 0, which is why getLevel raises the result to at least 1.
        return data(player).m_128451_(key);
    }

    private static void setInt(ServerPlayer player, String key, int value) {
        data(player).m_128405_(key, value);
    }

    private static boolean getFlag(ServerPlayer player, String key) {
        // A missing flag reads as false, so every dojutsu, Kirin and movement flag starts off.
        return data(player).m_128471_(key);
    }

    private static void setFlag(ServerPlayer player, String key, boolean value) {
        data(player).m_128379_(key, value);
    }

    // A missing key gives the fallback, which matches the client's default in ShinobiClientData.
    private static String getString(ServerPlayer player, String key, String fallback) {
        return data(player).m_128441_(key) ? data(player).m_128461_(key) : fallback;
    }

    private static void setString(ServerPlayer player, String key, String value) {
        data(player).m_128359_(key, value);
    }

    // ---- Identity ----

    /**
     * A player needs an identity until a village has been chosen. "None" is a valid clan, so the
     * clan alone cannot tell.
     */
    public static boolean needsIdentitySelection(ServerPlayer player) {
        // Only the key's presence is tested, so any value written by setVillage ends the need.
        return !data(player).m_128441_("shinobi_village");
    }

    // Level 1 with a full chakra pool, written only where the keys are still missing.
    public static void ensureBaseStats(ServerPlayer player) {
        // XP is reset only when the level key itself is missing, so an existing level keeps its
        // XP.
        if (!data(player).m_128441_("shinobi_level")) {
            setInt(player, "shinobi_level", 1);
            setInt(player, "shinobi_xp", 0);
        }
        if (!data(player).m_128441_("shinobi_chakra")) {
            // The level is set before this point, so a new player's pool uses the level-1 maximum
            // of 100.
            setInt(player, "shinobi_chakra", getMaxChakra(player));
        }
    }

    // Base stats plus the born nature, rolled once.
    public static void ensureStartingData(ServerPlayer player) {
        ensureBaseStats(player);
        // The nature key is tested on its own, so a nature rolled once is never rolled again.
        if (!data(player).m_128441_("shinobi_nature")) {
            rollBornNature(player);
        }
    }

    public static String getVillage(ServerPlayer player) {
        // Returns "Unknown" exactly while needsIdentitySelection is true, since both test the same
        // key.
        return getString(player, "shinobi_village", "Unknown");
    }

    public static void setVillage(ServerPlayer player, String village) {
        setString(player, "shinobi_village", village);
    }

    public static String getClan(ServerPlayer player) {
        return getString(player, "shinobi_clan", "None");
    }

    public static void setClan(ServerPlayer player, String clan) {
        setString(player, "shinobi_clan", clan);
    }

    // ---- Nature releases ----

    public static String getNature(ServerPlayer player) {
        return getString(player, "shinobi_nature", "Unknown");
    }

    /**
     * Picks one of the five basic natures at random, stores it and unlocks its release. Wood is
     * never born; it only comes from a syringe.
     */
    private static void rollBornNature(ServerPlayer player) {
        // A random index below the array length, drawn from the player's random source.
        String nature = BORN_NATURES[player.m_217043_().m_188503_(BORN_NATURES.length)];
        setString(player, "shinobi_nature", nature);
        // The born nature also goes into the unlocked list, even though hasNatureRelease checks
        // the nature separately.
        unlockNatureRelease(player, nature);
    }

    // Comma-separated, in the order the releases were unlocked, e.g. "Fire,Water".
    public static String getUnlockedNatureReleases(ServerPlayer player) {
        return getString(player, "shinobi_unlocked_natures", "");
    }

    public static boolean hasNatureRelease(ServerPlayer player, String release) {
        // Whole comma-separated entries are compared, so "Fire" does not match inside a longer
        // name, and with nothing unlocked only the nature itself matches.
        return getNature(player).equals(release)
                || Arrays.asList(getUnlockedNatureReleases(player).split(",")).contains(release);
    }

    // Returns false when the release was already unlocked.
    public static boolean unlockNatureRelease(ServerPlayer player, String release) {
        String unlocked = getUnlockedNatureReleases(player);
        // With "Fire,Water" stored, asking for "Water" returns false here, while "Wind" is
        // appended to give "Fire,Water,Wind".
        if (Arrays.asList(unlocked.split(",")).contains(release)) {
            return false;
        }
        // The first release is stored without a leading comma.
        setString(player, "shinobi_unlocked_natures", unlocked.isEmpty() ? release : unlocked + "," + release);
        return true;
    }

    public static int getReleaseSkill(ServerPlayer player, String release) {
        // One int key per release, such as shinobi_skill_Fire, reading 0 until skill is first
        // added.
        return getInt(player, "shinobi_skill_" + release);
    }

    public static void addReleaseSkill(ServerPlayer player, String release, int amount) {
        // A read-modify-write on the stored value, so two adds of 5 leave 10 more than before.
        setInt(player, "shinobi_skill_" + release, getReleaseSkill(player, release) + amount);
    }

    // ---- XP, level and chakra ----

    public static int getLevel(ServerPlayer player) {
        // A missing or zero stored level reads as 1.
        return Math.max(1, getInt(player, "shinobi_level"));
    }

    // XP held toward the next level; it starts again from 0 after each level up.
    public static int getXp(ServerPlayer player) {
        return getInt(player, "shinobi_xp");
    }

    // Level N needs N * 100 XP to reach level N + 1.
    private static int getXpForNextLevel(int level) {
        return level * 100;
    }

    public static void addXp(ServerPlayer player, int amount) {
        int level = getLevel(player);
        int xp = getXp(player) + amount;
        // Several levels can be gained at once: at level 1 with 50 XP, adding 300 gives 350, which
        // becomes level 2 with 250 after paying 100, then level 3 with 50 after paying 200, and
        // the loop stops because 300 are needed next.
        while (xp >= getXpForNextLevel(level)) {
            xp -= getXpForNextLevel(level);
            level++;
        }
        // Chakra is not refilled on level up; only its cap grows.
        setInt(player, "shinobi_level", level);
        setInt(player, "shinobi_xp", xp);
    }

    // 100 at level 1 and 10 more per level, so level 31 has 400.
    public static int getMaxChakra(ServerPlayer player) {
        return 100 + (getLevel(player) - 1) * 10;
    }

    public static int getChakra(ServerPlayer player) {
        // Clamped on read, so a stored value above the cap never shows, and a missing key reads as
        // 0.
        return Math.min(getInt(player, "shinobi_chakra"), getMaxChakra(player));
    }

    public static void addChakra(ServerPlayer player, int amount) {
        // At 95 of 100, adding 20 stores 100.
        setInt(player, "shinobi_chakra", Math.min(getMaxChakra(player), getChakra(player) + amount));
    }

    // Takes nothing and returns false when the chakra is short.
    public static boolean useChakra(ServerPlayer player, int amount) {
        // Works from the clamped value, so spending never starts above the current cap.
        int chakra = getChakra(player);
        if (chakra < amount) {
            return false;
        }
        setInt(player, "shinobi_chakra", chakra - amount);
        return true;
    }

    /**
     * The jutsu's base damage, plus 2% per level above 1 and 0.2% per point of the jutsu's release
     * skill.
     */
    public static float getScaledJutsuDamage(ServerPlayer player, JutsuData.Jutsu jutsu) {
        // For a base of 20 at level 11 with skill 50: 20 * (1 + 0.2 + 0.1) = 26.
        return jutsu.damage() * (1.0f + (getLevel(player) - 1) * 0.02f + getReleaseSkill(player, jutsu.release()) * 0.002f);
    }

    // ---- Jutsus ----

    // Slots run from 1 to 10, as ShinobiClientData counts them.
    public static boolean isValidJutsuSlot(int slot) {
        // These bounds match the ten slot keys read by getEquippedJutsus.
        return slot >= 1 && slot <= 10;
    }

    public static boolean hasLearnedJutsu(ServerPlayer player, String jutsuId) {
        // With no learned tag, or no entry for this id, the result is false.
        return data(player).m_128469_("shinobi_learned_jutsus").m_128471_(jutsuId);
    }

    public static void learnJutsu(ServerPlayer player, String jutsuId) {
        CompoundTag learned = data(player).m_128469_("shinobi_learned_jutsus");
        learned.m_128379_(jutsuId, true);
        // The nested tag is put back, so the learned set is stored even on the first learn, when
        // no nested tag existed yet.
        data(player).m_128365_("shinobi_learned_jutsus", learned);
    }

    public static void equipJutsu(ServerPlayer player, int slot, String jutsuId) {
        // Writes whatever slot and id it is given; isValidJutsuSlot and hasLearnedJutsu are the
        // checks that exist for these.
        setString(player, "shinobi_jutsu_slot_" + slot, jutsuId);
    }

    // Index 0 holds slot 1; an empty slot is "".
    public static String[] getEquippedJutsus(ServerPlayer player) {
        // Always ten entries, so slot n sits at index n - 1.
        String[] equipped = new String[10];
        for (int slot = 1; slot <= 10; slot++) {
            equipped[slot - 1] = getString(player, "shinobi_jutsu_slot_" + slot, "");
        }
        return equipped;
    }

    // Ticks left before the jutsu may be cast again, by the level's game time; 0 when ready.
    public static int getJutsuCooldown(ServerPlayer player, String jutsuId) {
        long readyTick = data(player).m_128469_("shinobi_cooldowns").m_128454_(jutsuId);
        // The stored value is an absolute ready tick; a ready tick of 1200 at game time 1100 gives
        // 100, and an unknown id reads 0, which is never in the future, so it is ready.
        return (int) Math.max(0L, readyTick - player.m_9236_().m_46467_());
    }

    public static void setJutsuCooldown(ServerPlayer player, String jutsuId, int ticks) {
        CompoundTag cooldowns = data(player).m_128469_("shinobi_cooldowns");
        // A 100-tick cooldown set at game time 1000 stores 1100; the nested tag is put back just
        // as in learnJutsu.
        cooldowns.m_128356_(jutsuId, player.m_9236_().m_46467_() + ticks);
        data(player).m_128365_("shinobi_cooldowns", cooldowns);
    }

    // ---- Dojutsu ----

    public static void setSharingan(ServerPlayer player, boolean value) {
        setFlag(player, "shinobi_sharingan", value);
    }

    public static boolean hasAwakenedSharingan(ServerPlayer player) {
        return getFlag(player, "shinobi_sharingan_awakened");
    }

    public static void setAwakenedSharingan(ServerPlayer player, boolean value) {
        setFlag(player, "shinobi_sharingan_awakened", value);
    }

    /**
     * A transplanted Sharingan is a single eye; the player has two eyes when this is false.
     */
    public static boolean hasTransplantedSharingan(ServerPlayer player) {
        return getFlag(player, "shinobi_sharingan_transplanted");
    }

    public static void setTransplantedSharingan(ServerPlayer player, boolean value) {
        setFlag(player, "shinobi_sharingan_transplanted", value);
    }

    public static boolean isSharinganActive(ServerPlayer player) {
        return getFlag(player, "shinobi_sharingan_active");
    }

    public static void setSharinganActive(ServerPlayer player, boolean value) {
        setFlag(player, "shinobi_sharingan_active", value);
    }

    // "" until a Mangekyo is awakened.
    public static String getMangekyoType(ServerPlayer player) {
        return getString(player, "shinobi_mangekyo_type", "");
    }

    public static boolean hasAwakenedMangekyo(ServerPlayer player) {
        // Awakening is defined by a non-empty type, so there is no separate flag to keep in step.
        return !getMangekyoType(player).isEmpty();
    }

    // Stores and returns one of Itachi, Sasuke, Shisui or Madara.
    public static String awakenRandomMangekyo(ServerPlayer player) {
        // Any earlier type is overwritten, so a second call can change it.
        String type = MANGEKYO_TYPES[player.m_217043_().m_188503_(MANGEKYO_TYPES.length)];
        setString(player, "shinobi_mangekyo_type", type);
        return type;
    }

    public static boolean hasAwakenedEternalMangekyo(ServerPlayer player) {
        return getFlag(player, "shinobi_eternal_mangekyo");
    }

    public static void setAwakenedEternalMangekyo(ServerPlayer player, boolean value) {
        setFlag(player, "shinobi_eternal_mangekyo", value);
    }

    public static boolean hasHashiramaCells(ServerPlayer player) {
        return getFlag(player, "shinobi_hashirama_cells");
    }

    public static void setHashiramaCells(ServerPlayer player, boolean value) {
        setFlag(player, "shinobi_hashirama_cells", value);
    }

    public static boolean hasRinnegan(ServerPlayer player) {
        return getFlag(player, "shinobi_rinnegan");
    }

    public static void setRinnegan(ServerPlayer player, boolean value) {
        setFlag(player, "shinobi_rinnegan", value);
    }

    public static boolean isByakuganActive(ServerPlayer player) {
        return getFlag(player, "shinobi_byakugan_active");
    }

    public static void setByakuganActive(ServerPlayer player, boolean value) {
        setFlag(player, "shinobi_byakugan_active", value);
    }

    // ---- Kirin ----

    public static boolean isKirinAiming(ServerPlayer player) {
        return getFlag(player, "shinobi_kirin_aiming");
    }

    public static void setKirinAiming(ServerPlayer player, boolean value) {
        setFlag(player, "shinobi_kirin_aiming", value);
    }

    public static boolean hasKirinTarget(ServerPlayer player) {
        return getFlag(player, "shinobi_kirin_has_target");
    }

    public static void setKirinTarget(ServerPlayer player, double x, double y, double z) {
        // The coordinates are written before the flag; clearKirinTarget drops only the flag, so
        // the getters still return the last target after a clear.
        data(player).m_128347_("shinobi_kirin_x", x);
        data(player).m_128347_("shinobi_kirin_y", y);
        data(player).m_128347_("shinobi_kirin_z", z);
        setFlag(player, "shinobi_kirin_has_target", true);
    }

    public static void clearKirinTarget(ServerPlayer player) {
        setFlag(player, "shinobi_kirin_has_target", false);
    }

    public static double getKirinX(ServerPlayer player) {
        // Reads 0.0 when no target was ever set; hasKirinTarget tells whether the coordinates mean
        // anything.
        return data(player).m_128459_("shinobi_kirin_x");
    }

    public static double getKirinY(ServerPlayer player) {
        return data(player).m_128459_("shinobi_kirin_y");
    }

    public static double getKirinZ(ServerPlayer player) {
        return data(player).m_128459_("shinobi_kirin_z");
    }

    // ---- Movement ----

    public static boolean isWaterWalkingActive(ServerPlayer player) {
        return getFlag(player, "shinobi_water_walking");
    }

    public static void setWaterWalkingActive(ServerPlayer player, boolean value) {
        setFlag(player, "shinobi_water_walking", value);
    }

    public static boolean hasUsedNinjaJump(ServerPlayer player) {
        return getFlag(player, "shinobi_used_ninja_jump");
    }

    public static void setUsedNinjaJump(ServerPlayer player, boolean value) {
        setFlag(player, "shinobi_used_ninja_jump", value);
    }

    // ---- Guide book and kills ----

    public static boolean hasGuideBook(ServerPlayer player) {
        return getFlag(player, "shinobi_guide_book_given");
    }

    public static void setGuideBookGiven(ServerPlayer player, boolean value) {
        setFlag(player, "shinobi_guide_book_given", value);
    }

    public static int getBanditKills(ServerPlayer player) {
        return getInt(player, "shinobi_bandit_kills");
    }

    public static void addBanditKill(ServerPlayer player) {
        // A plain counter with no cap, built by reading the stored count and adding one.
        setInt(player, "shinobi_bandit_kills", getBanditKills(player) + 1);
    }

    public static int getUchihaNinjaKills(ServerPlayer player) {
        return getInt(player, "shinobi_uchiha_ninja_kills");
    }

    public static void addUchihaNinjaKill(ServerPlayer player) {
        setInt(player, "shinobi_uchiha_ninja_kills", getUchihaNinjaKills(player) + 1);
    }

    // ---- Quest ----

    // "" while the player has no quest.
    public static String getQuestId(ServerPlayer player) {
        return getString(player, "shinobi_quest_id", "");
    }

    public static String getQuestName(ServerPlayer player) {
        return getString(player, "shinobi_quest_name", "");
    }

    public static String getQuestObjective(ServerPlayer player) {
        return getString(player, "shinobi_quest_objective", "");
    }

    public static int getQuestProgress(ServerPlayer player) {
        return getInt(player, "shinobi_quest_progress");
    }

    public static void setQuestProgress(ServerPlayer player, int progress) {
        setInt(player, "shinobi_quest_progress", progress);
    }

    public static int getQuestGoal(ServerPlayer player) {
        return getInt(player, "shinobi_quest_goal");
    }

    public static int getQuestRewardXp(ServerPlayer player) {
        return getInt(player, "shinobi_quest_reward_xp");
    }

    // Starts a quest with no progress.
    public static void setQuest(ServerPlayer player, String id, String name, String objective, int goal, int rewardXp) {
        // Progress resets to 0 on every call, so calling this with the current quest restarts it.
        setString(player, "shinobi_quest_id", id);
        setString(player, "shinobi_quest_name", name);
        setString(player, "shinobi_quest_objective", objective);
        setInt(player, "shinobi_quest_progress", 0);
        setInt(player, "shinobi_quest_goal", goal);
        setInt(player, "shinobi_quest_reward_xp", rewardXp);
    }

    public static void clearQuest(ServerPlayer player) {
        // Empty values are written rather than keys removed, so getQuestId and getQuestName read
        // as empty, which ShinobiMenuScreen shows as no quest.
        setQuest(player, "", "", "", 0, 0);
    }
}
