package com.example.examplemod;
import java.util.HashMap;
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class JutsuManager {
    /**
     * Keyed by caster UUID, so a caster has at most one pending devastation. A new cast overwrites
     * the previous state and restarts its countdown.
     */
    private static final Map<UUID, PlanetaryDevastationState> PENDING_PLANETARY_DEVASTATION = new HashMap<>();

    private static boolean useReanimation(ServerPlayer player, JutsuData.Jutsu jutsu) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        Vec3 look = player.m_20154_().m_82541_();
        Vec3 summonPos = player.m_20182_().m_82549_(look.m_82490_(7.0D)).m_82520_(0.0D, 0.2D, 0.0D);
        BlockPos spawnPos = BlockPos.m_274446_(summonPos);
        // Step down until there is solid ground below the summon point
        while (!level.m_8055_(spawnPos.m_7495_()).m_60804_(level, spawnPos.m_7495_())
                && spawnPos.m_123342_() > level.m_141937_() + 2) {
            // The height check stops the descent two above the m_141937_ value, so a column with
            // nothing solid under it still ends at a fixed bottom.
            spawnPos = spawnPos.m_7495_();
        }

        MadaraEntity madara = ExampleMod.MADARA.get().m_20615_(level);
        if (madara == null) {
            return false;
        }

        madara.m_7678_(
                spawnPos.m_123341_() + 0.5D,
                spawnPos.m_123342_(),
                spawnPos.m_123343_() + 0.5D,
                player.m_146908_() + 180.0F,
                0.0F
        );
        madara.m_6710_(player);
        level.m_7967_(madara);

        Vec3 center = madara.m_20182_().m_82520_(0.0D, 1.0D, 0.0D);
        spawnSharinganCastFlare(level, player, 2.6D, 2.8D);
        // Seven rings grow in radius from 1.0 to 4.3 in steps of 0.55. Each ring has 72 points 5°
        // apart, offset 0.2 rad per ring. sin(3·angle)·0.25 gives each ring three crests.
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
            // A target at almost the caster's own position has no usable push direction, so the
            // caster's look vector is used instead.
            if (push.m_82556_() < 0.01D) {
                push = player.m_20154_();
            }
            target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu));
            // Adds 2.8 outward and 0.75 upward to the target's current velocity instead of
            // replacing it.
            target.m_20256_(target.m_20184_().m_82549_(push.m_82541_().m_82490_(2.8D)).m_82520_(0.0D, 0.75D, 0.0D));
            target.f_19864_ = true;
        }

        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * The target is looked up before the level check, so the "no target" message can appear even
     * when the cast then fails on the level.
     */
    private static boolean usePlanetaryDevastation(ServerPlayer player, JutsuData.Jutsu jutsu) {
        LivingEntity target = getLookTarget(player, 55.0D, 2.2D);
        if (target == null) {
            player.m_213846_(Component.m_237113_("No target caught by Planetary Devastation."));
            return false;
        }

        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        // The core sits 8 above the target's feet. Entity pulls, terrain pulls and the blast all
        // center on it.
        Vec3 core = target.m_20182_().m_82520_(0.0D, 8.0D, 0.0D);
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

        pullPlanetaryDevastationEntities(level, player, jutsu, core, target);
        pullTerrainIntoPlanetaryDevastation(level, player, BlockPos.m_274446_(target.m_20182_()), core, 120);
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    /**
     * Advances one pending devastation. The state is dropped without exploding when the caster is
     * no longer in a server level or m_21224_ is true.
     */
    private static void tickPlanetaryDevastation(ServerPlayer player, PlanetaryDevastationState state) {
        if (!(player.m_9236_() instanceof ServerLevel level) || player.m_21224_()) {
            PENDING_PLANETARY_DEVASTATION.remove(player.m_20148_());
            return;
        }

        JutsuData.Jutsu jutsu = JutsuData.PLANETARY_DEVASTATION;
        Vec3 core = state.core();
        long gameTime = level.m_46467_();
        level.m_8767_(ParticleTypes.f_123789_, core.f_82479_, core.f_82480_, core.f_82481_, 95, 3.0D, 3.0D, 3.0D, 0.24D);
        level.m_8767_(ParticleTypes.f_235898_, core.f_82479_, core.f_82480_, core.f_82481_, 45, 2.1D, 2.1D, 2.1D, 0.05D);
        // The crackle and sound run only on every 8th game tick. Terrain pulls below run every 3rd
        // tick with a cap of 60 blocks.
        if (gameTime % 8L == 0L) {
            level.m_8767_(ParticleTypes.f_235902_, core.f_82479_, core.f_82480_, core.f_82481_, 4, 0.45D, 0.45D, 0.45D, 0.0D);
            level.m_5594_(null, BlockPos.m_274446_(core), SoundEvents.f_11737_, SoundSource.PLAYERS, 1.0F, 0.55F);
        }

        pullPlanetaryDevastationEntities(level, player, jutsu, core, null);
        if (gameTime % 3L == 0L) {
            pullTerrainIntoPlanetaryDevastation(level, player, state.center(), core, 60);
        }
        // Shortly before the blast, let the gathered blocks fall away again
        if (state.explodeTick() - gameTime <= 28L) {
            releasePlanetaryDevastationBlocks(level, core);
        }
        if (gameTime < state.explodeTick()) {
            return;
        }

        // The entry is removed before the explosion runs, so a state never explodes twice.
        PENDING_PLANETARY_DEVASTATION.remove(player.m_20148_());
        explodePlanetaryDevastation(level, player, jutsu, core);
    }

    private static void pullPlanetaryDevastationEntities(ServerLevel level, ServerPlayer player, JutsuData.Jutsu jutsu, Vec3 core, LivingEntity primaryTarget) {
        // The field reaches 12 horizontally and 13 vertically from the core. It is larger than the
        // 7.5 blast box, so entities can be pulled without being hit by the blast.
        AABB gravityField = new AABB(core, core).m_82377_(12.0D, 13.0D, 12.0D);
        for (LivingEntity entity : level.m_45976_(LivingEntity.class, gravityField)) {
            if (entity == player) {
                continue;
            }
            // Pulls toward the core from the entity's mid-height, not from its feet.
            Vec3 pull = core.m_82546_(entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.5D, 0.0D));
            if (pull.m_82556_() > 0.01D) {
                entity.m_20256_(entity.m_20184_().m_82549_(pull.m_82541_().m_82490_(0.95D)).m_82520_(0.0D, 0.35D, 0.0D));
            }
            // primaryTarget is null on every tick after the cast. Only the first pull gives the
            // 0.35 multiplier; tick pulls use 0.16.
            entity.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu) * (entity == primaryTarget ? 0.35F : 0.16F));
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120, 4, false, true));
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 55, 1, false, true));
            entity.f_19864_ = true;
        }
    }

    private static void explodePlanetaryDevastation(ServerLevel level, ServerPlayer player, JutsuData.Jutsu jutsu, Vec3 core) {
        level.m_8767_(ParticleTypes.f_123813_, core.f_82479_, core.f_82480_, core.f_82481_, 80, 4.0D, 4.0D, 4.0D, 0.08D);
        level.m_8767_(ParticleTypes.f_123747_, core.f_82479_, core.f_82480_, core.f_82481_, 22, 0.7D, 0.7D, 0.7D, 0.0D);
        level.m_5594_(null, BlockPos.m_274446_(core), SoundEvents.f_11913_, SoundSource.PLAYERS, 2.7F, 0.55F);
        level.m_5594_(null, BlockPos.m_274446_(core), SoundEvents.f_12090_, SoundSource.PLAYERS, 2.4F, 0.5F);

        // Blast damage is 0.95 of the scaled jutsu damage. Entities are pushed out from the core
        // by 1.4, plus 0.6 upward.
        for (LivingEntity entity : level.m_45976_(LivingEntity.class, new AABB(core, core).m_82400_(7.5D))) {
            if (entity == player) {
                continue;
            }
            entity.m_6469_(player.m_269291_().m_269036_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu) * 0.95F);
            Vec3 blast = entity.m_20182_().m_82546_(core);
            if (blast.m_82556_() < 0.01D) {
                blast = player.m_20154_();
            }
            entity.m_20256_(entity.m_20184_().m_82549_(blast.m_82541_().m_82490_(1.4D)).m_82520_(0.0D, 0.6D, 0.0D));
            entity.f_19864_ = true;
        }
    }

    /**
     * Works over a disc of radius 11 (x² + z² ≤ 121). Each column is skipped when the random roll
     * exceeds 0.82, about 18% of the time. Lifting stops once maxBlocks is reached.
     */
    private static void pullTerrainIntoPlanetaryDevastation(ServerLevel level, ServerPlayer player, BlockPos center, Vec3 core, int maxBlocks) {
        int movedBlocks = 0;
        int radius = 11;
        for (int x = -radius; x <= radius && movedBlocks < maxBlocks; x++) {
            for (int z = -radius; z <= radius && movedBlocks < maxBlocks; z++) {
                if (x * x + z * z > radius * radius || level.f_46441_.m_188501_() > 0.82F) {
                    continue;
                }
                // Lift the topmost movable block of this column
                for (int y = 6; y >= -8; y--) {
                    BlockPos pos = center.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_60795_()
                            || state.m_155947_()
                            || state.m_60800_(level, pos) < 0.0F
                            || state.m_60713_(Blocks.f_50752_)
                            || state.m_60713_(Blocks.f_50258_)
                            || state.m_60713_(Blocks.f_50257_)
                            || state.m_60713_(Blocks.f_50142_)) {
                        continue;
                    }
                    FallingBlockEntity fallingBlock = FallingBlockEntity.m_201971_(level, pos, state);
                    Vec3 blockCenter = Vec3.m_82512_(pos);
                    Vec3 shell = getPlanetaryDevastationShellTarget(level, core);
                    Vec3 pull = shell.m_82546_(blockCenter);
                    if (pull.m_82556_() > 0.01D) {
                        double distance = Math.sqrt(pull.m_82556_());
                        // Blocks farther from the shell point start faster. At a distance of 10
                        // the speed is 0.22 + 0.75 = 0.97, and the 1.15 cap is reached from about
                        // 12.4 onward.
                        double speed = Math.min(1.15D, 0.22D + distance * 0.075D);
                        // This is set only when a direction exists.
                        // releasePlanetaryDevastationBlocks sets it back to false.
                        fallingBlock.m_20242_(true);
                        fallingBlock.m_20256_(pull.m_82541_().m_82490_(speed));
                    }
                    fallingBlock.f_31943_ = false;
                    fallingBlock.m_149656_(6.0F, 40);
                    movedBlocks++;
                    level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state), blockCenter.f_82479_, blockCenter.f_82480_, blockCenter.f_82481_, 10, 0.25D, 0.25D, 0.25D, 0.08D);
                    break;
                }
            }
        }
    }

    // Random point on a flattened sphere shell around the core
    private static Vec3 getPlanetaryDevastationShellTarget(ServerLevel level, Vec3 core) {
        double radius = 2.0D + level.f_46441_.m_188500_() * 4.2D;
        double theta = level.f_46441_.m_188500_() * Math.PI * 2.0D;
        double y = -0.85D + level.f_46441_.m_188500_() * 1.7D;
        double horizontal = Math.sqrt(Math.max(0.0D, 1.0D - y * y));
        return core.m_82520_(Math.cos(theta) * horizontal * radius, y * radius * 0.75D, Math.sin(theta) * horizontal * radius);
    }

    private static void releasePlanetaryDevastationBlocks(ServerLevel level, Vec3 core) {
        // Catches every falling block entity within 7.5 of the core, including ones not lifted by
        // this jutsu. The velocity is replaced, not added to.
        List<FallingBlockEntity> blocks = level.m_45976_(FallingBlockEntity.class, new AABB(core, core).m_82400_(7.5D));
        for (FallingBlockEntity block : blocks) {
            block.m_20242_(false);
            Vec3 drift = block.m_20182_().m_82546_(core);
            // A block sitting on the core has no outward direction, so a random horizontal one is
            // used.
            if (drift.m_82556_() < 0.01D) {
                drift = new Vec3(level.f_46441_.m_188500_() - 0.5D, 0.0D, level.f_46441_.m_188500_() - 0.5D);
            }
            block.m_20256_(drift.m_82541_().m_82490_(0.22D).m_82520_(0.0D, -0.35D, 0.0D));
        }
    }

    /**
     * explodeTick is an absolute game time, compared against the level's current time on each
     * tick.
     */
    private record PlanetaryDevastationState(BlockPos center, Vec3 core, long explodeTick) {
    }

    private record WindAnimationState(String type, Vec3 start, Vec3 direction, long startTick, int durationTicks) {
    }

    /**
     * Fails with no skill gain when the slot is occupied. On success the item is placed into the
     * slot at index f_35977_.
     */
    private static boolean useChidori(ServerPlayer player, JutsuData.Jutsu jutsu) {
        int slot = player.m_150109_().f_35977_;
        if (!player.m_150109_().m_8020_(slot).m_41619_()) {
            player.m_213846_(Component.m_237113_("Your hotbar slot must be empty."));
            return false;
        }

        player.m_150109_().m_6836_(slot, new ItemStack(ExampleMod.CHIDORI_ITEM.get()));
        if (player.m_9236_() instanceof ServerLevel level) {
            level.m_5594_(null, player.m_20183_(), ExampleMod.CHIDORI_SOUND.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_("Chidori activated!"));
        return true;
    }

    /**
     * The old Kirin target is cleared so the second key press picks a fresh block. No skill gain
     * happens here.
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

    private static boolean useFalseDarkness(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 end = start.m_82549_(look.m_82490_(40.0D));

        if (player.m_9236_() instanceof ServerLevel level) {
            spawnFalseDarknessBeam(level, start, look);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_215771_, SoundSource.PLAYERS, 1.0F, 1.8F);
        }

        AABB box = player.m_20191_().m_82369_(look.m_82490_(40.0D)).m_82400_(1.5D);
        EntityHitResult hit = ProjectileUtil.m_37304_(
                player.m_9236_(), player, start, end, box,
                entity -> entity instanceof LivingEntity && entity != player
        );
        if (hit != null && hit.m_82443_() instanceof LivingEntity target) {
            target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, jutsu));
        }
        // Skill is gained whether or not the beam hits anything.
        ShinobiPlayerData.addReleaseSkill(player, jutsu.release(), jutsu.skillGain());
        player.m_213846_(Component.m_237113_(jutsu.name()));
        return true;
    }

    private static boolean useFireball(ServerPlayer player, JutsuData.Jutsu jutsu) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 end = start.m_82549_(look.m_82490_(28.0D));

        if (player.m_9236_() instanceof ServerLevel level) {
            // The drawn stream is 24 long, while hits are checked out to 28.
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

}
