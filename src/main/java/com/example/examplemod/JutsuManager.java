package com.example.examplemod;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class JutsuManager {
    /**
     * Static and keyed per player id, so a pending charge is held outside the player object and
     * stays until the tick logic removes it.
     */
    private static final Map<UUID, Long> PENDING_MAJESTIC_DESTROYER_FLAME = new HashMap<>();
    private static final Map<UUID, PlanetaryDevastationState> PENDING_PLANETARY_DEVASTATION = new HashMap<>();
    private static final Map<UUID, List<WindAnimationState>> PENDING_WIND_ANIMATIONS = new HashMap<>();

    private record PlanetaryDevastationState(
            BlockPos center,
            Vec3 core,
            long explodeTick
    ) {
    }
    private record WindAnimationState(
            String type,
            Vec3 start,
            Vec3 direction,
            long startTick,
            int durationTicks
    ) {
    }

    /**
     * Dispatch is by exact, case-sensitive id. An unknown id returns false, which means nothing
     * was cast. Kirin only starts here; its damage happens in releaseKirin.
     */
    public static boolean useJutsu(ServerPlayer player, JutsuData.Jutsu jutsu) {
        return switch (jutsu.id()) {
            case "false_darkness" -> useFalseDarkness(player, jutsu);
            case "chidori" -> useChidori(player, jutsu);
            case "kirin" -> startKirin(player);
            case "indras_arrow" -> useIndrasArrow(player, jutsu);
            case "thunderclap_field" -> useThunderclapField(player, jutsu);
            case "fireball" -> useFireball(player, jutsu);
            case "phoenix_flower" -> usePhoenixFlower(player, jutsu);
            case "majestic_destroyer_flame" -> useMajesticDestroyerFlame(player, jutsu);
            case "dragon_flame_bomb" -> useDragonFlameBomb(player, jutsu);
            case "water_gunshot" -> useWaterGunshot(player, jutsu);
            case "tornado_of_water" -> useTornadoOfWater(player, jutsu);
            case "water_severing_wave" -> useWaterSeveringWave(player, jutsu);
            case "great_exploding_water_colliding_wave" -> useGreatExplodingWaterCollidingWave(player, jutsu);
            case "water_dragon_bullet" -> useWaterDragonBullet(player, jutsu);
            case "wind_cutter" -> useWindCutter(player, jutsu);
            case "great_breakthrough" -> useGreatBreakthrough(player, jutsu);
            case "vacuum_sphere_barrage" -> useVacuumSphereBarrage(player, jutsu);
            case "rasenshuriken" -> useRasenshuriken(player, jutsu);
            case "spiraling_tornado" -> useSpiralingTornado(player, jutsu);
            case "byakugan" -> useByakugan(player, jutsu);
            case "gentle_fist" -> useGentleFist(player, jutsu);
            case "eight_trigrams_rotation" -> useEightTrigramsRotation(player, jutsu);
            case "shadow_possession" -> useShadowPossession(player, jutsu);
            case "shadow_stitching" -> useShadowStitching(player, jutsu);
            case "shadow_neck_bind" -> useShadowNeckBind(player, jutsu);
            case "stone_spear_barrage" -> useStoneSpearBarrage(player, jutsu);
            case "mud_prison_dome" -> useMudPrisonDome(player, jutsu);
            case "tectonic_rupture" -> useTectonicRupture(player, jutsu);
            case "earth_rampart_crush" -> useEarthRampartCrush(player, jutsu);
            case "deep_forest_emergence" -> useDeepForestEmergence(player, jutsu);
            case "wood_dragon_bind" -> useWoodDragonBind(player, jutsu);
            case "verdant_sanctuary" -> useVerdantSanctuary(player, jutsu);
            case "wood_spike_forest" -> useWoodSpikeForest(player, jutsu);
            case "nightmare_realm" -> useNightmareRealm(player, jutsu);
            case "amaterasu" -> useAmaterasu(player, jutsu);
            case "kotoamatsukami" -> useKotoamatsukami(player, jutsu);
            case "perfect_susanoo" -> usePerfectSusanoo(player, jutsu);
            case "kamui_rift" -> useKamuiRift(player, jutsu);
            case "blaze_release_kagutsuchi" -> useBlazeReleaseKagutsuchi(player, jutsu);
            case "eternal_susanoo_catastrophe" -> useEternalSusanooCatastrophe(player, jutsu);
            case "reanimation" -> useReanimation(player, jutsu);
            case "almighty_push" -> useAlmightyPush(player, jutsu);
            case "planetary_devastation" -> usePlanetaryDevastation(player, jutsu);
            default -> false;
        };
    }

    /**
     * Order matters. Wind animations and the planetary check run first because everything after
     * the majestic lookup returns early when no charge is pending. Add new delayed effects above
     * that lookup.
     */
    public static void tickDelayedJutsus(ServerPlayer player) {
        tickWindAnimations(player);
        PlanetaryDevastationState planetaryState = PENDING_PLANETARY_DEVASTATION.get(player.m_20148_());
        if (planetaryState != null) {
            tickPlanetaryDevastation(player, planetaryState);
        }

        Long majesticReadyTick = PENDING_MAJESTIC_DESTROYER_FLAME.get(player.m_20148_());
        if (majesticReadyTick == null) return;

        // A charge is dropped, not released, when the level is not a ServerLevel or m_21224_ is
        // true. It is never fired later.
        if (!(player.m_9236_() instanceof ServerLevel level) || player.m_21224_()) {
            PENDING_MAJESTIC_DESTROYER_FLAME.remove(player.m_20148_());
            return;
        }

        // Charging: show flame particles every 4 ticks until the release tick is reached
        if (level.m_46467_() < majesticReadyTick) {
            // The cadence follows the player's own tick counter, not level time. With a divisor of
            // 4, a 20-tick charge shows about five bursts.
            if (player.f_19797_ % 4 == 0) {
                level.m_8767_(ParticleTypes.f_123744_, player.m_20185_(), player.m_20186_() + 1.2, player.m_20189_(), 28, 0.7, 0.8, 0.7, 0.04);
                level.m_8767_(ParticleTypes.f_123756_, player.m_20185_(), player.m_20186_() + 1.1, player.m_20189_(), 5, 0.45, 0.45, 0.45, 0.0);
                level.m_8767_(ParticleTypes.f_123777_, player.m_20185_(), player.m_20186_() + 1.6, player.m_20189_(), 10, 0.7, 0.4, 0.7, 0.01);
            }
            return;
        }

        // The entry is removed before the release so the flame fires only once. The release always
        // uses the static JutsuData entry, not the jutsu object passed when it was cast.
        PENDING_MAJESTIC_DESTROYER_FLAME.remove(player.m_20148_());
        releaseMajesticDestroyerFlame(player, JutsuData.MAJESTIC_DESTROYER_FLAME);
    }

    /**
     * Returns null when the jutsu may be unlocked, otherwise the first failing message. The check
     * order decides which message the player sees. The level check comes first and the
     * release-skill check comes last, and the skill check applies to every release kind.
     */
    public static Component validateJutsuUnlock(ServerPlayer player, JutsuData.Jutsu jutsu, boolean ignoreRequirements) {
        if (ignoreRequirements) return null;
        if (ShinobiPlayerData.getLevel(player) < jutsu.requiredLevel()) {
            return Component.m_237113_("You need Ninja Level " + jutsu.requiredLevel() + ".");
        }

        if (jutsu.release().equals("Sharingan")) {
            if (!ShinobiPlayerData.hasAwakenedSharingan(player)) {
                return Component.m_237113_("You must awaken the Sharingan first.");
            }
            boolean eternalMangekyo = ShinobiPlayerData.hasAwakenedEternalMangekyo(player);
            boolean oneEyeAllowed = isOneEyeSharinganJutsu(jutsu);
            // This id needs the Eternal Mangekyo even when every other Sharingan check passes.
            if (jutsu.id().equals("eternal_susanoo_catastrophe") && !eternalMangekyo) {
                return Component.m_237113_("You must awaken the Eternal Mangekyo Sharingan first.");
            }
            // A transplanted eye blocks two-eye jutsus unless the player has the Eternal Mangekyo
            // or the jutsu is on the one-eye list.
            if (ShinobiPlayerData.hasTransplantedSharingan(player) && !eternalMangekyo && !oneEyeAllowed) {
                return Component.m_237113_("This jutsu requires two Sharingan eyes.");
            }
            if (!jutsu.requiredMangekyo().isEmpty()) {
                String mangekyo = ShinobiPlayerData.getMangekyoType(player);
                // Having some Mangekyo is required for every jutsu with a required type, including
                // one-eye jutsus and Eternal Mangekyo holders.
                if (mangekyo.isEmpty()) {
                    return Component.m_237113_("You must awaken the Mangekyo Sharingan first.");
                }
                // Eternal Mangekyo holders and one-eye jutsus accept any Mangekyo type. Otherwise
                // the type must match exactly.
                if (!eternalMangekyo && !oneEyeAllowed && !mangekyo.equals(jutsu.requiredMangekyo())) {
                    return Component.m_237113_("Requires " + jutsu.requiredMangekyo() + "'s Mangekyo Sharingan.");
                }
            }
        } else if (jutsu.release().equals("Clan")) {
            // A Clan jutsu on neither list passes with no clan check.
            if (isHyugaJutsu(jutsu) && !ShinobiPlayerData.getClan(player).equals("Hyuga")) {
                return Component.m_237113_("Only Hyuga clan members can use this jutsu.");
            }
            if (isNaraJutsu(jutsu) && !ShinobiPlayerData.getClan(player).equals("Nara")) {
                return Component.m_237113_("Only Nara clan members can use this jutsu.");
            }
        } else if (jutsu.release().equals("Summoning")) {
            // Only reanimation is gated. Other Summoning jutsus go straight to the skill check.
            if (jutsu.id().equals("reanimation") && !ShinobiPlayerData.hasAwakenedEternalMangekyo(player)) {
                return Component.m_237113_("You must awaken the Eternal Mangekyo Sharingan first.");
            }
        } else if (jutsu.release().equals("Rinnegan")) {
            if (!ShinobiPlayerData.hasRinnegan(player)) {
                return Component.m_237113_("You must awaken the Rinnegan first.");
            }
        } else if (!ShinobiPlayerData.hasNatureRelease(player, jutsu.release())) {
            return Component.m_237113_("You need " + jutsu.release() + " Release.");
        }

        if (ShinobiPlayerData.getReleaseSkill(player, jutsu.release()) < jutsu.requiredReleaseSkill()) {
            return Component.m_237113_("You need " + jutsu.requiredReleaseSkill() + " " + jutsu.release() + " Skill.");
        }
        return null;
    }

    /**
     * These ids must match JutsuData ids exactly, or the exemption silently stops applying.
     */
    private static boolean isOneEyeSharinganJutsu(JutsuData.Jutsu jutsu) {
        return jutsu.id().equals("kamui_rift") || jutsu.id().equals("blaze_release_kagutsuchi");
    }

    private static boolean isHyugaJutsu(JutsuData.Jutsu jutsu) {
        return jutsu.id().equals("byakugan")
                || jutsu.id().equals("gentle_fist")
                || jutsu.id().equals("eight_trigrams_rotation");
    }

    private static boolean isNaraJutsu(JutsuData.Jutsu jutsu) {
        return jutsu.id().equals("shadow_possession")
                || jutsu.id().equals("shadow_stitching")
                || jutsu.id().equals("shadow_neck_bind");
    }

    /**
     * The slot is checked before the lookup, and validation runs before any write, so a failure
     * leaves player data untouched. Sync happens once, after both writes.
     */
    public static Component learnAndEquipJutsu(ServerPlayer player, String jutsuId, int slot, boolean ignoreRequirements) {
        if (!ShinobiPlayerData.isValidJutsuSlot(slot)) return Component.m_237113_("Invalid slot.");
        JutsuData.Jutsu jutsu = JutsuData.getById(jutsuId);
        if (jutsu == null) return Component.m_237113_("That jutsu does not exist.");

        Component validationError = validateJutsuUnlock(player, jutsu, ignoreRequirements);
        if (validationError != null) return validationError;

        ShinobiPlayerData.learnJutsu(player, jutsu.id());
        ShinobiPlayerData.equipJutsu(player, slot, jutsu.id());
        ShinobiNetwork.sync(player);
        return Component.m_237113_("Learned and equipped " + jutsu.name() + " to slot " + slot + ".");
    }

    /**
     * No unlock validation happens here, only the learned flag. A jutsu stays equippable even if
     * its requirements are no longer met.
     */
    public static Component equipLearnedJutsu(ServerPlayer player, String jutsuId, int slot) {
        if (!ShinobiPlayerData.isValidJutsuSlot(slot)) return Component.m_237113_("Invalid slot.");
        JutsuData.Jutsu jutsu = JutsuData.getById(jutsuId);
        if (jutsu == null) return Component.m_237113_("That jutsu does not exist.");
        if (!ShinobiPlayerData.hasLearnedJutsu(player, jutsuId)) {
            return Component.m_237113_("You have not learned this jutsu yet.");
        }

        ShinobiPlayerData.equipJutsu(player, slot, jutsuId);
        ShinobiNetwork.sync(player);
        return Component.m_237113_("Equipped " + jutsu.name() + " to slot " + slot + ".");
    }

    /**
     * Casts 80 blocks from the eye along the look direction. Fluid.NONE means the ray passes
     * through water and lava.
     */
    public static boolean updateKirinTarget(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return false;

        Vec3 eye = player.m_146892_();
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(80.0));
        BlockHitResult hit = level.m_45547_(new ClipContext(
                eye,
                end,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player
        ));
        if (hit.m_6662_() == HitResult.Type.MISS) {
            // On a miss the stored target is cleared, so a stale point is never reused.
            ShinobiPlayerData.clearKirinTarget(player);
            return false;
        }

        Vec3 target = hit.m_82450_();
        // The point is stored 0.08 above the hit. The particle heights below are offsets from this
        // raised y.
        ShinobiPlayerData.setKirinTarget(player, target.f_82479_, target.f_82480_ + 0.08, target.f_82481_);
        return true;
    }

    public static void spawnKirinTargetParticles(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level) || !ShinobiPlayerData.hasKirinTarget(player)) return;
        double x = ShinobiPlayerData.getKirinX(player);
        double y = ShinobiPlayerData.getKirinY(player);
        double z = ShinobiPlayerData.getKirinZ(player);
        level.m_8767_(ParticleTypes.f_123810_, x, y + 0.05, z, 32, 0.65, 0.06, 0.65, 0.01);
        level.m_8767_(ParticleTypes.f_175830_, x, y + 0.12, z, 48, 1.0, 0.08, 1.0, 0.035);
        level.m_8767_(ParticleTypes.f_123747_, x, y + 0.18, z, 1, 0.0, 0.0, 0.0, 0.0);
        level.m_8767_(ParticleTypes.f_123796_, x, y + 0.45, z, 12, 0.5, 0.08, 0.5, 0.0);
        level.m_8767_(ParticleTypes.f_175830_, x, y + 2.3, z, 16, 0.22, 1.2, 0.22, 0.015);
        level.m_8767_(ParticleTypes.f_123810_, x, y + 4.8, z, 8, 0.15, 0.9, 0.15, 0.0);
    }

    public static boolean releaseKirin(ServerPlayer player, JutsuData.Jutsu jutsu) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return false;
        // The target is re-cast at release time, so it follows the current aim rather than the
        // marked point. On a miss, aiming stays enabled.
        if (!updateKirinTarget(player)) {
            player.m_213846_(Component.m_237113_("Aim at a block before releasing Kirin."));
            return false;
        }
        ShinobiPlayerData.setKirinAiming(player, false);

        double x = ShinobiPlayerData.getKirinX(player);
        double y = ShinobiPlayerData.getKirinY(player);
        double z = ShinobiPlayerData.getKirinZ(player);

        spawnKirinSkyColumn(level, x, y, z);
        level.m_5594_(null, BlockPos.m_274561_(x, y, z), SoundEvents.f_12090_, SoundSource.PLAYERS, 2.5F, 0.45F);
        level.m_5594_(null, BlockPos.m_274561_(x, y, z), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.5F, 0.65F);

        // One damaging strike at the target, two visual-only strikes around it
        summonLightning(level, x, y, z, false);
        summonLightning(level, x + 1.2, y, z - 0.8, true);
        summonLightning(level, x - 1.0, y, z + 1.1, true);

        level.m_8767_(ParticleTypes.f_123747_, x, y + 1.2, z, 40, 0.25, 0.1, 0.25, 0.0);
        level.m_8767_(ParticleTypes.f_175830_, x, y + 1.0, z, 1200, 5.5, 8.5, 5.5, 0.48);
        level.m_8767_(ParticleTypes.f_123810_, x, y + 1.4, z, 240, 2.3, 3.3, 2.3, 0.06);
        level.m_8767_(ParticleTypes.f_123796_, x, y + 0.6, z, 120, 2.2, 0.35, 2.2, 0.03);
        level.m_8767_(ParticleTypes.f_123813_, x, y + 1.1, z, 18, 2.2, 1.8, 2.2, 0.01);
        level.m_8767_(ParticleTypes.f_123777_, x, y + 0.3, z, 36, 1.6, 0.2, 1.6, 0.02);
        level.m_8767_(ParticleTypes.f_123796_, x, y + 6.0, z, 35, 1.2, 0.7, 1.2, 0.01);

        // The box is 16 wide and 15 tall, reaching 10 above and 5 below. A target at y=64 covers y
        // 59 to 74.
        AABB box = new AABB(x - 8.0, y - 5.0, z - 8.0, x + 8.0, y + 10.0, z + 8.0);
        for (LivingEntity target : level.m_45976_(LivingEntity.class, box)) {
            // Only the caster is skipped. Every other living entity in the box, players included,
            // takes the scaled damage.
            if (target == player) continue;
            target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu));
            // Horizontal velocity is kept. Vertical velocity is raised to at least 0.55 and never
            // lowered.
            target.m_20334_(target.m_20184_().f_82479_, Math.max(target.m_20184_().f_82480_, 0.55), target.m_20184_().f_82481_);
        }

        // Skill is gained only after a successful release. The target is cleared last because the
        // coordinates were already read above.
        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        ShinobiPlayerData.clearKirinTarget(player);
        player.m_213846_(Component.m_237113_("KIRIN!!!"));
        return true;
    }
}
