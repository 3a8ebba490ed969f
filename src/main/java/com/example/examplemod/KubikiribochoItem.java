/*
 * A sword that stores a water charge in its stack and spends it on the next hit. Holding use is
 * refused on the server for players without Water nature and for a blade that is already charged.
 * m_5929_ runs on each held tick: after 35 ticks it pays 18 chakra, sets the WATER_INFUSED flag
 * and ends the hold. While the blade is charged and selected it shows particles, and m_5812_
 * reports true. A hit with a charged blade calls triggerWaterBurst, which clears the flag and
 * damages, slows and pushes back the living entities near the target.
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

/**
 * Water nature users charge the blade by holding use, which sets a flag in the stack's tag. The
 * next hit on an enemy clears it and releases a water burst around the target.
 */
public class KubikiribochoItem extends SwordItem {
    /**
     * The flag lives in the stack's own tag, so a charge stays with that item when it moves
     * between slots or players.
     */
    private static final String WATER_INFUSED = "shinobi_water_infused";
    /**
     * At 20 ticks per second this is 1.75 seconds of holding.
     */
    private static final int CHARGE_TICKS = 35;
    /**
     * Deducted by ShinobiPlayerData.useChakra once per successful infusion.
     */
    private static final int CHAKRA_COST = 18;

    public KubikiribochoItem(final Tier tier, final int attackDamageModifier, final float attackSpeedModifier, final Item.Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(final Level level, final Player player, final InteractionHand hand) {
        final ItemStack stack = player.m_21120_(hand);
        // On the client the player is not a ServerPlayer, so these checks are skipped and the hold
        // starts there; the server's answer is the one that counts.
        if (player instanceof ServerPlayer serverPlayer) {
            if (!ShinobiPlayerData.getNature(serverPlayer).equals("Water")) {
                serverPlayer.m_213846_(Component.m_237113_("You need Water nature to infuse Kubikiribocho."));
                return InteractionResultHolder.m_19100_(stack);
            }
            if (isWaterInfused(stack)) {
                serverPlayer.m_5661_(Component.m_237113_("Water chakra is already flowing through the blade."), true);
                return InteractionResultHolder.m_19090_(stack);
            }
        }
        // Reached by Water users whose blade is not yet charged, and by every client-side call.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5929_(final Level level, final LivingEntity entity, final ItemStack stack, final int remainingUseDuration) {
        if (!(entity instanceof ServerPlayer player) || !(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // m_8105_ returns 72000 and remainingUseDuration counts down, so usedTicks counts up from
        // 0. A remaining value of 71965 gives 35.
        final int usedTicks = m_8105_(stack) - remainingUseDuration;
        // Particles appear on ticks 0, 3, 6 and so on, during the whole hold.
        if (usedTicks % 3 == 0) {
            spawnWaterChargeParticles(serverLevel, player);
        }
        // Once the flag is set, further held ticks only show particles, so one hold cannot charge
        // chakra twice.
        if (usedTicks < CHARGE_TICKS || isWaterInfused(stack)) {
            return;
        }
        // If useChakra fails, the hold ends and the player is told, and the sync keeps the
        // client's copy of the player data in step with the server.
        if (!ShinobiPlayerData.useChakra(player, CHAKRA_COST)) {
            player.m_5810_();
            player.m_213846_(Component.m_237113_("Not enough chakra to infuse Kubikiribocho."));
            ShinobiNetwork.sync(player);
            return;
        }

        // The flag is set before the sync and before m_5810_.
        setWaterInfused(stack, true);
        ShinobiNetwork.sync(player);
        player.m_5810_();
        serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_11917_, SoundSource.PLAYERS, 1.4F, 0.75F);
        serverLevel.m_8767_(ParticleTypes.f_123769_, player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(), 100, 0.45D, 0.65D, 0.45D, 0.08D);
        player.m_5661_(Component.m_237113_("Kubikiribocho infused with Water chakra."), true);
    }

    @Override
    public void m_6883_(final ItemStack stack, final Level level, final Entity entity, final int slot, final boolean selected) {
        // Runs only on the server and only while the charged blade is in the selected slot.
        if (!level.f_46443_ && selected && isWaterInfused(stack) && entity instanceof ServerPlayer player && level instanceof ServerLevel serverLevel) {
            // With the player's tick counter, particles appear every fourth tick.
            if (player.f_19797_ % 4 == 0) {
                spawnWaterChargeParticles(serverLevel, player);
            }
        }
    }

    @Override
    public boolean m_7579_(final ItemStack stack, final LivingEntity target, final LivingEntity attacker) {
        // Only a server-side ServerPlayer triggers the burst; in any other case the flag stays set
        // for a later hit.
        if (isWaterInfused(stack) && attacker instanceof ServerPlayer player && player.m_9236_() instanceof ServerLevel level) {
            triggerWaterBurst(stack, level, player, target);
        }
        // The parent's result is returned whether or not a burst happened.
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public int m_8105_(final ItemStack stack) {
        // Much longer than CHARGE_TICKS, so a hold never runs out before the charge completes.
        return 72000;
    }

    @Override
    public UseAnim m_6164_(final ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public boolean m_5812_(final ItemStack stack) {
        // A charged blade always reports true; otherwise the parent decides.
        return isWaterInfused(stack) || super.m_5812_(stack);
    }

    private static void triggerWaterBurst(final ItemStack stack, final ServerLevel level, final ServerPlayer player, final LivingEntity target) {
        // Cleared first, so one paid infusion yields exactly one burst.
        setWaterInfused(stack, false);

        // The particle centre sits above the target's position by half of m_20206_.
        final Vec3 center = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D);
        level.m_8767_(ParticleTypes.f_123769_, center.f_82479_, center.f_82480_, center.f_82481_, 220, 1.1D, 0.8D, 1.1D, 0.16D);
        level.m_8767_(ParticleTypes.f_123810_, center.f_82479_, center.f_82480_, center.f_82481_, 60, 1.1D, 0.7D, 1.1D, 0.05D);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11917_, SoundSource.PLAYERS, 1.4F, 0.8F);

        // The sword hit has just made the target immune to further hurt; that ends here, so the
        // burst's damage lands in full.
        target.f_19802_ = 0;
        // The wielder is never hit. The target takes 10 damage, others 6, and all are slowed and
        // washed back from the wielder.
        final AABB area = target.m_20191_().m_82400_(3.6D);
        // The list includes the target itself, which is why it can be singled out for 10 damage
        // below.
        for (final LivingEntity entity : level.m_45976_(LivingEntity.class, area)) {
            if (entity == player) {
                continue;
            }
            // The damage source is built from the wielder, so the hits are attributed to the
            // player.
            entity.m_6469_(player.m_269291_().m_269104_(player, player), entity == target ? 10.0F : 6.0F);
            // The effect lasts 70 ticks at amplifier 1.
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 70, 1, false, true));

            // The push points away from the wielder. If the squared length is under 0.01 (closer
            // than 0.1 blocks), the wielder's look direction is used instead, so normalising never
            // works on a near-zero vector.
            Vec3 knockback = entity.m_20182_().m_82546_(player.m_20182_());
            if (knockback.m_82556_() < 0.01D) {
                knockback = player.m_20154_();
            }
            // The push is normalised to a length of 0.55, lifted by 0.25 and added to the current
            // motion. An entity due east of the wielder gains x + 0.55 and y + 0.25.
            knockback = knockback.m_82541_().m_82490_(0.55D).m_82520_(0.0D, 0.25D, 0.0D);
            entity.m_20256_(entity.m_20184_().m_82549_(knockback));
            entity.f_19864_ = true;
        }
    }

    private static void spawnWaterChargeParticles(final ServerLevel level, final ServerPlayer player) {
        // The point is 0.75 along the look direction from m_146892_ and dropped by 0.4, which puts
        // the particles near the held blade.
        final Vec3 hand = player.m_146892_().m_82549_(player.m_20154_().m_82490_(0.75D)).m_82520_(0.0D, -0.4D, 0.0D);
        level.m_8767_(ParticleTypes.f_123769_, hand.f_82479_, hand.f_82480_, hand.f_82481_, 10, 0.08D, 0.08D, 0.08D, 0.02D);
        level.m_8767_(ParticleTypes.f_123810_, hand.f_82479_, hand.f_82480_, hand.f_82481_, 3, 0.06D, 0.06D, 0.06D, 0.01D);
    }

    /**
     * Every check in this class goes through this method, so the tag key WATER_INFUSED is the
     * single source of the charge state.
     */
    private static boolean isWaterInfused(final ItemStack stack) {
        return stack.m_41784_().m_128471_(WATER_INFUSED);
    }

    private static void setWaterInfused(final ItemStack stack, final boolean infused) {
        stack.m_41784_().m_128379_(WATER_INFUSED, infused);
    }
}
