/*
 * Static fields hold one shared copy of a player's level, chakra, clan, village, nature releases,
 * quest progress, kill counts and ten equipped jutsu slots, and every caller reads and writes
 * these same values. A separate map holds an eye-state record for each player id, and an id is
 * kept there only while its state is active. The slot methods move a 1-based selected slot that
 * wraps around the ten slots, and getSelectedJutsu resolves that slot through JutsuData.
 */
package com.example.examplemod;

import java.util.HashMap;
import java.util.Map;

public class ShinobiClientData {

    /**
     * Keyed by int player id; getSharinganState returns null for any id whose last update was
     * inactive or that never had one.
     */
    private static final Map<Integer, SharinganState> SHARINGAN_STATES = new HashMap<>();

    public static boolean sharinganActive = false;
    public static boolean sharinganAwakened = false;
    public static boolean transplantedSharingan = false;
    public static boolean rinnegan = false;

    public static int genjutsuTicks = 0;
    public static int genjutsuType = 0;

    public static int xp = 0;
    public static int level = 1;
    public static int chakra = 10;
    public static int maxChakra = 10;
    public static int selectedJutsuSlot = 1;

    // Release skill levels, looked up by getReleaseSkill.
    public static int fireSkill = 0;
    public static int waterSkill = 0;
    public static int lightningSkill = 0;
    public static int earthSkill = 0;
    public static int windSkill = 0;
    public static int woodSkill = 0;

    public static String clan = "None";
    public static String village = "Unknown";

    // 🔥 Nature/release path.
    public static String nature = "Unknown";

    public static String unlockedNatureReleases = "";

    public static String mangekyoType = "";

    public static String questId = "";
    public static String questName = "";
    public static String questObjective = "";

    public static int questProgress = 0;
    public static int questGoal = 0;
    public static int questRewardXp = 0;

    public static int banditKills = 0;
    public static int uchihaNinjaKills = 0;

    public static boolean learnedFalseDarkness = false;

    /**
     * Matching is exact and case-sensitive, so "fire" or any unlisted name yields 0; a null
     * argument throws NullPointerException, as a switch on a null String does.
     */
    public static int getReleaseSkill(String release) {
        return switch (release) {
            case "Fire" -> fireSkill;
            case "Water" -> waterSkill;
            case "Lightning" -> lightningSkill;
            case "Earth" -> earthSkill;
            case "Wind" -> windSkill;
            case "Wood" -> woodSkill;
            case "Clan", "Rinnegan", "Sharingan", "Summoning" -> 0;
            default -> 0;
        };
    }

    /**
     * Ten slots at indexes 0 to 9; an empty string marks an empty slot.
     */
    public static String[] equippedJutsus = new String[]{
            "", "", "", "", "", "", "", "", "", ""
    };

    /**
     * Wraps downward, so slot 1 becomes 10.
     */
    public static void previousJutsuSlot() {
        selectedJutsuSlot--;

        if (selectedJutsuSlot < 1) {
            selectedJutsuSlot = 10;
        }
    }

    /**
     * Wraps upward, so slot 10 becomes 1.
     */
    public static void nextJutsuSlot() {
        selectedJutsuSlot++;

        if (selectedJutsuSlot > 10) {
            selectedJutsuSlot = 1;
        }
    }

    /**
     * The 1-based slot maps to a 0-based index, for example slot 1 reads index 0; a value outside
     * 1 to 10 set directly on the public field throws ArrayIndexOutOfBoundsException here.
     */
    public static JutsuData.Jutsu getSelectedJutsu() {
        String id = equippedJutsus[selectedJutsuSlot - 1];

        if (id == null || id.isEmpty()) {
            return null;
        }

        return JutsuData.getById(id);
    }

    public static void setSharinganState(
            int playerId,
            boolean active,
            boolean transplanted,
            boolean eternal,
            boolean rinnegan,
            boolean byakugan,
            String mangekyoType
    ) {
        // Only active states are stored; with active false every other flag passed in is dropped,
        // since the entry is removed.
        if (active) {
            SHARINGAN_STATES.put(
                    playerId,
                    new SharinganState(active, transplanted, eternal, rinnegan, byakugan, mangekyoType)
            );
        } else {
            SHARINGAN_STATES.remove(playerId);
        }
    }

    public static SharinganState getSharinganState(int playerId) {
        return SHARINGAN_STATES.get(playerId);
    }

    /**
     * Immutable, so each update replaces a player's whole entry.
     */
    public record SharinganState(
            boolean active,
            boolean transplanted,
            boolean eternal,
            boolean rinnegan,
            boolean byakugan,
            String mangekyoType
    ) {
    }
}
