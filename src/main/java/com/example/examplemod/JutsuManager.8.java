package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Static helpers for jutsu effects. Most only send particles or sounds; scorchAmaterasuGround and
 * carveSusanooPath change blocks, and the lightning helpers add bolt entities.
 */
public class JutsuManager {

    private static void spawnRasenshurikenTrail(ServerLevel level, Vec3 start, Vec3 direction, double distance) {
        Vec3 axis = direction.m_82537_(new Vec3(0.0D, 1.0D, 0.0D));
        // Below this threshold the derived axis is treated as degenerate and world X is used
        // instead, so m_82541_ is never applied to a near-zero vector. The same guard is repeated
        // in the other directional effects.
        if (axis.m_82556_() < 0.0001D) {
            axis = new Vec3(1.0D, 0.0D, 0.0D);
        } else {
            axis = axis.m_82541_();
        }
        Vec3 deformAxis = axis.m_82537_(direction).m_82541_();
        for (double d = 1.0D; d < distance; d += 0.22D) {
            Vec3 center = start.m_82549_(direction.m_82490_(d));
            // The radius oscillates between 0.43 and 0.67 along the trail.
            double radius = 0.55D + Math.sin(d * 0.35D) * 0.12D;
            level.m_8767_(ParticleTypes.f_123796_, center.f_82479_, center.f_82480_, center.f_82481_, 5, radius * 0.6D, radius * 0.35D, radius * 0.6D, 0.05D);
            level.m_8767_(ParticleTypes.f_123797_, center.f_82479_, center.f_82480_, center.f_82481_, 6, radius * 1.0D, radius * 0.5D, radius * 1.0D, 0.18D);
            for (int i = 0; i < 4; i++) {
                // Four points sit 90° apart. Their phase advances 1.4 rad per block, which is
                // about 0.31 rad per 0.22 step, so the ring appears to spin along the path.
                double angle = d * 1.4D + i * (Math.PI / 2.0D);
                Vec3 point = center.m_82549_(axis.m_82490_(Math.cos(angle) * radius)).m_82549_(deformAxis.m_82490_(Math.sin(angle) * radius));
                level.m_8767_(ParticleTypes.f_123766_, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.02D, 0.02D, 0.02D, 0.0D);
            }
        }
    }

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
            // Size grows with distance, from 0.49 at d = 1 to 0.85 at d = 10.
            double size = 0.45D + d * 0.04D;
            level.m_8767_(ParticleTypes.f_123809_, point.f_82479_, point.f_82480_, point.f_82481_, 14, size, size * 0.7D, size, 0.13D);
            level.m_8767_(ParticleTypes.f_123810_, point.f_82479_, point.f_82480_, point.f_82481_, 7, size * 0.55D, size * 0.35D, size * 0.55D, 0.08D);
            level.m_8767_(ParticleTypes.f_123797_, point.f_82479_, point.f_82480_, point.f_82481_, 5, size * 0.7D, size * 0.35D, size * 0.7D, 0.12D);
            // Five points are spread across the vertical axis, reaching ±0.76 × size at the ends.
            for (int side = -2; side <= 2; side++) {
                Vec3 edge = point.m_82549_(vertical.m_82490_(side * size * 0.38D));
                level.m_8767_(ParticleTypes.f_123766_, edge.f_82479_, edge.f_82480_, edge.f_82481_, 1, 0.04D, 0.04D, 0.04D, 0.0D);
            }
            // Extra burst only where the truncated value of d × 10 is a multiple of 8. For
            // example, d = 4.0 gives 40.
            if ((int) (d * 10.0D) % 8 == 0) {
                level.m_8767_(ParticleTypes.f_123747_, point.f_82479_, point.f_82480_, point.f_82481_, 2, 0.25D, 0.25D, 0.25D, 0.0D);
            }
        }
    }

    private static void spawnSharinganCastFlare(ServerLevel level, ServerPlayer player, double width, double height) {
        Vec3 center = player.m_20182_().m_82520_(0.0D, 1.0D, 0.0D);
        for (int ring = 0; ring < 3; ring++) {
            // Three rings at width, width + 0.55 and width + 1.1. Each ring is rotated 0.35 rad
            // from the previous one, so their 48 points do not line up.
            double radius = width + ring * 0.55D;
            for (int i = 0; i < 48; i++) {
                double angle = (i / 48.0D) * Math.PI * 2.0D + ring * 0.35D;
                double x = center.f_82479_ + Math.cos(angle) * radius;
                double z = center.f_82481_ + Math.sin(angle) * radius;
                // The height wobbles by ±0.08 twice per revolution.
                double y = center.f_82480_ + Math.sin(angle * 2.0D) * 0.08D;
                level.m_8767_(ParticleTypes.f_123745_, x, y, z, 1, 0.02D, 0.02D, 0.02D, 0.0D);
                level.m_8767_(ParticleTypes.f_123809_, x, y + 0.15D, z, 1, 0.02D, 0.02D, 0.02D, 0.0D);
            }
        }
        level.m_8767_(ParticleTypes.f_123747_, center.f_82479_, center.f_82480_ + height * 0.35D, center.f_82481_, 8, 0.2D, 0.2D, 0.2D, 0.0D);
        level.m_8767_(ParticleTypes.f_235898_, center.f_82479_, center.f_82480_ + height, center.f_82481_, 100, width, height * 0.5D, width, 0.04D);
        level.m_5594_(null, player.m_20183_(), (SoundEvent)ExampleMod.SHARINGAN_SOUND.get(), SoundSource.PLAYERS, 1.6F, 0.72F);
    }

    private static void spawnGenjutsuPrison(ServerLevel level, LivingEntity target, double radius, int duration) {
        Vec3 center = target.m_20182_().m_82520_(0.0D, 1.0D, 0.0D);
        for (int i = 0; i < 10; i++) {
            // Ten pillars are placed 36° apart on the circle.
            double angle = (i / 10.0D) * Math.PI * 2.0D;
            double x = center.f_82479_ + Math.cos(angle) * radius;
            double z = center.f_82481_ + Math.sin(angle) * radius;
            for (double y = 0.0D; y <= 4.5D; y += 0.35D) {
                level.m_8767_(ParticleTypes.f_235898_, x, target.m_20186_() + y, z, 2, 0.04D, 0.04D, 0.04D, 0.01D);
                // Extra flare only where the truncated value of y × 10 is a multiple of 7, for
                // example at y = 0.
                if ((int) (y * 10.0D) % 7 == 0) {
                    level.m_8767_(ParticleTypes.f_123745_, x, target.m_20186_() + y, z, 1, 0.03D, 0.03D, 0.03D, 0.0D);
                }
            }
        }
        // The particle count is duration / 2 using integer division, so a duration of 7 yields 3
        // particles.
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
            // Seven ground rings, with radii from 0.8 up to 4.1.
            double ringRadius = 0.8D + ring * 0.55D;
            level.m_8767_(ParticleTypes.f_123745_, center.f_82479_, target.m_20186_() + 0.15D, center.f_82481_, 42, ringRadius, 0.04D, ringRadius, 0.0D);
        }
    }

    private static void scorchAmaterasuGround(ServerLevel level, BlockPos center, int radius) {
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                // Only cells inside the circle x² + z² ≤ radius² are tested. A radius of 0 tests
                // the centre cell alone.
                if (x * x + z * z <= radius * radius) {
                    // The Y offset is always 0, so only ground at the centre's own height is
                    // considered. Cells on higher or lower terrain are skipped.
                    BlockPos ground = center.m_7918_(x, 0, z);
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
            // The radius tapers with height but never reaches zero, because h stops below 5.5
            // while the divisor is 6.6. At the top layer, h ≈ 5.4, r is about 0.18 × radius.
            double r = radius * (1.0D - h / 6.6D);
            for (int arm = 0; arm < 5; arm++) {
                // Five arms 72° apart. They twist 1.8 rad per block of height.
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
        // The figure is built from 4 blocks above the player's position.
        Vec3 origin = player.m_20182_().m_82520_(0.0D, 4.0D, 0.0D);
        Vec3 right = look.m_82537_(new Vec3(0.0D, 1.0D, 0.0D));
        if (right.m_82556_() < 0.0001D) {
            right = new Vec3(1.0D, 0.0D, 0.0D);
        } else {
            right = right.m_82541_();
        }

        for (double y = 0.0D; y <= 11.0D; y += 0.35D) {
            // Each layer's radius swings between 1.55 and 2.45, and each layer is rotated a
            // further 0.22 rad per block of height.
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

        // The slash runs from 2 ahead, 3 right and 9 up to 10 ahead, 3 left and 1 up, crossing the
        // figure diagonally.
        Vec3 slashStart = origin.m_82549_(look.m_82490_(2.0D)).m_82549_(right.m_82490_(3.0D)).m_82520_(0.0D, 9.0D, 0.0D);
        Vec3 slashEnd = origin.m_82549_(look.m_82490_(10.0D)).m_82549_(right.m_82490_(-3.0D)).m_82520_(0.0D, 1.0D, 0.0D);
        Vec3 slashVec = slashEnd.m_82546_(slashStart);
        // The 0.025 step gives about 40 samples along the slash.
        for (double t = 0.0D; t <= 1.0D; t += 0.025D) {
            Vec3 point = slashStart.m_82549_(slashVec.m_82490_(t));
            level.m_8767_(ParticleTypes.f_123766_, point.f_82479_, point.f_82480_, point.f_82481_, 2, 0.1D, 0.1D, 0.1D, 0.0D);
            level.m_8767_(ParticleTypes.f_123810_, point.f_82479_, point.f_82480_, point.f_82481_, 4, 0.2D, 0.2D, 0.2D, 0.04D);
        }
    }

    private static void carveSusanooPath(ServerLevel level, ServerPlayer player, Vec3 start, Vec3 look, double range, double radius) {
        // Sampling starts 2 blocks out and steps one block at a time up to and including range.
        // Neighbouring spheres overlap heavily, which keeps the carved tunnel continuous.
        for (double d = 2.0D; d <= range; d += 1.0D) {
            Vec3 point = start.m_82549_(look.m_82490_(d));
            // Carving radius grows slowly with distance and is rounded up. For example, radius 2.5
            // at d = 20 gives ceil(2.8) = 3. Work per step grows with (2r+1)^3 positions, so large
            // radius or range values multiply block lookups quickly.
            int r = (int)Math.ceil(radius + d * 0.015D);
            BlockPos center = BlockPos.m_274446_(point);
            for (int x = -r; x <= r; x++) {
                for (int y = -r; y <= r; y++) {
                    for (int z = -r; z <= r; z++) {
                        if (x * x + y * y + z * z <= r * r) {
                            BlockPos pos = center.m_7918_(x, y, z);
                            BlockState state = level.m_8055_(pos);
                            // Blocks whose m_60800_ value is negative are left in place, as are
                            // blocks that fail the m_60795_ check.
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
            // The arrow widens with distance, from 0.35 at the origin to 1.25 at d = 50.
            double radius = 0.35D + d * 0.018D;
            level.m_8767_(ParticleTypes.f_175830_, center.f_82479_, center.f_82480_, center.f_82481_, 16, radius, radius, radius, 0.18D);
            level.m_8767_(ParticleTypes.f_123810_, center.f_82479_, center.f_82480_, center.f_82481_, 7, radius * 0.35D, radius * 0.35D, radius * 0.35D, 0.04D);
            level.m_8767_(ParticleTypes.f_123796_, center.f_82479_, center.f_82480_, center.f_82481_, 2, radius * 0.28D, radius * 0.18D, radius * 0.28D, 0.01D);

            for (int i = 0; i < 10; i++) {
                // Ten points 36° apart, with the whole ring rotating 1.15 rad per block.
                double angle = d * 1.15D + i * (Math.PI * 2.0D / 10.0D);
                Vec3 point = center.m_82549_(right.m_82490_(Math.cos(angle) * radius)).m_82549_(up.m_82490_(Math.sin(angle) * radius));
                level.m_8767_(ParticleTypes.f_175830_, point.f_82479_, point.f_82480_, point.f_82481_, 3, 0.04D, 0.04D, 0.04D, 0.05D);
                if (i % 2 == 0) {
                    level.m_8767_(ParticleTypes.f_123810_, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.02D, 0.02D, 0.02D, 0.0D);
                }
            }

            // Fires only where the truncated value of d × 100 is a multiple of 120. d = 0 always
            // qualifies.
            if ((int) (d * 100.0D) % 120 == 0) {
                Vec3 nodePos = center.m_82549_(look.m_82490_(0.35D));
                level.m_8767_(ParticleTypes.f_123747_, nodePos.f_82479_, nodePos.f_82480_, nodePos.f_82481_, 1, 0.1D, 0.1D, 0.1D, 0.0D);
            }
        }

        Vec3 impact = origin.m_82549_(look.m_82490_(range));
        level.m_8767_(ParticleTypes.f_123747_, impact.f_82479_, impact.f_82480_, impact.f_82481_, 36, 1.2D, 0.8D, 1.2D, 0.0D);
        // The impact burst sends thousands of particles at once, spread over a box about 13 blocks
        // wide on each side.
        level.m_8767_(ParticleTypes.f_175830_, impact.f_82479_, impact.f_82480_, impact.f_82481_, 3600, 13.0D, 8.0D, 13.0D, 0.75D);
        level.m_8767_(ParticleTypes.f_123810_, impact.f_82479_, impact.f_82480_, impact.f_82481_, 850, 6.5D, 4.2D, 6.5D, 0.12D);
        level.m_8767_(ParticleTypes.f_123813_, impact.f_82479_, impact.f_82480_ + 0.7D, impact.f_82481_, 54, 6.5D, 3.0D, 6.5D, 0.03D);
        level.m_8767_(ParticleTypes.f_123796_, impact.f_82479_, impact.f_82480_ + 0.3D, impact.f_82481_, 280, 7.0D, 1.2D, 7.0D, 0.06D);
        level.m_8767_(ParticleTypes.f_235902_, impact.f_82479_, impact.f_82480_ + 1.1D, impact.f_82481_, 12, 2.0D, 1.2D, 2.0D, 0.0D);
    }

    /**
     * Rotation about the Y axis; Y is passed through unchanged. For example, (1, 0, 0) rotated by
     * 90° gives (0, 0, 1).
     */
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

        // The beam length is fixed at 38 blocks regardless of what lies in the path. The radius
        // grows from 0.08 to about 0.23.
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

        // The end point uses the same fixed 38 blocks as the loop above.
        Vec3 hit = origin.m_82549_(look.m_82490_(38.0D));
        level.m_8767_(ParticleTypes.f_123747_, hit.f_82479_, hit.f_82480_, hit.f_82481_, 4, 0.12D, 0.12D, 0.12D, 0.0D);
        level.m_8767_(ParticleTypes.f_175830_, hit.f_82479_, hit.f_82480_, hit.f_82481_, 80, 0.8D, 0.8D, 0.8D, 0.06D);
        level.m_8767_(ParticleTypes.f_123796_, hit.f_82479_, hit.f_82480_, hit.f_82481_, 25, 0.45D, 0.45D, 0.45D, 0.01D);

        // Creation can return null, in which case no bolt is spawned while the particles above are
        // still sent.
        LightningBolt bolt = (LightningBolt)EntityType.f_20465_.m_20615_(level);
        if (bolt != null) {
            bolt.m_6027_(hit.f_82479_, hit.f_82480_, hit.f_82481_);
            // The flag passed here is true, the same flag summonLightning forwards as cosmetic.
            bolt.m_20874_(true);
            level.m_7967_(bolt);
        }
    }

    private static void spawnKirinSkyColumn(ServerLevel level, double x, double y, double z) {
        for (int i = 0; i < 14; i++) {
            // Dividing by 13 makes progress run exactly from 0 to 1 over the 14 layers. The column
            // therefore spans y + 1 to y + 27, and its spread widens from 0.22 to 0.72.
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

    /**
     * The cosmetic argument is forwarded unchanged to m_20874_. Nothing is spawned if bolt
     * creation returns null.
     */
    private static void summonLightning(ServerLevel level, double x, double y, double z, boolean cosmetic) {
        LightningBolt bolt = (LightningBolt)EntityType.f_20465_.m_20615_(level);
        if (bolt != null) {
            bolt.m_6027_(x, y, z);
            bolt.m_20874_(cosmetic);
            level.m_7967_(bolt);
        }
    }
}
