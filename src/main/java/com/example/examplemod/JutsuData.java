/*
 * Holds a fixed catalogue of technique definitions as immutable records created once, when the
 * class is initialised, with two static lookups over them. getById maps an exact id string to its
 * shared constant. getJutsusForRelease returns a hand-written group of constants for a release
 * name. Neither lookup reads the records' own id or release fields; each switch case and each
 * array is written out by hand. No mutable state is kept, so the lookups can be called in any
 * order.
 */
package com.example.examplemod;

/**
 * Serves only as a holder for the constants and lookups; every member is static, so nothing here
 * needs an instance.
 */
public class JutsuData {

    /**
     * Immutable value type: as a record it gets accessors named after each component, plus equals
     * and hashCode that compare every component, so two records built from the same arguments are
     * equal. Argument order matters because most components are int or String; swapping damage and
     * chakraCost, for example, still compiles.
     */
    public record Jutsu(
            String id,
            String name,
            String release,
            String rank,
            int chakraCost,
            int damage,
            int requiredLevel,
            int requiredReleaseSkill,
            int skillGain,
            int cooldownTicks,
            String type,
            String element,
            String description,
            String requiredMangekyo
    ) {
        // An empty requiredMangekyo means no Mangekyo is needed.
        public Jutsu(String id, String name, String release, String rank, int chakraCost, int damage,
                     int requiredLevel, int requiredReleaseSkill, int skillGain, int cooldownTicks,
                     String type, String element, String description) {
            // This thirteen-argument form is used by every constant except the seven Sharingan
            // entries, which pass a fourteenth requiredMangekyo value directly.
            this(id, name, release, rank, chakraCost, damage, requiredLevel, requiredReleaseSkill, skillGain, cooldownTicks, type, element, description, "");
        }
    }

    /**
     * Arguments follow the record's component order, so for this entry chakraCost is 45, damage is
     * 14, requiredLevel is 10, requiredReleaseSkill is 0, skillGain is 1 and cooldownTicks is 100.
     * The release and element strings are equal here, as they are in every constant below.
     */
    public static final Jutsu FALSE_DARKNESS = new Jutsu("false_darkness", "Lightning Release: False Darkness", "Lightning", "B", 45, 14, 10, 0, 1, 100, "Ninjutsu", "Lightning", "The user emits lightning in the shape of a spear.");
    /**
     * The later Lightning entries ask for more as rank rises: CHIDORI needs level 20 and release
     * skill 75, and INDRAS_ARROW needs level 60 and release skill 350, with a cooldown of 1000
     * ticks.
     */
    public static final Jutsu CHIDORI = new Jutsu("chidori", "Chidori", "Lightning", "A", 65, 18, 20, 75, 2, 160, "Ninjutsu", "Lightning", "The user channels lightning chakra into their hand and rushes forward.");
    public static final Jutsu KIRIN = new Jutsu("kirin", "Lightning Release: Kirin", "Lightning", "S", 120, 30, 35, 150, 5, 400, "Ninjutsu", "Lightning", "The user calls down a massive lightning strike from the sky.");
    public static final Jutsu INDRAS_ARROW = new Jutsu("indras_arrow", "Lightning Release: Indra's Arrow", "Lightning", "SS", 250, 95, 60, 350, 10, 1000, "Ninjutsu", "Lightning", "The user forms an overwhelming lightning arrow that devastates everything in its path.");
    public static final Jutsu THUNDERCLAP_FIELD = new Jutsu("thunderclap_field", "Lightning Release: Thunderclap Field", "Lightning", "A", 80, 24, 28, 110, 3, 220, "Ninjutsu", "Lightning", "The user detonates a field of lightning around them, stunning nearby enemies.");

