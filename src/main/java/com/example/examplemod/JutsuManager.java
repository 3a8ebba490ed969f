/*
 * Runs the server-side effect of each named jutsu and the rules for learning and equipping them.
 * useJutsu routes an id to one handler, which picks targets by look ray, view cone or box, applies
 * scaled damage, effects and velocity, draws particles and sounds, and returns whether the cast
 * went off. Kirin's strike comes from releaseKirin, which useJutsu does not call. Delayed casts
 * live in three static maps keyed by player UUID, so tickDelayedJutsus must run for the player on
 * later ticks to animate, fire and clear them. validateJutsuUnlock gates learning, and the learn
 * and equip methods sync through ShinobiNetwork.
 */
package com.example.examplemod;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * Holds no instance state. Every member is static, so the pending-cast maps below are shared by
 * all players, and entries are told apart only by the caster's UUID.
 */
public class JutsuManager {
    /**
     * Static and keyed per player id, so a pending charge is held outside the player object and
     * stays until the tick logic removes it.
     * Keyed by player UUID. The value is the level game time at which that player's charged flame
     * is due. While a key is present, useMajesticDestroyerFlame refuses to start another charge.
     */
    private static final Map<UUID, Long> PENDING_MAJESTIC_DESTROYER_FLAME = new HashMap<>();
    /**
     * One pending Planetary Devastation per caster, keyed by UUID. usePlanetaryDevastation stores
     * it with put and does not look for an earlier entry, so a second cast before the first
     * explodes replaces it, and the first core never explodes. tickPlanetaryDevastation removes
     * the entry at its explode tick. It also removes it at once, without exploding, when the
     * player's level is not a ServerLevel or m_21224_() is true.
     */
    private static final Map<UUID, PlanetaryDevastationState> PENDING_PLANETARY_DEVASTATION = new HashMap<>();
    /**
     * Per-caster list of particle animations still playing, keyed by UUID. addWindAnimation
     * appends to it, so several animations can run at once for one player. tickWindAnimations
     * drops each entry once its age passes its duration and removes the key when the list is
     * empty. An absent key and an empty list both mean there is nothing to draw.
     */
    private static final Map<UUID, List<WindAnimationState>> PENDING_WIND_ANIMATIONS = new HashMap<>();

    /**
     * Snapshot taken when Planetary Devastation is cast. center is the block position holding the
     * target's position and anchors the terrain scan. core is the point 8 blocks above the target,
     * and entities and blocks are pulled toward it. explodeTick is the cast's game time plus 95.
     * None of these follow the target afterwards.
     */
    private record PlanetaryDevastationState(
            BlockPos center,
            Vec3 core,
            long explodeTick
    ) {
    }
    /**
     * One queued wind animation. type picks the draw method in tickWindAnimations and must match
     * one of its case labels, or nothing is drawn. start and direction are fixed at cast time, and
     * addWindAnimation normalizes direction. Age is game time minus startTick, and the entry lives
     * while age is at most durationTicks. Ticked every tick, a 16-tick animation is drawn for ages
     * 0 through 16.
     */
    private record WindAnimationState(
            String type,
            Vec3 start,
            Vec3 direction,
            long startTick,
            int durationTicks
    ) {
    }

    /**
     * Entry point for casting. It does no unlock, level or skill check; those live in
     * validateJutsuUnlock. The result is the handler's: true when the jutsu went off, false when
     * it did not, such as no target, an occupied hotbar slot, a charge already pending, or a level
     * that is not a ServerLevel. Where there is a release-skill gain, it happens inside the
     * handler.
     */
    public static boolean useJutsu(ServerPlayer player, JutsuData.Jutsu jutsu) {
        return switch (jutsu.id()) {
            case "false_darkness" -> useFalseDarkness(player, jutsu);
            case "chidori" -> useChidori(player, jutsu);
            // kirin passes no Jutsu. startKirin only turns aiming on and always returns true.
            // Damage and skill gain come from releaseKirin, which this switch never reaches.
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
            // An id with no case casts nothing and reports false. A jutsu that JutsuData knows but
            // this switch lacks therefore fails with no chat message.
            default -> false;
        };
    }

    /**
     * Advances every delayed cast for one player: wind animations first, then a pending Planetary
     * Devastation, then a charged Majestic Destroyer Flame. Each part reads its own map, so the
     * first two run even when no flame is charging; the early returns below only end the flame
     * part. Timings are checked against the level's game time, so a late call still fires. Work
     * done once per call, such as the devastation pull, happens once for each call.
     */
    public static void tickDelayedJutsus(ServerPlayer player) {
        tickWindAnimations(player);
        PlanetaryDevastationState planetaryState = PENDING_PLANETARY_DEVASTATION.get(player.m_20148_());
        if (planetaryState != null) {
            // tickPlanetaryDevastation may remove the map entry itself; the state read above stays
            // valid for the rest of this call.
            tickPlanetaryDevastation(player, planetaryState);
        }

        Long majesticReadyTick = PENDING_MAJESTIC_DESTROYER_FLAME.get(player.m_20148_());
        // No charge is pending, so there is nothing left to do; the code below deals only with the
        // flame.
        if (majesticReadyTick == null) return;

        // The charge is dropped without firing when the level is not a ServerLevel or m_21224_()
        // is true, so the key cannot linger and block a later cast.
        if (!(player.m_9236_() instanceof ServerLevel level) || player.m_21224_()) {
            PENDING_MAJESTIC_DESTROYER_FLAME.remove(player.m_20148_());
            return;
        }

        // Charging: show flame particles every 4 ticks until the release tick is reached
        if (level.m_46467_() < majesticReadyTick) {
            // The 4-tick spacing counts on the player's own f_19797_, while the release is decided
            // by the level's game time, so the two counters are not aligned.
            if (player.f_19797_ % 4 == 0) {
                level.m_8767_(ParticleTypes.f_123744_, player.m_20185_(), player.m_20186_() + 1.2, player.m_20189_(), 28, 0.7, 0.8, 0.7, 0.04);
                level.m_8767_(ParticleTypes.f_123756_, player.m_20185_(), player.m_20186_() + 1.1, player.m_20189_(), 5, 0.45, 0.45, 0.45, 0.0);
                level.m_8767_(ParticleTypes.f_123777_, player.m_20185_(), player.m_20186_() + 1.6, player.m_20189_(), 10, 0.7, 0.4, 0.7, 0.01);
            }
            // Returning leaves the entry in place, so useMajesticDestroyerFlame keeps refusing a
            // second charge until the release.
            return;
        }

        // The entry is removed before the release runs. The release therefore runs at most once
        // per charge, even if it throws, and the player may charge again afterwards.
        PENDING_MAJESTIC_DESTROYER_FLAME.remove(player.m_20148_());
        // The map stores only the ready tick, so the release uses the JutsuData constant rather
        // than the Jutsu passed when charging began. Look direction and targets are taken now, at
        // release time.
        releaseMajesticDestroyerFlame(player, JutsuData.MAJESTIC_DESTROYER_FLAME);
    }

    /**
     * Returns null when the player may learn the jutsu; otherwise it returns the message for the
     * first rule that fails. Checks run in this order: Ninja Level, then one gate chosen by
     * jutsu.release(), then the release skill, which applies to every release. ignoreRequirements
     * skips all of them. Example: requiredLevel 20 with player level 15 returns You need Ninja
     * Level 20. before any release check runs.
     */
    public static Component validateJutsuUnlock(ServerPlayer player, JutsuData.Jutsu jutsu, boolean ignoreRequirements) {
        if (ignoreRequirements) return null;
        if (ShinobiPlayerData.getLevel(player) < jutsu.requiredLevel()) {
            return Component.m_237113_("You need Ninja Level " + jutsu.requiredLevel() + ".");
        }

        // An exact string comparison on the release name picks the branch. A release matching none
        // of Sharingan, Clan, Summoning or Rinnegan falls through to the nature-release check at
        // the end of the chain.
        if (jutsu.release().equals("Sharingan")) {
            if (!ShinobiPlayerData.hasAwakenedSharingan(player)) {
                return Component.m_237113_("You must awaken the Sharingan first.");
            }
            // An awakened Eternal Mangekyo, or a jutsu listed in isOneEyeSharinganJutsu, lifts
            // both the two-eye rule and the Mangekyo-type rule below.
            boolean eternalMangekyo = ShinobiPlayerData.hasAwakenedEternalMangekyo(player);
            boolean oneEyeAllowed = isOneEyeSharinganJutsu(jutsu);
            // This id also needs the Eternal Mangekyo. It is checked before the transplant rule,
            // so its message wins.
            if (jutsu.id().equals("eternal_susanoo_catastrophe") && !eternalMangekyo) {
                return Component.m_237113_("You must awaken the Eternal Mangekyo Sharingan first.");
            }
            // A transplanted Sharingan without the Eternal Mangekyo allows only the one-eye jutsu.
            // Example: kamui_rift passes here, while any other Sharingan jutsu gets the two-eye
            // message.
            if (ShinobiPlayerData.hasTransplantedSharingan(player) && !eternalMangekyo && !oneEyeAllowed) {
                return Component.m_237113_("This jutsu requires two Sharingan eyes.");
            }
            // The Mangekyo block is skipped for a jutsu whose requiredMangekyo is empty.
            if (!jutsu.requiredMangekyo().isEmpty()) {
                String mangekyo = ShinobiPlayerData.getMangekyoType(player);
                // The player must have some Mangekyo even when Eternal or one-eye applies; those
                // cases skip only the type match below.
                if (mangekyo.isEmpty()) {
                    return Component.m_237113_("You must awaken the Mangekyo Sharingan first.");
                }
                // The player's Mangekyo type must equal requiredMangekyo exactly unless Eternal or
                // one-eye applies. Example: a jutsu requiring type A, asked for by a player with
                // type B and no exemption, returns Requires A's Mangekyo Sharingan.
                if (!eternalMangekyo && !oneEyeAllowed && !mangekyo.equals(jutsu.requiredMangekyo())) {
                    return Component.m_237113_("Requires " + jutsu.requiredMangekyo() + "'s Mangekyo Sharingan.");
                }
            }
        } else if (jutsu.release().equals("Clan")) {
            // Clan jutsu are gated by id: the three Hyuga ids need clan Hyuga, and the three Nara
            // ids need clan Nara. A Clan jutsu in neither set passes this branch with no clan
            // check.
            if (isHyugaJutsu(jutsu) && !ShinobiPlayerData.getClan(player).equals("Hyuga")) {
                return Component.m_237113_("Only Hyuga clan members can use this jutsu.");
            }
            if (isNaraJutsu(jutsu) && !ShinobiPlayerData.getClan(player).equals("Nara")) {
                return Component.m_237113_("Only Nara clan members can use this jutsu.");
            }
        } else if (jutsu.release().equals("Summoning")) {
            // Only reanimation has a Summoning gate. Other Summoning jutsu go straight on to the
            // skill check.
            if (jutsu.id().equals("reanimation") && !ShinobiPlayerData.hasAwakenedEternalMangekyo(player)) {
                return Component.m_237113_("You must awaken the Eternal Mangekyo Sharingan first.");
            }
        } else if (jutsu.release().equals("Rinnegan")) {
            // Rinnegan jutsu need hasRinnegan and nothing else before the skill check.
            if (!ShinobiPlayerData.hasRinnegan(player)) {
                return Component.m_237113_("You must awaken the Rinnegan first.");
            }
        } else if (!ShinobiPlayerData.hasNatureRelease(player, jutsu.release())) {
            // Every other release name is treated as a nature release the player must own. For a
            // release named R, the message reads You need R Release.
            return Component.m_237113_("You need " + jutsu.release() + " Release.");
        }

        // Runs after whichever gate passed. Example: requiredReleaseSkill 50 with a skill of 30 in
        // release R returns You need 50 R Skill.
        if (ShinobiPlayerData.getReleaseSkill(player, jutsu.release()) < jutsu.requiredReleaseSkill()) {
            return Component.m_237113_("You need " + jutsu.requiredReleaseSkill() + " " + jutsu.release() + " Skill.");
        }
        return null;
    }

    /**
     * Ids treated as usable with one Sharingan eye. They skip the two-eye rule and the Mangekyo
     * type match in validateJutsuUnlock.
     */
    private static boolean isOneEyeSharinganJutsu(JutsuData.Jutsu jutsu) {
        return jutsu.id().equals("kamui_rift") || jutsu.id().equals("blaze_release_kagutsuchi");
    }

    /**
     * Ids that validateJutsuUnlock restricts to clan Hyuga; the check only applies inside its Clan
     * branch.
     */
    private static boolean isHyugaJutsu(JutsuData.Jutsu jutsu) {
        return jutsu.id().equals("byakugan")
                || jutsu.id().equals("gentle_fist")
                || jutsu.id().equals("eight_trigrams_rotation");
    }

    /**
     * Ids that validateJutsuUnlock restricts to clan Nara; the check only applies inside its Clan
     * branch.
     */
    private static boolean isNaraJutsu(JutsuData.Jutsu jutsu) {
        return jutsu.id().equals("shadow_possession")
                || jutsu.id().equals("shadow_stitching")
                || jutsu.id().equals("shadow_neck_bind");
    }

    /**
     * Always returns a chat message, for success or failure. Order: slot range, jutsu lookup,
     * unlock rules, then learn, equip and a single sync. Nothing changes unless every check
     * passes. ignoreRequirements skips only validateJutsuUnlock, so an invalid slot or an unknown
     * id is still refused.
     */
    public static Component learnAndEquipJutsu(ServerPlayer player, String jutsuId, int slot, boolean ignoreRequirements) {
        if (!ShinobiPlayerData.isValidJutsuSlot(slot)) return Component.m_237113_("Invalid slot.");
        JutsuData.Jutsu jutsu = JutsuData.getById(jutsuId);
        if (jutsu == null) return Component.m_237113_("That jutsu does not exist.");

        Component validationError = validateJutsuUnlock(player, jutsu, ignoreRequirements);
        if (validationError != null) return validationError;

        // Learning is recorded before equipping, and the sync follows both, so the client gets
        // both changes in one update.
        ShinobiPlayerData.learnJutsu(player, jutsu.id());
        ShinobiPlayerData.equipJutsu(player, slot, jutsu.id());
        ShinobiNetwork.sync(player);
        return Component.m_237113_("Learned and equipped " + jutsu.name() + " to slot " + slot + ".");
    }

    /**
     * Unlock rules are not checked again here. Beyond a valid slot and a known id, the only
     * requirement is that the jutsu is already learned. The id as passed is used for that check
     * and for the equip.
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
     * Casts a block ray up to 80 blocks from the eye along the look vector; it stops at collision
     * shapes and ignores fluids. A miss clears any stored target and returns false. A hit stores
     * the hit point and returns true. When the level is not a ServerLevel, it returns false
     * without touching the stored target.
     */
    public static boolean updateKirinTarget(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return false;

        Vec3 eye = player.m_146892_();
        // 80 blocks is the farthest Kirin can land, because releaseKirin goes through this same
        // ray.
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(80.0));
        BlockHitResult hit = level.m_45547_(new ClipContext(
                eye,
                end,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player
        ));
        if (hit.m_6662_() == HitResult.Type.MISS) {
            ShinobiPlayerData.clearKirinTarget(player);
            return false;
        }

