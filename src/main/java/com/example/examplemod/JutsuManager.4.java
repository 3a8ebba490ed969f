package com.example.examplemod;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side jutsu casts. Each use method returns true when the cast went through and false when
 * it was refused, so callers can tell the two apart.
 */
public class JutsuManager {
    /**
     * Keyed by player UUID. The value is the level game time at which that player's charged flame
     * is due. While a key is present, useMajesticDestroyerFlame refuses to start another charge.
     */
    private static final Map<UUID, Long> PENDING_MAJESTIC_DESTROYER_FLAME = new HashMap<>();

    private static boolean usePhoenixFlower(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_();

        if (player.m_9236_() instanceof ServerLevel level) {
            // Five streams at rotateY offsets -16, -8, 0, 8 and 16. Each rotated vector is
            // normalised again before use.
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

        // Targets are hit even when the level is not a ServerLevel; only the streams and sounds
        // depend on that check.
        for (LivingEntity target : getTargetsInCone(player, 25.0D, 40.0D)) {
            hitWithFire(player, target, jutsu, 7);
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));

        return true;
    }

    /**
     * Starts the charge only. No damage or skill gain happens here; both come from
     * releaseMajesticDestroyerFlame.
     */
    private static boolean useMajesticDestroyerFlame(ServerPlayer player, JutsuData.Jutsu jutsu) {
        // A second cast while charging returns false and leaves the stored due time untouched, so
        // repeated casts cannot push the release back.
        if (PENDING_MAJESTIC_DESTROYER_FLAME.containsKey(player.m_20148_())) {
            player.m_213846_(Component.m_237113_("You are already molding Fire chakra."));
            return false;
        }

        // The due time is stored only on a ServerLevel. Elsewhere no entry is made, yet the
        // message is still sent and true is returned. Example: charging at game time 1000 stores
        // 1060.
        if (player.m_9236_() instanceof ServerLevel level) {
            // Release happens 60 ticks after charging starts.
            PENDING_MAJESTIC_DESTROYER_FLAME.put(player.m_20148_(), level.m_46467_() + 60L);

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

    private static boolean useDragonFlameBomb(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();

        if (player.m_9236_() instanceof ServerLevel level) {
            // Offsets -8, -4, 0, 4 and 8, half the spacing of Phoenix Flower's fan.
            for (int i = -2; i <= 2; i++) {
                Vec3 direction = rotateY(look, i * 4.0D).m_82541_();
                spawnFireStream(level, start, direction, 34.0D, 0.24D, 0.05D);
            }

            // Fixed 28 blocks along the normalised look, with no block check. It only places the
            // burst particles and the second sound.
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

            // Adds 0.35 of the look plus 0.25 upward to the target's existing motion.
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
     * The charged release, with 17 streams and a 48-range, 95-angle cone. It sends no chat line,
     * because the charge step already announced the jutsu.
     */
    private static void releaseMajesticDestroyerFlame(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_();

        if (player.m_9236_() instanceof ServerLevel level) {
            // i from -8 to 8 times 5 gives rotateY offsets from -40 to 40.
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
            // Adds 0.7 of the current look to the target's existing motion, with no upward part.
            target.m_20256_(target.m_20184_().m_82549_(player.m_20154_().m_82490_(0.7D)));
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
    }

    private static boolean useIndrasArrow(ServerPlayer player, JutsuData.Jutsu jutsu) {
        // This returns false before any effect or skill gain when the level is not a ServerLevel,
        // unlike the fire casts.
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end = start.m_82549_(look.m_82490_(90.0D));

        // Clips against block colliders only, ignoring fluids, out to 90 blocks. On a miss the
        // impact is the full 90-block end point.
        BlockHitResult blockHit = level.m_45547_(
                new ClipContext(
                        start,
                        end,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE,
                        player
                )
        );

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

        summonLightning(level, impact.f_82479_ + 2.5D, impact.f_82480_, impact.f_82481_ - 1.5D, true);
        summonLightning(level, impact.f_82479_ - 2.0D, impact.f_82480_, impact.f_82481_ + 2.2D, true);
        summonLightning(level, impact.f_82479_ + 0.7D, impact.f_82480_, impact.f_82481_ + 2.8D, true);

        // Extra lightning along the beam.
        for (double i = 14.0D; i < start.m_82554_(impact); i += 14.0D) {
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

        // The box is 30 by 30 horizontally and runs from 7 below to 10 above the impact, 17 in
        // all.
        AABB impactArea = new AABB(
                impact.f_82479_ - 15.0D,
                impact.f_82480_ - 7.0D,
                impact.f_82481_ - 15.0D,
                impact.f_82479_ + 15.0D,
                impact.f_82480_ + 10.0D,
                impact.f_82481_ + 15.0D
        );

        for (LivingEntity target : level.m_45976_(LivingEntity.class, impactArea)) {
            // The caster is skipped because a close impact puts them inside the box.
            if (target == player) {
                continue;
            }

            // Damage is scaled from the caster's data per target rather than fixed by the jutsu.
            target.m_6469_(
                    player.m_269291_().m_269104_(player, player),
                    ShinobiPlayerData.getScaledJutsuDamage(player, jutsu)
            );

            target.m_20254_(4);
            target.m_20256_(target.m_20184_().m_82520_(0.0D, 0.9D, 0.0D));
        }

        // This cone always reaches the full 90 blocks, wherever the ray stopped. A target that is
        // also inside the impact box is hit a second time, at 0.65 of the scaled damage.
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

    private static boolean useThunderclapField(ServerPlayer player, JutsuData.Jutsu jutsu) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        Vec3 center = player.m_20182_().m_82520_(0.0D, 1.0D, 0.0D);

        // Ring radii are 1.2, 2.45, 3.7, 4.95 and 6.2, each ring 0.08 higher than the last. Each
        // ring is turned by a further 0.25 radians so its points do not line up with the previous
        // ring.
        for (int ring = 0; ring < 5; ring++) {
            double radius = 1.2D + ring * 1.25D;

            // 64 points per ring. Every eighth point, 8 per ring, also gets a second particle.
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

        // The caster's box grown by 7 on every side covers the outermost 6.2 ring. The caster is
        // skipped.
        for (LivingEntity target : level.m_45976_(LivingEntity.class, player.m_20191_().m_82400_(7.0D))) {
            if (target == player) {
                continue;
            }

            target.m_6469_(
                    player.m_269291_().m_269104_(player, player),
                    ShinobiPlayerData.getScaledJutsuDamage(player, jutsu)
            );

            // Amplifiers are zero-based, so 4 is level V and 1 is level II. Durations of 90 and 80
            // are in ticks.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 90, 4, false, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 1, false, true));
            target.m_20256_(target.m_20184_().m_82520_(0.0D, 0.45D, 0.0D));
            target.f_19864_ = true;
        }

        // The caster gets their own 90-tick level II effect.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 90, 1, false, true));

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));

        return true;
    }

    private static boolean useWaterGunshot(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_();
        // The visible stream stops at 30 blocks, 2 short of this 32-block hit reach.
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

        // At most one entity can be hit. The search box is the caster's box swept 32 blocks along
        // the look and grown by 1. The filter drops the caster and non-living entities.
        EntityHitResult hit = ProjectileUtil.m_37304_(
                player.m_9236_(),
                player,
                start,
                end,
                player.m_20191_().m_82369_(look.m_82490_(32.0D)).m_82400_(1.0D),
                entity -> entity instanceof LivingEntity && entity != player
        );

        // A null result means nothing was in reach. The cast still counts and still gives skill
        // gain.
        if (hit != null && hit.m_82443_() instanceof LivingEntity target) {
            hitWithWater(player, target, jutsu, 0.25D);
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    private static boolean useTornadoOfWater(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();

        if (player.m_9236_() instanceof ServerLevel level) {
            // Slices every 0.7 blocks from 2 to 21.6, 29 in all. The radius widens from 0.57 to
            // about 1.26.
            for (double i = 2.0D; i < 22.0D; i += 0.7D) {
                Vec3 center = start.m_82549_(look.m_82490_(i));
                double radius = 0.5D + i * 0.035D;

                for (int ring = 0; ring < 8; ring++) {
                    // Eight points 45 degrees apart, twisted by 0.9 radians per block of distance.
                    // ring % 4 stacks them at four heights from -0.6 to 0.36.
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
            // Lift only: 0.35 upward is added, with no push along the look.
            target.m_20256_(target.m_20184_().m_82520_(0.0D, 0.35D, 0.0D));
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    private static boolean useWaterSeveringWave(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();

        if (player.m_9236_() instanceof ServerLevel level) {
            spawnWaterStream(level, start, look, 42.0D, 0.12D, 0.12D);
            // The side streams are turned 2.5 either way and raised or lowered 0.12. They are
            // thinner than the centre stream.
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

        for (LivingEntity target : getTargetsInCone(player, 42.0D, 18.0D)) {
            hitWithWater(player, target, jutsu, 0.55D);
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    private static boolean useGreatExplodingWaterCollidingWave(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();

        if (player.m_9236_() instanceof ServerLevel level) {
            // 15 streams at rotateY offsets from -35 to 35 in steps of 5.
            for (int i = -7; i <= 7; i++) {
                spawnWaterStream(level, start, rotateY(look, i * 5.0D).m_82541_(), 46.0D, 0.45D, 0.09D);
            }

            // Fixed 28 blocks ahead with no block check. It only places the splash particles and
            // the impact sound.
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

            // Pushes 0.8 along the look, read fresh from the player, plus 0.45 upward, on top of
            // existing motion.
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

    private static boolean useWaterDragonBullet(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();

        if (player.m_9236_() instanceof ServerLevel level) {
            Vec3 right = horizontalRight(look);

            // Helix from 1 to 36 blocks in 0.45 steps. The radius swings 0.45 plus or minus 0.18,
            // so between 0.27 and 0.63.
            for (double distance = 1.0D; distance <= 36.0D; distance += 0.45D) {
                Vec3 base = start.m_82549_(look.m_82490_(distance));
                double radius = 0.45D + Math.sin(distance * 0.65D) * 0.18D;

                // Four points 90 degrees apart, turning 0.75 radians per block. The vertical
                // offset is scaled by 0.6, so the coil is flatter than it is wide.
                for (int side = 0; side < 4; side++) {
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

            // Amplifier 2 is level III, lasting 90 ticks.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 90, 2, false, true));
            target.f_19864_ = true;
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

}
