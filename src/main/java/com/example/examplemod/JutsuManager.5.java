package com.example.examplemod;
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Each use* method casts one jutsu for a player. It returns true when the cast went through and
 * false when it was refused. Release skill is added and the name message is sent only on the true
 * paths.
 */
public class JutsuManager {

    private static boolean useWindCutter(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end = start.m_82549_(look.m_82490_(36.0D));

        if (player.m_9236_() instanceof ServerLevel level) {
            spawnWindBlade(level, start, look, 34.0D, 0.12D);
            addWindAnimation(player, "cutter", start, look, 16);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.2F, 1.6F);
        }

        // Only a single hit result comes back, so Wind Cutter damages at most one target. The
        // search box is the player's box stretched 36 along the look and grown by 0.8. The filter
        // keeps living entities other than the caster.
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

    private static boolean useGreatBreakthrough(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();

        if (player.m_9236_() instanceof ServerLevel level) {
            for (int i = -6; i <= 6; i++) {
                // With i running from -6 to 6, 13 gusts are spread at steps of 5, from -30 to 30.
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

    private static boolean useVacuumSphereBarrage(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();

        if (player.m_9236_() instanceof ServerLevel level) {
            for (int i = -3; i <= 3; i++) {
                // With i running from -3 to 3, 7 bullets are fired at steps of 5.5, from -16.5 to
                // 16.5.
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

    private static boolean useRasenshuriken(ServerPlayer player, JutsuData.Jutsu jutsu) {
        // The cast needs the slot at this index to be empty. Failing that, it returns false before
        // the item is placed and before any skill is added.
        int slot = player.m_150109_().f_35977_;
        if (!player.m_150109_().m_8020_(slot).m_41619_()) {
            player.m_213846_(Component.m_237113_("Your hotbar slot must be empty."));
            return false;
        }

        // The item is placed before the effects are shown, so the later message telling the player
        // to right-click applies to this slot.
        player.m_150109_().m_6836_(slot, new ItemStack(ExampleMod.RASENSHURIKEN_ITEM.get()));

        if (player.m_9236_() instanceof ServerLevel level) {
            // Effects start 0.9 ahead along the look direction, not at the player.
            Vec3 hand = player.m_146892_().m_82549_(player.m_20154_().m_82541_().m_82490_(0.9D));
            level.m_8767_(ParticleTypes.f_123796_, hand.f_82479_, hand.f_82480_, hand.f_82481_, 120, 0.45D, 0.45D, 0.45D, 0.08D);
            level.m_8767_(ParticleTypes.f_123797_, hand.f_82479_, hand.f_82480_, hand.f_82481_, 180, 0.60D, 0.60D, 0.60D, 0.20D);
            level.m_8767_(ParticleTypes.f_123766_, hand.f_82479_, hand.f_82480_, hand.f_82481_, 18, 0.30D, 0.30D, 0.30D, 0.0D);
            addWindAnimation(player, "rasenshuriken_charge", hand, player.m_20154_().m_82541_(), 34);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12558_, SoundSource.PLAYERS, 1.8F, 1.45F);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12230_, SoundSource.PLAYERS, 2.2F, 0.60F);
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_("Rasenshuriken formed. Right-click to throw."));
        return true;
    }

    private static boolean useSpiralingTornado(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();

        if (player.m_9236_() instanceof ServerLevel level) {
            // The loop runs about 73 times (1.5, 1.95, ..., near 33.9; the double sum can drift
            // slightly). With six arms that is about 438 spawn calls of 3 particles, plus half as
            // many single particles from the even arms.
            for (double distance = 1.5D; distance <= 34.0D; distance += 0.45D) {
                Vec3 center = start.m_82549_(look.m_82490_(distance));
                // The spiral widens with distance: radius is about 0.42 at 1.5 and about 1.88 near
                // 33.9.
                double radius = 0.35D + distance * 0.045D;
                // six spiral arms, evenly spaced around the axis
                for (int arm = 0; arm < 6; arm++) {
                    // Each arm turns 1.15 radians per unit of distance, and arms start pi/3 apart,
                    // so they never cross.
                    double angle = distance * 1.15D + arm * (Math.PI * 2.0D / 6.0D);
                    Vec3 offset = horizontalRight(look).m_82490_(Math.cos(angle) * radius)
                            .m_82520_(0.0D, Math.sin(angle) * radius + distance * 0.025D, 0.0D);
                    Vec3 pos = center.m_82549_(offset);
                    level.m_8767_(ParticleTypes.f_123796_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 3, 0.08D, 0.08D, 0.08D, 0.04D);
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

    private static boolean useByakugan(ServerPlayer player, JutsuData.Jutsu jutsu) {
        boolean active = ShinobiPlayerData.isByakuganActive(player);
        // This is a toggle: each call flips the stored state. Particles and the 600-tick effect
        // are applied only when switching on, and nothing is removed when switching off.
        ShinobiPlayerData.setByakuganActive(player, !active);

        if (!active && player.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123810_, player.m_20185_(), player.m_20188_(), player.m_20189_(), 45, 0.35D, 0.25D, 0.35D, 0.02D);
            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 600, 0, false, false));
        }

        // The sync runs in both directions of the toggle, so the client also learns about
        // deactivation. Turning the Byakugan off still returns true.
        ShinobiNetwork.sync(player);
        player.m_213846_(Component.m_237113_(active ? "Byakugan deactivated." : "Byakugan activated."));
        return true;
    }

    private static boolean useGentleFist(ServerPlayer player, JutsuData.Jutsu jutsu) {
        LivingEntity target = getLookTarget(player, 4.0D, 1.2D);
        if (target == null) {
            player.m_213846_(Component.m_237113_("No target in Gentle Fist range."));
            return false;
        }

        // The Byakugan bonus multiplies the scaled damage: 10 becomes 13.5 while it is active.
        float damage = ShinobiPlayerData.getScaledJutsuDamage(player, jutsu) * (ShinobiPlayerData.isByakuganActive(player) ? 1.35F : 1.0F);
        target.m_6469_(player.m_269291_().m_269104_(player, player), damage);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 120, 2, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 1, false, true));

        if (player.m_9236_() instanceof ServerLevel level) {
            Vec3 p = target.m_146892_();
            level.m_8767_(ParticleTypes.f_123810_, p.f_82479_, p.f_82480_ - 0.4D, p.f_82481_, 70, 0.25D, 0.45D, 0.25D, 0.04D);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12313_, SoundSource.PLAYERS, 1.2F, 1.5F);
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    private static boolean useEightTrigramsRotation(ServerPlayer player, JutsuData.Jutsu jutsu) {
        // Without a ServerLevel there is nothing to draw or query, so the cast is refused and no
        // skill is added.
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        Vec3 center = player.m_20182_().m_82520_(0.0D, 1.0D, 0.0D);
        for (int ring = 0; ring < 4; ring++) {
            // This gives four rings with radii 1.2, 1.9, 2.6 and 3.3, each drawn with 50 points.
            double radius = 1.2D + ring * 0.7D;
            for (int i = 0; i < 50; i++) {
                // Adding player.f_19797_ * 0.2 shifts the start angle, so the pattern rotates from
                // one cast to the next.
                double angle = i * Math.PI * 2.0D / 50.0D + player.f_19797_ * 0.2D;
                level.m_8767_(ParticleTypes.f_123810_, center.f_82479_ + Math.cos(angle) * radius, center.f_82480_ + ring * 0.25D, center.f_82481_ + Math.sin(angle) * radius, 1, 0.01D, 0.01D, 0.01D, 0.0D);
                level.m_8767_(ParticleTypes.f_123796_, center.f_82479_ + Math.cos(angle) * radius, center.f_82480_, center.f_82481_ + Math.sin(angle) * radius, 1, 0.03D, 0.03D, 0.03D, 0.02D);
            }
        }

        // The query box is built around the player's own box, so it also returns the player, which
        // is skipped.
        for (LivingEntity target : level.m_45976_(LivingEntity.class, player.m_20191_().m_82400_(5.0D))) {
            if (target == player) {
                continue;
            }
            Vec3 push = target.m_20182_().m_82546_(player.m_20182_()).m_82541_();
            target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu));
            // The push is a unit vector scaled by 1.5 and added to the current motion, plus a
            // fixed 0.45 upward, so existing speed is kept rather than replaced.
            target.m_20256_(target.m_20184_().m_82549_(push.m_82490_(1.5D)).m_82520_(0.0D, 0.45D, 0.0D));
            target.f_19864_ = true;
        }

        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 80, 1, false, true));
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12519_, SoundSource.PLAYERS, 1.6F, 1.35F);
        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    private static boolean useShadowPossession(ServerPlayer player, JutsuData.Jutsu jutsu) {
        LivingEntity target = getLookTarget(player, 18.0D, 1.5D);
        if (target == null) {
            player.m_213846_(Component.m_237113_("No target caught by your shadow."));
            return false;
        }

        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 160, 10, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 160, 1, false, true));
        target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu));
        spawnShadowLine(player, target.m_20182_());

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    private static boolean useShadowStitching(ServerPlayer player, JutsuData.Jutsu jutsu) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        Vec3 look = player.m_20154_().m_82541_();
        // The hit count is used only to choose the fallback ground line below.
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
            // The fallback line draws 34 points, from 1.0 to 17.5, and sits 0.05 above the
            // player's position.
            for (double d = 1.0D; d < 18.0D; d += 0.5D) {
                Vec3 p = player.m_20182_().m_82520_(0.0D, 0.05D, 0.0D).m_82549_(look.m_82490_(d));
                level.m_8767_(ParticleTypes.f_123765_, p.f_82479_, p.f_82480_, p.f_82481_, 2, 0.05D, 0.01D, 0.05D, 0.0D);
            }
        }

        level.m_5594_(null, player.m_20183_(), SoundEvents.f_215750_, SoundSource.PLAYERS, 0.8F, 0.45F);
        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    private static boolean useShadowNeckBind(ServerPlayer player, JutsuData.Jutsu jutsu) {
        LivingEntity target = getLookTarget(player, 14.0D, 1.4D);
        if (target == null) {
            player.m_213846_(Component.m_237113_("No target caught by Shadow Neck Bind."));
            return false;
        }

        spawnShadowLine(player, target.m_20182_());
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120, 10, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 80, 0, false, true));
        // The 1.35 factor always applies here, unlike Gentle Fist, where it depends on the
        // Byakugan.
        target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu) * 1.35F);

        if (player.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123765_, target.m_20185_(), target.m_20186_() + 1.2D, target.m_20189_(), 110, 0.25D, 0.8D, 0.25D, 0.04D);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_215778_, SoundSource.PLAYERS, 1.2F, 0.65F);
        }

        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    private static boolean useStoneSpearBarrage(ServerPlayer player, JutsuData.Jutsu jutsu) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        Vec3 start = player.m_20182_().m_82520_(0.0D, 0.10D, 0.0D);
        Vec3 look = player.m_20154_().m_82541_();

        spawnEarthCastRing(level, player, 1.6D);

        // spears rise along the look line, weaving from side to side
        for (double distance = 3.0D; distance <= 28.0D; distance += 2.2D) {
            Vec3 center = start.m_82549_(look.m_82490_(distance));
            // The side offset stays within plus or minus 1.8 and swings with distance.
            double side = Math.sin(distance * 0.8D) * 1.8D;
            Vec3 spear = center.m_82549_(horizontalRight(look).m_82490_(side));

            // The spear size grows with distance, from about 1.31 at 3.0 to about 2.15 at 27.2.
            spawnStoneSpear(level, spear, 1.2D + distance * 0.035D);

            // The box reaches 1.0 below the spear base and 4.0 above it, so targets standing on
            // top are still hit.
            AABB box = new AABB(spear.f_82479_ - 1.7D, spear.f_82480_ - 1.0D, spear.f_82481_ - 1.7D,
                    spear.f_82479_ + 1.7D, spear.f_82480_ + 4.0D, spear.f_82481_ + 1.7D);

            for (LivingEntity target : level.m_45976_(LivingEntity.class, box)) {
                if (target == player) {
                    continue;
                }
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

}