    /**
     * Fire has no C-rank entry; its lowest entry starts at rank B with level 10 and release skill
     * 0.
     */
    public static final Jutsu FIREBALL = new Jutsu("fireball", "Fire Release: Great Fireball", "Fire", "B", 45, 13, 10, 0, 1, 100, "Ninjutsu", "Fire", "The user exhales a focused fireball that burns enemies in front of them.");
    public static final Jutsu PHOENIX_FLOWER = new Jutsu("phoenix_flower", "Fire Release: Phoenix Flower", "Fire", "A", 65, 17, 20, 75, 2, 160, "Ninjutsu", "Fire", "The user releases several fast bursts of flame across a wide area.");
    public static final Jutsu MAJESTIC_DESTROYER_FLAME = new Jutsu("majestic_destroyer_flame", "Fire Release: Majestic Destroyer Flame", "Fire", "S", 140, 45, 35, 150, 5, 420, "Ninjutsu", "Fire", "The user unleashes a massive wave of flame that engulfs a large area.");
    public static final Jutsu DRAGON_FLAME_BOMB = new Jutsu("dragon_flame_bomb", "Fire Release: Dragon Flame Bomb", "Fire", "A", 85, 26, 28, 105, 3, 230, "Ninjutsu", "Fire", "The user launches a roaring dragon-shaped flame that explodes on impact.");

    /**
     * Water and Wind each start at rank C, with requiredLevel 5, release skill 0 and a 70-tick
     * cooldown, which is lower than the B-rank entries of the other elements.
     */
    public static final Jutsu WATER_GUNSHOT = new Jutsu("water_gunshot", "Water Release: Gunshot", "Water", "C", 30, 9, 5, 0, 1, 70, "Ninjutsu", "Water", "The user fires a sharp bullet of water at a target.");
    public static final Jutsu TORNADO_OF_WATER = new Jutsu("tornado_of_water", "Tornado of Water", "Water", "B", 50, 14, 10, 40, 1, 120, "Ninjutsu", "Water", "The user creates a spinning torrent that catches enemies in front of them.");
    public static final Jutsu WATER_SEVERING_WAVE = new Jutsu("water_severing_wave", "Water Severing Wave", "Water", "A", 70, 22, 20, 85, 2, 180, "Ninjutsu", "Water", "The user releases a high-pressure stream of water that cuts through enemies.");
    public static final Jutsu GREAT_EXPLODING_WATER_COLLIDING_WAVE = new Jutsu("great_exploding_water_colliding_wave", "Water Release: Great Exploding Water Colliding Wave", "Water", "S", 125, 34, 35, 150, 5, 420, "Ninjutsu", "Water", "The user floods the area with a massive crushing wave.");
    public static final Jutsu WATER_DRAGON_BULLET = new Jutsu("water_dragon_bullet", "Water Release: Water Dragon Bullet", "Water", "A", 82, 25, 28, 105, 3, 230, "Ninjutsu", "Water", "The user shapes water into a dragon that crashes into a target and drenches nearby enemies.");

    /**
     * Wind mirrors Water's level thresholds of 5, 10, 20, 28 and 35, while its costs and damage
     * differ slightly.
     */
    public static final Jutsu WIND_CUTTER = new Jutsu("wind_cutter", "Wind Release: Wind Cutter", "Wind", "C", 30, 10, 5, 0, 1, 70, "Ninjutsu", "Wind", "The user fires a thin blade of compressed air that slices through a single target.");
    public static final Jutsu GREAT_BREAKTHROUGH = new Jutsu("great_breakthrough", "Wind Release: Great Breakthrough", "Wind", "B", 50, 13, 10, 40, 1, 120, "Ninjutsu", "Wind", "The user releases a wide blast of wind that knocks enemies away.");
    public static final Jutsu VACUUM_SPHERE_BARRAGE = new Jutsu("vacuum_sphere_barrage", "Wind Release: Vacuum Sphere Barrage", "Wind", "A", 75, 20, 20, 85, 2, 180, "Ninjutsu", "Wind", "The user launches several fast vacuum bullets that tear through a cone.");
    public static final Jutsu RASENSHURIKEN = new Jutsu("rasenshuriken", "Wind Release: Rasenshuriken", "Wind", "S", 140, 42, 35, 150, 5, 440, "Ninjutsu", "Wind", "The user forms a spinning storm of wind chakra that detonates into countless cutting blades.");
    public static final Jutsu SPIRALING_TORNADO = new Jutsu("spiraling_tornado", "Wind Release: Spiraling Tornado", "Wind", "A", 82, 24, 28, 105, 3, 230, "Ninjutsu", "Wind", "The user sends a rotating tornado forward that lifts and shreds enemies.");

