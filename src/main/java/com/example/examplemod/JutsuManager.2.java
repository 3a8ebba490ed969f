package com.example.examplemod;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * Each method handles one jutsu for a server-side caster and returns true only when it went off.
 * The targeted ones return false and message the caster when nothing is in line of sight. The area
 * ones always return true, even if nothing is hit.
 */
public class JutsuManager {
    private static boolean useNightmareRealm(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 eye = player.m_146892_();
        // The ray runs 35 blocks from the eye along the look vector. The search box on the next
        // line is swept over the same 35 blocks and widened by 1.5, so targets a little off the
        // exact ray still count.
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(35.0D));
        AABB range = player.m_20191_().m_82369_(player.m_20154_().m_82490_(35.0D)).m_82400_(1.5D);
        // The filter skips the caster and anything that is not a LivingEntity, so the pattern
        // match on the next line only guards against a null hit.
        EntityHitResult hit = ProjectileUtil.m_37304_(player.m_9236_(), player, eye, end, range, e -> e instanceof LivingEntity && e != player);
        if (hit != null && hit.m_82443_() instanceof LivingEntity target) {
            // Everything that touches the target, damage included, sits inside this ServerLevel
            // check. The packet and the chat message below do not, so they go out either way.
            if (player.m_9236_() instanceof ServerLevel level) {
                // Keep this in step with the 220 passed to StartGenjutsuEffectPacket below, so the
                // client effect lasts as long as the status effects.
                int duration = 220;
                spawnSharinganCastFlare(level, player, 1.2D, 1.8D);
                spawnGenjutsuPrison(level, target, 4.2D, duration);
                target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, 7, false, true));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, duration, 4, false, true));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 90, 0, false, true));
                target.m_7292_(new MobEffectInstance(MobEffects.f_216964_, duration, 0, false, true));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, duration, 0, false, true));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, duration, 0, false, false));
                // Horizontal velocity is zeroed and vertical velocity is clamped to at most 0, so
                // upward motion stops but a falling target keeps falling.
                target.m_20334_(0.0D, Math.min(target.m_20184_().f_82480_, 0.0D), 0.0D);
                target.f_19864_ = true;
                level.m_8767_(ParticleTypes.f_235898_, target.m_20185_(), target.m_20186_() + 1.0D, target.m_20189_(), 120, 0.8D, 1.0D, 0.8D, 0.02D);
                level.m_8767_(ParticleTypes.f_123745_, target.m_20185_(), target.m_20186_() + 1.0D, target.m_20189_(), 80, 0.7D, 0.9D, 0.7D, 0.04D);
                level.m_8767_(ParticleTypes.f_123747_, target.m_20185_(), target.m_20186_() + 1.0D, target.m_20189_(), 8, 0.0D, 0.0D, 0.0D, 0.0D);
                level.m_5594_(null, target.m_20183_(), (SoundEvent)ExampleMod.ITACHI_TSUKUYOMI_SOUND.get(), SoundSource.PLAYERS, 1.7f, 1.0f);
                level.m_5594_(null, target.m_20183_(), SoundEvents.f_11850_, SoundSource.PLAYERS, 1.2f, 0.55f);
                level.m_5594_(null, target.m_20183_(), SoundEvents.f_215762_, SoundSource.PLAYERS, 1.8f, 0.45f);
            }
            if (target instanceof ServerPlayer targetPlayer) {
                // Only player targets get the packet. The second argument is 0 here and 1 in
                // useKotoamatsukami, which tells the two effects apart.
                ShinobiNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> targetPlayer), new StartGenjutsuEffectPacket(220, 0));
            }
            player.m_213846_(Component.m_237113_("Mangekyo Sharingan: Nightmare Realm."));
            return true;
        }
        player.m_213846_(Component.m_237113_("No target caught in genjutsu."));
        return false;
    }

    private static boolean useAmaterasu(ServerPlayer player, JutsuData.Jutsu jutsu) {
        LivingEntity target = getLookTarget(player, 45.0D, 1.4D);
        if (target == null) {
            player.m_213846_(Component.m_237113_("No target for Amaterasu."));
            return false;
        }
        target.m_20254_(28);
        target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu) * 1.35f);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120, 3, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 160, 2, false, true));
        if (player.m_9236_() instanceof ServerLevel level) {
            spawnSharinganCastFlare(level, player, 1.0D, 1.55D);
            spawnAmaterasuInferno(level, target, 5.2D);
            scorchAmaterasuGround(level, target.m_20183_(), 3);
            level.m_5594_(null, target.m_20183_(), (SoundEvent)ExampleMod.AMATERASU_SOUND.get(), SoundSource.PLAYERS, 2.2f, 0.82f);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 1.4f, 0.45f);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.8f, 1.8f);
        }
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    private static boolean useKotoamatsukami(ServerPlayer player, JutsuData.Jutsu jutsu) {
        LivingEntity target = getLookTarget(player, 35.0D, 1.8D);
        if (target == null) {
            player.m_213846_(Component.m_237113_("No mind caught in Kotoamatsukami."));
            return false;
        }
        // All durations here are 260 ticks, matching the packet sent below.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 260, 9, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 260, 6, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 260, 0, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 260, 0, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 260, 0, false, false));
        target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu) * 0.75f);
        // As in useNightmareRealm, this zeroes horizontal velocity and lets only downward motion
        // through.
        target.m_20334_(0.0D, Math.min(target.m_20184_().f_82480_, 0.0D), 0.0D);
        target.f_19864_ = true;
        if (player.m_9236_() instanceof ServerLevel level) {
            spawnSharinganCastFlare(level, player, 1.3D, 1.65D);
            spawnKotoamatsukamiVortex(level, target, 5.0D);
            level.m_5594_(null, target.m_20183_(), (SoundEvent)ExampleMod.ITACHI_TSUKUYOMI_SOUND.get(), SoundSource.PLAYERS, 2.0f, 0.7f);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_215772_, SoundSource.PLAYERS, 1.5f, 0.32f);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_11739_, SoundSource.PLAYERS, 1.2f, 0.5f);
        }
        if (target instanceof ServerPlayer targetPlayer) {
            ShinobiNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> targetPlayer), new StartGenjutsuEffectPacket(260, 1));
        }
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    private static boolean usePerfectSusanoo(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 origin = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        if (player.m_9236_() instanceof ServerLevel level) {
            spawnSharinganCastFlare(level, player, 2.5D, 2.4D);
            spawnSusanooManifestation(level, player, look);
            // This loop fires 13 slashes at 3.5 degree steps, fanning from -21 to +21 degrees
            // around the look direction. Each slash is drawn to 62 blocks but carved only to 60.
            for (int i = -6; i <= 6; i++) {
                Vec3 direction = rotateY(look, i * 3.5D).m_82541_();
                spawnSusanooSlash(level, origin, direction, 62.0D);
                carveSusanooPath(level, player, origin, direction, 60.0D, 2.3D);
            }
            // The impact point is 58 blocks ahead, just short of the carved length.
            Vec3 impact = origin.m_82549_(look.m_82490_(58.0D));
            level.m_8767_(ParticleTypes.f_123813_, impact.f_82479_, impact.f_82480_, impact.f_82481_, 70, 7.5D, 4.0D, 7.5D, 0.08D);
            level.m_8767_(ParticleTypes.f_235902_, impact.f_82479_, impact.f_82480_ + 1.0D, impact.f_82481_, 24, 3.0D, 2.0D, 3.0D, 0.0D);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12563_, SoundSource.PLAYERS, 2.2f, 0.38f);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12558_, SoundSource.PLAYERS, 2.8f, 0.42f);
            level.m_5594_(null, BlockPos.m_274446_(impact), SoundEvents.f_12090_, SoundSource.PLAYERS, 3.0f, 0.48f);
            level.m_5594_(null, BlockPos.m_274446_(impact), SoundEvents.f_11913_, SoundSource.PLAYERS, 2.4f, 0.65f);
        }
        // Damage uses getTargetsInCone on its own. It does not depend on the particle slashes
        // above, and it runs even without a ServerLevel.
        for (LivingEntity target : getTargetsInCone(player, 62.0D, 70.0D)) {
            target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu) * 1.8f);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 90, 3, false, true));
            // The knockback is added on top of current velocity: 2.4 along the look direction plus
            // 1.35 upward.
            target.m_20256_(target.m_20184_().m_82549_(look.m_82490_(2.4D)).m_82520_(0.0D, 1.35D, 0.0D));
            target.f_19864_ = true;
        }
        // Skill is granted on every cast, whether or not anything was hit.
        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    private static boolean useKamuiRift(ServerPlayer player, JutsuData.Jutsu jutsu) {
        LivingEntity target = getLookTarget(player, 42.0D, 1.8D);
        if (target == null) {
            player.m_213846_(Component.m_237113_("No target caught by Kamui."));
            return false;
        }
        if (player.m_9236_() instanceof ServerLevel level) {
            spawnSharinganCastFlare(level, player, 1.25D, 1.7D);
            Vec3 center = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D);
            // There are 6 rings with radii from 0.6 to 2.35, 44 points each. Each ring is rotated
            // a further 0.45 rad so the points do not line up, and sin(3·angle)·0.2 gives each
            // ring three vertical ripples.
            for (int ring = 0; ring < 6; ring++) {
                double radius = 0.6D + (ring * 0.35D);
                for (int i = 0; i < 44; i++) {
                    double angle = (Math.PI * 2.0D * i / 44.0D) + ring * 0.45D;
                    double px = center.f_82479_ + Math.cos(angle) * radius;
                    double pz = center.f_82481_ + Math.sin(angle) * radius;
                    double py = center.f_82480_ + Math.sin(angle * 3.0D) * 0.2D;
                    level.m_8767_(ParticleTypes.f_123789_, px, py, pz, 2, 0.04D, 0.04D, 0.04D, 0.08D);
                    level.m_8767_(ParticleTypes.f_235898_, px, py, pz, 1, 0.03D, 0.03D, 0.03D, 0.0D);
                }
            }
            // The box is built around the target, so the target itself is in this list and takes
            // the 1.35x branch below. Everything else nearby takes 0.75x.
            AABB area = target.m_20191_().m_82400_(3.4D);
            List<LivingEntity> entities = level.m_45976_(LivingEntity.class, area);
            for (LivingEntity entity : entities) {
                if (entity == player) continue;
                Vec3 pull = center.m_82546_(entity.m_20182_());
                // The squared-length check avoids normalizing a zero vector when an entity stands
                // at the center.
                if (pull.m_82556_() > 0.01D) {
                    // Each entity is pulled toward the center at 0.65, plus a 0.18 upward lift.
                    entity.m_20256_(entity.m_20184_().m_82549_(pull.m_82541_().m_82490_(0.65D)).m_82520_(0.0D, 0.18D, 0.0D));
                    entity.f_19864_ = true;
                }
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
            // There are 12 spikes, 30 degrees apart, tilted slightly upward by the 0.28 y
            // component before normalizing. Each spike gets 20 points from 0.2 to 4.95 in steps of
            // 0.25.
            for (int spike = 0; spike < 12; spike++) {
                double angle = Math.PI * 2.0D * spike / 12.0D;
                Vec3 direction = new Vec3(Math.cos(angle), 0.28D, Math.sin(angle)).m_82541_();
                for (double step = 0.2D; step <= 5.0D; step += 0.25D) {
                    Vec3 pos = center.m_82549_(direction.m_82490_(step));
                    level.m_8767_(ParticleTypes.f_123745_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 6, 0.07D, 0.07D, 0.07D, 0.02D);
                    if (((int)(step * 10.0D)) % 5 == 0) {
                        level.m_8767_(ParticleTypes.f_123755_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 2, 0.05D, 0.05D, 0.05D, 0.01D);
                    }
                }
            }
            for (LivingEntity entity : level.m_45976_(LivingEntity.class, target.m_20191_().m_82400_(4.5D))) {
                // The target is skipped because it was already hit above at 1.45x. Bystanders get
                // 0.65x and 10 instead of 20.
                if (entity == player || entity == target) continue;
                entity.m_20254_(10);
                entity.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu) * 0.65f);
            }
            scorchAmaterasuGround(level, target.m_20183_(), 4);
            level.m_8767_(ParticleTypes.f_123747_, center.f_82479_, center.f_82480_, center.f_82481_, 12, 0.2D, 0.2D, 0.2D, 0.0D);
            level.m_5594_(null, target.m_20183_(), (SoundEvent)ExampleMod.AMATERASU_SOUND.get(), SoundSource.PLAYERS, 2.0f, 0.62f);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12514_, SoundSource.PLAYERS, 1.4f, 0.55f);
        }
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    private static boolean useEternalSusanooCatastrophe(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 center = player.m_20182_().m_82520_(0.0D, 1.0D, 0.0D);
        Vec3 look = player.m_20154_().m_82541_();
        if (player.m_9236_() instanceof ServerLevel level) {
            spawnSharinganCastFlare(level, player, 3.0D, 3.0D);
            spawnSusanooManifestation(level, player, look);
            // There are 6 rings with radii 2.2, 4.4, … up to 13.2, each with 60 points. The i % 12
            // test adds the extra particle at 5 evenly spaced points per ring.
            for (int ring = 1; ring <= 6; ring++) {
                double radius = ring * 2.2D;
                for (int i = 0; i < 60; i++) {
                    double angle = Math.PI * 2.0D * i / 60.0D;
                    double x = center.f_82479_ + Math.cos(angle) * radius;
                    double z = center.f_82481_ + Math.sin(angle) * radius;
                    double y = center.f_82480_ + Math.sin(angle * 4.0D + ring) * 0.45D;
                    level.m_8767_(ParticleTypes.f_123809_, x, y, z, 2, 0.08D, 0.08D, 0.08D, 0.12D);
                    level.m_8767_(ParticleTypes.f_123745_, x, y, z, 1, 0.05D, 0.05D, 0.05D, 0.02D);
                    if (i % 12 == 0) {
                        level.m_8767_(ParticleTypes.f_235902_, x, y, z, 1, 0.1D, 0.1D, 0.1D, 0.0D);
                    }
                }
            }
            // There are 8 slashes, 45 degrees apart, covering a full circle starting from the look
            // direction.
            for (int slash = 0; slash < 8; slash++) {
                Vec3 direction = rotateY(look, slash * 45.0D).m_82541_();
                spawnSusanooSlash(level, player.m_146892_().m_82520_(0.0D, 2.0D, 0.0D), direction, 24.0D);
            }
            // The cube reaches 14 blocks from the caster's box on every axis, so corner targets
            // can be around 20 blocks away.
            AABB area = player.m_20191_().m_82400_(14.0D);
            for (LivingEntity target : level.m_45976_(LivingEntity.class, area)) {
                if (target == player) continue;
                // Distance is floored at 1. The multiplier falls off linearly and bottoms out at
                // 0.65 from about 16.2 blocks. For example, d = 1 gives about 1.49, d = 9 gives
                // 1.05, and d ≥ 16.2 gives 0.65.
                double distance = Math.max(1.0D, target.m_20270_(player));
                float multiplier = (float)Math.max(0.65D, 1.55D - distance / 18.0D);
                target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu) * multiplier);
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2, false, true));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 1, false, true));
                target.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 70, 0, false, true));
                Vec3 launch = target.m_20182_().m_82546_(player.m_20182_());
                // If a target stands exactly on the caster, the look vector is used instead, so
                // normalizing never sees a zero vector.
                if (launch.m_82556_() < 0.01D) launch = look;
                target.m_20256_(target.m_20184_().m_82549_(launch.m_82541_().m_82490_(1.15D)).m_82520_(0.0D, 0.55D, 0.0D));
                target.f_19864_ = true;
            }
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

}