        Vec3 target = hit.m_82450_();
        // The stored point is raised by 0.08, and both the marker and the strike use the raised
        // point. Example: a hit at y 64.0 stores 64.08.
        ShinobiPlayerData.setKirinTarget(player, target.f_82479_, target.f_82480_ + 0.08, target.f_82481_);
        return true;
    }

    /**
     * Draws the aiming marker at the stored Kirin target, or does nothing when no target is
     * stored. Six bursts are stacked from 0.05 to 4.8 above the point: flat spreads near the
     * ground and a thin column rising from them.
     */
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

    /**
     * Second step of Kirin. The target ray is cast again, so the strike lands where the player
     * aims now, not at the point stored during aiming. On a miss, the player is told to aim and
     * false is returned. On success it draws the sky column, sends one damaging and two cosmetic
     * strikes, damages everything in a box around the point, adds skill and clears the target.
     */
    public static boolean releaseKirin(ServerPlayer player, JutsuData.Jutsu jutsu) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return false;
        if (!updateKirinTarget(player)) {
            player.m_213846_(Component.m_237113_("Aim at a block before releasing Kirin."));
            return false;
        }
        // Aiming is switched off only after a valid target is found, so a failed release leaves
        // the player still aiming.
        ShinobiPlayerData.setKirinAiming(player, false);

        // These read back the point updateKirinTarget has just stored, including its 0.08 lift.
        double x = ShinobiPlayerData.getKirinX(player);
        double y = ShinobiPlayerData.getKirinY(player);
        double z = ShinobiPlayerData.getKirinZ(player);

        spawnKirinSkyColumn(level, x, y, z);
        level.m_5594_(null, BlockPos.m_274561_(x, y, z), SoundEvents.f_12090_, SoundSource.PLAYERS, 2.5F, 0.45F);
        level.m_5594_(null, BlockPos.m_274561_(x, y, z), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.5F, 0.65F);

        // One damaging strike at the target, two visual-only strikes around it
        summonLightning(level, x, y, z, false);
        // The two side strikes, about 1.44 and 1.49 blocks from the center, are passed cosmetic
        // true.
        summonLightning(level, x + 1.2, y, z - 0.8, true);
        summonLightning(level, x - 1.0, y, z + 1.1, true);

        level.m_8767_(ParticleTypes.f_123747_, x, y + 1.2, z, 40, 0.25, 0.1, 0.25, 0.0);
        level.m_8767_(ParticleTypes.f_175830_, x, y + 1.0, z, 1200, 5.5, 8.5, 5.5, 0.48);
        level.m_8767_(ParticleTypes.f_123810_, x, y + 1.4, z, 240, 2.3, 3.3, 2.3, 0.06);
        level.m_8767_(ParticleTypes.f_123796_, x, y + 0.6, z, 120, 2.2, 0.35, 2.2, 0.03);
        level.m_8767_(ParticleTypes.f_123813_, x, y + 1.1, z, 18, 2.2, 1.8, 2.2, 0.01);
        level.m_8767_(ParticleTypes.f_123777_, x, y + 0.3, z, 36, 1.6, 0.2, 1.6, 0.02);
        level.m_8767_(ParticleTypes.f_123796_, x, y + 6.0, z, 35, 1.2, 0.7, 1.2, 0.01);

        // The damage box reaches 8 blocks each way horizontally, 5 below and 10 above the target.
        // Example: a target at (0, 64.08, 0) covers x and z from -8 to 8 and y from 59.08 to
        // 74.08.
        AABB box = new AABB(x - 8.0, y - 5.0, z - 8.0, x + 8.0, y + 10.0, z + 8.0);
        for (LivingEntity target : level.m_45976_(LivingEntity.class, box)) {
            if (target == player) continue;
            // Each living entity in the box except the caster takes the full scaled damage once
            // here. This is separate from whatever the non-cosmetic strike does.
            target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu));
            // Horizontal velocity is kept, and vertical velocity is raised to at least 0.55.
            // Example: a target falling at -0.4 now rises at 0.55, while one already rising at 0.8
            // keeps 0.8.
            target.m_20334_(target.m_20184_().f_82479_, Math.max(target.m_20184_().f_82480_, 0.55), target.m_20184_().f_82481_);
        }

        // Skill is added once per release, not once per target hit.
        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        ShinobiPlayerData.clearKirinTarget(player);
        player.m_213846_(Component.m_237113_("KIRIN!!!"));
        return true;
    }

    /**
     * Genjutsu on the living entity that ProjectileUtil.m_37304_ returns along a 35-block ray. The
     * search box is the caster's box stretched 35 blocks along the look and grown by 1.5, and the
     * predicate excludes the caster. Without a hit, the player gets a message and false. With a
     * hit, effects and damage apply only in a ServerLevel, while a player target also receives a
     * StartGenjutsuEffectPacket.
     */
    private static boolean useNightmareRealm(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 eye = player.m_146892_();
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(35.0D));
        AABB range = player.m_20191_().m_82369_(player.m_20154_().m_82490_(35.0D)).m_82400_(1.5D);
        EntityHitResult hit = ProjectileUtil.m_37304_(player.m_9236_(), player, eye, end, range, e -> e instanceof LivingEntity && e != player);
        if (hit != null && hit.m_82443_() instanceof LivingEntity target) {
            if (player.m_9236_() instanceof ServerLevel level) {
                // One duration, 220 ticks (11 seconds at 20 ticks per second), drives the prison
                // particles and five of the six effects, and it matches the 220 in the packet. The
                // effect below that is set to 90 ticks is shorter.
                int duration = 220;
                spawnSharinganCastFlare(level, player, 1.2D, 1.8D);
                spawnGenjutsuPrison(level, target, 4.2D, duration);
                target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu));
                // Amplifiers are zero-based, so 7 here is level 8 of the effect and 4 below is
                // level 5.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, 7, false, true));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, duration, 4, false, true));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 90, 0, false, true));
                target.m_7292_(new MobEffectInstance(MobEffects.f_216964_, duration, 0, false, true));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, duration, 0, false, true));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, duration, 0, false, false));
                // Horizontal motion is zeroed, and only downward vertical motion is kept. Example:
                // vertical 0.4 becomes 0, while -0.3 stays -0.3.
                target.m_20334_(0.0D, Math.min(target.m_20184_().f_82480_, 0.0D), 0.0D);
                target.f_19864_ = true;
                level.m_8767_(ParticleTypes.f_235898_, target.m_20185_(), target.m_20186_() + 1.0D, target.m_20189_(), 120, 0.8D, 1.0D, 0.8D, 0.02D);
                level.m_8767_(ParticleTypes.f_123745_, target.m_20185_(), target.m_20186_() + 1.0D, target.m_20189_(), 80, 0.7D, 0.9D, 0.7D, 0.04D);
                level.m_8767_(ParticleTypes.f_123747_, target.m_20185_(), target.m_20186_() + 1.0D, target.m_20189_(), 8, 0.0D, 0.0D, 0.0D, 0.0D);
                level.m_5594_(null, target.m_20183_(), ExampleMod.ITACHI_TSUKUYOMI_SOUND.get(), SoundSource.PLAYERS, 1.7f, 1.0f);
                level.m_5594_(null, target.m_20183_(), SoundEvents.f_11850_, SoundSource.PLAYERS, 1.2f, 0.55f);
                level.m_5594_(null, target.m_20183_(), SoundEvents.f_215762_, SoundSource.PLAYERS, 1.8f, 0.45f);
            }
            if (target instanceof ServerPlayer targetPlayer) {
                // The packet is sent whether or not the level was a ServerLevel. Its arguments
                // here are 220 and 0, where Kotoamatsukami sends 260 and 1.
                ShinobiNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> targetPlayer), new StartGenjutsuEffectPacket(220, 0));
            }
            player.m_213846_(Component.m_237113_("Mangekyo Sharingan: Nightmare Realm."));
            return true;
        }
        player.m_213846_(Component.m_237113_("No target caught in genjutsu."));
        return false;
    }

    /**
     * Amaterasu hits the entity getLookTarget finds within 45 blocks, with 1.4 inflation. Fire,
     * 1.35 times the scaled damage and two effects apply whatever the level type. The flare,
     * inferno particles, ground scorching and sounds need a ServerLevel.
     */
    private static boolean useAmaterasu(ServerPlayer player, JutsuData.Jutsu jutsu) {
        LivingEntity target = getLookTarget(player, 45.0D, 1.4D);
        if (target == null) {
            player.m_213846_(Component.m_237113_("No target for Amaterasu."));
            return false;
        }
        // 28 goes to the same call that hitWithFire passes its fireSeconds to, and it is the
        // largest such value in this file.
        target.m_20254_(28);
        // Example: a scaled damage of 10 deals 13.5.
        target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu) * 1.35f);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120, 3, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 160, 2, false, true));
        if (player.m_9236_() instanceof ServerLevel level) {
            spawnSharinganCastFlare(level, player, 1.0D, 1.55D);
            spawnAmaterasuInferno(level, target, 5.2D);
            // Radius 3 covers the 29 cells with x*x + z*z <= 9 around the target's block.
            scorchAmaterasuGround(level, target.m_20183_(), 3);
            level.m_5594_(null, target.m_20183_(), ExampleMod.AMATERASU_SOUND.get(), SoundSource.PLAYERS, 2.2f, 0.82f);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 1.4f, 0.45f);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.8f, 1.8f);
        }
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Kotoamatsukami uses a 35-block look pick with 1.8 inflation. It applies five 260-tick
     * effects (13 seconds), 0.75 times the scaled damage and a motion freeze. Effects and damage
     * do not need a ServerLevel; particles and sounds do. A player target also gets the genjutsu
     * packet, with 260 and 1.
     */
    private static boolean useKotoamatsukami(ServerPlayer player, JutsuData.Jutsu jutsu) {
        LivingEntity target = getLookTarget(player, 35.0D, 1.8D);
        if (target == null) {
            player.m_213846_(Component.m_237113_("No mind caught in Kotoamatsukami."));
            return false;
        }
        // Amplifier 9 is the highest in this handler, level 10 of that effect.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 260, 9, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 260, 6, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 260, 0, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 260, 0, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 260, 0, false, false));
        target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu) * 0.75f);
        // Same freeze as Nightmare Realm: horizontal speed goes to 0, and vertical speed is capped
        // at 0.
        target.m_20334_(0.0D, Math.min(target.m_20184_().f_82480_, 0.0D), 0.0D);
        target.f_19864_ = true;
        if (player.m_9236_() instanceof ServerLevel level) {
            spawnSharinganCastFlare(level, player, 1.3D, 1.65D);
            spawnKotoamatsukamiVortex(level, target, 5.0D);
            level.m_5594_(null, target.m_20183_(), ExampleMod.ITACHI_TSUKUYOMI_SOUND.get(), SoundSource.PLAYERS, 2.0f, 0.7f);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_215772_, SoundSource.PLAYERS, 1.5f, 0.32f);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_11739_, SoundSource.PLAYERS, 1.2f, 0.5f);
        }
        if (target instanceof ServerPlayer targetPlayer) {
            ShinobiNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> targetPlayer), new StartGenjutsuEffectPacket(260, 1));
        }
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Perfect Susanoo fans 13 slashes across 42 degrees, and each slash also removes blocks along
     * 60 blocks of its path. Damage comes from a 62-block, 70-degree view cone, not from the
     * slashes: 1.8 times the scaled damage plus a forward and upward launch. The cone and the
     * skill gain run even outside a ServerLevel; the visuals and block removal do not.
     */
    private static boolean usePerfectSusanoo(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 origin = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        if (player.m_9236_() instanceof ServerLevel level) {
            spawnSharinganCastFlare(level, player, 2.5D, 2.4D);
            spawnSusanooManifestation(level, player, look);
            // i from -6 to 6 gives 13 yaw offsets in 3.5-degree steps, from -21 to +21 degrees.
            for (int i = -6; i <= 6; i++) {
                // rotateY leaves the vertical component unchanged, so each slash keeps the
                // caster's pitch.
                Vec3 direction = rotateY(look, i * 3.5D).m_82541_();
                spawnSusanooSlash(level, origin, direction, 62.0D);
                // Each carve steps along the range 1 block at a time and removes a ball of blocks
                // at each step, so 13 calls cut a wide wedge of terrain. carveSusanooPath gives
                // the sizes.
                carveSusanooPath(level, player, origin, direction, 60.0D, 2.3D);
            }
            // The impact point 58 blocks out is used only for particles and sound.
            Vec3 impact = origin.m_82549_(look.m_82490_(58.0D));
            level.m_8767_(ParticleTypes.f_123813_, impact.f_82479_, impact.f_82480_, impact.f_82481_, 70, 7.5D, 4.0D, 7.5D, 0.08D);
            level.m_8767_(ParticleTypes.f_235902_, impact.f_82479_, impact.f_82480_ + 1.0D, impact.f_82481_, 24, 3.0D, 2.0D, 3.0D, 0.0D);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12563_, SoundSource.PLAYERS, 2.2f, 0.38f);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12558_, SoundSource.PLAYERS, 2.8f, 0.42f);
            level.m_5594_(null, BlockPos.m_274446_(impact), SoundEvents.f_12090_, SoundSource.PLAYERS, 3.0f, 0.48f);
            level.m_5594_(null, BlockPos.m_274446_(impact), SoundEvents.f_11913_, SoundSource.PLAYERS, 2.4f, 0.65f);
        }
        for (LivingEntity target : getTargetsInCone(player, 62.0D, 70.0D)) {
            target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu) * 1.8f);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 90, 3, false, true));
            // Velocity is added to, not replaced: each target gains 2.4 along the normalized look
            // plus 1.35 upward.
            target.m_20256_(target.m_20184_().m_82549_(look.m_82490_(2.4D)).m_82520_(0.0D, 1.35D, 0.0D));
            target.f_19864_ = true;
        }
        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Kamui Rift needs a living target within 42 blocks (1.8 inflation). In a ServerLevel it draws
     * six staggered rings at the target's mid-height. It then pulls, damages and slows every
     * living entity within 3.4 of the target's box except the caster, the target included. Outside
     * a ServerLevel it still sends the message and returns true, but does nothing else.
     */
    private static boolean useKamuiRift(ServerPlayer player, JutsuData.Jutsu jutsu) {
        LivingEntity target = getLookTarget(player, 42.0D, 1.8D);
        if (target == null) {
            player.m_213846_(Component.m_237113_("No target caught by Kamui."));
            return false;
        }
        if (player.m_9236_() instanceof ServerLevel level) {
            spawnSharinganCastFlare(level, player, 1.25D, 1.7D);
            // The center is raised by half of the target's m_20206_() value; the rings and the
            // pull both aim at it.
            Vec3 center = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D);
            for (int ring = 0; ring < 6; ring++) {
                // Rings run from radius 0.6 to 2.35 in 0.35 steps. Each ring's start angle is
                // turned a further 0.45 radians, so their points do not line up.
                double radius = 0.6D + (ring * 0.35D);
                for (int i = 0; i < 44; i++) {
                    double angle = (Math.PI * 2.0D * i / 44.0D) + ring * 0.45D;
                    double px = center.f_82479_ + Math.cos(angle) * radius;
                    double pz = center.f_82481_ + Math.sin(angle) * radius;
                    // The height wobble makes three waves around each ring, 0.2 high.
                    double py = center.f_82480_ + Math.sin(angle * 3.0D) * 0.2D;
                    level.m_8767_(ParticleTypes.f_123789_, px, py, pz, 2, 0.04D, 0.04D, 0.04D, 0.08D);
                    level.m_8767_(ParticleTypes.f_235898_, px, py, pz, 1, 0.03D, 0.03D, 0.03D, 0.0D);
                }
            }
            AABB area = target.m_20191_().m_82400_(3.4D);
            List<LivingEntity> entities = level.m_45976_(LivingEntity.class, area);
            for (LivingEntity entity : entities) {
                if (entity == player) continue;
                Vec3 pull = center.m_82546_(entity.m_20182_());
                // Entities within 0.1 of the center (squared length 0.01) are not pulled, which
                // avoids normalizing a near-zero vector. They are still damaged and slowed.
                if (pull.m_82556_() > 0.01D) {
                    // The pull adds 0.65 toward the center and 0.18 upward to the current
                    // velocity.
                    entity.m_20256_(entity.m_20184_().m_82549_(pull.m_82541_().m_82490_(0.65D)).m_82520_(0.0D, 0.18D, 0.0D));
                    entity.f_19864_ = true;
                }
                // The area includes the target, which takes 1.35 times the scaled damage; every
                // other entity takes 0.75. Example: with scaled damage 10, the target takes 13.5
                // and a neighbour 7.5.
                entity.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu) * (entity == target ? 1.35f : 0.75f));
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 90, 4, false, true));
            }
            level.m_8767_(ParticleTypes.f_235902_, center.f_82479_, center.f_82480_, center.f_82481_, 8, 0.35D, 0.35D, 0.35D, 0.0D);
            level.m_8767_(ParticleTypes.f_123747_, center.f_82479_, center.f_82480_, center.f_82481_, 10, 0.2D, 0.2D, 0.2D, 0.0D);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 1.8f, 0.45f);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_215771_, SoundSource.PLAYERS, 1.2f, 0.65f);
        }
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Kagutsuchi uses a 44-block look pick with 1.5 inflation. The target burns, takes 1.45 times
     * the scaled damage and gets an effect, even outside a ServerLevel. In a ServerLevel, 12 flame
     * spikes radiate from 0.9 above the target, nearby entities take a weaker splash, and a
     * radius-4 patch of ground is scorched.
     */
    private static boolean useBlazeReleaseKagutsuchi(ServerPlayer player, JutsuData.Jutsu jutsu) {
        LivingEntity target = getLookTarget(player, 44.0D, 1.5D);
        if (target == null) {
            player.m_213846_(Component.m_237113_("No target for Kagutsuchi."));
            return false;
        }
        target.m_20254_(20);
        target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu) * 1.45f);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120, 3, false, true));
        if (player.m_9236_() instanceof ServerLevel level) {
            spawnSharinganCastFlare(level, player, 1.3D, 1.7D);
            Vec3 center = target.m_20182_().m_82520_(0.0D, 0.9D, 0.0D);
            // 12 spikes at 30-degree steps. The 0.28 upward component before normalizing tilts
            // each spike about 15.6 degrees above horizontal.
            for (int spike = 0; spike < 12; spike++) {
                double angle = Math.PI * 2.0D * spike / 12.0D;
                Vec3 direction = new Vec3(Math.cos(angle), 0.28D, Math.sin(angle)).m_82541_();
                // Points run from 0.2 to 5.0 blocks along each spike in 0.25 steps.
                for (double step = 0.2D; step <= 5.0D; step += 0.25D) {
                    Vec3 pos = center.m_82549_(direction.m_82490_(step));
                    level.m_8767_(ParticleTypes.f_123745_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 6, 0.07D, 0.07D, 0.07D, 0.02D);
                    // A second particle is added where the truncated step * 10 leaves 2 when
                    // divided by 5, which picks a subset of each spike's points.
                    if (((int)(step * 10.0D)) % 5 == 2) {
                        level.m_8767_(ParticleTypes.f_123755_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 2, 0.05D, 0.05D, 0.05D, 0.01D);
                    }
                }
            }
            // The splash box is the target's box grown by 4.5. The caster and the primary target
            // are skipped, so the target is not hit twice.
            for (LivingEntity entity : level.m_45976_(LivingEntity.class, target.m_20191_().m_82400_(4.5D))) {
                if (entity == player || entity == target) continue;
                entity.m_20254_(10);
                // Example: with scaled damage 10, each bystander takes 6.5 and burns for 10,
                // against 14.5 and 20 for the target.
                entity.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu) * 0.65f);
            }
            // Radius 4 scorches up to 49 cells, against 29 for Amaterasu's radius 3.
            scorchAmaterasuGround(level, target.m_20183_(), 4);
            level.m_8767_(ParticleTypes.f_123747_, center.f_82479_, center.f_82480_, center.f_82481_, 12, 0.2D, 0.2D, 0.2D, 0.0D);
            level.m_5594_(null, target.m_20183_(), ExampleMod.AMATERASU_SOUND.get(), SoundSource.PLAYERS, 2.0f, 0.62f);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12514_, SoundSource.PLAYERS, 1.4f, 0.55f);
        }
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Eternal Susanoo Catastrophe is an area blast around the caster. In a ServerLevel it draws
     * six rings and eight radial slashes. It then damages and launches every living entity within
     * 14 of the caster's box, with a multiplier that falls off with distance, and gives the caster
     * two effects. Outside a ServerLevel, only the skill gain and the message happen.
     */
    private static boolean useEternalSusanooCatastrophe(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 center = player.m_20182_().m_82520_(0.0D, 1.0D, 0.0D);
        Vec3 look = player.m_20154_().m_82541_();
        if (player.m_9236_() instanceof ServerLevel level) {
            spawnSharinganCastFlare(level, player, 3.0D, 3.0D);
            spawnSusanooManifestation(level, player, look);
            for (int ring = 1; ring <= 6; ring++) {
                // Rings sit every 2.2 blocks, out to 13.2 at ring 6, with 60 points each.
                double radius = ring * 2.2D;
                for (int i = 0; i < 60; i++) {
                    double angle = Math.PI * 2.0D * i / 60.0D;
                    double x = center.f_82479_ + Math.cos(angle) * radius;
                    double z = center.f_82481_ + Math.sin(angle) * radius;
                    // Adding ring to the sine phase shifts each ring's wave, so neighbouring rings
                    // do not rise and fall together.
                    double y = center.f_82480_ + Math.sin(angle * 4.0D + ring) * 0.45D;
                    level.m_8767_(ParticleTypes.f_123809_, x, y, z, 2, 0.08D, 0.08D, 0.08D, 0.12D);
                    level.m_8767_(ParticleTypes.f_123745_, x, y, z, 1, 0.05D, 0.05D, 0.05D, 0.02D);
                    // Every 12th point, five per ring, gets an extra particle.
                    if (i % 12 == 0) {
                        level.m_8767_(ParticleTypes.f_235902_, x, y, z, 1, 0.1D, 0.1D, 0.1D, 0.0D);
                    }
                }
            }
            for (int slash = 0; slash < 8; slash++) {
                // Eight slashes 45 degrees apart cover a full turn, starting from the look
                // direction. Each is 24 blocks long and starts 2 above the eye.
                Vec3 direction = rotateY(look, slash * 45.0D).m_82541_();
                spawnSusanooSlash(level, player.m_146892_().m_82520_(0.0D, 2.0D, 0.0D), direction, 24.0D);
            }
            AABB area = player.m_20191_().m_82400_(14.0D);
            for (LivingEntity target : level.m_45976_(LivingEntity.class, area)) {
                if (target == player) continue;
                // Distance is clamped to at least 1, so the closest entities all get the top
                // multiplier.
                double distance = Math.max(1.0D, target.m_20270_(player));
                // multiplier = max(0.65, 1.55 - distance / 18). Example: distance 1 gives about
                // 1.49, distance 9 gives 1.05, and from 16.2 onward the 0.65 floor applies. Near
                // its corners, the box grown by 14 holds entities far enough away to reach that
                // floor.
                float multiplier = (float)Math.max(0.65D, 1.55D - distance / 18.0D);
                target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu) * multiplier);
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2, false, true));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 1, false, true));
                target.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 70, 0, false, true));
                Vec3 launch = target.m_20182_().m_82546_(player.m_20182_());
                // An entity at the caster's exact position has no outward direction, so it is
                // launched along the look vector instead.
                if (launch.m_82556_() < 0.01D) launch = look;
                // The launch adds 1.15 outward and 0.55 upward to the current velocity.
                target.m_20256_(target.m_20184_().m_82549_(launch.m_82541_().m_82490_(1.15D)).m_82520_(0.0D, 0.55D, 0.0D));
                target.f_19864_ = true;
            }
            // Caster effects: 120 ticks at amplifier 1 and 80 ticks at amplifier 0.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 120, 1, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 80, 0, false, true));
            level.m_8767_(ParticleTypes.f_123813_, center.f_82479_, center.f_82480_, center.f_82481_, 65, 6.0D, 3.0D, 6.0D, 0.06D);
            level.m_8767_(ParticleTypes.f_123747_, center.f_82479_, center.f_82480_ + 1.5D, center.f_82481_, 10, 0.6D, 0.6D, 0.6D, 0.0D);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12563_, SoundSource.PLAYERS, 3.0f, 0.32f);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_215771_, SoundSource.PLAYERS, 3.0f, 0.45f);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12090_, SoundSource.PLAYERS, 3.4f, 0.42f);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 3.0f, 0.55f);
        }
        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Spawns a MadaraEntity 7 blocks ahead and lowers it onto the ground below. It returns false
     * with no message when the level is not a ServerLevel or the entity type creates nothing.
     * Otherwise it places the entity, calls m_6710_ with the caster, adds it to the level and
     * draws rings around it. Each successful cast adds a new entity.
     */
    private static boolean useReanimation(ServerPlayer player, JutsuData.Jutsu jutsu) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        Vec3 look = player.m_20154_().m_82541_();
        // The look vector includes pitch, so looking down starts the search lower and looking up
        // starts it higher; 0.2 is added to y.
        Vec3 summonPos = player.m_20182_().m_82549_(look.m_82490_(7.0D)).m_82520_(0.0D, 0.2D, 0.0D);
        BlockPos spawnPos = BlockPos.m_274446_(summonPos);
        // Step down until there is solid ground below the summon point
        while (!level.m_8055_(spawnPos.m_7495_()).m_60804_(level, spawnPos.m_7495_())
                && spawnPos.m_123342_() > level.m_141937_() + 2) {
            // The descent stops two blocks above the value from m_141937_(), so over a void the
            // entity spawns there instead of the loop running on. A start point inside terrain is
            // not moved up.
            spawnPos = spawnPos.m_7495_();
        }

        MadaraEntity madara = ExampleMod.MADARA.get().m_20615_(level);
        // A null entity ends the cast with false and no chat message.
        if (madara == null) {
            return false;
        }

        // The position is the block center, x + 0.5 and z + 0.5, at the block's y. The fourth
        // argument is the caster's m_146908_() plus 180 degrees, and the last is 0.
        madara.m_7678_(
                spawnPos.m_123341_() + 0.5D,
                spawnPos.m_123342_(),
                spawnPos.m_123343_() + 0.5D,
                player.m_146908_() + 180.0F,
                0.0F
        );
        madara.m_6710_(player);
        // Position and m_6710_ are set before the entity is added, so it enters the level already
        // placed.
        level.m_7967_(madara);

        // The particles center 1 block above the entity's final position, after the ground search.
        Vec3 center = madara.m_20182_().m_82520_(0.0D, 1.0D, 0.0D);
        spawnSharinganCastFlare(level, player, 2.6D, 2.8D);
        // Seven rings from radius 1.0 to 4.3, 72 points each, each ring turned 0.2 radians
        // further.
        for (int ring = 0; ring < 7; ring++) {
            double radius = 1.0D + ring * 0.55D;
            for (int i = 0; i < 72; i++) {
                double angle = Math.PI * 2.0D * i / 72.0D + ring * 0.2D;
                double x = center.f_82479_ + Math.cos(angle) * radius;
                double z = center.f_82481_ + Math.sin(angle) * radius;
                double y = center.f_82480_ + Math.sin(angle * 3.0D) * 0.25D;
                level.m_8767_(ParticleTypes.f_123746_, x, y, z, 1, 0.03D, 0.03D, 0.03D, 0.0D);
                level.m_8767_(ParticleTypes.f_123789_, x, y, z, 1, 0.02D, 0.02D, 0.02D, 0.08D);
            }
        }
        level.m_8767_(ParticleTypes.f_123813_, center.f_82479_, center.f_82480_, center.f_82481_, 24, 1.5D, 1.0D, 1.5D, 0.04D);
        level.m_8767_(ParticleTypes.f_123747_, center.f_82479_, center.f_82480_ + 1.0D, center.f_82481_, 14, 0.35D, 0.35D, 0.35D, 0.0D);
        level.m_5594_(null, madara.m_20183_(), SoundEvents.f_12563_, SoundSource.PLAYERS, 2.4F, 0.45F);
        level.m_5594_(null, madara.m_20183_(), SoundEvents.f_12287_, SoundSource.PLAYERS, 1.2F, 0.7F);
        level.m_5594_(null, madara.m_20183_(), SoundEvents.f_12090_, SoundSource.PLAYERS, 2.0F, 0.6F);
        player.m_213846_(Component.m_237113_("Summoning Jutsu: Reanimation. Madara has returned."));
        return true;
    }

    /**
     * Almighty Push: in a ServerLevel, every living entity within 9 of the caster's box except the
     * caster takes the full scaled damage and is pushed outward. It reuses the shared cast flare
     * for its visuals. Returns false only when the level is not a ServerLevel.
     */
    private static boolean useAlmightyPush(ServerPlayer player, JutsuData.Jutsu jutsu) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        Vec3 center = player.m_20182_().m_82520_(0.0D, 1.0D, 0.0D);
        spawnSharinganCastFlare(level, player, 1.8D, 2.0D);
        level.m_8767_(ParticleTypes.f_235902_, center.f_82479_, center.f_82480_, center.f_82481_, 18, 1.2D, 0.8D, 1.2D, 0.0D);
        level.m_8767_(ParticleTypes.f_123789_, center.f_82479_, center.f_82480_, center.f_82481_, 260, 5.0D, 2.0D, 5.0D, 0.28D);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_215771_, SoundSource.PLAYERS, 2.2F, 0.5F);

        for (LivingEntity target : level.m_45976_(LivingEntity.class, player.m_20191_().m_82400_(9.0D))) {
            if (target == player) {
                continue;
            }
            Vec3 push = target.m_20182_().m_82546_(player.m_20182_());
            // An entity at the caster's exact position is pushed along the look vector instead of
            // a zero direction.
            if (push.m_82556_() < 0.01D) {
                push = player.m_20154_();
            }
            target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu));
            // The push adds 2.8 outward and 0.75 upward, the largest horizontal push in this file.
            target.m_20256_(target.m_20184_().m_82549_(push.m_82541_().m_82490_(2.8D)).m_82520_(0.0D, 0.75D, 0.0D));
            target.f_19864_ = true;
        }

        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Planetary Devastation starts a 95-tick gravity well. It needs a living target within 55
     * blocks (2.2 inflation) and a ServerLevel. It then stores the pending state for this caster,
     * does one immediate entity pull with the target singled out, and lifts up to 120 blocks of
     * terrain toward the core. tickPlanetaryDevastation carries on from there and explodes the
     * core at the stored tick.
     */
    private static boolean usePlanetaryDevastation(ServerPlayer player, JutsuData.Jutsu jutsu) {
        LivingEntity target = getLookTarget(player, 55.0D, 2.2D);
        if (target == null) {
            player.m_213846_(Component.m_237113_("No target caught by Planetary Devastation."));
            return false;
        }

        // This check comes after the target check, so outside a ServerLevel a found target still
        // ends in false, with no message.
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        // The core is fixed 8 blocks above the target's position at cast time and does not follow
        // the target.
        Vec3 core = target.m_20182_().m_82520_(0.0D, 8.0D, 0.0D);
        // put replaces any pending state for this caster. explodeTick is game time plus 95, about
        // 4.75 seconds. Example: a cast at game time 1000 explodes at 1095.
        PENDING_PLANETARY_DEVASTATION.put(
                player.m_20148_(),
                new PlanetaryDevastationState(BlockPos.m_274446_(target.m_20182_()), core, level.m_46467_() + 95L)
        );
        spawnSharinganCastFlare(level, player, 1.6D, 2.0D);
        level.m_8767_(ParticleTypes.f_123789_, core.f_82479_, core.f_82480_, core.f_82481_, 420, 2.4D, 2.4D, 2.4D, 0.28D);
        level.m_8767_(ParticleTypes.f_235898_, core.f_82479_, core.f_82480_, core.f_82481_, 180, 1.6D, 1.6D, 1.6D, 0.05D);
        level.m_8767_(ParticleTypes.f_235902_, core.f_82479_, core.f_82480_, core.f_82481_, 12, 0.6D, 0.6D, 0.6D, 0.0D);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 2.0F, 0.45F);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_215772_, SoundSource.PLAYERS, 1.8F, 0.55F);

        // Passing the target makes this first pull deal it 0.35 times the scaled damage. Later
        // ticks pass null, so from then on it takes 0.16 like everyone else.
        pullPlanetaryDevastationEntities(level, player, jutsu, core, target);
        // The opening lift allows up to 120 blocks; each later lift allows 60.
        pullTerrainIntoPlanetaryDevastation(level, player, BlockPos.m_274446_(target.m_20182_()), core, 120);
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Runs one tick of a pending devastation. Every call draws the core and pulls entities; on
     * game times divisible by 8 it adds a flash and a sound, and on those divisible by 3 it lifts
     * more terrain. In the last 28 ticks it releases held blocks on each call, and at or after
     * explodeTick it removes the entry and explodes. A caster whose level is not a ServerLevel, or
     * whose m_21224_() is true, cancels it without exploding.
     */
    private static void tickPlanetaryDevastation(ServerPlayer player, PlanetaryDevastationState state) {
        if (!(player.m_9236_() instanceof ServerLevel level) || player.m_21224_()) {
            PENDING_PLANETARY_DEVASTATION.remove(player.m_20148_());
            return;
        }

        // The constant jutsu is used because the stored state holds no Jutsu.
        JutsuData.Jutsu jutsu = JutsuData.PLANETARY_DEVASTATION;
        Vec3 core = state.core();
        long gameTime = level.m_46467_();
        level.m_8767_(ParticleTypes.f_123789_, core.f_82479_, core.f_82480_, core.f_82481_, 95, 3.0D, 3.0D, 3.0D, 0.24D);
        level.m_8767_(ParticleTypes.f_235898_, core.f_82479_, core.f_82480_, core.f_82481_, 45, 2.1D, 2.1D, 2.1D, 0.05D);
        // The 8- and 3-tick periods use absolute game time, not time since the cast, so the first
        // flash can come on any of the first 8 ticks.
        if (gameTime % 8L == 0L) {
            level.m_8767_(ParticleTypes.f_235902_, core.f_82479_, core.f_82480_, core.f_82481_, 4, 0.45D, 0.45D, 0.45D, 0.0D);
            level.m_5594_(null, BlockPos.m_274446_(core), SoundEvents.f_11737_, SoundSource.PLAYERS, 1.0F, 0.55F);
        }

        // null as the primary target means the cast target gets no extra damage on these later
        // ticks.
        pullPlanetaryDevastationEntities(level, player, jutsu, core, null);
        if (gameTime % 3L == 0L) {
            pullTerrainIntoPlanetaryDevastation(level, player, state.center(), core, 60);
        }
        // Shortly before the blast, let the gathered blocks fall away again
        if (state.explodeTick() - gameTime <= 28L) {
            // Example: with explodeTick 1095, releasing runs on every call from game time 1067.
            // Terrain lifting every third tick carries on in the same window, so blocks can be
            // lifted and let go during those ticks.
            releasePlanetaryDevastationBlocks(level, core);
        }
        // The test is gameTime < explodeTick, so a late call still explodes.
        if (gameTime < state.explodeTick()) {
            return;
        }

        // The entry is removed before the blast, so the blast happens once.
        PENDING_PLANETARY_DEVASTATION.remove(player.m_20148_());
        explodePlanetaryDevastation(level, player, jutsu, core);
    }

    /**
     * Pulls every living entity except the caster that is inside a box of half-size 12 by 13 by 12
     * around the core, damages it and applies two effects. It runs at cast time and on every tick
     * after, so velocity, damage and effects repeat on each call. A non-null primaryTarget takes
     * 0.35 times the scaled damage; every other entity takes 0.16.
     */
    private static void pullPlanetaryDevastationEntities(ServerLevel level, ServerPlayer player, JutsuData.Jutsu jutsu, Vec3 core, LivingEntity primaryTarget) {
        AABB gravityField = new AABB(core, core).m_82377_(12.0D, 13.0D, 12.0D);
        for (LivingEntity entity : level.m_45976_(LivingEntity.class, gravityField)) {
            if (entity == player) {
                continue;
            }
            // The pull is measured to the entity's middle, its position raised by half its
            // m_20206_() value.
            Vec3 pull = core.m_82546_(entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.5D, 0.0D));
            // Entities within 0.1 of the core are not pulled, but they are still damaged.
            if (pull.m_82556_() > 0.01D) {
                // Each call adds 0.95 toward the core and 0.35 upward on top of the existing
                // velocity, so the pull builds up over consecutive ticks.
                entity.m_20256_(entity.m_20184_().m_82549_(pull.m_82541_().m_82490_(0.95D)).m_82520_(0.0D, 0.35D, 0.0D));
            }
            // Example: with scaled damage 10, a bystander is hit for 1.6 on each call, and the
            // cast target for 3.5 on the first.
            entity.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu) * (entity == primaryTarget ? 0.35F : 0.16F));
            // Both effects are re-created on each call, with 120 and 55 ticks.
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120, 4, false, true));
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 55, 1, false, true));
            entity.f_19864_ = true;
        }
    }

    /**
     * The final blast: particles and sound at the core, then every living entity except the caster
     * within 7.5 of the core takes 0.95 times the scaled damage and is thrown outward. The damage
     * source here is built with m_269036_, where the rest of the file uses m_269104_.
     */
    private static void explodePlanetaryDevastation(ServerLevel level, ServerPlayer player, JutsuData.Jutsu jutsu, Vec3 core) {
        level.m_8767_(ParticleTypes.f_123813_, core.f_82479_, core.f_82480_, core.f_82481_, 80, 4.0D, 4.0D, 4.0D, 0.08D);
        level.m_8767_(ParticleTypes.f_123747_, core.f_82479_, core.f_82480_, core.f_82481_, 22, 0.7D, 0.7D, 0.7D, 0.0D);
        level.m_5594_(null, BlockPos.m_274446_(core), SoundEvents.f_11913_, SoundSource.PLAYERS, 2.7F, 0.55F);
        level.m_5594_(null, BlockPos.m_274446_(core), SoundEvents.f_12090_, SoundSource.PLAYERS, 2.4F, 0.5F);

        for (LivingEntity entity : level.m_45976_(LivingEntity.class, new AABB(core, core).m_82400_(7.5D))) {
            if (entity == player) {
                continue;
            }
            entity.m_6469_(player.m_269291_().m_269036_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu) * 0.95F);
            Vec3 blast = entity.m_20182_().m_82546_(core);
            if (blast.m_82556_() < 0.01D) {
                // An entity sitting exactly on the core is thrown along the caster's look vector.
                blast = player.m_20154_();
            }
            // Adds 1.4 outward and 0.6 upward to the current velocity.
            entity.m_20256_(entity.m_20184_().m_82549_(blast.m_82541_().m_82490_(1.4D)).m_82520_(0.0D, 0.6D, 0.0D));
            entity.f_19864_ = true;
        }
    }

    /**
     * Turns terrain around center into falling blocks aimed at random points on a shell around the
     * core. It moves at most maxBlocks per call and at most one block per column. Columns are
     * taken in x-then-z order from -11, so when the cap is reached, the low-x side has had its
     * chance first. A column in the radius-11 disc (377 columns) is skipped when
     * level.f_46441_.m_188501_() exceeds 0.82.
     */
    private static void pullTerrainIntoPlanetaryDevastation(ServerLevel level, ServerPlayer player, BlockPos center, Vec3 core, int maxBlocks) {
        // The cap is tested in both outer loop conditions, so the scan ends as soon as maxBlocks
        // blocks have moved.
        int movedBlocks = 0;
        int radius = 11;
        for (int x = -radius; x <= radius && movedBlocks < maxBlocks; x++) {
            for (int z = -radius; z <= radius && movedBlocks < maxBlocks; z++) {
                // The disc test keeps columns with x*x + z*z <= 121 and leaves out the corners of
                // the 23 by 23 square.
                if (x * x + z * z > radius * radius || level.f_46441_.m_188501_() > 0.82F) {
                    continue;
                }
                // Lift the topmost movable block of this column
                for (int y = 6; y >= -8; y--) {
                    // The column is scanned from 6 above to 8 below center, top first, so the
                    // highest block that passes the tests is the one taken.
                    BlockPos pos = center.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    // A state is skipped when it passes m_60795_() or m_155947_(), has an m_60800_
                    // value below zero, or is one of the four listed Blocks. A column where every
                    // state is skipped moves nothing and does not count toward the cap.
                    if (state.m_60795_()
                            || state.m_155947_()
                            || state.m_60800_(level, pos) < 0.0F
                            || state.m_60713_(Blocks.f_50752_)
                            || state.m_60713_(Blocks.f_50258_)
                            || state.m_60713_(Blocks.f_50257_)
                            || state.m_60713_(Blocks.f_50142_)) {
                        continue;
                    }
                    // FallingBlockEntity.m_201971_ makes the entity from the state at pos before
                    // any velocity is set.
                    FallingBlockEntity fallingBlock = FallingBlockEntity.m_201971_(level, pos, state);
                    Vec3 blockCenter = Vec3.m_82512_(pos);
                    // Each block draws its own shell point, so the blocks spread over the shell
                    // instead of meeting at the core.
                    Vec3 shell = getPlanetaryDevastationShellTarget(level, core);
                    Vec3 pull = shell.m_82546_(blockCenter);
                    if (pull.m_82556_() > 0.01D) {
                        double distance = Math.sqrt(pull.m_82556_());
                        // speed = min(1.15, 0.22 + 0.075 * distance). Example: a block 8 blocks
                        // from its shell point moves at 0.82; one 13 blocks away would get 1.195,
                        // which is capped to 1.15.
                        double speed = Math.min(1.15D, 0.22D + distance * 0.075D);
                        // m_20242_(true) is set only when a velocity is given. A block already
                        // within 0.1 of its shell point keeps its defaults.
                        fallingBlock.m_20242_(true);
                        fallingBlock.m_20256_(pull.m_82541_().m_82490_(speed));
                    }
                    fallingBlock.f_31943_ = false;
                    // Every lifted block gets m_149656_ with 6.0F and 40, whether or not it was
                    // given a velocity.
                    fallingBlock.m_149656_(6.0F, 40);
                    // The block is counted once it is set up, and the break then ends this column,
                    // so a column gives at most one block per call.
                    movedBlocks++;
                    level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state), blockCenter.f_82479_, blockCenter.f_82480_, blockCenter.f_82481_, 10, 0.25D, 0.25D, 0.25D, 0.08D);
                    break;
                }
            }
        }
    }

    // Random point on a flattened sphere shell around the core
    private static Vec3 getPlanetaryDevastationShellTarget(ServerLevel level, Vec3 core) {
        // radius is 2.0 plus 4.2 times the first draw, and y is -0.85 plus 1.7 times the third.
        // horizontal = sqrt(1 - y*y) keeps (cos, y, sin) on the unit sphere before scaling, and
        // the vertical part is then scaled by 0.75, which flattens the shell. Example: radius 4
        // with y 0.6 gives a horizontal offset of 3.2 and a vertical one of 1.8.
        double radius = 2.0D + level.f_46441_.m_188500_() * 4.2D;
        double theta = level.f_46441_.m_188500_() * Math.PI * 2.0D;
        double y = -0.85D + level.f_46441_.m_188500_() * 1.7D;
        // The max with 0 keeps sqrt from ever receiving a negative argument.
        double horizontal = Math.sqrt(Math.max(0.0D, 1.0D - y * y));
        return core.m_82520_(Math.cos(theta) * horizontal * radius, y * radius * 0.75D, Math.sin(theta) * horizontal * radius);
    }

    /**
     * Lets held blocks fall: every FallingBlockEntity within 7.5 of the core, whatever made it,
     * gets m_20242_(false) and a new velocity of 0.22 outward and 0.35 downward. The velocity is
     * replaced, not added to, so the pull speed the block had is dropped.
     */
    private static void releasePlanetaryDevastationBlocks(ServerLevel level, Vec3 core) {
        List<FallingBlockEntity> blocks = level.m_45976_(FallingBlockEntity.class, new AABB(core, core).m_82400_(7.5D));
        for (FallingBlockEntity block : blocks) {
            block.m_20242_(false);
            Vec3 drift = block.m_20182_().m_82546_(core);
            // A block sitting exactly on the core is given a random horizontal direction instead.
            if (drift.m_82556_() < 0.01D) {
                drift = new Vec3(level.f_46441_.m_188500_() - 0.5D, 0.0D, level.f_46441_.m_188500_() - 0.5D);
            }
            // Example: a block 3 east of the core gets velocity (0.22, -0.35, 0).
            block.m_20256_(drift.m_82541_().m_82490_(0.22D).m_82520_(0.0D, -0.35D, 0.0D));
        }
    }


    /**
     * Chidori puts a CHIDORI_ITEM into the selected hotbar slot, whose index is read from the
     * inventory's f_35977_. If that slot is not empty, the player is told so and false is
     * returned. No damage is done here.
     */
    private static boolean useChidori(ServerPlayer player, JutsuData.Jutsu jutsu) {
        int slot = player.m_150109_().f_35977_;
        if (!player.m_150109_().m_8020_(slot).m_41619_()) {
            player.m_213846_(Component.m_237113_("Your hotbar slot must be empty."));
            return false;
        }

        // The item goes into the empty slot, and skill is added at this point, before anything is
        // hit.
        player.m_150109_().m_6836_(slot, new ItemStack(ExampleMod.CHIDORI_ITEM.get()));
        if (player.m_9236_() instanceof ServerLevel level) {
            level.m_5594_(null, player.m_20183_(), ExampleMod.CHIDORI_SOUND.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_("Chidori activated!"));
        return true;
    }

    /**
     * Starts Kirin aiming: sets the aiming flag, clears any old target, tells the player to aim
     * and press Z, and in a ServerLevel plays the charge sound and particles. Always returns true,
     * with no damage or skill gain.
     */
    private static boolean startKirin(ServerPlayer player) {
        ShinobiPlayerData.setKirinAiming(player, true);
        ShinobiPlayerData.clearKirinTarget(player);
        player.m_213846_(Component.m_237113_("Kirin targeting active. Aim at a block and press Z again."));

        if (player.m_9236_() instanceof ServerLevel level) {
            level.m_5594_(null, player.m_20183_(), ExampleMod.KIRIN_CHARGE_SOUND.get(), SoundSource.PLAYERS, 1.5F, 1.0F);
            level.m_8767_(ParticleTypes.f_175830_, player.m_20185_(), player.m_20186_() + 1.4D, player.m_20189_(), 45, 0.4D, 0.8D, 0.4D, 0.08D);
            level.m_8767_(ParticleTypes.f_123796_, player.m_20185_(), player.m_20186_() + 2.0D, player.m_20189_(), 24, 0.8D, 0.3D, 0.8D, 0.0D);
        }
        return true;
    }

    /**
     * False Darkness draws a 38-block beam, then hits at most one living entity found by a
     * 40-block entity ray with 1.5 inflation. Skill is added and true is returned whether or not
     * anything was hit.
     */
    private static boolean useFalseDarkness(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 end = start.m_82549_(look.m_82490_(40.0D));

        if (player.m_9236_() instanceof ServerLevel level) {
            // The beam is drawn before the hit test and is always 38 blocks long. It does not stop
            // at a target, and it ends in a lightning bolt at its tip.
            spawnFalseDarknessBeam(level, start, look);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_215771_, SoundSource.PLAYERS, 1.0F, 1.8F);
        }

        // The search box is the caster's box stretched 40 blocks along the look and grown by 1.5
        // on every side.
        AABB box = player.m_20191_().m_82369_(look.m_82490_(40.0D)).m_82400_(1.5D);
        EntityHitResult hit = ProjectileUtil.m_37304_(
                player.m_9236_(), player, start, end, box,
                entity -> entity instanceof LivingEntity && entity != player
        );
        if (hit != null && hit.m_82443_() instanceof LivingEntity target) {
            target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu));
        }
        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Fireball draws a 24-block fire stream for show and uses a 28-block entity ray with 1.6
     * inflation for the hit, so a target 24 to 28 blocks away can be hit beyond the visible
     * stream. The hit burns for 5 and deals the scaled damage.
     */
    private static boolean useFireball(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 end = start.m_82549_(look.m_82490_(28.0D));

        if (player.m_9236_() instanceof ServerLevel level) {
            spawnFireStream(level, start, look, 24.0D, 0.18D, 0.035D);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11705_, SoundSource.PLAYERS, 1.25F, 0.8F);
        }

        AABB box = player.m_20191_().m_82369_(look.m_82490_(28.0D)).m_82400_(1.6D);
        EntityHitResult hit = ProjectileUtil.m_37304_(
                player.m_9236_(), player, start, end, box,
                entity -> entity instanceof LivingEntity && entity != player
        );
        if (hit != null && hit.m_82443_() instanceof LivingEntity target) {
            hitWithFire(player, target, jutsu, 5);
        }
        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Phoenix Flower draws five streams 8 degrees apart, from -16 to +16. Every living entity in a
     * 25-block, 40-degree cone then burns for 7 and takes the scaled damage; the cone, not the
     * streams, decides who is hit.
     */
    private static boolean usePhoenixFlower(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_();

        if (player.m_9236_() instanceof ServerLevel level) {
            // i from -2 to 2 gives five streams, whose 32-degree fan is narrower than the
            // 40-degree damage cone.
            for (int i = -2; i <= 2; i++) {
                Vec3 direction = rotateY(look, i * 8.0D).m_82541_();
                spawnFireStream(level, start, direction, 24.0D, 0.11D, 0.02D);
            }

            level.m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_11705_,
                    SoundSource.PLAYERS,
                    1.45F,
                    1.15F
            );

            level.m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_11874_,
                    SoundSource.PLAYERS,
                    1.0F,
                    0.95F
            );
        }

        for (LivingEntity target : getTargetsInCone(player, 25.0D, 40.0D)) {
            hitWithFire(player, target, jutsu, 7);
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));

        return true;
    }

    /**
     * Starts the Majestic Destroyer Flame charge; the flame itself fires later from
     * tickDelayedJutsus. A cast while a charge is pending is refused with false. Outside a
     * ServerLevel nothing is queued, but the message is still sent and true returned. Skill is
     * added at release, not here.
     */
    private static boolean useMajesticDestroyerFlame(ServerPlayer player, JutsuData.Jutsu jutsu) {
        if (PENDING_MAJESTIC_DESTROYER_FLAME.containsKey(player.m_20148_())) {
            player.m_213846_(Component.m_237113_("You are already molding Fire chakra."));
            return false;
        }

        if (player.m_9236_() instanceof ServerLevel level) {
            // Release happens 60 ticks after charging starts.
            PENDING_MAJESTIC_DESTROYER_FLAME.put(player.m_20148_(), level.m_46467_() + 60L);

            // The sound and the burst play at the caster once; the charging particles after this
            // come from tickDelayedJutsus.
            level.m_5594_(
                    null,
                    player.m_20183_(),
                    ExampleMod.MAJESTIC_DESTROYER_FLAME_SOUND.get(),
                    SoundSource.PLAYERS,
                    2.2F,
                    1.0F
            );

            level.m_8767_(
                    ParticleTypes.f_123744_,
                    player.m_20185_(),
                    player.m_20186_() + 1.2D,
                    player.m_20189_(),
                    80,
                    0.9D,
                    1.0D,
                    0.9D,
                    0.08D
            );

            level.m_8767_(
                    ParticleTypes.f_123756_,
                    player.m_20185_(),
                    player.m_20186_() + 1.1D,
                    player.m_20189_(),
                    18,
                    0.6D,
                    0.5D,
                    0.6D,
                    0.0D
            );
        }

        player.m_213846_(Component.m_237113_("Fire Release: Majestic Destroyer Flame!"));
        return true;
    }

    /**
     * Dragon Flame Bomb draws five streams 4 degrees apart, each 34 blocks long, and a burst 28
     * blocks ahead. Every living entity in a 34-block, 34-degree cone then burns for 9, takes the
     * scaled damage and is pushed 0.35 along the look and 0.25 up.
     */
    private static boolean useDragonFlameBomb(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();

        if (player.m_9236_() instanceof ServerLevel level) {
            for (int i = -2; i <= 2; i++) {
                Vec3 direction = rotateY(look, i * 4.0D).m_82541_();
                spawnFireStream(level, start, direction, 34.0D, 0.24D, 0.05D);
            }

            // The 28-block impact point is visual only; hits come from the cone.
            Vec3 impact = start.m_82549_(look.m_82490_(28.0D));

            level.m_8767_(
                    ParticleTypes.f_123744_,
                    impact.f_82479_,
                    impact.f_82480_,
                    impact.f_82481_,
                    360,
                    2.2D,
                    1.4D,
                    2.2D,
                    0.14D
            );

            level.m_8767_(
                    ParticleTypes.f_123756_,
                    impact.f_82479_,
                    impact.f_82480_,
                    impact.f_82481_,
                    36,
                    1.2D,
                    0.8D,
                    1.2D,
                    0.05D
            );

            level.m_8767_(
                    ParticleTypes.f_123777_,
                    impact.f_82479_,
                    impact.f_82480_ + 0.4D,
                    impact.f_82481_,
                    110,
                    2.2D,
                    1.0D,
                    2.2D,
                    0.04D
            );

            level.m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_11896_,
                    SoundSource.PLAYERS,
                    1.5F,
                    1.05F
            );

            level.m_5594_(
                    null,
                    BlockPos.m_274446_(impact),
                    SoundEvents.f_11913_,
                    SoundSource.PLAYERS,
                    1.0F,
                    1.1F
            );
        }

        for (LivingEntity target : getTargetsInCone(player, 34.0D, 34.0D)) {
            hitWithFire(player, target, jutsu, 9);

            // Velocity is added to, and the push uses the look normalized at the start of the
            // method.
            target.m_20256_(
                    target.m_20184_()
                            .m_82549_(look.m_82490_(0.35D))
                            .m_82520_(0.0D, 0.25D, 0.0D)
            );

            target.f_19864_ = true;
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));

        return true;
    }

    /**
     * Fires the charged flame at the moment of release. It draws 17 streams 5 degrees apart, from
     * -40 to +40, then every living entity in a 48-block, 95-degree cone burns for 15, takes the
     * scaled damage and is pushed 0.7 along the caster's current look. Look and position are read
     * now, so the flame follows wherever the caster turned during the 60-tick charge.
     */
    private static void releaseMajesticDestroyerFlame(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_();

        if (player.m_9236_() instanceof ServerLevel level) {
            // i from -8 to 8 gives 17 streams, the widest fan among the fire jutsu here.
            for (int i = -8; i <= 8; i++) {
                Vec3 direction = rotateY(look, i * 5.0D).m_82541_();
                spawnFireStream(level, start, direction, 48.0D, 0.42D, 0.075D);
            }

            level.m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_11896_,
                    SoundSource.PLAYERS,
                    2.2F,
                    0.45F
            );

            level.m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_11913_,
                    SoundSource.PLAYERS,
                    1.6F,
                    0.7F
            );

            level.m_8767_(
                    ParticleTypes.f_123747_,
                    player.m_20185_(),
                    player.m_20186_() + 1.4D,
                    player.m_20189_(),
                    6,
                    0.4D,
                    0.3D,
                    0.4D,
                    0.0D
            );

            level.m_8767_(
                    ParticleTypes.f_123777_,
                    player.m_20185_(),
                    player.m_20186_() + 1.2D,
                    player.m_20189_(),
                    180,
                    2.6D,
                    1.0D,
                    2.6D,
                    0.05D
            );
        }

        for (LivingEntity target : getTargetsInCone(player, 48.0D, 95.0D)) {
            hitWithFire(player, target, jutsu, 15);
            // The push adds the look vector times 0.7, with no upward part, unlike Dragon Flame
            // Bomb.
            target.m_20256_(target.m_20184_().m_82549_(player.m_20154_().m_82490_(0.7D)));
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
    }

    /**
     * Indra's Arrow: a block ray up to 90 blocks sets the impact point and a beam is drawn to it.
     * One damaging and three cosmetic strikes land there, with more cosmetic strikes every 14
     * blocks along the beam. Everything in a box around the impact takes the full scaled damage,
     * and everything in a 90-block, 24-degree cone takes 0.65 times it, so an entity in both gets
     * both calls. Returns false only outside a ServerLevel.
     */
    private static boolean useIndrasArrow(ServerPlayer player, JutsuData.Jutsu jutsu) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        // end is used as the impact point when the ray hits no block.
        Vec3 end = start.m_82549_(look.m_82490_(90.0D));

        BlockHitResult blockHit = level.m_45547_(
                new ClipContext(
                        start,
                        end,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE,
                        player
                )
        );

        // On a miss the beam runs the full 90 blocks; on a hit it ends at the hit point on the
        // block.
        Vec3 impact = blockHit.m_6662_() == HitResult.Type.MISS ? end : blockHit.m_82450_();

        level.m_8767_(
                ParticleTypes.f_123747_,
                player.m_20185_(),
                player.m_20186_() + 1.4D,
                player.m_20189_(),
                10,
                0.4D,
                0.4D,
                0.4D,
                0.0D
        );

        level.m_8767_(
                ParticleTypes.f_175830_,
                player.m_20185_(),
                player.m_20186_() + 1.2D,
                player.m_20189_(),
                700,
                2.8D,
                2.2D,
                2.8D,
                0.42D
        );

        level.m_8767_(
                ParticleTypes.f_123810_,
                player.m_20185_(),
                player.m_20186_() + 1.4D,
                player.m_20189_(),
                120,
                1.2D,
                1.4D,
                1.2D,
                0.08D
        );

        level.m_5594_(
                null,
                player.m_20183_(),
                SoundEvents.f_215772_,
                SoundSource.PLAYERS,
                2.2F,
                0.55F
        );

        // Chakra beam from the eyes to the impact point.
        spawnIndrasArrow(level, start, look, start.m_82554_(impact));

        level.m_5594_(
                null,
                player.m_20183_(),
                SoundEvents.f_12090_,
                SoundSource.PLAYERS,
                3.0F,
                0.35F
        );

        level.m_5594_(
                null,
                player.m_20183_(),
                SoundEvents.f_12521_,
                SoundSource.PLAYERS,
                2.4F,
                0.65F
        );

        level.m_5594_(
                null,
                BlockPos.m_274446_(impact),
                SoundEvents.f_11913_,
                SoundSource.PLAYERS,
                2.0F,
                0.55F
        );

        // Massive impact lightning.
        summonLightning(level, impact.f_82479_, impact.f_82480_, impact.f_82481_, false);

        // Three cosmetic strikes ring the impact, about 2.9, 3.0 and 2.9 blocks away.
        summonLightning(level, impact.f_82479_ + 2.5D, impact.f_82480_, impact.f_82481_ - 1.5D, true);
        summonLightning(level, impact.f_82479_ - 2.0D, impact.f_82480_, impact.f_82481_ + 2.2D, true);
        summonLightning(level, impact.f_82479_ + 0.7D, impact.f_82480_, impact.f_82481_ + 2.8D, true);

        // Extra lightning along the beam.
        for (double i = 14.0D; i < start.m_82554_(impact); i += 14.0D) {
            // Example: an impact 40 blocks away gives strikes at 14 and 28; a 90-block miss gives
            // six, at 14 through 84.
            Vec3 strike = start.m_82549_(look.m_82490_(i));
            summonLightning(level, strike.f_82479_, strike.f_82480_, strike.f_82481_, true);

            level.m_8767_(
                    ParticleTypes.f_123747_,
                    strike.f_82479_,
                    strike.f_82480_,
                    strike.f_82481_,
                    2,
                    0.4D,
                    0.4D,
                    0.4D,
                    0.0D
            );
        }

        // The box reaches 15 blocks each way horizontally, 7 below and 10 above the impact.
        AABB impactArea = new AABB(
                impact.f_82479_ - 15.0D,
                impact.f_82480_ - 7.0D,
                impact.f_82481_ - 15.0D,
                impact.f_82479_ + 15.0D,
                impact.f_82480_ + 10.0D,
                impact.f_82481_ + 15.0D
        );

        for (LivingEntity target : level.m_45976_(LivingEntity.class, impactArea)) {
            if (target == player) {
                continue;
            }

            target.m_6469_(
                    player.m_269291_().m_269104_(player, player),
                    ShinobiPlayerData.getScaledJutsuDamage(player, jutsu)
            );

            // Each target in the box except the caster burns for 4 and gains 0.9 upward.
            target.m_20254_(4);
            target.m_20256_(target.m_20184_().m_82520_(0.0D, 0.9D, 0.0D));
        }

        // This cone starts at the caster, so entities along the beam's path are hit even if they
        // are far from the impact.
        for (LivingEntity target : getTargetsInCone(player, 90.0D, 24.0D)) {
            target.m_6469_(
                    player.m_269291_().m_269104_(player, player),
                    ShinobiPlayerData.getScaledJutsuDamage(player, jutsu) * 0.65F
            );
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_("Indra's Arrow!!!"));

        return true;
    }

    /**
     * Thunderclap Field draws five rings around the caster. Every living entity within 7 of the
     * caster's box except the caster then takes the scaled damage, two effects and 0.45 of lift,
     * and the caster gets one 90-tick effect at amplifier 1. Returns false only when the level is
     * not a ServerLevel.
     */
    private static boolean useThunderclapField(ServerPlayer player, JutsuData.Jutsu jutsu) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        Vec3 center = player.m_20182_().m_82520_(0.0D, 1.0D, 0.0D);

        for (int ring = 0; ring < 5; ring++) {
            // Ring radii are 1.2, 2.45, 3.7, 4.95 and 6.2, each with 64 points, turned 0.25
            // radians and raised 0.08 per ring.
            double radius = 1.2D + ring * 1.25D;

            for (int i = 0; i < 64; i++) {
                double angle = Math.PI * 2.0D * i / 64.0D + ring * 0.25D;
                double x = center.f_82479_ + Math.cos(angle) * radius;
                double z = center.f_82481_ + Math.sin(angle) * radius;

                level.m_8767_(
                        ParticleTypes.f_175830_,
                        x,
                        center.f_82480_ + ring * 0.08D,
                        z,
                        2,
                        0.04D,
                        0.08D,
                        0.04D,
                        0.03D
                );

                // Every 8th point, 8 per ring, gets an extra particle.
                if (i % 8 == 0) {
                    level.m_8767_(
                            ParticleTypes.f_123810_,
                            x,
                            center.f_82480_ + 0.2D,
                            z,
                            1,
                            0.02D,
                            0.08D,
                            0.02D,
                            0.0D
                    );
                }
            }
        }

        level.m_8767_(
                ParticleTypes.f_123747_,
                center.f_82479_,
                center.f_82480_,
                center.f_82481_,
                10,
                0.3D,
                0.3D,
                0.3D,
                0.0D
        );

        level.m_5594_(
                null,
                player.m_20183_(),
                SoundEvents.f_12090_,
                SoundSource.PLAYERS,
                1.8F,
                1.2F
        );

        level.m_5594_(
                null,
                player.m_20183_(),
                SoundEvents.f_12521_,
                SoundSource.PLAYERS,
                1.2F,
                1.55F
        );

        for (LivingEntity target : level.m_45976_(LivingEntity.class, player.m_20191_().m_82400_(7.0D))) {
            if (target == player) {
                continue;
            }

            target.m_6469_(
                    player.m_269291_().m_269104_(player, player),
                    ShinobiPlayerData.getScaledJutsuDamage(player, jutsu)
            );

            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 90, 4, false, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 1, false, true));
            target.m_20256_(target.m_20184_().m_82520_(0.0D, 0.45D, 0.0D));
            target.f_19864_ = true;
        }

        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 90, 1, false, true));

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));

        return true;
    }

    /**
     * Water Gunshot draws a 30-block stream for show and uses a 32-block entity ray with 1.0
     * inflation. A single hit target goes through hitWithWater with 0.25 knockback.
     */
    private static boolean useWaterGunshot(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 end = start.m_82549_(look.m_82490_(32.0D));

        if (player.m_9236_() instanceof ServerLevel level) {
            spawnWaterStream(level, start, look, 30.0D, 0.08D, 0.08D);

            level.m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_11917_,
                    SoundSource.PLAYERS,
                    1.0F,
                    1.35F
            );
        }

        EntityHitResult hit = ProjectileUtil.m_37304_(
                player.m_9236_(),
                player,
                start,
                end,
                player.m_20191_().m_82369_(look.m_82490_(32.0D)).m_82400_(1.0D),
                entity -> entity instanceof LivingEntity && entity != player
        );

        if (hit != null && hit.m_82443_() instanceof LivingEntity target) {
            hitWithWater(player, target, jutsu, 0.25D);
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Tornado of Water draws a spiral of slices from 2 to 22 blocks. Every living entity in a
     * 22-block, 55-degree cone then goes through hitWithWater with 0.45 knockback and gains 0.35
     * lift.
     */
    private static boolean useTornadoOfWater(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();

        if (player.m_9236_() instanceof ServerLevel level) {
            // Slices are 0.7 apart, about 29 of them. Each slice's radius is 0.5 + 0.035 *
            // distance, from 0.57 at the start to about 1.26 at the end, and the angle advances
            // 0.9 radians per block, so the points form a helix.
            for (double i = 2.0D; i < 22.0D; i += 0.7D) {
                Vec3 center = start.m_82549_(look.m_82490_(i));
                double radius = 0.5D + i * 0.035D;

                // Eight points per slice at 45-degree steps, at four heights 0.32 apart starting
                // 0.6 below the center.
                for (int ring = 0; ring < 8; ring++) {
                    double angle = i * 0.9D + ring * (Math.PI / 4.0D);
                    level.m_8767_(
                            ParticleTypes.f_123769_,
                            center.f_82479_ + Math.cos(angle) * radius,
                            center.f_82480_ - 0.6D + (ring % 4) * 0.32D,
                            center.f_82481_ + Math.sin(angle) * radius,
                            3,
                            0.08D,
                            0.08D,
                            0.08D,
                            0.05D
                    );
                }
            }

            level.m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_11917_,
                    SoundSource.PLAYERS,
                    1.5F,
                    0.8F
            );
        }

        for (LivingEntity target : getTargetsInCone(player, 22.0D, 55.0D)) {
            hitWithWater(player, target, jutsu, 0.45D);
            target.m_20256_(target.m_20184_().m_82520_(0.0D, 0.35D, 0.0D));
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Water Severing Wave draws three parallel 42-block streams; the side ones are turned 2.5
     * degrees and raised or lowered 0.12. A narrow 18-degree cone decides the hits, each with 0.55
     * knockback.
     */
    private static boolean useWaterSeveringWave(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();

        if (player.m_9236_() instanceof ServerLevel level) {
            spawnWaterStream(level, start, look, 42.0D, 0.12D, 0.12D);
            spawnWaterStream(level, start.m_82520_(0.0D, 0.12D, 0.0D), rotateY(look, 2.5D).m_82541_(), 42.0D, 0.08D, 0.1D);
            spawnWaterStream(level, start.m_82520_(0.0D, -0.12D, 0.0D), rotateY(look, -2.5D).m_82541_(), 42.0D, 0.08D, 0.1D);

            level.m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_12278_,
                    SoundSource.PLAYERS,
                    1.4F,
                    1.25F
            );
        }

        // 18 degrees is the narrowest cone in this file, so only targets close to the aim line are
        // hit.
        for (LivingEntity target : getTargetsInCone(player, 42.0D, 18.0D)) {
            hitWithWater(player, target, jutsu, 0.55D);
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Great Exploding Water Colliding Wave draws 15 streams 5 degrees apart, from -35 to +35, and
     * a large burst 28 ahead. Every living entity in a 46-block, 90-degree cone then takes
     * hitWithWater with 0.9 knockback, plus another 0.8 along the look and 0.45 up. Both pushes
     * follow the caster's look, so a target gains about 1.7 along it.
     */
    private static boolean useGreatExplodingWaterCollidingWave(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();

        if (player.m_9236_() instanceof ServerLevel level) {
            for (int i = -7; i <= 7; i++) {
                spawnWaterStream(level, start, rotateY(look, i * 5.0D).m_82541_(), 46.0D, 0.45D, 0.09D);
            }

            Vec3 impact = start.m_82549_(look.m_82490_(28.0D));

            level.m_8767_(
                    ParticleTypes.f_123769_,
                    impact.f_82479_,
                    impact.f_82480_,
                    impact.f_82481_,
                    1200,
                    8.0D,
                    3.0D,
                    8.0D,
                    0.35D
            );

            level.m_8767_(
                    ParticleTypes.f_123795_,
                    impact.f_82479_,
                    impact.f_82480_,
                    impact.f_82481_,
                    350,
                    6.0D,
                    2.4D,
                    6.0D,
                    0.12D
            );

            level.m_8767_(
                    ParticleTypes.f_123796_,
                    impact.f_82479_,
                    impact.f_82480_ + 0.5D,
                    impact.f_82481_,
                    120,
                    5.5D,
                    1.2D,
                    5.5D,
                    0.04D
            );

            level.m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_12278_,
                    SoundSource.PLAYERS,
                    2.0F,
                    0.65F
            );

            level.m_5594_(
                    null,
                    BlockPos.m_274446_(impact),
                    SoundEvents.f_11913_,
                    SoundSource.PLAYERS,
                    1.1F,
                    1.25F
            );
        }

        for (LivingEntity target : getTargetsInCone(player, 46.0D, 90.0D)) {
            hitWithWater(player, target, jutsu, 0.9D);

            target.m_20256_(
                    target.m_20184_()
                            .m_82549_(player.m_20154_().m_82490_(0.8D))
                            .m_82520_(0.0D, 0.45D, 0.0D)
            );
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Water Dragon Bullet draws a four-strand helix out to 36 blocks. Every living entity in a
     * 36-block, 30-degree cone then takes hitWithWater with 0.75 knockback and a 90-tick effect at
     * amplifier 2.
     */
    private static boolean useWaterDragonBullet(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();

        if (player.m_9236_() instanceof ServerLevel level) {
            // right is horizontal and perpendicular to the look. The helix uses it for its
            // sideways part and the world y axis, squashed to 0.6, for its vertical part.
            Vec3 right = horizontalRight(look);

            for (double distance = 1.0D; distance <= 36.0D; distance += 0.45D) {
                Vec3 base = start.m_82549_(look.m_82490_(distance));
                // The radius swings between 0.27 and 0.63 with distance, so the body bulges and
                // narrows along its length.
                double radius = 0.45D + Math.sin(distance * 0.65D) * 0.18D;

                for (int side = 0; side < 4; side++) {
                    // Four strands 90 degrees apart, turning 0.75 radians per block.
                    double angle = distance * 0.75D + side * (Math.PI / 2.0D);
                    Vec3 pos = base.m_82549_(right.m_82490_(Math.cos(angle) * radius))
                            .m_82520_(0.0D, Math.sin(angle) * radius * 0.6D, 0.0D);

                    level.m_8767_(
                            ParticleTypes.f_123769_,
                            pos.f_82479_,
                            pos.f_82480_,
                            pos.f_82481_,
                            4,
                            0.08D,
                            0.08D,
                            0.08D,
                            0.06D
                    );

                    level.m_8767_(
                            ParticleTypes.f_123795_,
                            pos.f_82479_,
                            pos.f_82480_,
                            pos.f_82481_,
                            2,
                            0.04D,
                            0.04D,
                            0.04D,
                            0.02D
                    );
                }
            }

            level.m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_12278_,
                    SoundSource.PLAYERS,
                    1.7F,
                    0.85F
            );

            level.m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_11893_,
                    SoundSource.PLAYERS,
                    0.9F,
                    1.7F
            );
        }

        for (LivingEntity target : getTargetsInCone(player, 36.0D, 30.0D)) {
            hitWithWater(player, target, jutsu, 0.75D);

            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 90, 2, false, true));
            target.f_19864_ = true;
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Wind Cutter draws a 34-block blade at once and queues a 16-tick cutter animation. One
     * target, found by a 36-block entity ray with 0.8 inflation, goes through hitWithWind with
     * 0.35 push and 0.12 lift.
     */
    private static boolean useWindCutter(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end = start.m_82549_(look.m_82490_(36.0D));

        if (player.m_9236_() instanceof ServerLevel level) {
            spawnWindBlade(level, start, look, 34.0D, 0.12D);
            // The animation stores the eye position and look at cast time, so it keeps flying
            // along the original line if the caster turns.
            addWindAnimation(player, "cutter", start, look, 16);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.2F, 1.6F);
        }

        EntityHitResult hit = ProjectileUtil.m_37304_(
                player.m_9236_(),
                player,
                start,
                end,
                player.m_20191_().m_82369_(look.m_82490_(36.0D)).m_82400_(0.8D),
                entity -> entity instanceof LivingEntity && entity != player);

        if (hit != null && hit.m_82443_() instanceof LivingEntity target) {
            hitWithWind(player, target, jutsu, 0.35D, 0.12D);
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Great Breakthrough draws 13 gusts 5 degrees apart, from -30 to +30, and queues a 28-tick
     * animation. Every living entity in a 30-block, 80-degree cone goes through hitWithWind with
     * 1.15 push and 0.45 lift.
     */
    private static boolean useGreatBreakthrough(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();

        if (player.m_9236_() instanceof ServerLevel level) {
            for (int i = -6; i <= 6; i++) {
                Vec3 dir = rotateY(look, i * 5.0D).m_82541_();
                spawnWindGust(level, start, dir, 30.0D, 0.35D);
            }
            addWindAnimation(player, "breakthrough", start, look, 28);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12230_, SoundSource.PLAYERS, 2.0F, 0.75F);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.1F, 0.7F);
        }

        for (LivingEntity target : getTargetsInCone(player, 30.0D, 80.0D)) {
            hitWithWind(player, target, jutsu, 1.15D, 0.45D);
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Vacuum Sphere Barrage draws seven bullet trails 5.5 degrees apart, from -16.5 to +16.5, and
     * queues a 24-tick animation whose own bullets are spread 6 degrees apart. A 38-block,
     * 38-degree cone decides the hits, through hitWithWind with 0.55 push and 0.2 lift.
     */
    private static boolean useVacuumSphereBarrage(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();

        if (player.m_9236_() instanceof ServerLevel level) {
            for (int i = -3; i <= 3; i++) {
                Vec3 dir = rotateY(look, i * 5.5D).m_82541_();
                spawnVacuumBullet(level, start, dir, 38.0D);
            }
            addWindAnimation(player, "vacuum", start, look, 24);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12520_, SoundSource.PLAYERS, 1.5F, 1.45F);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.25F);
        }

        for (LivingEntity target : getTargetsInCone(player, 38.0D, 38.0D)) {
            hitWithWind(player, target, jutsu, 0.55D, 0.2D);
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Rasenshuriken, like Chidori, needs the selected hotbar slot to be empty and fills it with
     * RASENSHURIKEN_ITEM; the message says to right-click to throw, and no damage is done here. In
     * a ServerLevel a 34-tick charge animation is queued that follows the caster's current view.
     */
    private static boolean useRasenshuriken(ServerPlayer player, JutsuData.Jutsu jutsu) {
        int slot = player.m_150109_().f_35977_;
        if (!player.m_150109_().m_8020_(slot).m_41619_()) {
            player.m_213846_(Component.m_237113_("Your hotbar slot must be empty."));
            return false;
        }

        player.m_150109_().m_6836_(slot, new ItemStack(ExampleMod.RASENSHURIKEN_ITEM.get()));

        if (player.m_9236_() instanceof ServerLevel level) {
            // hand is 0.9 blocks in front of the eye along the normalized look.
            Vec3 hand = player.m_146892_().m_82549_(player.m_20154_().m_82541_().m_82490_(0.9D));
            level.m_8767_(ParticleTypes.f_123796_, hand.f_82479_, hand.f_82480_, hand.f_82481_, 120, 0.45D, 0.45D, 0.45D, 0.08D);
            level.m_8767_(ParticleTypes.f_123797_, hand.f_82479_, hand.f_82480_, hand.f_82481_, 180, 0.60D, 0.60D, 0.60D, 0.20D);
            level.m_8767_(ParticleTypes.f_123766_, hand.f_82479_, hand.f_82480_, hand.f_82481_, 18, 0.30D, 0.30D, 0.30D, 0.0D);
            // The charge animation does not use the stored start and direction;
            // animateRasenshurikenCharge reads the player's eye and look on every tick.
            addWindAnimation(player, "rasenshuriken_charge", hand, player.m_20154_().m_82541_(), 34);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12558_, SoundSource.PLAYERS, 1.8F, 1.45F);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12230_, SoundSource.PLAYERS, 2.2F, 0.60F);
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_("Rasenshuriken formed. Right-click to throw."));
        return true;
    }

    /**
     * Spiraling Tornado draws six spiral arms out to 34 blocks and queues a 30-tick animation.
     * Every living entity in a 34-block, 55-degree cone goes through hitWithWind with 0.65 push
     * and 1.05 lift, plus a 35-tick effect. 1.05 is the highest lift among the wind jutsu here.
     */
    private static boolean useSpiralingTornado(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();

        if (player.m_9236_() instanceof ServerLevel level) {
            for (double distance = 1.5D; distance <= 34.0D; distance += 0.45D) {
                Vec3 center = start.m_82549_(look.m_82490_(distance));
                // The radius widens from about 0.42 at 1.5 blocks to about 1.88 near 34, and the
                // whole spiral climbs 0.025 per block.
                double radius = 0.35D + distance * 0.045D;
                // six spiral arms, evenly spaced around the axis
                for (int arm = 0; arm < 6; arm++) {
                    // Arms are 60 degrees apart and turn 1.15 radians per block. Offsets use
                    // horizontalRight and world up, not a frame perpendicular to the look.
                    double angle = distance * 1.15D + arm * (Math.PI * 2.0D / 6.0D);
                    Vec3 offset = horizontalRight(look).m_82490_(Math.cos(angle) * radius)
                            .m_82520_(0.0D, Math.sin(angle) * radius + distance * 0.025D, 0.0D);
                    Vec3 pos = center.m_82549_(offset);
                    level.m_8767_(ParticleTypes.f_123796_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 3, 0.08D, 0.08D, 0.08D, 0.04D);
                    // Even-numbered arms, three of the six, get an extra particle.
                    if (arm % 2 == 0) {
                        level.m_8767_(ParticleTypes.f_123766_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.02D, 0.02D, 0.02D, 0.0D);
                    }
                }
            }
            addWindAnimation(player, "tornado", start, look, 30);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12230_, SoundSource.PLAYERS, 2.4F, 0.55F);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12519_, SoundSource.PLAYERS, 1.2F, 1.45F);
        }

        for (LivingEntity target : getTargetsInCone(player, 34.0D, 55.0D)) {
            hitWithWind(player, target, jutsu, 0.65D, 1.05D);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 35, 0, false, true));
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Toggles Byakugan: it reads the current flag and stores the opposite. When turning it on in a
     * ServerLevel, it draws particles and gives a 600-tick effect (30 seconds). Turning it off
     * removes no effect here. It syncs and returns true either way.
     */
    private static boolean useByakugan(ServerPlayer player, JutsuData.Jutsu jutsu) {
        boolean active = ShinobiPlayerData.isByakuganActive(player);
        ShinobiPlayerData.setByakuganActive(player, !active);

        if (!active && player.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123810_, player.m_20185_(), player.m_20188_(), player.m_20189_(), 45, 0.35D, 0.25D, 0.35D, 0.02D);
            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 600, 0, false, false));
        }

        ShinobiNetwork.sync(player);
        // active still holds the old value, so true here means the toggle has just turned Byakugan
        // off.
        player.m_213846_(Component.m_237113_(active ? "Byakugan deactivated." : "Byakugan activated."));
        return true;
    }

    /**
     * Gentle Fist uses a 4-block pick with 1.2 inflation. The target takes the scaled damage, 1.35
     * times when Byakugan is active, plus two effects. Returns false with a message when no target
     * is in reach.
     */
    private static boolean useGentleFist(ServerPlayer player, JutsuData.Jutsu jutsu) {
        LivingEntity target = getLookTarget(player, 4.0D, 1.2D);
        if (target == null) {
            player.m_213846_(Component.m_237113_("No target in Gentle Fist range."));
            return false;
        }

        // Example: a scaled damage of 10 deals 13.5 with Byakugan on and 10 with it off.
        float damage = ShinobiPlayerData.getScaledJutsuDamage(player, jutsu) * (ShinobiPlayerData.isByakuganActive(player) ? 1.35F : 1.0F);
        target.m_6469_(player.m_269291_().m_269104_(player, player), damage);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 120, 2, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 1, false, true));

        if (player.m_9236_() instanceof ServerLevel level) {
            // The particles center 0.4 below the target's eye position.
            Vec3 p = target.m_146892_();
            level.m_8767_(ParticleTypes.f_123810_, p.f_82479_, p.f_82480_ - 0.4D, p.f_82481_, 70, 0.25D, 0.45D, 0.25D, 0.04D);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12313_, SoundSource.PLAYERS, 1.2F, 1.5F);
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Eight Trigrams Rotation draws four rings of 50 points around the caster. Every living entity
     * within 5 of the caster's box except the caster then takes the scaled damage and is pushed
     * 1.5 outward and 0.45 up, and the caster gets an 80-tick effect at amplifier 1. Returns false
     * only when the level is not a ServerLevel.
     */
    private static boolean useEightTrigramsRotation(ServerPlayer player, JutsuData.Jutsu jutsu) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        Vec3 center = player.m_20182_().m_82520_(0.0D, 1.0D, 0.0D);
        for (int ring = 0; ring < 4; ring++) {
            double radius = 1.2D + ring * 0.7D;
            for (int i = 0; i < 50; i++) {
                // Adding the caster's f_19797_ times 0.2 rotates the ring pattern differently from
                // one cast to the next.
                double angle = i * Math.PI * 2.0D / 50.0D + player.f_19797_ * 0.2D;
                level.m_8767_(ParticleTypes.f_123810_, center.f_82479_ + Math.cos(angle) * radius, center.f_82480_ + ring * 0.25D, center.f_82481_ + Math.sin(angle) * radius, 1, 0.01D, 0.01D, 0.01D, 0.0D);
                level.m_8767_(ParticleTypes.f_123796_, center.f_82479_ + Math.cos(angle) * radius, center.f_82480_, center.f_82481_ + Math.sin(angle) * radius, 1, 0.03D, 0.03D, 0.03D, 0.02D);
            }
        }

        for (LivingEntity target : level.m_45976_(LivingEntity.class, player.m_20191_().m_82400_(5.0D))) {
            if (target == player) {
                continue;
            }
            Vec3 push = target.m_20182_().m_82546_(player.m_20182_()).m_82541_();
            target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu));
            // The push adds 1.5 outward and 0.45 upward to the current velocity.
            target.m_20256_(target.m_20184_().m_82549_(push.m_82490_(1.5D)).m_82520_(0.0D, 0.45D, 0.0D));
            target.f_19864_ = true;
        }

        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 80, 1, false, true));
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12519_, SoundSource.PLAYERS, 1.6F, 1.35F);
        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Shadow Possession uses an 18-block pick with 1.5 inflation. The target gets a 160-tick
     * effect at amplifier 10 and another at amplifier 1 and takes the scaled damage, and a shadow
     * line is drawn from the caster's feet to the target's position.
     */
    private static boolean useShadowPossession(ServerPlayer player, JutsuData.Jutsu jutsu) {
        LivingEntity target = getLookTarget(player, 18.0D, 1.5D);
        if (target == null) {
            player.m_213846_(Component.m_237113_("No target caught by your shadow."));
            return false;
        }

        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 160, 10, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 160, 1, false, true));
        target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu));
        // spawnShadowLine checks the level type itself, so the effects and damage above apply in
        // any level.
        spawnShadowLine(player, target.m_20182_());

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Shadow Stitching hits every living entity in an 18-block, 70-degree cone with the scaled
     * damage and a 100-tick effect, drawing a shadow line to each. When the cone is empty it still
     * draws a line along the ground ahead. Returns false only when the level is not a ServerLevel.
     */
    private static boolean useShadowStitching(ServerPlayer player, JutsuData.Jutsu jutsu) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        Vec3 look = player.m_20154_().m_82541_();
        // hits only decides whether to draw the fallback line; it does not affect damage.
        int hits = 0;
        for (LivingEntity target : getTargetsInCone(player, 18.0D, 70.0D)) {
            hits++;
            target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 3, false, true));
            spawnShadowLine(player, target.m_20182_());
            level.m_8767_(ParticleTypes.f_123765_, target.m_20185_(), target.m_20186_() + 0.7D, target.m_20189_(), 50, 0.35D, 0.5D, 0.35D, 0.02D);
        }

        // nothing caught: still draw the shadow along the ground
        if (hits == 0) {
            for (double d = 1.0D; d < 18.0D; d += 0.5D) {
                // The fallback line runs from 1 to 17.5 blocks in 0.5 steps from the caster's feet
                // along the look, so it follows the pitch rather than the ground.
                Vec3 p = player.m_20182_().m_82520_(0.0D, 0.05D, 0.0D).m_82549_(look.m_82490_(d));
                level.m_8767_(ParticleTypes.f_123765_, p.f_82479_, p.f_82480_, p.f_82481_, 2, 0.05D, 0.01D, 0.05D, 0.0D);
            }
        }

        level.m_5594_(null, player.m_20183_(), SoundEvents.f_215750_, SoundSource.PLAYERS, 0.8F, 0.45F);
        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Shadow Neck Bind uses a 14-block pick with 1.4 inflation. It draws a shadow line, applies a
     * 120-tick effect at amplifier 10 and an 80-tick effect, and deals 1.35 times the scaled
     * damage.
     */
    private static boolean useShadowNeckBind(ServerPlayer player, JutsuData.Jutsu jutsu) {
        LivingEntity target = getLookTarget(player, 14.0D, 1.4D);
        if (target == null) {
            player.m_213846_(Component.m_237113_("No target caught by Shadow Neck Bind."));
            return false;
        }

        spawnShadowLine(player, target.m_20182_());
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120, 10, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 80, 0, false, true));
        target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu) * 1.35F);

        if (player.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123765_, target.m_20185_(), target.m_20186_() + 1.2D, target.m_20189_(), 110, 0.25D, 0.8D, 0.25D, 0.04D);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_215778_, SoundSource.PLAYERS, 1.2F, 0.65F);
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Stone Spear Barrage raises spears every 2.2 blocks from 3 to 27.2 along the look, weaving
     * from side to side. Each spear's box hits living entities not yet struck, with the full
     * scaled damage and 0.75 lift. Returns false only when the level is not a ServerLevel.
     */
    private static boolean useStoneSpearBarrage(ServerPlayer player, JutsuData.Jutsu jutsu) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        // Spears start at the caster's feet plus 0.1, not at the eye, but the look's pitch still
        // tilts their line.
        Vec3 start = player.m_20182_().m_82520_(0.0D, 0.10D, 0.0D);
        Vec3 look = player.m_20154_().m_82541_();

        spawnEarthCastRing(level, player, 1.6D);

        // Neighbouring spear boxes overlap, so each target is struck by the first spear only.
        List<LivingEntity> struck = new ArrayList<>();
        // spears rise along the look line, weaving from side to side
        for (double distance = 3.0D; distance <= 28.0D; distance += 2.2D) {
            // The loop gives 12 spears, at 3.0, 5.2, and so on up to 27.2.
            Vec3 center = start.m_82549_(look.m_82490_(distance));
            // side = 1.8 * sin(0.8 * distance), measured along horizontalRight. Example: at
            // distance 3.0 it is about 1.22, and at 5.2 about -1.53, to the other side.
            double side = Math.sin(distance * 0.8D) * 1.8D;
            Vec3 spear = center.m_82549_(horizontalRight(look).m_82490_(side));

            // Spear size grows with distance, from 1.305 at 3 blocks to about 2.15 at 27.2.
            spawnStoneSpear(level, spear, 1.2D + distance * 0.035D);

            // Each box is 3.4 wide and 5 tall, from 1 below to 4 above the spear base.
            AABB box = new AABB(spear.f_82479_ - 1.7D, spear.f_82480_ - 1.0D, spear.f_82481_ - 1.7D,
                    spear.f_82479_ + 1.7D, spear.f_82480_ + 4.0D, spear.f_82481_ + 1.7D);

            for (LivingEntity target : level.m_45976_(LivingEntity.class, box)) {
                // struck holds the entities already hit by earlier spears in this cast.
                if (target == player || struck.contains(target)) {
                    continue;
                }
                struck.add(target);
                target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu));
                target.m_20256_(target.m_20184_().m_82520_(0.0D, 0.75D, 0.0D));
                target.f_19864_ = true;
            }
        }

        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12442_, SoundSource.PLAYERS, 2.4F, 0.55F);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.9F, 0.95F);
        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Mud Prison Dome uses a 34-block pick with 1.8 inflation. It deals the scaled damage, applies
     * three effects (180 ticks at amplifiers 8 and 4, 90 ticks at 0) and freezes motion. In a
     * ServerLevel it also draws the dome and plays sounds.
     */
    private static boolean useMudPrisonDome(ServerPlayer player, JutsuData.Jutsu jutsu) {
        LivingEntity target = getLookTarget(player, 34.0D, 1.8D);
        if (target == null) {
            player.m_213846_(Component.m_237113_("No target for Mud Prison Dome."));
            return false;
        }

        target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 180, 8, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 180, 4, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 90, 0, false, true));
        // stop horizontal motion and any upward motion
        target.m_20334_(0.0D, Math.min(0.0D, target.m_20184_().f_82480_), 0.0D);
        target.f_19864_ = true;

        if (player.m_9236_() instanceof ServerLevel level) {
            spawnEarthCastRing(level, player, 1.4D);
            spawnMudPrisonDome(level, target);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_215711_, SoundSource.PLAYERS, 2.0F, 0.62F);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_144206_, SoundSource.PLAYERS, 1.3F, 0.75F);
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Tectonic Rupture puts a burst every 1.2 blocks from 2 to 41.6 along the look, starting 1
     * block below the eye, and shatters blocks at every other burst. Every living entity in a
     * 42-block, 60-degree cone then takes 1.25 times the scaled damage, an 80-tick effect and a
     * launch of 0.6 forward and 1.0 up. Returns false only when the level is not a ServerLevel.
     */
    private static boolean useTectonicRupture(ServerPlayer player, JutsuData.Jutsu jutsu) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        Vec3 start = player.m_146892_().m_82520_(0.0, -1.0, 0.0);
        Vec3 look = player.m_20154_().m_82541_();
        spawnEarthCastRing(level, player, 2.4);
        for (double distance = 2.0; distance <= 42.0; distance += 1.2) {
            Vec3 center = start.m_82549_(look.m_82490_(distance));
            // Width grows from 1.31 at 2 blocks to about 3.5 near the end of the path. Shattering
            // is capped at 3.2. Every second burst, from the first, shatters: distance * 10 runs
            // 20, 32, 44, ..., which is 20 modulo 24 on every other step.
            double width = 1.2 + distance * 0.055;
            spawnTectonicBurst(level, center, width);
            if (Math.round(distance * 10.0) % 24 == 20) {
                // shatterBlocks gets radius min(3.2, width) and height 1.4. Example at distance
                // 2.0: width 1.31 gives r = 2 and h = 2, a cylinder of 13 columns by 5 layers.
                shatterBlocks(level, player, center, Math.min(3.2, width), 1.4);
            }
        }

        for (LivingEntity target : getTargetsInCone(player, 42.0, 60.0)) {
            target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu) * 1.25F);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 2, false, true));
            target.m_20256_(target.m_20184_().m_82549_(look.m_82490_(0.6)).m_82520_(0.0, 1.0, 0.0));
            target.f_19864_ = true;
        }
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 2.2F, 0.48F);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 1.7F, 0.4F);
        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Earth Rampart Crush places ten rows of five slabs, every 3 blocks from 3 to 30 along the
     * look, with slabs 1.15 apart sideways. A 30-block, 65-degree cone then applies damage, a
     * 120-tick effect and a push of 0.35 forward and 0.7 up. Returns false only when the level is
     * not a ServerLevel.
     */
    private static boolean useEarthRampartCrush(ServerPlayer player, JutsuData.Jutsu jutsu) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        Vec3 start = player.m_20182_().m_82520_(0.0, 0.1, 0.0);
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 right = horizontalRight(look);
        spawnEarthCastRing(level, player, 1.8);
        for (double distance = 3.0; distance <= 30.0; distance += 3.0) {
            Vec3 center = start.m_82549_(look.m_82490_(distance));
            for (int side = -2; side <= 2; side++) {
                Vec3 slab = center.m_82549_(right.m_82490_(side * 1.15));
                spawnTectonicBurst(level, slab, 1.2);
                // The middle slab of every row shatters, and on rows at 6, 12, 18, 24 and 30 all
                // five do. Distances are whole numbers added exactly, so the % 6.0 test is exact.
                // Each shatter uses r = 2 and h = 1, which is 13 columns over 3 layers.
                if (side == 0 || distance % 6.0 == 0.0) {
                    shatterBlocks(level, player, slab, 1.4, 0.8);
                }
            }
        }

        for (LivingEntity target : getTargetsInCone(player, 30.0, 65.0)) {
            target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120, 3, false, true));
            target.m_20256_(target.m_20184_().m_82549_(look.m_82490_(0.35)).m_82520_(0.0, 0.7, 0.0));
            target.f_19864_ = true;
        }
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_144108_, SoundSource.PLAYERS, 2.2F, 0.55F);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 1.0F, 0.65F);
        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Deep Forest Emergence sets root bursts every 1.4 blocks from 2.5 to 31.9. Every living
     * entity in a 32-block, 85-degree cone then takes the scaled damage and two effects, keeps a
     * quarter of its horizontal velocity and loses its vertical velocity. Returns false only when
     * the level is not a ServerLevel.
     */
    private static boolean useDeepForestEmergence(ServerPlayer player, JutsuData.Jutsu jutsu) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        Vec3 start = player.m_20182_().m_82520_(0.0, 0.2, 0.0);
        Vec3 look = player.m_20154_().m_82541_();
        spawnWoodCastBloom(level, player, 2.0);
        for (double distance = 2.5; distance <= 32.0; distance += 1.4) {
            Vec3 center = start.m_82549_(look.m_82490_(distance));
            // Burst radius grows from 1.15 at 2.5 blocks to about 2.91 at 31.9.
            double radius = 1.0 + distance * 0.06;
            spawnRootBurst(level, center, radius);
        }

        for (LivingEntity target : getTargetsInCone(player, 32.0, 85.0)) {
            target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 150, 5, false, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 120, 1, false, true));
            target.m_20256_(target.m_20184_().m_82542_(0.25, 0.0, 0.25));
            target.f_19864_ = true;
        }
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_144206_, SoundSource.PLAYERS, 2.4F, 0.75F);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_144071_, SoundSource.PLAYERS, 1.8F, 0.55F);
        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Wood Dragon Bind uses a 42-block pick with 2.0 inflation. It deals 1.15 times the scaled
     * damage, applies three 200-tick effects and sets the velocity to 0.15 straight up. In a
     * ServerLevel a log helix is drawn from the caster's eye to the target.
     */
    private static boolean useWoodDragonBind(ServerPlayer player, JutsuData.Jutsu jutsu) {
        LivingEntity target = getLookTarget(player, 42.0, 2.0);
        if (target == null) {
            player.m_213846_(Component.m_237113_("No target for Wood Dragon Bind."));
            return false;
        }

        target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu) * 1.15F);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 9, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 4, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 200, 3, false, true));
        // Velocity is set outright here, replacing any motion, unlike the added pushes elsewhere.
        target.m_20334_(0.0, 0.15, 0.0);
        target.f_19864_ = true;

        if (player.m_9236_() instanceof ServerLevel level) {
            spawnWoodCastBloom(level, player, 1.6);
            spawnWoodDragon(level, player.m_146892_(), target);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12630_, SoundSource.PLAYERS, 2.3F, 0.52F);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_11894_, SoundSource.PLAYERS, 0.7F, 1.35F);
        }
        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Verdant Sanctuary searches a box that extends the caster's box by 10 horizontally and 4
     * vertically. The caster, and any entity for which m_6095_().m_20674_().m_21609_() holds, gets
     * m_5634_(8.0F) and two 160-tick effects. Every other living entity takes the scaled damage
     * and a 160-tick effect, its horizontal velocity cut to 0.45 and its vertical velocity set to
     * 0. Returns false only outside a ServerLevel.
     */
    private static boolean useVerdantSanctuary(ServerPlayer player, JutsuData.Jutsu jutsu) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        spawnWoodCastBloom(level, player, 3.4);
        spawnVerdantSanctuary(level, player);
        AABB area = player.m_20191_().m_82377_(10.0, 4.0, 10.0);
        for (LivingEntity entity : level.m_45976_(LivingEntity.class, area)) {
            // The caster is tested by identity first, so it always takes the first branch,
            // whatever the chain returns for it.
            if (entity == player || entity.m_6095_().m_20674_().m_21609_()) {
                entity.m_5634_(8.0F);
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 160, 1, false, true));
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 160, 1, false, true));
            } else {
                entity.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu));
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 160, 4, false, true));
                entity.m_20256_(entity.m_20184_().m_82542_(0.45, 0.0, 0.45));
                entity.f_19864_ = true;
            }
        }
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1.4F, 0.85F);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11988_, SoundSource.PLAYERS, 2.0F, 0.65F);
        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Wood Spike Forest places 14 rows every 2 blocks from 3 to 29, with five spikes per row
     * spreading wider with distance. Every living entity in a 30-block, 75-degree cone then takes
     * the scaled damage and two effects; its horizontal velocity is cut to 0.2 and its vertical
     * velocity set to 0.45. Returns false only when the level is not a ServerLevel.
     */
    private static boolean useWoodSpikeForest(ServerPlayer player, JutsuData.Jutsu jutsu) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        Vec3 start = player.m_20182_().m_82520_(0.0, 0.15, 0.0);
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 right = horizontalRight(look);
        spawnWoodCastBloom(level, player, 1.8);
        for (double distance = 3.0; distance <= 30.0; distance += 2.0) {
            Vec3 center = start.m_82549_(look.m_82490_(distance));
            // Spikes sit spread * 0.8 apart. Example: at distance 10 the spread is 1.35, so spikes
            // are 1.08 apart and the outer ones 2.16 from the middle.
            double spread = 0.8 + distance * 0.055;
            for (int side = -2; side <= 2; side++) {
                Vec3 spike = center.m_82549_(right.m_82490_(side * spread * 0.8));
                // Outer spikes are slightly larger: size 0.8, 0.92 or 1.04 by distance from the
                // middle spike.
                spawnRootBurst(level, spike, 0.8 + Math.abs(side) * 0.12);
            }
        }

        for (LivingEntity target : getTargetsInCone(player, 30.0, 75.0)) {
            target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 150, 6, false, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 2, false, true));
            target.m_20256_(target.m_20184_().m_82542_(0.2, 0.0, 0.2).m_82520_(0.0, 0.45, 0.0));
            target.f_19864_ = true;
        }
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12630_, SoundSource.PLAYERS, 2.0F, 0.65F);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_144206_, SoundSource.PLAYERS, 2.1F, 0.75F);
        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Shared fire hit: the burn is applied first, passing fireSeconds, then the scaled damage.
     * This file calls it with 5, 7, 9 and 15.
     */
    private static void hitWithFire(ServerPlayer player, LivingEntity target, JutsuData.Jutsu jutsu, int fireSeconds) {
        target.m_20254_(fireSeconds);
        target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu));
    }

    /**
     * Shared water hit: calls m_20095_ on the target, deals the scaled damage, then adds knockback
     * along the caster's normalized look. The push follows the caster's aim, not the line from
     * caster to target, so a target off to the side is pushed parallel to the look.
     */
    private static void hitWithWater(ServerPlayer player, LivingEntity target, JutsuData.Jutsu jutsu, double knockback) {
        target.m_20095_();
        target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu));
        target.m_20256_(target.m_20184_().m_82549_(player.m_20154_().m_82541_().m_82490_(knockback)));
    }

    /**
     * Shared wind hit: the scaled damage, then a push built from the caster's normalized look.
     * Only the horizontal components are kept, and lift replaces the vertical one. Example: a look
     * of (0.6, -0.8, 0) with knockback 1.15 and lift 0.45 adds (0.69, 0.45, 0), so aiming downward
     * still lifts the target.
     */
    private static void hitWithWind(ServerPlayer player, LivingEntity target, JutsuData.Jutsu jutsu, double knockback, double lift) {
        Vec3 push = player.m_20154_().m_82541_().m_82490_(knockback);
        target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu));
        target.m_20256_(target.m_20184_().m_82520_(push.f_82479_, lift, push.f_82481_));
        target.f_19864_ = true;
    }

    /**
     * Queues an animation for tickWindAnimations, stamped with the current game time. Outside a
     * ServerLevel nothing is queued. A player's list is created the first time it is needed.
     */
    private static void addWindAnimation(ServerPlayer player, String type, Vec3 start, Vec3 direction, int durationTicks) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        PENDING_WIND_ANIMATIONS.computeIfAbsent(player.m_20148_(), ignored -> new ArrayList<>())
                .add(new WindAnimationState(type, start, direction.m_82541_(), level.m_46467_(), durationTicks));
    }

    /**
     * Draws one frame of each queued wind animation for the player and prunes expired ones. A
     * caster whose level is not a ServerLevel, or whose m_21224_() is true, loses every queued
     * animation. Entries whose age exceeds their duration are removed through the iterator, which
     * allows removal inside the loop; an unknown type draws nothing but stays until it expires.
     */
    private static void tickWindAnimations(ServerPlayer player) {
        List<WindAnimationState> states = PENDING_WIND_ANIMATIONS.get(player.m_20148_());
        if (states == null || states.isEmpty()) {
            return;
        }

        if (!(player.m_9236_() instanceof ServerLevel level) || player.m_21224_()) {
            PENDING_WIND_ANIMATIONS.remove(player.m_20148_());
            return;
        }

        long gameTime = level.m_46467_();
        Iterator<WindAnimationState> iterator = states.iterator();
        while (iterator.hasNext()) {
            WindAnimationState state = iterator.next();
            // Age is game time since the cast; a call in the same tick as the cast sees age 0.
            int age = (int) (gameTime - state.startTick());
            if (age > state.durationTicks()) {
                iterator.remove();
                continue;
            }

            switch (state.type()) {
                case "cutter" -> animateWindCutter(level, state, age);
                case "breakthrough" -> animateGreatBreakthrough(level, state, age);
                case "vacuum" -> animateVacuumSphereBarrage(level, state, age);
                // The charge animation is given the player so it can follow the player's current
                // view.
                case "rasenshuriken_charge" -> animateRasenshurikenCharge(level, player, age);
                default -> {
                }
            }
        }

        // Removing the emptied list keeps the map from holding a key for every player who ever
        // cast a wind jutsu.
        if (states.isEmpty()) {
            PENDING_WIND_ANIMATIONS.remove(player.m_20148_());
        }
    }

    /**
     * A front moves out from 3 blocks at 2.1 blocks per tick and is drawn as five slices 0.7 apart
     * around it. Each slice is a row of 11 points across its width, with a small wobble, and
     * slices outside 1 to 36 blocks are skipped. Example: at age 10 the front is at 24, with
     * slices at 22.6 through 25.4; at age 16 only slices at 35.2 and 35.9 remain.
     */
    private static void animateWindCutter(ServerLevel level, WindAnimationState state, int age) {
        Vec3 direction = state.direction();
        Vec3 right = horizontalRight(direction);
        // up is right crossed with direction, perpendicular to both, so the wobble moves points
        // off the line of the row.
        Vec3 up = right.m_82537_(direction).m_82541_();
        double front = 3.0 + age * 2.1;
        for (int slice = -2; slice <= 2; slice++) {
            double distance = front + slice * 0.7;
            if (distance < 1.0 || distance > 36.0) {
                continue;
            }

            Vec3 center = state.start().m_82549_(direction.m_82490_(distance));
            // Width grows 0.035 per block, from 0.535 at 1 block to 1.76 at 36.
            double width = 0.5 + distance * 0.035;
            for (int point = -5; point <= 5; point++) {
                double offset = point / 5.0;
                Vec3 pos = center.m_82549_(right.m_82490_(offset * width))
                        .m_82549_(up.m_82490_(Math.sin((age + point) * 0.55) * 0.18));
                level.m_8767_(ParticleTypes.f_123766_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.01, 0.01, 0.01, 0.0);
                level.m_8767_(ParticleTypes.f_123796_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 2, 0.04, 0.025, 0.04, 0.015);
            }
        }
    }

    /**
     * Draws rings over a stretch of path that both moves outward and lengthens with age, from 2 +
     * 0.85 * age to 8 + 1.25 * age in 1.2 steps, skipping any ring past 32 blocks. Example: age 0
     * gives rings at 2.0, 3.2, 4.4, 5.6 and 6.8; at age 28 the stretch starts at 25.8, leaving six
     * rings up to 31.8.
     */
    private static void animateGreatBreakthrough(ServerLevel level, WindAnimationState state, int age) {
        Vec3 direction = state.direction();
        Vec3 right = horizontalRight(direction);
        Vec3 up = right.m_82537_(direction).m_82541_();
        for (double distance = 2.0 + age * 0.85; distance < 8.0 + age * 1.25; distance += 1.2) {
            if (distance > 32.0) {
                continue;
            }

            Vec3 center = state.start().m_82549_(direction.m_82490_(distance));
            // Ring radius is 0.7 + 0.08 * distance, so farther rings are wider.
            double radius = 0.7 + distance * 0.08;
            for (int spiral = 0; spiral < 12; spiral++) {
                // 12 points per ring, turning 0.65 radians per tick and 0.45 per block along the
                // path.
                double angle = age * 0.65 + distance * 0.45 + spiral * (Math.PI * 2.0 / 12.0);
                Vec3 pos = center.m_82549_(right.m_82490_(Math.cos(angle) * radius))
                        .m_82549_(up.m_82490_(Math.sin(angle) * radius));
                level.m_8767_(ParticleTypes.f_123796_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 3, 0.08, 0.08, 0.08, 0.04);
                if (spiral % 3 == 0) {
                    level.m_8767_(ParticleTypes.f_123759_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.03, 0.03, 0.03, 0.01);
                }
            }
        }
    }

    /**
     * Seven bullets 6 degrees apart fly out from 3 blocks at 1.8 blocks per tick. Each step away
     * from the middle puts a bullet 0.45 further ahead, and bullets past 40 are skipped. Example:
     * at age 10 the middle bullet is at 21 and the two outer ones at 22.35.
     */
    private static void animateVacuumSphereBarrage(ServerLevel level, WindAnimationState state, int age) {
        Vec3 look = state.direction();
        for (int bullet = -3; bullet <= 3; bullet++) {
            Vec3 direction = rotateY(look, bullet * 6.0).m_82541_();
            Vec3 right = horizontalRight(direction);
            Vec3 up = right.m_82537_(direction).m_82541_();
            double distance = 3.0 + age * 1.8 + Math.abs(bullet) * 0.45;
            if (distance > 40.0) {
                continue;
            }

            Vec3 center = state.start().m_82549_(direction.m_82490_(distance));
            // The bullet cloud widens by 0.01 per tick, from 0.18 to 0.42 at age 24.
            double radius = 0.18 + age * 0.01;
            level.m_8767_(ParticleTypes.f_123797_, center.f_82479_, center.f_82480_, center.f_82481_, 7, radius, radius, radius, 0.18);
            level.m_8767_(ParticleTypes.f_123796_, center.f_82479_, center.f_82480_, center.f_82481_, 4, radius * 0.75, radius * 0.75, radius * 0.75, 0.025);
            for (int ring = 0; ring < 8; ring++) {
                double angle = age * 0.9 + ring * (Math.PI / 4.0);
                Vec3 pos = center.m_82549_(right.m_82490_(Math.cos(angle) * (0.35 + radius)))
                        .m_82549_(up.m_82490_(Math.sin(angle) * (0.35 + radius)));
                level.m_8767_(ParticleTypes.f_123810_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.015, 0.015, 0.015, 0.0);
            }
        }
    }

    /**
     * Draws the charging Rasenshuriken at the player's current eye plus 0.9 along the current
     * look, ignoring the stored start and direction, so it moves with the player. Four blades turn
     * 0.9 radians per tick and lengthen until age 18, after which the radius stays at 1.08.
     */
    private static void animateRasenshurikenCharge(ServerLevel level, ServerPlayer player, int age) {
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 center = player.m_146892_().m_82549_(look.m_82490_(0.9));
        Vec3 right = horizontalRight(look);
        Vec3 up = right.m_82537_(look).m_82541_();
        double radius = 0.45 + Math.min(age, 18) * 0.035;
        level.m_8767_(ParticleTypes.f_123796_, center.f_82479_, center.f_82480_, center.f_82481_, 10, 0.18, 0.18, 0.18, 0.045);
        level.m_8767_(ParticleTypes.f_123797_, center.f_82479_, center.f_82480_, center.f_82481_, 16, 0.32, 0.32, 0.32, 0.18);
        for (int blade = 0; blade < 4; blade++) {
            double baseAngle = age * 0.9 + blade * (Math.PI / 2.0);
            // Blade points run from 0.15 out to the radius in 0.12 steps, so longer blades get
            // more points.
            for (double length = 0.15; length <= radius; length += 0.12) {
                Vec3 pos = center.m_82549_(right.m_82490_(Math.cos(baseAngle) * length))
                        .m_82549_(up.m_82490_(Math.sin(baseAngle) * length));
                level.m_8767_(ParticleTypes.f_123810_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 2, 0.015, 0.015, 0.015, 0.0);
                level.m_8767_(ParticleTypes.f_123766_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.01, 0.01, 0.01, 0.0);
            }
        }
    }

    /**
     * Draws a shadow strip from the caster's feet to end, both raised 0.05, with particles every
     * 0.35 blocks. The strip is a straight line in 3D, so a target higher or lower than the caster
     * makes it leave the ground. Nothing is drawn outside a ServerLevel or when the two ends are
     * less than 0.1 apart.
     */
    private static void spawnShadowLine(ServerPlayer player, Vec3 end) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        Vec3 start = player.m_20182_().m_82520_(0, 0.05, 0);
        end = end.m_82520_(0, 0.05, 0);
        Vec3 delta = end.m_82546_(start);
        double length = delta.m_82553_();
        if (length < 0.1) return;
        Vec3 normalized = delta.m_82541_();

        for (double i = 0; i <= length; i += 0.35) {
            Vec3 pos = start.m_82549_(normalized.m_82490_(i));
            level.m_8767_(ParticleTypes.f_123765_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 3, 0.08, 0.01, 0.08, 0.0);
            // An extra particle is added where the truncated i * 10 is divisible by 7, which
            // includes the first point.
            if ((int)(i * 10) % 7 == 0) {
                level.m_8767_(ParticleTypes.f_235898_, pos.f_82479_, pos.f_82480_ + 0.02, pos.f_82481_, 1, 0.04, 0.01, 0.04, 0.0);
            }
        }
    }

    /**
     * Returns every living entity except the caster whose eye lies within radius of the caster's
     * eye and inside a cone of the given full angle around the look. Example: degrees 70 gives a
     * half-angle of 35 and a minDot of about 0.819, so an entity 40 degrees off the look is left
     * out.
     */
    private static Iterable<LivingEntity> getTargetsInCone(ServerPlayer player, double radius, double degrees) {
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 eye = player.m_146892_();
        // minDot is the cosine of half the cone angle; a direction passes when its dot product
        // with the look is at least this value.
        double minDot = Math.cos(Math.toRadians(degrees * 0.5));
        // This box, the player's box grown by radius on every side, only narrows the search. The
        // predicate below does the exact range and angle tests.
        AABB box = player.m_20191_().m_82400_(radius);
        return player.m_9236_().m_6443_(LivingEntity.class, box, entity -> {
            if (entity == player) return false;
            Vec3 toTarget = entity.m_146892_().m_82546_(eye);
            // Range is compared on squared length, which avoids a square root, and is measured eye
            // to eye rather than from the feet.
            if (toTarget.m_82556_() > radius * radius) return false;
            // Both vectors are unit length here, so the dot product is the cosine of the angle
            // between them.
            return toTarget.m_82541_().m_82526_(look) >= minDot;
        });
    }

    /**
     * Package-private single-target pick: a ray from the eye, distance blocks along the look. The
     * search area is the caster's box stretched along the same vector and grown by inflation, and
     * only living entities other than the caster are accepted. Returns the living entity from the
     * hit, or null when there is none.
     */
    static LivingEntity getLookTarget(ServerPlayer player, double distance, double inflation) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 end = eye.m_82549_(look.m_82490_(distance));
        EntityHitResult hit = ProjectileUtil.m_37304_(player.m_9236_(), player, eye, end,
                player.m_20191_().m_82369_(look.m_82490_(distance)).m_82400_(inflation),
                entity -> entity instanceof LivingEntity && entity != player);
        return hit != null && hit.m_82443_() instanceof LivingEntity living ? living : null;
    }

    /**
     * Returns the unit vector of forward crossed with world up, which is horizontal and
     * perpendicular to forward. Example: forward (0, 0, 1) gives (-1, 0, 0). When forward is
     * almost vertical, the cross product nearly vanishes, so (1, 0, 0) is returned instead.
     */
    private static Vec3 horizontalRight(Vec3 forward) {
        Vec3 right = forward.m_82537_(new Vec3(0, 1, 0));
        // For a unit forward, a squared length under 0.0001 means its horizontal part is shorter
        // than 0.01.
        if (right.m_82556_() < 0.0001) return new Vec3(1, 0, 0);
        return right.m_82541_();
    }

    /**
     * Three waves of 54 stone particles around the caster's feet, the radius growing 0.55 per
     * wave, plus a central spray. radius sets both the first ring and the spread of the spray.
     */
    private static void spawnEarthCastRing(ServerLevel level, ServerPlayer player, double radius) {
        Vec3 center = player.m_20182_().m_82520_(0, 0.15, 0);
        BlockParticleOption stone = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50069_.m_49966_());
        BlockParticleOption earth = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152549_.m_49966_());

        for (int wave = 0; wave < 3; wave++) {
            double waveRadius = radius + wave * 0.55;
            for (int i = 0; i < 54; i++) {
                double angle = Math.PI * 2.0 * i / 54.0 + wave * 0.18;
                double x = center.f_82479_ + Math.cos(angle) * waveRadius;
                double z = center.f_82481_ + Math.sin(angle) * waveRadius;
                level.m_8767_(stone, x, center.f_82480_, z, 2, 0.04, 0.08, 0.04, 0.02);
            }
        }

        level.m_8767_(earth, center.f_82479_, center.f_82480_ + 0.25, center.f_82481_, 90, radius, 0.25, radius, 0.04);
        level.m_8767_(ParticleTypes.f_123777_, center.f_82479_, center.f_82480_ + 0.4, center.f_82481_, 25, radius * 0.5, 0.2, radius * 0.5, 0.01);
    }

    /**
     * Draws a spear of particles up to radius * 3.2 above base, thickest at the bottom and
     * narrowing by 0.12 per block of height. With the radii this file passes, about 1.3 to 2.15,
     * the 0.08 floor is never reached. Example: radius 2.0 gives a height of 6.4, a base thickness
     * of 1.1 and about 0.33 at the top.
     */
    private static void spawnStoneSpear(ServerLevel level, Vec3 base, double radius) {
        BlockParticleOption stone = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50069_.m_49966_());
        BlockParticleOption dark = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152550_.m_49966_());

        for (double y = 0.0; y <= radius * 3.2; y += 0.22) {
            double thickness = Math.max(0.08, radius * 0.55 - y * 0.12);
            level.m_8767_(stone, base.f_82479_, base.f_82480_ + y, base.f_82481_, 10, thickness, 0.08, thickness, 0.07);
            if ((int)(y * 100) % 44 == 0) {
                level.m_8767_(dark, base.f_82479_, base.f_82480_ + y, base.f_82481_, 6, thickness * 0.7, 0.06, thickness * 0.7, 0.04);
            }
        }

        level.m_8767_(ParticleTypes.f_123759_, base.f_82479_, base.f_82480_ + 0.4, base.f_82481_, 18, 0.6, 0.25, 0.6, 0.02);
    }

    /**
     * Draws a dome of mud rings from 0.2 below to 3.4 above the target's feet, 18 points per ring,
     * each ring turned 0.8 radians per block of height. The radius follows 2.35 * sin(pi * ratio):
     * widest, at 2.35, about 1.65 above the feet, and never below 0.25. Example: the bottom ring
     * at -0.2 computes about 0.19 and is raised to 0.25.
     */
    private static void spawnMudPrisonDome(ServerLevel level, LivingEntity target) {
        Vec3 center = target.m_20182_().m_82520_(0, 1.0, 0);
        BlockParticleOption mud = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_220864_.m_49966_());
        BlockParticleOption mudstone = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_220843_.m_49966_());

        for (double y = -0.2; y <= 3.4; y += 0.18) {
            double ratio = (y + 0.3) / 3.9;
            double radius = Math.max(0.25, 2.35 * Math.sin(ratio * Math.PI));
            for (int i = 0; i < 18; i++) {
                double angle = Math.PI * 2.0 * i / 18.0 + y * 0.8;
                double x = center.f_82479_ + Math.cos(angle) * radius;
                double z = center.f_82481_ + Math.sin(angle) * radius;
                level.m_8767_(mud, x, target.m_20186_() + y, z, 3, 0.05, 0.05, 0.05, 0.02);
            }
        }

        level.m_8767_(mudstone, center.f_82479_, center.f_82480_, center.f_82481_, 130, 1.3, 1.2, 1.3, 0.04);
        level.m_8767_(ParticleTypes.f_123777_, center.f_82479_, center.f_82480_ + 1.1, center.f_82481_, 45, 1.0, 0.8, 1.0, 0.01);
    }

    /**
     * Two dust sprays sized by size, plus one extra particle when the truncated x + z of the
     * position is even. That choice depends on world position, so which bursts get it varies from
     * place to place.
     */
    private static void spawnTectonicBurst(ServerLevel level, Vec3 pos, double size) {
        BlockParticleOption stone = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50069_.m_49966_());
        BlockParticleOption dirt = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_());
        level.m_8767_(stone, pos.f_82479_, pos.f_82480_, pos.f_82481_, 18, size, 0.18, size, 0.12);
        level.m_8767_(dirt, pos.f_82479_, pos.f_82480_ + 0.15, pos.f_82481_, 10, size * 0.8, 0.12, size * 0.8, 0.08);
        if ((int)(pos.f_82479_ + pos.f_82481_) % 2 == 0) {
            level.m_8767_(ParticleTypes.f_123813_, pos.f_82479_, pos.f_82480_ + 0.4, pos.f_82481_, 1, 0.15, 0.12, 0.15, 0.0);
        }
    }

    /**
     * Visits a cylinder of cells: columns with x*x + z*z <= r*r, for r = ceil(radius), across
     * layers -h to h, for h = ceil(height), around the block holding center. Cells passing
     * m_60795_() or with an m_60800_ value below zero are left; every other cell gets
     * m_46953_(pos, false, player). Example: radius 1.4 and height 0.8 give r = 2 and h = 1, which
     * is 13 columns over 3 layers.
     */
    private static void shatterBlocks(ServerLevel level, ServerPlayer player, Vec3 center, double radius, double height) {
        BlockPos base = BlockPos.m_274446_(center);
        int r = (int)Math.ceil(radius);
        int h = (int)Math.ceil(height);
        for (int x = -r; x <= r; x++) {
            for (int y = -h; y <= h; y++) {
                for (int z = -r; z <= r; z++) {
                    // Rounding the radius up widens the cylinder: 3.2 becomes 4, so cells up to 4
                    // blocks out are visited.
                    if (x * x + z * z > r * r) continue;
                    BlockPos pos = base.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_60795_() || state.m_60800_(level, pos) < 0.0f) continue;
                    level.m_46953_(pos, false, player);
                }
            }
        }
    }

    /**
     * 96 log particles around the caster's feet at four repeating distances, 0.45, 0.67, 0.89 and
     * 1.11 times radius, which gives a jagged ring. Every third point also gets leaves, 0.55
     * higher.
     */
    private static void spawnWoodCastBloom(ServerLevel level, ServerPlayer player, double radius) {
        Vec3 center = player.m_20182_().m_82520_(0, 0.2, 0);
        BlockParticleOption log = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_49999_.m_49966_());
        BlockParticleOption leaves = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50050_.m_49966_());

        for (int i = 0; i < 96; i++) {
            double angle = Math.PI * 2.0 * i / 96.0;
            double growth = radius * (0.45 + (i % 4) * 0.22);
            double x = center.f_82479_ + Math.cos(angle) * growth;
            double z = center.f_82481_ + Math.sin(angle) * growth;
            level.m_8767_(log, x, center.f_82480_, z, 2, 0.05, 0.08, 0.05, 0.03);
            if (i % 3 == 0) {
                level.m_8767_(leaves, x, center.f_82480_ + 0.55, z, 3, 0.12, 0.2, 0.12, 0.02);
            }
        }

        level.m_8767_(ParticleTypes.f_123748_, center.f_82479_, center.f_82480_ + 1.1, center.f_82481_, 35, radius * 0.7, 0.7, radius * 0.7, 0.02);
    }

    /**
     * Seven arms at equal angles, each running from the center out to size in 0.25 steps with a
     * small wave in height. The start angle shifts by size * 0.4, so bursts of different sizes are
     * turned differently.
     */
    private static void spawnRootBurst(ServerLevel level, Vec3 pos, double size) {
        BlockParticleOption log = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_49999_.m_49966_());
        BlockParticleOption roots = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152549_.m_49966_());

        for (int arm = 0; arm < 7; arm++) {
            double angle = Math.PI * 2.0 * arm / 7.0 + size * 0.4;
            for (double dist = 0; dist <= size; dist += 0.25) {
                double x = pos.f_82479_ + Math.cos(angle) * dist;
                double z = pos.f_82481_ + Math.sin(angle) * dist;
                double y = pos.f_82480_ + 0.08 + Math.sin(dist * 1.8) * 0.18;
                level.m_8767_(log, x, y, z, 2, 0.04, 0.05, 0.04, 0.02);
            }
        }

        level.m_8767_(roots, pos.f_82479_, pos.f_82480_ + 0.1, pos.f_82481_, 16, size * 0.4, 0.12, size * 0.4, 0.03);
        level.m_8767_(ParticleTypes.f_123749_, pos.f_82479_, pos.f_82480_ + 0.5, pos.f_82481_, 8, size * 0.35, 0.25, size * 0.35, 0.02);
    }

    /**
     * Draws a coiled log helix from start to the target's eye, then a spiral rising around the
     * target. length is at least 1, so a very close target still gets some coil. The helix frame
     * is forward, horizontalRight(forward) and their cross product.
     */
    private static void spawnWoodDragon(ServerLevel level, Vec3 start, LivingEntity target) {
        Vec3 end = target.m_146892_();
        Vec3 delta = end.m_82546_(start);
        double length = Math.max(1.0, delta.m_82553_());
        Vec3 forward = delta.m_82541_();
        Vec3 right = horizontalRight(forward);
        Vec3 up = right.m_82537_(forward).m_82541_();
        BlockParticleOption log = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50000_.m_49966_());
        BlockParticleOption leaves = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50055_.m_49966_());

        for (double d = 0.0; d <= length; d += 0.25) {
            Vec3 spine = start.m_82549_(forward.m_82490_(d));
            // The coil radius swings between 0.23 and 0.47 along the body.
            double coil = 0.35 + Math.sin(d * 0.45) * 0.12;
            for (int i = 0; i < 4; i++) {
                double phase = d * 1.4 + i * (Math.PI / 2.0);
                Vec3 pos = spine.m_82549_(right.m_82490_(Math.cos(phase) * coil)).m_82549_(up.m_82490_(Math.sin(phase) * coil));
                level.m_8767_(log, pos.f_82479_, pos.f_82480_, pos.f_82481_, 4, 0.05, 0.05, 0.05, 0.04);
                if (i == 0) {
                    level.m_8767_(leaves, pos.f_82479_, pos.f_82480_, pos.f_82481_, 2, 0.08, 0.08, 0.08, 0.02);
                }
            }
        }

        Vec3 center = target.m_20182_().m_82520_(0, 1.0, 0);
        // The wrap climbs from 0.2 below to 3.2 above a point 1 block over the target's feet, at a
        // fixed radius of 1.4, turning 2.8 radians per block of height.
        for (double y = -0.2; y <= 3.2; y += 0.18) {
            double radius = 1.4;
            double angle = y * 2.8;
            Vec3 pos = center.m_82520_(Math.cos(angle) * radius, y, Math.sin(angle) * radius);
            level.m_8767_(log, pos.f_82479_, pos.f_82480_, pos.f_82481_, 8, 0.07, 0.07, 0.07, 0.04);
        }
        level.m_8767_(ParticleTypes.f_123748_, center.f_82479_, center.f_82480_ + 1.0, center.f_82481_, 55, 1.2, 1.4, 1.2, 0.03);
    }

    /**
     * Draws 12 pillars, 6.5 high, on an 8-block ring around the caster, each capped with leaves at
     * 6.8, then nine filled rings with spreads from 1 to 9. The 8-block ring sits inside the
     * 10-block reach of the box useVerdantSanctuary uses.
     */
    private static void spawnVerdantSanctuary(ServerLevel level, ServerPlayer player) {
        Vec3 center = player.m_20182_().m_82520_(0, 0.2, 0);
        BlockParticleOption log = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50002_.m_49966_());
        BlockParticleOption leaves = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152470_.m_49966_());
        double outerRadius = 8.0;

        for (int pillar = 0; pillar < 12; pillar++) {
            double angle = Math.PI * 2.0 * pillar / 12.0;
            double x = center.f_82479_ + Math.cos(angle) * outerRadius;
            double z = center.f_82481_ + Math.sin(angle) * outerRadius;
            for (double y = 0; y <= 6.5; y += 0.28) {
                level.m_8767_(log, x, center.f_82480_ + y, z, 4, 0.07, 0.07, 0.07, 0.04);
            }
            level.m_8767_(leaves, x, center.f_82480_ + 6.8, z, 35, 0.9, 0.45, 0.9, 0.03);
        }

        for (double ring = 1.0; ring <= 9.0; ring += 1.0) {
            level.m_8767_(ParticleTypes.f_123748_, center.f_82479_, center.f_82480_ + 0.9, center.f_82481_, 20, ring, 0.25, ring, 0.0);
            level.m_8767_(leaves, center.f_82479_, center.f_82480_ + 0.3, center.f_82481_, 28, ring, 0.1, ring, 0.02);
        }
    }

    /**
     * Shared fire stream: points every 0.45 blocks from 1 to range along direction, each a spray
     * spread over radius + 0.025 * distance. Example: radius 0.18 spreads 0.68 at 20 blocks. The
     * first point, i = 1.0, rounds to 10, which leaves 1 when divided by 9, so it gets the extra
     * particle.
     */
    private static void spawnFireStream(ServerLevel level, Vec3 origin, Vec3 direction, double range, double radius, double speed) {
        for (double i = 1.0; i < range; i += 0.45) {
            Vec3 pos = origin.m_82549_(direction.m_82490_(i));
            double r = radius + i * 0.025;
            level.m_8767_(ParticleTypes.f_123744_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 7, r, r * 0.55, r, speed);
            level.m_8767_(ParticleTypes.f_123762_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 3, r * 0.7, r * 0.35, r * 0.7, speed * 0.5);
            if (Math.round(i * 10) % 9 == 1) {
                level.m_8767_(ParticleTypes.f_123756_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 2, r * 0.25, r * 0.12, r * 0.25, 0.0);
            }
        }
    }

    /**
     * Shared water stream: points every 0.35 blocks from 1 to range, spread over radius + 0.018 *
     * distance, with the vertical spread squashed to 0.45 of that.
     */
    private static void spawnWaterStream(ServerLevel level, Vec3 origin, Vec3 direction, double range, double radius, double speed) {
        for (double i = 1.0; i < range; i += 0.35) {
            Vec3 pos = origin.m_82549_(direction.m_82490_(i));
            double r = radius + i * 0.018;
            level.m_8767_(ParticleTypes.f_123769_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 8, r, r * 0.45, r, speed);
            level.m_8767_(ParticleTypes.f_123795_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 3, r * 0.6, r * 0.3, r * 0.6, speed * 0.5);
            if ((int)(i * 10) % 8 == 0) {
                level.m_8767_(ParticleTypes.f_123796_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, r * 0.4, r * 0.2, r * 0.4, 0.0);
            }
        }
    }

    /**
     * Draws a blade as three lines: a center line and two edges at plus and minus spread along a
     * horizontal side axis, with spread growing 0.018 per block. A near-vertical direction falls
     * back to the x axis as side, the same rule horizontalRight uses.
     */
    private static void spawnWindBlade(ServerLevel level, Vec3 origin, Vec3 direction, double range, double radius) {
        Vec3 up = new Vec3(0, 1, 0);
        Vec3 side = direction.m_82537_(up);
        if (side.m_82556_() < 0.0001) side = new Vec3(1, 0, 0);
        else side = side.m_82541_();
        for (double i = 1.0; i < range; i += 0.28) {
            Vec3 pos = origin.m_82549_(direction.m_82490_(i));
            double spread = radius + i * 0.018;
            Vec3 edgeA = pos.m_82549_(side.m_82490_(-spread));
            Vec3 edgeB = pos.m_82549_(side.m_82490_(spread));
            level.m_8767_(ParticleTypes.f_123766_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.02, 0.02, 0.02, 0.0);
            level.m_8767_(ParticleTypes.f_123796_, edgeA.f_82479_, edgeA.f_82480_, edgeA.f_82481_, 1, 0.02, 0.02, 0.02, 0.0);
            level.m_8767_(ParticleTypes.f_123796_, edgeB.f_82479_, edgeB.f_82480_, edgeB.f_82481_, 1, 0.02, 0.02, 0.02, 0.0);
            if ((int)(i * 10) % 7 == 0) {
                level.m_8767_(ParticleTypes.f_123797_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 4, spread, spread * 0.25, spread, 0.04);
            }
        }
    }

    /**
     * Five spiral arms around the path, turning 0.75 radians per block, their radius growing 0.035
     * per block. The second axis, named forward here, is right crossed with direction, so it is
     * perpendicular to the path and the arms circle around it.
     */
    private static void spawnWindGust(ServerLevel level, Vec3 origin, Vec3 direction, double range, double radius) {
        Vec3 up = new Vec3(0, 1, 0);
        Vec3 right = direction.m_82537_(up);
        if (right.m_82556_() < 0.0001) right = new Vec3(1, 0, 0);
        else right = right.m_82541_();
        Vec3 forward = right.m_82537_(direction).m_82541_();

        for (double i = 1.0; i < range; i += 0.42) {
            Vec3 center = origin.m_82549_(direction.m_82490_(i));
            double spiral = radius + i * 0.035;
            for (int arm = 0; arm < 5; arm++) {
                double phase = i * 0.75 + arm * (Math.PI * 2.0 / 5.0);
                Vec3 pos = center.m_82549_(right.m_82490_(Math.cos(phase) * spiral)).m_82549_(forward.m_82490_(Math.sin(phase) * spiral));
                level.m_8767_(ParticleTypes.f_123796_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 2, 0.06, 0.06, 0.06, 0.03);
            }
            level.m_8767_(ParticleTypes.f_123759_, center.f_82479_, center.f_82480_, center.f_82481_, 1, spiral * 0.2, spiral * 0.1, spiral * 0.2, 0.01);
        }
    }

    /**
     * One vacuum bullet trail: points every 0.45 blocks, with a cloud size of 0.08 + 0.006 *
     * distance, about 0.31 at 38 blocks.
     */
    private static void spawnVacuumBullet(ServerLevel level, Vec3 origin, Vec3 direction, double range) {
        for (double i = 1.0; i < range; i += 0.45) {
            Vec3 pos = origin.m_82549_(direction.m_82490_(i));
            double radius = 0.08 + i * 0.006;
            level.m_8767_(ParticleTypes.f_123797_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 5, radius, radius, radius, 0.12);
            level.m_8767_(ParticleTypes.f_123796_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 2, radius * 0.8, radius * 0.45, radius * 0.8, 0.02);
            if (Math.round(i * 10) % 9 == 1) {
                level.m_8767_(ParticleTypes.f_123766_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.03, 0.03, 0.03, 0.0);
            }
        }
    }

    /**
     * Package-private trail for a thrown Rasenshuriken: points every 0.22 blocks from 1 to
     * distance, a body whose radius swings between 0.43 and 0.67, and four rim points turning 1.4
     * radians per block in the plane perpendicular to direction.
     */
    static void spawnRasenshurikenTrail(ServerLevel level, Vec3 start, Vec3 direction, double distance) {
        Vec3 axis = direction.m_82537_(new Vec3(0.0D, 1.0D, 0.0D));
        if (axis.m_82556_() < 0.0001D) {
            axis = new Vec3(1.0D, 0.0D, 0.0D);
        } else {
            axis = axis.m_82541_();
        }
        Vec3 deformAxis = axis.m_82537_(direction).m_82541_();
        for (double d = 1.0D; d < distance; d += 0.22D) {
            Vec3 center = start.m_82549_(direction.m_82490_(d));
            double radius = 0.55D + Math.sin(d * 0.35D) * 0.12D;
            level.m_8767_(ParticleTypes.f_123796_, center.f_82479_, center.f_82480_, center.f_82481_, 5, radius * 0.6D, radius * 0.35D, radius * 0.6D, 0.05D);
            level.m_8767_(ParticleTypes.f_123797_, center.f_82479_, center.f_82480_, center.f_82481_, 6, radius * 1.0D, radius * 0.5D, radius * 1.0D, 0.18D);
            for (int i = 0; i < 4; i++) {
                double angle = d * 1.4D + i * (Math.PI / 2.0D);
                Vec3 point = center.m_82549_(axis.m_82490_(Math.cos(angle) * radius)).m_82549_(deformAxis.m_82490_(Math.sin(angle) * radius));
                level.m_8767_(ParticleTypes.f_123766_, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.02D, 0.02D, 0.02D, 0.0D);
            }
        }
    }

    /**
     * Draws one slash: points every 0.25 blocks, each a spray of size 0.45 + 0.04 * distance, plus
     * five edge points stacked along the vertical axis. Example: at 62 blocks the size is 2.93,
     * and the outer edge points sit about 2.23 above and below.
     */
    private static void spawnSusanooSlash(ServerLevel level, Vec3 start, Vec3 direction, double distance) {
        Vec3 axis = direction.m_82537_(new Vec3(0.0D, 1.0D, 0.0D));
        if (axis.m_82556_() < 0.0001D) {
            axis = new Vec3(1.0D, 0.0D, 0.0D);
        } else {
            axis = axis.m_82541_();
        }
        Vec3 vertical = axis.m_82537_(direction).m_82541_();
        for (double d = 1.0D; d < distance; d += 0.25D) {
            Vec3 point = start.m_82549_(direction.m_82490_(d));
            double size = 0.45D + d * 0.04D;
            level.m_8767_(ParticleTypes.f_123809_, point.f_82479_, point.f_82480_, point.f_82481_, 14, size, size * 0.7D, size, 0.13D);
            level.m_8767_(ParticleTypes.f_123810_, point.f_82479_, point.f_82480_, point.f_82481_, 7, size * 0.55D, size * 0.35D, size * 0.55D, 0.08D);
            level.m_8767_(ParticleTypes.f_123797_, point.f_82479_, point.f_82480_, point.f_82481_, 5, size * 0.7D, size * 0.35D, size * 0.7D, 0.12D);
            for (int side = -2; side <= 2; side++) {
                Vec3 edge = point.m_82549_(vertical.m_82490_(side * size * 0.38D));
                level.m_8767_(ParticleTypes.f_123766_, edge.f_82479_, edge.f_82480_, edge.f_82481_, 1, 0.04D, 0.04D, 0.04D, 0.0D);
            }
            if ((int) (d * 10.0D) % 8 == 0) {
                level.m_8767_(ParticleTypes.f_123747_, point.f_82479_, point.f_82480_, point.f_82481_, 2, 0.25D, 0.25D, 0.25D, 0.0D);
            }
        }
    }

    /**
     * Shared cast effect around the caster: three rings of 48 points, starting at width and 0.55
     * apart, a burst at 0.35 * height, a cloud at height, and SHARINGAN_SOUND. Called by Nightmare
     * Realm, Amaterasu, Kotoamatsukami, both Susanoo jutsu, Kamui Rift, Kagutsuchi, Reanimation,
     * Almighty Push and Planetary Devastation.
     */
    private static void spawnSharinganCastFlare(ServerLevel level, ServerPlayer player, double width, double height) {
        Vec3 center = player.m_20182_().m_82520_(0.0D, 1.0D, 0.0D);
        for (int ring = 0; ring < 3; ring++) {
            double radius = width + ring * 0.55D;
            for (int i = 0; i < 48; i++) {
                double angle = (i / 48.0D) * Math.PI * 2.0D + ring * 0.35D;
                double x = center.f_82479_ + Math.cos(angle) * radius;
                double z = center.f_82481_ + Math.sin(angle) * radius;
                double y = center.f_82480_ + Math.sin(angle * 2.0D) * 0.08D;
                level.m_8767_(ParticleTypes.f_123745_, x, y, z, 1, 0.02D, 0.02D, 0.02D, 0.0D);
                level.m_8767_(ParticleTypes.f_123809_, x, y + 0.15D, z, 1, 0.02D, 0.02D, 0.02D, 0.0D);
            }
        }
        level.m_8767_(ParticleTypes.f_123747_, center.f_82479_, center.f_82480_ + height * 0.35D, center.f_82481_, 8, 0.2D, 0.2D, 0.2D, 0.0D);
        level.m_8767_(ParticleTypes.f_235898_, center.f_82479_, center.f_82480_ + height, center.f_82481_, 100, width, height * 0.5D, width, 0.04D);
        level.m_5594_(null, player.m_20183_(), ExampleMod.SHARINGAN_SOUND.get(), SoundSource.PLAYERS, 1.6F, 0.72F);
    }

    /**
     * Ten particle columns, 4.5 high, on a circle of the given radius around the target, plus a
     * central cloud with a count of duration / 2. Example: duration 220 gives 110 particles.
     */
    private static void spawnGenjutsuPrison(ServerLevel level, LivingEntity target, double radius, int duration) {
        Vec3 center = target.m_20182_().m_82520_(0.0D, 1.0D, 0.0D);
        for (int i = 0; i < 10; i++) {
            double angle = (i / 10.0D) * Math.PI * 2.0D;
            double x = center.f_82479_ + Math.cos(angle) * radius;
            double z = center.f_82481_ + Math.sin(angle) * radius;
            for (double y = 0.0D; y <= 4.5D; y += 0.35D) {
                level.m_8767_(ParticleTypes.f_235898_, x, target.m_20186_() + y, z, 2, 0.04D, 0.04D, 0.04D, 0.01D);
                if ((int) (y * 10.0D) % 7 == 0) {
                    level.m_8767_(ParticleTypes.f_123745_, x, target.m_20186_() + y, z, 1, 0.03D, 0.03D, 0.03D, 0.0D);
                }
            }
        }
        level.m_8767_(ParticleTypes.f_123799_, center.f_82479_, center.f_82480_, center.f_82481_, duration / 2,
                radius * 0.45D, 1.2D, radius * 0.45D, 0.01D);
    }

    private static void spawnAmaterasuInferno(ServerLevel level, LivingEntity target, double radius) {
        Vec3 center = target.m_20182_().m_82520_(0.0D, 1.0D, 0.0D);
        level.m_8767_(ParticleTypes.f_123747_, center.f_82479_, center.f_82480_, center.f_82481_, 14, 0.2D, 0.3D, 0.2D, 0.0D);
        level.m_8767_(ParticleTypes.f_123745_, center.f_82479_, center.f_82480_, center.f_82481_, 520, radius * 0.55D, 1.8D, radius * 0.55D, 0.12D);
        level.m_8767_(ParticleTypes.f_123755_, center.f_82479_, center.f_82480_ + 0.4D, center.f_82481_, 180, radius * 0.55D, 1.2D, radius * 0.55D, 0.05D);
        level.m_8767_(ParticleTypes.f_123783_, center.f_82479_, center.f_82480_ + 0.8D, center.f_82481_, 220, radius * 0.65D, 1.4D, radius * 0.65D, 0.04D);
        for (int ring = 0; ring < 7; ring++) {
            double ringRadius = 0.8D + ring * 0.55D;
            level.m_8767_(ParticleTypes.f_123745_, center.f_82479_, target.m_20186_() + 0.15D, center.f_82481_, 42, ringRadius, 0.04D, ringRadius, 0.0D);
        }
    }

    private static void scorchAmaterasuGround(ServerLevel level, BlockPos center, int radius) {
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                if (x * x + z * z <= radius * radius) {
                    // The Y offset is always -1, so only ground just below the centre's feet is
                    // considered. Cells on higher or lower terrain are skipped.
                    BlockPos ground = center.m_7918_(x, -1, z);
                    BlockPos above = ground.m_7494_();
                    if (level.m_8055_(ground).m_60804_(level, ground) && level.m_46859_(above)) {
                        level.m_46597_(above, Blocks.f_50083_.m_49966_());
                    }
                }
            }
        }
    }

    private static void spawnKotoamatsukamiVortex(ServerLevel level, LivingEntity target, double radius) {
        Vec3 center = target.m_20182_().m_82520_(0.0D, 1.1D, 0.0D);
        for (double h = 0.0D; h < 5.5D; h += 0.18D) {
            double r = radius * (1.0D - h / 6.6D);
            for (int arm = 0; arm < 5; arm++) {
                double angle = h * 1.8D + arm * (Math.PI * 2.0D / 5.0D);
                double x = center.f_82479_ + Math.cos(angle) * r;
                double z = center.f_82481_ + Math.sin(angle) * r;
                double y = target.m_20186_() + 0.2D + h;
                level.m_8767_(ParticleTypes.f_123809_, x, y, z, 2, 0.05D, 0.05D, 0.05D, 0.02D);
                level.m_8767_(ParticleTypes.f_235898_, x, y, z, 1, 0.04D, 0.04D, 0.04D, 0.0D);
            }
        }
        level.m_8767_(ParticleTypes.f_123747_, center.f_82479_, center.f_82480_ + 1.0D, center.f_82481_, 10, 0.25D, 0.4D, 0.25D, 0.0D);
        level.m_8767_(ParticleTypes.f_235902_, center.f_82479_, center.f_82480_ + 1.2D, center.f_82481_, 8, 0.5D, 0.5D, 0.5D, 0.0D);
    }

    private static void spawnSusanooManifestation(ServerLevel level, ServerPlayer player, Vec3 look) {
        Vec3 origin = player.m_20182_().m_82520_(0.0D, 4.0D, 0.0D);
        Vec3 right = look.m_82537_(new Vec3(0.0D, 1.0D, 0.0D));
        if (right.m_82556_() < 0.0001D) {
            right = new Vec3(1.0D, 0.0D, 0.0D);
        } else {
            right = right.m_82541_();
        }

        for (double y = 0.0D; y <= 11.0D; y += 0.35D) {
            double ringRadius = 2.0D + Math.sin(y * 0.45D) * 0.45D;
            for (int i = 0; i < 18; i++) {
                double angle = (i / 18.0D) * Math.PI * 2.0D + y * 0.22D;
                double x = origin.f_82479_ + Math.cos(angle) * ringRadius;
                double z = origin.f_82481_ + Math.sin(angle) * ringRadius;
                level.m_8767_(ParticleTypes.f_123809_, x, origin.f_82480_ + y, z, 2, 0.08D, 0.08D, 0.08D, 0.02D);
                if (i % 3 == 0) {
                    level.m_8767_(ParticleTypes.f_123810_, x, origin.f_82480_ + y, z, 1, 0.04D, 0.04D, 0.04D, 0.0D);
                }
            }
        }

        Vec3 slashStart = origin.m_82549_(look.m_82490_(2.0D)).m_82549_(right.m_82490_(3.0D)).m_82520_(0.0D, 9.0D, 0.0D);
        Vec3 slashEnd = origin.m_82549_(look.m_82490_(10.0D)).m_82549_(right.m_82490_(-3.0D)).m_82520_(0.0D, 1.0D, 0.0D);
        Vec3 slashVec = slashEnd.m_82546_(slashStart);
        for (double t = 0.0D; t <= 1.0D; t += 0.025D) {
            Vec3 point = slashStart.m_82549_(slashVec.m_82490_(t));
            level.m_8767_(ParticleTypes.f_123766_, point.f_82479_, point.f_82480_, point.f_82481_, 2, 0.1D, 0.1D, 0.1D, 0.0D);
            level.m_8767_(ParticleTypes.f_123810_, point.f_82479_, point.f_82480_, point.f_82481_, 4, 0.2D, 0.2D, 0.2D, 0.04D);
        }
    }

    private static void carveSusanooPath(ServerLevel level, ServerPlayer player, Vec3 start, Vec3 look, double range, double radius) {
        for (double d = 2.0D; d <= range; d += 1.0D) {
            Vec3 point = start.m_82549_(look.m_82490_(d));
            int r = (int)Math.ceil(radius + d * 0.015D);
            BlockPos center = BlockPos.m_274446_(point);
            for (int x = -r; x <= r; x++) {
                for (int y = -r; y <= r; y++) {
                    for (int z = -r; z <= r; z++) {
                        if (x * x + y * y + z * z <= r * r) {
                            BlockPos pos = center.m_7918_(x, y, z);
                            BlockState state = level.m_8055_(pos);
                            if (!state.m_60795_() && state.m_60800_(level, pos) >= 0.0F) {
                                level.m_46953_(pos, false, player);
                            }
                        }
                    }
                }
            }
        }
    }

    private static void spawnIndrasArrow(ServerLevel level, Vec3 origin, Vec3 look, double range) {
        Vec3 right = look.m_82537_(new Vec3(0.0D, 1.0D, 0.0D));
        if (right.m_82556_() < 0.0001D) {
            right = new Vec3(1.0D, 0.0D, 0.0D);
        } else {
            right = right.m_82541_();
        }
        Vec3 up = right.m_82537_(look).m_82541_();

        for (double d = 0.0D; d < range; d += 0.16D) {
            Vec3 center = origin.m_82549_(look.m_82490_(d));
            double radius = 0.35D + d * 0.018D;
            level.m_8767_(ParticleTypes.f_175830_, center.f_82479_, center.f_82480_, center.f_82481_, 16, radius, radius, radius, 0.18D);
            level.m_8767_(ParticleTypes.f_123810_, center.f_82479_, center.f_82480_, center.f_82481_, 7, radius * 0.35D, radius * 0.35D, radius * 0.35D, 0.04D);
            level.m_8767_(ParticleTypes.f_123796_, center.f_82479_, center.f_82480_, center.f_82481_, 2, radius * 0.28D, radius * 0.18D, radius * 0.28D, 0.01D);

            for (int i = 0; i < 10; i++) {
                double angle = d * 1.15D + i * (Math.PI * 2.0D / 10.0D);
                Vec3 point = center.m_82549_(right.m_82490_(Math.cos(angle) * radius)).m_82549_(up.m_82490_(Math.sin(angle) * radius));
                level.m_8767_(ParticleTypes.f_175830_, point.f_82479_, point.f_82480_, point.f_82481_, 3, 0.04D, 0.04D, 0.04D, 0.05D);
                if (i % 2 == 0) {
                    level.m_8767_(ParticleTypes.f_123810_, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.02D, 0.02D, 0.02D, 0.0D);
                }
            }

            if ((int) (d * 100.0D) % 120 == 0) {
                Vec3 nodePos = center.m_82549_(look.m_82490_(0.35D));
                level.m_8767_(ParticleTypes.f_123747_, nodePos.f_82479_, nodePos.f_82480_, nodePos.f_82481_, 1, 0.1D, 0.1D, 0.1D, 0.0D);
            }
        }

        Vec3 impact = origin.m_82549_(look.m_82490_(range));
        level.m_8767_(ParticleTypes.f_123747_, impact.f_82479_, impact.f_82480_, impact.f_82481_, 36, 1.2D, 0.8D, 1.2D, 0.0D);
        level.m_8767_(ParticleTypes.f_175830_, impact.f_82479_, impact.f_82480_, impact.f_82481_, 3600, 13.0D, 8.0D, 13.0D, 0.75D);
        level.m_8767_(ParticleTypes.f_123810_, impact.f_82479_, impact.f_82480_, impact.f_82481_, 850, 6.5D, 4.2D, 6.5D, 0.12D);
        level.m_8767_(ParticleTypes.f_123813_, impact.f_82479_, impact.f_82480_ + 0.7D, impact.f_82481_, 54, 6.5D, 3.0D, 6.5D, 0.03D);
        level.m_8767_(ParticleTypes.f_123796_, impact.f_82479_, impact.f_82480_ + 0.3D, impact.f_82481_, 280, 7.0D, 1.2D, 7.0D, 0.06D);
        level.m_8767_(ParticleTypes.f_235902_, impact.f_82479_, impact.f_82480_ + 1.1D, impact.f_82481_, 12, 2.0D, 1.2D, 2.0D, 0.0D);
    }

    private static Vec3 rotateY(Vec3 vec, double degrees) {
        double radians = Math.toRadians(degrees);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        return new Vec3(vec.f_82479_ * cos - vec.f_82481_ * sin, vec.f_82480_, vec.f_82479_ * sin + vec.f_82481_ * cos);
    }

    private static void spawnFalseDarknessBeam(ServerLevel level, Vec3 origin, Vec3 look) {
        Vec3 right = look.m_82537_(new Vec3(0.0D, 1.0D, 0.0D));
        if (right.m_82556_() < 0.0001D) {
            right = new Vec3(1.0D, 0.0D, 0.0D);
        } else {
            right = right.m_82541_();
        }
        Vec3 up = right.m_82537_(look).m_82541_();

        for (double d = 0.0D; d < 38.0D; d += 0.22D) {
            Vec3 center = origin.m_82549_(look.m_82490_(d));
            double radius = 0.08D + d * 0.004D;
            for (int arm = 0; arm < 4; arm++) {
                double angle = d * 0.48D + arm * (Math.PI * 0.5D);
                Vec3 offset = right.m_82490_(Math.cos(angle) * radius).m_82549_(up.m_82490_(Math.sin(angle) * radius));
                Vec3 point = center.m_82549_(offset);
                level.m_8767_(ParticleTypes.f_175830_, point.f_82479_, point.f_82480_, point.f_82481_, 2, 0.015D, 0.015D, 0.015D, 0.01D);
                level.m_8767_(ParticleTypes.f_123810_, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
            level.m_8767_(ParticleTypes.f_175830_, center.f_82479_, center.f_82480_, center.f_82481_, 3, radius * 0.35D, radius * 0.35D, radius * 0.35D, 0.01D);
        }

        Vec3 hit = origin.m_82549_(look.m_82490_(38.0D));
        level.m_8767_(ParticleTypes.f_123747_, hit.f_82479_, hit.f_82480_, hit.f_82481_, 4, 0.12D, 0.12D, 0.12D, 0.0D);
        level.m_8767_(ParticleTypes.f_175830_, hit.f_82479_, hit.f_82480_, hit.f_82481_, 80, 0.8D, 0.8D, 0.8D, 0.06D);
        level.m_8767_(ParticleTypes.f_123796_, hit.f_82479_, hit.f_82480_, hit.f_82481_, 25, 0.45D, 0.45D, 0.45D, 0.01D);

        LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
        if (bolt != null) {
            bolt.m_6027_(hit.f_82479_, hit.f_82480_, hit.f_82481_);
            bolt.m_20874_(true);
            level.m_7967_(bolt);
        }
    }

    private static void spawnKirinSkyColumn(ServerLevel level, double x, double y, double z) {
        for (int i = 0; i < 14; i++) {
            double progress = i / 13.0D;
            double sy = y + 1.0D + progress * 26.0D;
            double radius = 0.22D + progress * 0.5D;
            level.m_8767_(ParticleTypes.f_175830_, x, sy, z, 18, radius, 0.18D, radius, 0.02D);
            level.m_8767_(ParticleTypes.f_123810_, x, sy, z, 8, radius * 0.4D, 0.12D, radius * 0.4D, 0.0D);
        }
        level.m_8767_(ParticleTypes.f_123796_, x, y + 28.0D, z, 90, 2.2D, 0.5D, 2.2D, 0.01D);
        level.m_8767_(ParticleTypes.f_175830_, x, y + 27.0D, z, 120, 2.8D, 0.8D, 2.8D, 0.06D);
        level.m_8767_(ParticleTypes.f_123747_, x, y + 26.8D, z, 6, 0.8D, 0.2D, 0.8D, 0.0D);
    }

    static void summonLightning(ServerLevel level, double x, double y, double z, boolean cosmetic) {
        LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
        if (bolt != null) {
            bolt.m_6027_(x, y, z);
            bolt.m_20874_(cosmetic);
            level.m_7967_(bolt);
        }
    }
}