    /**
     * Every Clan entry has requiredReleaseSkill 0, so only requiredLevel gates them. BYAKUGAN also
     * has damage 0 and skillGain 0, and its requiredLevel of 1 is the lowest in the catalogue.
     */
    public static final Jutsu BYAKUGAN = new Jutsu("byakugan", "Hyuga: Byakugan", "Clan", "C", 10, 0, 1, 0, 0, 20, "Dojutsu", "Clan", "Activates the Hyuga dojutsu, revealing nearby enemies and improving Gentle Fist techniques.");
    public static final Jutsu GENTLE_FIST = new Jutsu("gentle_fist", "Hyuga: Gentle Fist", "Clan", "B", 35, 10, 8, 0, 1, 80, "Taijutsu", "Clan", "A chakra strike that damages and disrupts the target.");
    public static final Jutsu EIGHT_TRIGRAMS_ROTATION = new Jutsu("eight_trigrams_rotation", "Hyuga: Eight Trigrams Palm Rotation", "Clan", "A", 70, 14, 18, 0, 2, 180, "Taijutsu", "Clan", "A defensive spinning chakra burst that knocks enemies away.");

    /**
     * These three share release "Clan" with the entries above but use type "Hiden", so code that
     * tells the two groups apart has to read type rather than release.
     */
    public static final Jutsu SHADOW_POSSESSION = new Jutsu("shadow_possession", "Nara: Shadow Possession", "Clan", "B", 45, 4, 8, 0, 1, 130, "Hiden", "Clan", "Pins one target in place with the user's shadow.");
    public static final Jutsu SHADOW_STITCHING = new Jutsu("shadow_stitching", "Nara: Shadow Stitching", "Clan", "A", 75, 18, 20, 0, 2, 220, "Hiden", "Clan", "Pierces several enemies with animated shadows.");
    public static final Jutsu SHADOW_NECK_BIND = new Jutsu("shadow_neck_bind", "Nara: Shadow Neck Bind", "Clan", "S", 105, 32, 35, 0, 4, 360, "Hiden", "Clan", "A powerful single-target shadow finisher.");

    /**
     * Earth follows the same B, A, S, A pattern as Fire, with requiredLevel thresholds of 10, 22,
     * 36 and 28.
     */
    public static final Jutsu STONE_SPEAR_BARRAGE = new Jutsu("stone_spear_barrage", "Earth Release: Stone Spear Barrage", "Earth", "B", 45, 13, 10, 0, 1, 110, "Ninjutsu", "Earth", "The user tears jagged stone spears from the ground in a staggered line.");
    public static final Jutsu MUD_PRISON_DOME = new Jutsu("mud_prison_dome", "Earth Release: Mud Prison Dome", "Earth", "A", 70, 16, 22, 70, 2, 190, "Ninjutsu", "Earth", "The user collapses heavy earth around a target, locking them in place.");
    public static final Jutsu TECTONIC_RUPTURE = new Jutsu("tectonic_rupture", "Earth Release: Tectonic Rupture", "Earth", "S", 135, 38, 36, 150, 5, 430, "Ninjutsu", "Earth", "The user splits the terrain with a violent quake that shatters enemies and blocks ahead.");
    public static final Jutsu EARTH_RAMPART_CRUSH = new Jutsu("earth_rampart_crush", "Earth Release: Rampart Crush", "Earth", "A", 82, 25, 28, 105, 3, 230, "Ninjutsu", "Earth", "The user raises and collapses slabs of earth in a brutal forward crush.");

    /**
     * VERDANT_SANCTUARY's damage of 22 is lower than WOOD_SPIKE_FOREST's 27 even though its rank,
     * level (38), skill (160) and cooldown (480) are all higher.
     */
    public static final Jutsu DEEP_FOREST_EMERGENCE = new Jutsu("deep_forest_emergence", "Wood Release: Deep Forest Emergence", "Wood", "B", 55, 12, 12, 0, 1, 130, "Ninjutsu", "Wood", "Roots surge from the ground in a wide forest bloom, snaring enemies.");
    public static final Jutsu WOOD_DRAGON_BIND = new Jutsu("wood_dragon_bind", "Wood Release: Wood Dragon Bind", "Wood", "A", 85, 24, 26, 80, 2, 220, "Ninjutsu", "Wood", "A twisting wooden dragon coils around a target and crushes their chakra flow.");
    public static final Jutsu VERDANT_SANCTUARY = new Jutsu("verdant_sanctuary", "Wood Release: Verdant Sanctuary", "Wood", "S", 130, 22, 38, 160, 5, 480, "Ninjutsu", "Wood", "The user raises a living sanctuary that heals allies while roots punish enemies.");
    public static final Jutsu WOOD_SPIKE_FOREST = new Jutsu("wood_spike_forest", "Wood Release: Wood Spike Forest", "Wood", "A", 88, 27, 30, 115, 3, 250, "Ninjutsu", "Wood", "The user erupts a field of sharpened roots beneath enemies in front of them.");

