/*
 * A single-use thrown jutsu that is resolved entirely during the server-side use call. A ray from
 * the eye finds the first block collider within range and shortens the path there. An entity
 * search along that same path picks a living target other than the thrower. The impact point is
 * the target's middle, or else the end of the path. Damage from
 * ShinobiPlayerData.getScaledJutsuDamage is spread over every living entity near the impact, and
 * then the stack shrinks by one.
 */
package com.example.examplemod;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Formed in an empty slot by the Rasenshuriken jutsu. Right-click throws it along the look: it
 * flies until it meets a block or a living entity and bursts there, hitting everything around.
 */
public class RasenshurikenItem extends Item {
    /**
     * Length of the look ray in blocks; if neither a block nor an entity is hit, the burst happens
     * this far from the eye.
     */
    private static final double THROW_RANGE = 32.0D;
    /**
     * Half-width of the cube that is searched for burst victims; the main particle cloud spreads
     * over 0.4 of it horizontally, which is 1.8 blocks.
     */
    private static final double BURST_RADIUS = 4.5D;

    public RasenshurikenItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player user, InteractionHand hand) {
        ItemStack stack = user.m_21120_(hand);
        // On the client side the call returns at once, so the throw, the damage and the item use
        // all happen only in the server call.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(stack);
        }
        if (!(user instanceof ServerPlayer player) || !(level instanceof ServerLevel serverLevel)) {
            return InteractionResultHolder.m_19098_(stack);
        }

        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end = eye.m_82549_(look.m_82490_(THROW_RANGE));
        // Fluids are ignored, so a throw passes over water; on a block hit the path is cut at the
        // hit point, so entities behind a wall cannot be found.
        BlockHitResult blockHit = level.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            end = blockHit.m_82450_();
        }
        // The search runs from the eye to the possibly shortened end and accepts only living
        // entities other than the thrower.
        EntityHitResult hit = ProjectileUtil.m_37304_(level, player, eye, end,
                player.m_20191_().m_82369_(end.m_82546_(eye)).m_82400_(1.0D),
                entity -> entity instanceof LivingEntity && entity != player);
        Entity struck = hit != null ? hit.m_82443_() : null;
        // A struck entity bursts at its position raised by half its height value, for example a
        // height of 1.8 at feet y=64 gives y=64.9; with no entity the burst is at the block hit or
        // at the full 32-block range.
        Vec3 impact = struck != null ? struck.m_20182_().m_82520_(0.0D, struck.m_20206_() * 0.5D, 0.0D) : end;

        Vec3 path = impact.m_82546_(eye);
        double distance = Math.sqrt(path.m_82556_());
        // The trail follows the look direction for the eye-to-impact distance, so it stops level
        // with the target even when the target's middle lies slightly off the look line.
        JutsuManager.spawnRasenshurikenTrail(serverLevel, eye, look, distance);
        // A wide cloud of 220 particles sized from the burst radius, then 24 more kept closer to
        // the centre.
        serverLevel.m_8767_(ParticleTypes.f_123797_, impact.f_82479_, impact.f_82480_, impact.f_82481_, 220, BURST_RADIUS * 0.4D, 1.0D, BURST_RADIUS * 0.4D, 0.25D);
        serverLevel.m_8767_(ParticleTypes.f_123766_, impact.f_82479_, impact.f_82480_, impact.f_82481_, 24, 1.2D, 0.8D, 1.2D, 0.0D);
        // One sound plays at the thrower and one at the struck entity, or at the thrower again
        // when nothing was struck.
        serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_12558_, SoundSource.PLAYERS, 1.6F, 1.45F);
        serverLevel.m_5594_(null, struck != null ? struck.m_20183_() : player.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.6F, 1.1F);

        // The entity it met takes full damage and is driven along the throw; everything else in
        // the burst takes 60% and is pushed away from the centre of the burst.
        float damage = ShinobiPlayerData.getScaledJutsuDamage(player, JutsuData.RASENSHURIKEN);
        // The box is a cube, so its corners reach farther than 4.5 blocks; the thrower is skipped
        // even when standing inside it.
        for (LivingEntity entity : level.m_45976_(LivingEntity.class, new AABB(impact, impact).m_82400_(BURST_RADIUS))) {
            if (entity == player) {
                continue;
            }
            // For example, with a scaled damage of 20 the struck entity takes 20 and each
            // bystander takes 12.
            entity.m_6469_(player.m_269291_().m_269104_(player, player), entity == struck ? damage : damage * 0.6F);
            Vec3 push = entity == struck ? look : entity.m_20182_().m_82546_(impact);
            // A bystander at the very centre (squared distance under 0.01) has no usable outward
            // direction, so it is pushed along the look like the struck entity.
            if (push.m_82556_() < 0.01D) {
                push = look;
            }
            // The push is scaled to length 0.8, lifted by 0.35 and added to the current motion
            // rather than replacing it.
            entity.m_20256_(entity.m_20184_().m_82549_(push.m_82541_().m_82490_(0.8D).m_82520_(0.0D, 0.35D, 0.0D)));
            entity.f_19864_ = true;
        }

        // Only a completed server throw uses up the item; the early returns above leave the stack
        // untouched.
        stack.m_41774_(1);
        return InteractionResultHolder.m_19096_(stack);
    }
}
