/*
 * A sword that is charged with fire chakra by holding it, and spends the charge on its next
 * strike. m_7203_ starts holding, for a ServerPlayer only when they have Fire nature and the blade
 * is uncharged. m_5929_ counts held ticks and spawns hand particles, and at 35 ticks takes 18
 * chakra and sets a boolean tag on the stack. While the tag is set, m_6883_ keeps particles going
 * on the selected stack and m_5812_ returns true. The next hit through m_7579_ runs
 * triggerFireBurst, which clears the tag and blasts the area around the target.
 */
package com.example.examplemod;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class FireKatanaItem extends SwordItem {
    /**
     * The charge is stored under this key on the ItemStack itself, so each sword stack carries its
     * own charged state.
     */
    private static final String FIRE_INFUSED = "shinobi_fire_infused";
    private static final int CHARGE_TICKS = 35;
    private static final int CHAKRA_COST = 18;

    public FireKatanaItem(final Tier tier, final int attackDamageModifier, final float attackSpeedModifier, final Item.Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(final Level level, final Player player, final InteractionHand hand) {
        final ItemStack stack = player.m_21120_(hand);
        // The nature and already-charged checks run only for a ServerPlayer; any other player
        // object falls through to the same start result at the end.
        if (player instanceof ServerPlayer serverPlayer) {
            if (!ShinobiPlayerData.getNature(serverPlayer).equals("Fire")) {
                serverPlayer.m_213846_(Component.m_237113_("You need Fire nature to infuse the Fire Katana."));
                return InteractionResultHolder.m_19100_(stack);
            }
            if (isFireInfused(stack)) {
                serverPlayer.m_5661_(Component.m_237113_("Fire chakra is already burning through the blade."), true);
                return InteractionResultHolder.m_19090_(stack);
            }
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5929_(final Level level, final LivingEntity entity, final ItemStack stack, final int remainingUseDuration) {
        if (!(entity instanceof ServerPlayer player) || !(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // m_8105_ always returns 72000, so the difference from remainingUseDuration is how long
        // the item has been held. For example, 71965 remaining gives 35 used ticks, which is the
        // charge point.
        final int usedTicks = m_8105_(stack) - remainingUseDuration;
        if (usedTicks % 3 == 0) {
            spawnFireChargeParticles(serverLevel, player);
        }

        // A stack that is already charged returns here, so holding on after the charge only spawns
        // particles and never takes chakra twice.
        if (usedTicks < CHARGE_TICKS || isFireInfused(stack)) {
            return;
        }
        // With too little chakra the tag stays unset, so the next hold must count to 35 again
        // before another attempt.
        if (!ShinobiPlayerData.useChakra(player, CHAKRA_COST)) {
            player.m_5810_();
            player.m_213846_(Component.m_237113_("Not enough chakra to infuse the Fire Katana."));
            ShinobiNetwork.sync(player);
            return;
        }

        setFireInfused(stack, true);
        ShinobiNetwork.sync(player);
        player.m_5810_();
        serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 1.4F, 0.75F);
        serverLevel.m_8767_(ParticleTypes.f_123744_, player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(), 100, 0.45D, 0.65D, 0.45D, 0.08D);
        player.m_5661_(Component.m_237113_("Fire Katana infused with Fire chakra."), true);
    }

    @Override
    public void m_6883_(final ItemStack stack, final Level level, final Entity entity, final int slot, final boolean selected) {
        // This acts only on the selected stack of a ServerPlayer that carries the tag; particles
        // appear on every fourth value of f_19797_.
        if (!level.f_46443_ && selected && isFireInfused(stack) && entity instanceof ServerPlayer player && level instanceof ServerLevel serverLevel) {
            if (player.f_19797_ % 4 == 0) {
                spawnFireChargeParticles(serverLevel, player);
            }
        }
    }

    @Override
    public boolean m_7579_(final ItemStack stack, final LivingEntity target, final LivingEntity attacker) {
        // The burst runs before the superclass call, and only if the tag was set at the moment of
        // the hit.
        if (isFireInfused(stack) && attacker instanceof ServerPlayer player && player.m_9236_() instanceof ServerLevel level) {
            triggerFireBurst(stack, level, player, target);
        }
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public int m_8105_(final ItemStack stack) {
        return 72000;
    }

    @Override
    public UseAnim m_6164_(final ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public boolean m_5812_(final ItemStack stack) {
        return isFireInfused(stack) || super.m_5812_(stack);
    }

    private static void triggerFireBurst(final ItemStack stack, final ServerLevel level, final ServerPlayer player, final LivingEntity target) {
        // The tag is cleared first, so each charge gives exactly one burst even though the loop
        // below may hit several entities.
        setFireInfused(stack, false);

        final Vec3 center = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D);
        level.m_8767_(ParticleTypes.f_123744_, center.f_82479_, center.f_82480_, center.f_82481_, 220, 1.1D, 0.8D, 1.1D, 0.16D);
        level.m_8767_(ParticleTypes.f_123756_, center.f_82479_, center.f_82480_, center.f_82481_, 40, 0.7D, 0.45D, 0.7D, 0.05D);
        level.m_8767_(ParticleTypes.f_123762_, center.f_82479_, center.f_82480_, center.f_82481_, 80, 1.1D, 0.7D, 1.1D, 0.08D);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.35F);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11705_, SoundSource.PLAYERS, 1.4F, 0.8F);

        // The sword hit has just made the target immune to further hurt; that ends here, so the
        // burst's damage lands in full.
        target.f_19802_ = 0;
        // Every LivingEntity found in the area built from the target's box and 3.6 is hit,
        // including the target; only the attacking player is skipped.
        final AABB area = target.m_20191_().m_82400_(3.6D);
        for (final LivingEntity entity : level.m_45976_(LivingEntity.class, area)) {
            if (entity == player) {
                continue;
            }

            // The struck target takes 10 damage with fire value 8; bystanders take 6 and 5. All of
            // them get the same 70-tick effect at amplifier 1.
            final float damage = entity == target ? 10.0F : 6.0F;
            entity.m_6469_(player.m_269291_().m_269104_(player, player), damage);
            entity.m_20254_(entity == target ? 8 : 5);
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 70, 1, false, true));

            // Knockback points from the player to each entity. When that offset is nearly zero, as
            // for an entity on the player's own spot, it has no usable direction, so the player's
            // m_20154_ vector is used instead.
            Vec3 knockback = entity.m_20182_().m_82546_(player.m_20182_());
            if (knockback.m_82556_() < 0.01D) {
                knockback = player.m_20154_();
            }
            knockback = knockback.m_82541_().m_82490_(0.55D).m_82520_(0.0D, 0.25D, 0.0D);
            entity.m_20256_(entity.m_20184_().m_82549_(knockback));
            entity.f_19864_ = true;
        }
    }

    private static void spawnFireChargeParticles(final ServerLevel level, final ServerPlayer player) {
        // Yaw and pitch become a forward vector and a horizontal side axis. The emitter sits 0.75
        // forward, 0.35 along the side axis and 0.4 below m_20188_. With yaw 0 and pitch 0,
        // forward is (0, 0, 1) and the side axis is (1, 0, 0), giving an offset of (0.35, -0.4,
        // 0.75).
        final double yaw = Math.toRadians(player.m_146908_());
        final double pitch = Math.toRadians(player.m_146909_());
        final double forwardX = -Math.sin(yaw) * Math.cos(pitch);
        final double forwardY = -Math.sin(pitch);
        final double forwardZ = Math.cos(yaw) * Math.cos(pitch);
        final double rightX = Math.cos(yaw);
        final double rightZ = Math.sin(yaw);
        final double handX = player.m_20185_() + forwardX * 0.75D + rightX * 0.35D;
        final double handY = player.m_20188_() - 0.4D + forwardY * 0.2D;
        final double handZ = player.m_20189_() + forwardZ * 0.75D + rightZ * 0.35D;

        level.m_8767_(ParticleTypes.f_123744_, handX, handY, handZ, 10, 0.08D, 0.08D, 0.08D, 0.02D);
        level.m_8767_(ParticleTypes.f_123762_, handX, handY, handZ, 3, 0.06D, 0.06D, 0.06D, 0.01D);
    }

    private static boolean isFireInfused(final ItemStack stack) {
        return stack.m_41784_().m_128471_(FIRE_INFUSED);
    }

    private static void setFireInfused(final ItemStack stack, final boolean infused) {
        stack.m_41784_().m_128379_(FIRE_INFUSED, infused);
    }
}