    /**
     * All seven Sharingan entries pass a non-empty requiredMangekyo and set both
     * requiredReleaseSkill and skillGain to 0. The id string does not match the displayed name
     * here, so lookups must use "nightmare_realm".
     */
    public static final Jutsu NIGHTMARE_REALM = new Jutsu("nightmare_realm", "Mangekyo Sharingan: Tsukuyomi", "Sharingan", "S", 90, 10, 30, 0, 0, 300, "Genjutsu", "Sharingan", "Crushes the target's senses inside a terrifying Mangekyo illusion.", "Itachi");
    /**
     * AMATERASU and BLAZE_RELEASE_KAGUTSUCHI carry the same requiredMangekyo string, so one
     * requirement value unlocks both.
     */
    public static final Jutsu AMATERASU = new Jutsu("amaterasu", "Mangekyo Sharingan: Amaterasu", "Sharingan", "S", 105, 24, 35, 0, 0, 340, "Ninjutsu", "Sharingan", "Ignites the target with black flames that refuse to die.", "Sasuke");
    public static final Jutsu KOTOAMATSUKAMI = new Jutsu("kotoamatsukami", "Mangekyo Sharingan: Kotoamatsukami", "Sharingan", "SS", 150, 0, 45, 0, 0, 900, "Genjutsu", "Sharingan", "Overwhelms the target's will with a supreme Mangekyo genjutsu.", "Shisui");
    public static final Jutsu PERFECT_SUSANOO = new Jutsu("perfect_susanoo", "Mangekyo Sharingan: Perfect Susanoo", "Sharingan", "SS", 180, 45, 50, 0, 0, 700, "Ninjutsu", "Sharingan", "Releases an enormous chakra slash from a perfected Susanoo.", "Madara");
    public static final Jutsu KAMUI_RIFT = new Jutsu("kamui_rift", "Mangekyo Sharingan: Kamui Rift", "Sharingan", "S", 115, 28, 38, 0, 0, 360, "Ninjutsu", "Sharingan", "A one-eyed Mangekyo technique that tears space open around the target.", "Obito");
    public static final Jutsu BLAZE_RELEASE_KAGUTSUCHI = new Jutsu("blaze_release_kagutsuchi", "Blaze Release: Kagutsuchi", "Sharingan", "S", 120, 32, 40, 0, 0, 380, "Ninjutsu", "Sharingan", "A one-eyed Mangekyo technique that shapes black flame into piercing spikes.", "Sasuke");
    /**
     * This entry has the highest chakraCost in the catalogue (280, tied with REANIMATION) and the
     * highest damage (72).
     */
    public static final Jutsu ETERNAL_SUSANOO_CATASTROPHE = new Jutsu("eternal_susanoo_catastrophe", "Eternal Mangekyo: Susanoo Catastrophe", "Sharingan", "SS", 280, 72, 65, 0, 0, 1600, "Ninjutsu", "Sharingan", "An Eternal Mangekyo technique that detonates a colossal Susanoo storm across the battlefield.", "Eternal");

    /**
     * Built with the thirteen-argument constructor, so requiredMangekyo is the empty string. Its
     * damage is 0, and its cooldown of 2400 ticks is the longest of any entry.
     */
    public static final Jutsu REANIMATION = new Jutsu("reanimation", "Summoning Jutsu: Reanimation", "Summoning", "SS", 280, 0, 70, 0, 0, 2400, "Kinjutsu", "Summoning", "Uses Eternal Mangekyo power to reanimate Madara Uchiha. Defeat him to claim his Rinnegan.");

