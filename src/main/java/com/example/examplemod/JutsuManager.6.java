package com.example.examplemod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class JutsuManager {

    /**
     * Queued wind animations per player UUID. Entries are added by addWindAnimation and removed
     * only by tickWindAnimations.
     */
    private static final Map<UUID, List<WindAnimationState>> PENDING_WIND_ANIMATIONS = new HashMap<>();

    /**
     * Returns false only when not in a ServerLevel, before any effect. Skill gain and the name
     * message come only after a successful cast.
     */
    private static boolean useTectonicRupture(ServerPlayer player, JutsuData.Jutsu jutsu) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        Vec3 start = player.m_146892_().m_82520_(0.0, -1.0, 0.0);
        Vec3 look = player.m_20154_().m_82541_();
        spawnEarthCastRing(level, player, 2.4);
        // Steps of 1.2 from 2.0 give 34 bursts, the last near 41.6.
        for (double distance = 2.0; distance <= 42.0; distance += 1.2) {
            Vec3 center = start.m_82549_(look.m_82490_(distance));
            // Width grows from 1.31 at 2 blocks to about 3.5 near the end of the path. Shattering
            // is capped at 3.2.
            double width = 1.2 + distance * 0.055;
            spawnTectonicBurst(level, center, width);
            if ((int) (distance * 10.0) % 24 == 0) {
                shatterBlocks(level, player, center, Math.min(3.2, width), 1.4);
            }
        }

        // This cone matches the 42-block reach of the particle path. Damage is 1.25 times the
        // scaled jutsu damage.
        for (LivingEntity target : getTargetsInCone(player, 42.0, 60.0)) {
            target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu) * 1.25F);
            // MobEffectInstance takes its duration in ticks and a zero-based amplifier, so 80 and
            // 2 mean 4 seconds at level III.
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
            // Five slabs 1.15 apart span 2.3 blocks to each side of the line.
            for (int side = -2; side <= 2; side++) {
                Vec3 slab = center.m_82549_(right.m_82490_(side * 1.15));
                spawnTectonicBurst(level, slab, 1.2);
                // Distances step by exact whole numbers (3, 6, ... 30), so this test is exact. At
                // 6, 12, 18, 24 and 30 all five slabs shatter; at the other rows only the middle
                // slab does.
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

    private static boolean useDeepForestEmergence(ServerPlayer player, JutsuData.Jutsu jutsu) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        Vec3 start = player.m_20182_().m_82520_(0.0, 0.2, 0.0);
        Vec3 look = player.m_20154_().m_82541_();
        spawnWoodCastBloom(level, player, 2.0);
        // This gives 22 bursts from 2.5 to about 31.9, with radius growing from 1.15 to about 2.9.
        for (double distance = 2.5; distance <= 32.0; distance += 1.4) {
            Vec3 center = start.m_82549_(look.m_82490_(distance));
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

    private static boolean useWoodDragonBind(ServerPlayer player, JutsuData.Jutsu jutsu) {
        LivingEntity target = getLookTarget(player, 42.0, 2.0);
        // With no target the cast fails: no skill gain and no name message, only this notice.
        if (target == null) {
            player.m_213846_(Component.m_237113_("No target for Wood Dragon Bind."));
            return false;
        }

        target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu) * 1.15F);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 9, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 4, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 200, 3, false, true));
        target.m_20334_(0.0, 0.15, 0.0);
        target.f_19864_ = true;

        // Damage, effects and motion above are applied before this check, so they happen even when
        // the particles and sounds here are skipped.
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

    private static boolean useVerdantSanctuary(ServerPlayer player, JutsuData.Jutsu jutsu) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        spawnWoodCastBloom(level, player, 3.4);
        spawnVerdantSanctuary(level, player);
        // The caster's box is grown by 10 horizontally and 4 vertically on each side, so the area
        // spans at least 20 by 8 by 20 blocks.
        AABB area = player.m_20191_().m_82377_(10.0, 4.0, 10.0);
        for (LivingEntity entity : level.m_45976_(LivingEntity.class, area)) {
            // The caster and any entity passing the m_21609_ check are healed by 8 and buffed.
            // Every other living entity in the box takes damage.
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

    private static boolean useWoodSpikeForest(ServerPlayer player, JutsuData.Jutsu jutsu) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        Vec3 start = player.m_20182_().m_82520_(0.0, 0.15, 0.0);
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 right = horizontalRight(look);
        spawnWoodCastBloom(level, player, 1.8);
        // This gives 14 rows at 3, 5, ... 29. The lateral spacing is 0.8 of a spread that grows
        // with range; for example the outer spikes sit 1.54 out at 3 blocks.
        for (double distance = 3.0; distance <= 30.0; distance += 2.0) {
            Vec3 center = start.m_82549_(look.m_82490_(distance));
            double spread = 0.8 + distance * 0.055;
            for (int side = -2; side <= 2; side++) {
                Vec3 spike = center.m_82549_(right.m_82490_(side * spread * 0.8));
                // Outer spikes are slightly larger: 0.8 in the middle and 1.04 at the edges.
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
     * Fire is set before damage is dealt. fireSeconds is passed through unchanged.
     */
    private static void hitWithFire(ServerPlayer player, LivingEntity target, JutsuData.Jutsu jutsu, int fireSeconds) {
        target.m_20254_(fireSeconds);
        target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu));
    }

    private static void hitWithWater(ServerPlayer player, LivingEntity target, JutsuData.Jutsu jutsu, double knockback) {
        target.m_20095_();
        target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu));
        // Unlike hitWithWind, the full look vector, including its vertical part, is added to the
        // target's motion.
        target.m_20256_(target.m_20184_().m_82549_(player.m_20154_().m_82541_().m_82490_(knockback)));
    }

    private static void hitWithWind(ServerPlayer player, LivingEntity target, JutsuData.Jutsu jutsu, double knockback, double lift) {
        // Only the horizontal parts of the push are used. The vertical change is always the given
        // lift, whatever the look pitch.
        Vec3 push = player.m_20154_().m_82541_().m_82490_(knockback);
        target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu));
        target.m_20256_(target.m_20184_().m_82520_(push.f_82479_, lift, push.f_82481_));
        target.f_19864_ = true;
    }

    private static void addWindAnimation(ServerPlayer player, String type, Vec3 start, Vec3 direction, int durationTicks) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        PENDING_WIND_ANIMATIONS.computeIfAbsent(player.m_20148_(), ignored -> new ArrayList<>())
                .add(new WindAnimationState(type, start, direction.m_82541_(), level.m_46467_(), durationTicks));
    }

    private static void tickWindAnimations(ServerPlayer player) {
        List<WindAnimationState> states = PENDING_WIND_ANIMATIONS.get(player.m_20148_());
        if (states == null || states.isEmpty()) {
            return;
        }

        // A caster who is no longer in a ServerLevel, or for whom m_21224_ holds, loses every
        // queued animation at once instead of letting each one expire.
        if (!(player.m_9236_() instanceof ServerLevel level) || player.m_21224_()) {
            PENDING_WIND_ANIMATIONS.remove(player.m_20148_());
            return;
        }

        long gameTime = level.m_46467_();
        Iterator<WindAnimationState> iterator = states.iterator();
        while (iterator.hasNext()) {
            WindAnimationState state = iterator.next();
            int age = (int) (gameTime - state.startTick());
            // A state is drawn while its age is at most durationTicks and dropped on the first
            // tick after that. It is removed through the iterator because the list is being
            // walked.
            if (age > state.durationTicks()) {
                iterator.remove();
                continue;
            }

            switch (state.type()) {
                case "cutter" -> animateWindCutter(level, state, age);
                case "breakthrough" -> animateGreatBreakthrough(level, state, age);
                case "vacuum" -> animateVacuumSphereBarrage(level, state, age);
                // This charge follows the caster's current eye position and look each tick. The
                // stored start and direction are not used.
                case "rasenshuriken_charge" -> animateRasenshurikenCharge(level, player, age);
                // An unknown type draws nothing but stays queued until its duration runs out.
                default -> {
                }
            }
        }

        // The map entry is dropped once its list empties, so later lookups return null and the map
        // only holds players with live animations.
        if (states.isEmpty()) {
            PENDING_WIND_ANIMATIONS.remove(player.m_20148_());
        }
    }

    private static void animateWindCutter(ServerLevel level, WindAnimationState state, int age) {
        Vec3 direction = state.direction();
        Vec3 right = horizontalRight(direction);
        Vec3 up = right.m_82537_(direction).m_82541_();
        // The front starts 3 blocks out and moves 2.1 per tick. Five slices sit 0.7 apart around
        // it and are drawn only between 1 and 36, so nothing is drawn after age 18.
        double front = 3.0 + age * 2.1;
        for (int slice = -2; slice <= 2; slice++) {
            double distance = front + slice * 0.7;
            if (distance < 1.0 || distance > 36.0) {
                continue;
            }

            Vec3 center = state.start().m_82549_(direction.m_82490_(distance));
            // Width grows with range, for example 0.5 + 10 * 0.035 = 0.85 at 10 blocks. The 11
            // points are spread across plus and minus that width.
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

    private static void animateGreatBreakthrough(ServerLevel level, WindAnimationState state, int age) {
        Vec3 direction = state.direction();
        Vec3 right = horizontalRight(direction);
        Vec3 up = right.m_82537_(direction).m_82541_();
        // The drawn band widens over time: at age 0 it runs from 2 to under 8 (five rings at 2.0,
        // 3.2, 4.4, 5.6 and 6.8), and at age 10 from 10.5 to under 20.5.
        for (double distance = 2.0 + age * 0.85; distance < 8.0 + age * 1.25; distance += 1.2) {
            // continue rather than break: later distances are also above 32, so they are skipped
            // without drawing.
            if (distance > 32.0) {
                continue;
            }

            Vec3 center = state.start().m_82549_(direction.m_82490_(distance));
            double radius = 0.7 + distance * 0.08;
            for (int spiral = 0; spiral < 12; spiral++) {
                double angle = age * 0.65 + distance * 0.45 + spiral * (Math.PI * 2.0 / 12.0);
                Vec3 pos = center.m_82549_(right.m_82490_(Math.cos(angle) * radius))
                        .m_82549_(up.m_82490_(Math.sin(angle) * radius));
                level.m_8767_(ParticleTypes.f_123796_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 3, 0.08, 0.08, 0.08, 0.04);
                // Four of the twelve spiral points on each ring get the extra particle.
                if (spiral % 3 == 0) {
                    level.m_8767_(ParticleTypes.f_123759_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.03, 0.03, 0.03, 0.01);
                }
            }
        }
    }

    private static void animateVacuumSphereBarrage(ServerLevel level, WindAnimationState state, int age) {
        Vec3 look = state.direction();
        for (int bullet = -3; bullet <= 3; bullet++) {
            Vec3 direction = rotateY(look, bullet * 6.0).m_82541_();
            Vec3 right = horizontalRight(direction);
            Vec3 up = right.m_82537_(direction).m_82541_();
            // Seven shots fan out. Outer shots trail the middle one by 0.45 per step of |bullet|,
            // and each shot stops drawing once it passes 40.
            double distance = 3.0 + age * 1.8 + Math.abs(bullet) * 0.45;
            if (distance > 40.0) {
                continue;
            }

            Vec3 center = state.start().m_82549_(direction.m_82490_(distance));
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

    private static void animateRasenshurikenCharge(ServerLevel level, ServerPlayer player, int age) {
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 center = player.m_146892_().m_82549_(look.m_82490_(0.9));
        Vec3 right = horizontalRight(look);
        Vec3 up = right.m_82537_(look).m_82541_();
        // Growth stops after 18 ticks at 0.45 + 18 * 0.035 = 1.08. Each blade then carries points
        // from 0.15 out to about 1.05, every 0.12.
        double radius = 0.45 + Math.min(age, 18) * 0.035;
        level.m_8767_(ParticleTypes.f_123796_, center.f_82479_, center.f_82480_, center.f_82481_, 10, 0.18, 0.18, 0.18, 0.045);
        level.m_8767_(ParticleTypes.f_123797_, center.f_82479_, center.f_82480_, center.f_82481_, 16, 0.32, 0.32, 0.32, 0.18);
        for (int blade = 0; blade < 4; blade++) {
            double baseAngle = age * 0.9 + blade * (Math.PI / 2.0);
            for (double length = 0.15; length <= radius; length += 0.12) {
                Vec3 pos = center.m_82549_(right.m_82490_(Math.cos(baseAngle) * length))
                        .m_82549_(up.m_82490_(Math.sin(baseAngle) * length));
                level.m_8767_(ParticleTypes.f_123810_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 2, 0.015, 0.015, 0.015, 0.0);
                level.m_8767_(ParticleTypes.f_123766_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.01, 0.01, 0.01, 0.0);
            }
        }
    }

    /**
     * type must match one of the strings switched on in tickWindAnimations. startTick is the level
     * game time when the state was queued.
     */
    private record WindAnimationState(String type, Vec3 start, Vec3 direction, long startTick, int durationTicks) {
    }
}
