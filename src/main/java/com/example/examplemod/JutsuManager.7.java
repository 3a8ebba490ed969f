package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side particle effects and targeting helpers for jutsu. Every method is static, and the
 * particle methods only spawn particles. Of all the methods here, only shatterBlocks changes
 * blocks.
 */
public class JutsuManager {

    /**
     * Draws a dotted particle line from the player to end, both raised 0.05 above their own
     * heights. It does nothing unless m_9236_ is a ServerLevel.
     */
    private static void spawnShadowLine(ServerPlayer player, Vec3 end) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        Vec3 start = player.m_20182_().m_82520_(0, 0.05, 0);
        end = end.m_82520_(0, 0.05, 0);
        Vec3 delta = end.m_82546_(start);
        double length = delta.m_82553_();
        // Lines shorter than 0.1 are skipped, so a near-zero delta never gets normalized.
        if (length < 0.1) return;
        Vec3 normalized = delta.m_82541_();

        for (double i = 0; i <= length; i += 0.35) {
            Vec3 pos = start.m_82549_(normalized.m_82490_(i));
            level.m_8767_(ParticleTypes.f_123765_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 3, 0.08, 0.01, 0.08, 0.0);
            // With exact steps of 0.35, i*10 truncates to a multiple of 7 on every second step (i
            // = 0, 0.7, 1.4...). Rounding builds up in i and can push a value like 6.9999 down to
            // 6, which drops that step.
            if ((int)((i * 10)) % 7 == 0) {
                level.m_8767_(ParticleTypes.f_235898_, pos.f_82479_, pos.f_82480_ + 0.02, pos.f_82481_, 1, 0.04, 0.01, 0.04, 0.0);
            }
        }
    }

    /**
     * Returns living entities whose eye lies within radius of the player's eye and within
     * degrees/2 of the look direction. The player is never included.
     */
    private static Iterable<LivingEntity> getTargetsInCone(ServerPlayer player, double radius, double degrees) {
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 eye = player.m_146892_();
        // Compared against dot products of unit vectors. For example, degrees 90 gives minDot =
        // cos 45° ≈ 0.707.
        double minDot = Math.cos(Math.toRadians(degrees * 0.5));
        // This box only narrows the search. The predicate below does the exact range and angle
        // tests.
        AABB box = player.m_20191_().m_82369_(look.m_82490_(radius)).m_82377_(radius * 0.45, 3.0, radius * 0.45);
        return player.m_9236_().m_6443_(LivingEntity.class, box, entity -> {
            if (entity == player) return false;
            Vec3 toTarget = entity.m_146892_().m_82546_(eye);
            // Compares squared lengths, so no square root is needed.
            if (toTarget.m_82556_() > radius * radius) return false;
            return toTarget.m_82541_().m_82526_(look) >= minDot;
        });
    }

    /**
     * Returns the first living entity other than the player on the ray from the eye out to
     * distance, or null if there is none.
     */
    private static LivingEntity getLookTarget(ServerPlayer player, double distance, double inflation) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 end = eye.m_82549_(look.m_82490_(distance));
        EntityHitResult hit = ProjectileUtil.m_37304_(player.m_9236_(), player, eye, end,
                player.m_20191_().m_82369_(look.m_82490_(distance)).m_82400_(inflation),
                entity -> entity instanceof LivingEntity && entity != player);
        return hit != null && hit.m_82443_() instanceof LivingEntity living ? living : null;
    }

    private static Vec3 horizontalRight(Vec3 forward) {
        Vec3 right = forward.m_82537_(new Vec3(0, 1, 0));
        // If forward is vertical, the cross product with up is nearly zero (squared length <
        // 0.0001, length < 0.01). +X is used instead of normalizing it.
        if (right.m_82556_() < 0.0001) return new Vec3(1, 0, 0);
        return right.m_82541_();
    }

    private static void spawnEarthCastRing(ServerLevel level, ServerPlayer player, double radius) {
        Vec3 center = player.m_20182_().m_82520_(0, 0.15, 0);
        BlockParticleOption stone = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50069_.m_49966_());
        BlockParticleOption earth = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152549_.m_49966_());

        for (int wave = 0; wave < 3; wave++) {
            double waveRadius = radius + wave * 0.55;
            for (int i = 0; i < 54; i++) {
                // Each wave is rotated by 0.18 rad so its points fall between the previous ring's
                // points. The three rings have radii radius, radius+0.55 and radius+1.1.
                double angle = Math.PI * 2.0 * i / 54.0 + wave * 0.18;
                double x = center.f_82479_ + Math.cos(angle) * waveRadius;
                double z = center.f_82481_ + Math.sin(angle) * waveRadius;
                level.m_8767_(stone, x, center.f_82480_, z, 2, 0.04, 0.08, 0.04, 0.02);
            }
        }

        level.m_8767_(earth, center.f_82479_, center.f_82480_ + 0.25, center.f_82481_, 90, radius, 0.25, radius, 0.04);
        level.m_8767_(ParticleTypes.f_123777_, center.f_82479_, center.f_82480_ + 0.4, center.f_82481_, 25, radius * 0.5, 0.2, radius * 0.5, 0.01);
    }

    private static void spawnStoneSpear(ServerLevel level, Vec3 base, double radius) {
        BlockParticleOption stone = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50069_.m_49966_());
        BlockParticleOption dark = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152550_.m_49966_());

        // Column height is radius*3.2. Thickness shrinks 0.12 per block and never drops below
        // 0.08. For example, radius 1 gives 0.55 at the base and about 0.17 at the top.
        for (double y = 0.0; y <= radius * 3.2; y += 0.22) {
            double thickness = Math.max(0.08, radius * 0.55 - y * 0.12);
            level.m_8767_(stone, base.f_82479_, base.f_82480_ + y, base.f_82481_, 10, thickness, 0.08, thickness, 0.07);
            // y*100 steps by 22, so dark particles appear on every second step. Rounding in y can
            // drop one.
            if ((int)(y * 100) % 44 == 0) {
                level.m_8767_(dark, base.f_82479_, base.f_82480_ + y, base.f_82481_, 6, thickness * 0.7, 0.06, thickness * 0.7, 0.04);
            }
        }

        level.m_8767_(ParticleTypes.f_123759_, base.f_82479_, base.f_82480_ + 0.4, base.f_82481_, 18, 0.6, 0.25, 0.6, 0.02);
    }

    private static void spawnMudPrisonDome(ServerLevel level, LivingEntity target) {
        Vec3 center = target.m_20182_().m_82520_(0, 1.0, 0);
        BlockParticleOption mud = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_220864_.m_49966_());
        BlockParticleOption mudstone = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_220843_.m_49966_());

        for (double y = -0.2; y <= 3.4; y += 0.18) {
            // ratio runs from about 0.026 to 0.95, so the sine bulge is widest (2.35) near y =
            // 1.65. It is narrowest at both ends, where it is held at a 0.25 minimum.
            double ratio = (y + 0.3) / 3.9;
            double radius = Math.max(0.25, 2.35 * Math.sin(ratio * Math.PI));
            for (int i = 0; i < 18; i++) {
                double angle = Math.PI * 2.0 * i / 18.0 + y * 0.8;
                double x = center.f_82479_ + Math.cos(angle) * radius;
                double z = center.f_82481_ + Math.sin(angle) * radius;
                // Heights are offset from the target's own y, not from center, which sits 1.0
                // higher.
                level.m_8767_(mud, x, target.m_20186_() + y, z, 3, 0.05, 0.05, 0.05, 0.02);
            }
        }

        level.m_8767_(mudstone, center.f_82479_, center.f_82480_, center.f_82481_, 130, 1.3, 1.2, 1.3, 0.04);
        level.m_8767_(ParticleTypes.f_123777_, center.f_82479_, center.f_82480_ + 1.1, center.f_82481_, 45, 1.0, 0.8, 1.0, 0.01);
    }

    private static void spawnTectonicBurst(ServerLevel level, Vec3 pos, double size) {
        BlockParticleOption stone = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50069_.m_49966_());
        BlockParticleOption dirt = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_());
        level.m_8767_(stone, pos.f_82479_, pos.f_82480_, pos.f_82481_, 18, size, 0.18, size, 0.12);
        level.m_8767_(dirt, pos.f_82479_, pos.f_82480_ + 0.15, pos.f_82481_, 10, size * 0.8, 0.12, size * 0.8, 0.08);
        // Cast truncation toward zero and Java's signed % make this a parity test on the
        // coordinate sum. Negative odd sums give -1 and fail. The extra particle is fixed by
        // position, not random.
        if ((int)(pos.f_82479_ + pos.f_82481_) % 2 == 0) {
            level.m_8767_(ParticleTypes.f_123813_, pos.f_82479_, pos.f_82480_ + 0.4, pos.f_82481_, 1, 0.15, 0.12, 0.15, 0.0);
        }
    }

    /**
     * Covers a cylinder around center with r = ceil(radius) and 2*ceil(height)+1 layers. For
     * example, radius 2.5 and height 1 give 29 columns × 3 layers = 87 positions.
     */
    private static void shatterBlocks(ServerLevel level, ServerPlayer player, Vec3 center, double radius, double height) {
        BlockPos base = BlockPos.m_274446_(center);
        int r = (int)Math.ceil(radius);
        int h = (int)Math.ceil(height);
        for (int x = -r; x <= r; x++) {
            for (int y = -h; y <= h; y++) {
                for (int z = -r; z <= r; z++) {
                    // The circle test uses the rounded-up r, not radius, so the area can be larger
                    // than radius.
                    if (x * x + z * z > r * r) continue;
                    BlockPos pos = base.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    // Skips states where m_60795_ holds or m_60800_ is negative. Every other state
                    // goes to m_46953_.
                    if (state.m_60795_() || state.m_60800_(level, pos) < 0.0f) continue;
                    level.m_46953_(pos, false, player);
                }
            }
        }
    }

    private static void spawnWoodCastBloom(ServerLevel level, ServerPlayer player, double radius) {
        Vec3 center = player.m_20182_().m_82520_(0, 0.2, 0);
        BlockParticleOption log = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_49999_.m_49966_());
        BlockParticleOption leaves = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50050_.m_49966_());

        for (int i = 0; i < 96; i++) {
            double angle = Math.PI * 2.0 * i / 96.0;
            // Radius cycles through 0.45, 0.67, 0.89 and 1.11 times radius every four points.
            // Leaves go on every third point.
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

    private static void spawnRootBurst(ServerLevel level, Vec3 pos, double size) {
        BlockParticleOption log = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_49999_.m_49966_());
        BlockParticleOption roots = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152549_.m_49966_());

        for (int arm = 0; arm < 7; arm++) {
            // Seven arms, 360/7° apart, with the whole star rotated by size*0.4. When size < 0.25,
            // each arm emits only its dist 0 point.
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

    private static void spawnWoodDragon(ServerLevel level, Vec3 start, LivingEntity target) {
        Vec3 end = target.m_146892_();
        Vec3 delta = end.m_82546_(start);
        // length is at least 1.0, so the spine always covers 0 to 1.0 even when the target is
        // closer.
        double length = Math.max(1.0, delta.m_82553_());
        Vec3 forward = delta.m_82541_();
        Vec3 right = horizontalRight(forward);
        // right and up are both perpendicular to forward, so the four strands spiral around the
        // spine. They are 90° apart and turn 1.4 rad per block.
        Vec3 up = right.m_82537_(forward).m_82541_();
        BlockParticleOption log = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50000_.m_49966_());
        BlockParticleOption leaves = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50055_.m_49966_());

        for (double d = 0.0; d <= length; d += 0.25) {
            Vec3 spine = start.m_82549_(forward.m_82490_(d));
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
        // A fixed 1.4-radius helix rising from y -0.2 to 3.2 around the target, turning 2.8 rad
        // per block of height.
        for (double y = -0.2; y <= 3.2; y += 0.18) {
            double radius = 1.4;
            double angle = y * 2.8;
            Vec3 pos = center.m_82520_(Math.cos(angle) * radius, y, Math.sin(angle) * radius);
            level.m_8767_(log, pos.f_82479_, pos.f_82480_, pos.f_82481_, 8, 0.07, 0.07, 0.07, 0.04);
        }
        level.m_8767_(ParticleTypes.f_123748_, center.f_82479_, center.f_82480_ + 1.0, center.f_82481_, 55, 1.2, 1.4, 1.2, 0.03);
    }

    private static void spawnVerdantSanctuary(ServerLevel level, ServerPlayer player) {
        Vec3 center = player.m_20182_().m_82520_(0, 0.2, 0);
        BlockParticleOption log = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50002_.m_49966_());
        BlockParticleOption leaves = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152470_.m_49966_());
        double outerRadius = 8.0;

        // Twelve pillars 30° apart on an 8-block circle, each with 24 particle steps from 0 to 6.5
        // high.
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

    private static void spawnFireStream(ServerLevel level, Vec3 origin, Vec3 direction, double range, double radius, double speed) {
        // Samples start 1 block from origin and stop before range. i counts blocks only when
        // direction is unit length; otherwise spacing and reach scale with it. Spread grows 0.025
        // per block, e.g. radius 0.3 becomes about 0.52 at i = 9.
        for (double i = 1.0; i < range; i += 0.45) {
            Vec3 pos = origin.m_82549_(direction.m_82490_(i));
            double r = radius + i * 0.025;
            level.m_8767_(ParticleTypes.f_123744_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 7, r, r * 0.55, r, speed);
            level.m_8767_(ParticleTypes.f_123762_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 3, r * 0.7, r * 0.35, r * 0.7, speed * 0.5);
            if ((int)(i * 10) % 9 == 0) {
                level.m_8767_(ParticleTypes.f_123756_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 2, r * 0.25, r * 0.12, r * 0.25, 0.0);
            }
        }
    }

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

    private static void spawnWindBlade(ServerLevel level, Vec3 origin, Vec3 direction, double range, double radius) {
        Vec3 up = new Vec3(0, 1, 0);
        // Same vertical fallback as horizontalRight. The blade edges sit at ±spread along side.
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

    private static void spawnWindGust(ServerLevel level, Vec3 origin, Vec3 direction, double range, double radius) {
        Vec3 up = new Vec3(0, 1, 0);
        Vec3 right = direction.m_82537_(up);
        if (right.m_82556_() < 0.0001) right = new Vec3(1, 0, 0);
        else right = right.m_82541_();
        // Perpendicular to both right and direction, so the five arms, 72° apart, spiral in the
        // plane across the gust's path.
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

    private static void spawnVacuumBullet(ServerLevel level, Vec3 origin, Vec3 direction, double range) {
        for (double i = 1.0; i < range; i += 0.45) {
            Vec3 pos = origin.m_82549_(direction.m_82490_(i));
            // Core spread grows from 0.08 by 0.006 per block, e.g. about 0.14 at i = 10.
            double radius = 0.08 + i * 0.006;
            level.m_8767_(ParticleTypes.f_123797_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 5, radius, radius, radius, 0.12);
            level.m_8767_(ParticleTypes.f_123796_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 2, radius * 0.8, radius * 0.45, radius * 0.8, 0.02);
            if ((int)(i * 10) % 9 == 0) {
                level.m_8767_(ParticleTypes.f_123766_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.03, 0.03, 0.03, 0.0);
            }
        }
    }
}