    /**
     * Both Rinnegan entries use the thirteen-argument form, so they carry no requiredMangekyo, and
     * their requiredReleaseSkill and skillGain are 0; PLANETARY_DEVASTATION's requiredLevel of 80
     * is the highest in the catalogue.
     */
    public static final Jutsu ALMIGHTY_PUSH = new Jutsu("almighty_push", "Rinnegan: Almighty Push", "Rinnegan", "S", 125, 34, 70, 0, 0, 360, "Ninjutsu", "Rinnegan", "Repels everything around the user with overwhelming gravitational force.");
    public static final Jutsu PLANETARY_DEVASTATION = new Jutsu("planetary_devastation", "Rinnegan: Planetary Devastation", "Rinnegan", "SS", 190, 55, 80, 0, 0, 900, "Ninjutsu", "Rinnegan", "Creates a gravity core that pulls enemies and real terrain upward before detonating.");

    /**
     * Returns the shared constant itself rather than a new record, so repeated calls with the same
     * id give the same instance. Matching is exact and case-sensitive, and a constant added above
     * without a matching case here cannot be found by id.
     */
    public static Jutsu getById(String id) {
        // A switch on a null String throws NullPointerException, so this guard turns a null id
        // into a null result, just like an unknown id.
        if (id == null) return null;

        // Each of the 43 cases matches the id passed to its constant's constructor; a case label
        // that drifts from that id would leave the constant unreachable by lookup.
        return switch (id) {
            case "false_darkness" -> FALSE_DARKNESS;
            case "chidori" -> CHIDORI;
            case "kirin" -> KIRIN;
            case "indras_arrow" -> INDRAS_ARROW;
            case "thunderclap_field" -> THUNDERCLAP_FIELD;

            case "fireball" -> FIREBALL;
            case "phoenix_flower" -> PHOENIX_FLOWER;
            case "majestic_destroyer_flame" -> MAJESTIC_DESTROYER_FLAME;
            case "dragon_flame_bomb" -> DRAGON_FLAME_BOMB;

            case "water_gunshot" -> WATER_GUNSHOT;
            case "tornado_of_water" -> TORNADO_OF_WATER;
            case "water_severing_wave" -> WATER_SEVERING_WAVE;
            case "great_exploding_water_colliding_wave" -> GREAT_EXPLODING_WATER_COLLIDING_WAVE;
            case "water_dragon_bullet" -> WATER_DRAGON_BULLET;

            case "wind_cutter" -> WIND_CUTTER;
            case "great_breakthrough" -> GREAT_BREAKTHROUGH;
            case "vacuum_sphere_barrage" -> VACUUM_SPHERE_BARRAGE;
            case "rasenshuriken" -> RASENSHURIKEN;
            case "spiraling_tornado" -> SPIRALING_TORNADO;

            case "byakugan" -> BYAKUGAN;
            case "gentle_fist" -> GENTLE_FIST;
            case "eight_trigrams_rotation" -> EIGHT_TRIGRAMS_ROTATION;

            case "shadow_possession" -> SHADOW_POSSESSION;
            case "shadow_stitching" -> SHADOW_STITCHING;
            case "shadow_neck_bind" -> SHADOW_NECK_BIND;

            case "stone_spear_barrage" -> STONE_SPEAR_BARRAGE;
            case "mud_prison_dome" -> MUD_PRISON_DOME;
            case "tectonic_rupture" -> TECTONIC_RUPTURE;
            case "earth_rampart_crush" -> EARTH_RAMPART_CRUSH;

            case "deep_forest_emergence" -> DEEP_FOREST_EMERGENCE;
            case "wood_dragon_bind" -> WOOD_DRAGON_BIND;
            case "verdant_sanctuary" -> VERDANT_SANCTUARY;
            case "wood_spike_forest" -> WOOD_SPIKE_FOREST;

            case "nightmare_realm" -> NIGHTMARE_REALM;
            case "amaterasu" -> AMATERASU;
            case "kotoamatsukami" -> KOTOAMATSUKAMI;
            case "perfect_susanoo" -> PERFECT_SUSANOO;
            case "kamui_rift" -> KAMUI_RIFT;
            case "blaze_release_kagutsuchi" -> BLAZE_RELEASE_KAGUTSUCHI;
            case "eternal_susanoo_catastrophe" -> ETERNAL_SUSANOO_CATASTROPHE;
            case "reanimation" -> REANIMATION;
            case "almighty_push" -> ALMIGHTY_PUSH;
            case "planetary_devastation" -> PLANETARY_DEVASTATION;
            // Any string not listed, including a different letter case such as "Chidori", falls
            // here, so callers must check for null.
            default -> null;
        };
    }

    /**
     * Builds a new array on each call, so a caller can reorder or overwrite its copy without
     * affecting later calls, although the records inside are the shared constants. Membership is
     * written by hand and never reads each record's release field, so moving a constant to another
     * release means editing both places. A null release throws NullPointerException at the first
     * equals call.
     */
    public static Jutsu[] getJutsusForRelease(String release) {
        // For "Lightning" the array is ordered by requiredLevel (10, 20, 28, 35, 60) rather than
        // declaration order, which puts THUNDERCLAP_FIELD third. Fire, Water, Wind, Earth and Wood
        // are ordered the same way.
        if (release.equals("Lightning")) {
            return new Jutsu[]{
                    FALSE_DARKNESS,
                    CHIDORI,
                    THUNDERCLAP_FIELD,
                    KIRIN,
                    INDRAS_ARROW
            };
        }

        if (release.equals("Fire")) {
            return new Jutsu[]{
                    FIREBALL,
                    PHOENIX_FLOWER,
                    DRAGON_FLAME_BOMB,
                    MAJESTIC_DESTROYER_FLAME
            };
        }

        if (release.equals("Water")) {
            return new Jutsu[]{
                    WATER_GUNSHOT,
                    TORNADO_OF_WATER,
                    WATER_SEVERING_WAVE,
                    WATER_DRAGON_BULLET,
                    GREAT_EXPLODING_WATER_COLLIDING_WAVE
            };
        }

        if (release.equals("Wind")) {
            return new Jutsu[]{
                    WIND_CUTTER,
                    GREAT_BREAKTHROUGH,
                    VACUUM_SPHERE_BARRAGE,
                    SPIRALING_TORNADO,
                    RASENSHURIKEN
            };
        }

        // The six Clan entries are grouped as Hyuga then Nara, ascending by level within each
        // group (1, 8, 18, then 8, 20, 35), so the whole array is not sorted by level.
        if (release.equals("Clan")) {
            return new Jutsu[]{
                    BYAKUGAN,
                    GENTLE_FIST,
                    EIGHT_TRIGRAMS_ROTATION,
                    SHADOW_POSSESSION,
                    SHADOW_STITCHING,
                    SHADOW_NECK_BIND
            };
        }

        if (release.equals("Earth")) {
            return new Jutsu[]{
                    STONE_SPEAR_BARRAGE,
                    MUD_PRISON_DOME,
                    EARTH_RAMPART_CRUSH,
                    TECTONIC_RUPTURE
            };
        }

        if (release.equals("Wood")) {
            return new Jutsu[]{
                    DEEP_FOREST_EMERGENCE,
                    WOOD_DRAGON_BIND,
                    WOOD_SPIKE_FOREST,
                    VERDANT_SANCTUARY
            };
        }

        // The Sharingan array keeps declaration order, giving levels 30, 35, 45, 50, 38, 40 and
        // 65, so code that expects ascending levels cannot rely on it here.
        if (release.equals("Sharingan")) {
            return new Jutsu[]{
                    NIGHTMARE_REALM,
                    AMATERASU,
                    KOTOAMATSUKAMI,
                    PERFECT_SUSANOO,
                    KAMUI_RIFT,
                    BLAZE_RELEASE_KAGUTSUCHI,
                    ETERNAL_SUSANOO_CATASTROPHE
            };
        }

        // Returns a one-element array; the Summoning release holds only REANIMATION.
        if (release.equals("Summoning")) {
            return new Jutsu[]{
                    REANIMATION
            };
        }

        if (release.equals("Rinnegan")) {
            return new Jutsu[]{
                    ALMIGHTY_PUSH,
                    PLANETARY_DEVASTATION
            };
        }

        // An unknown or differently cased release gives an empty array of length 0 rather than
        // null, unlike getById, so callers can loop over the result without a null check.
        return new Jutsu[]{};
    }
}
