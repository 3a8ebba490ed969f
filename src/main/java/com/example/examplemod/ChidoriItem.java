/*
 * Handles right-click on the Chidori item, acting only on the server. It asks
 * JutsuManager.getLookTarget for a living entity ahead within RUSH_RANGE, draws a particle trail
 * toward it, moves the player to a point one block short of it, then deals scaled Chidori damage,
 * calls JutsuManager.summonLightning on it and plays effects. With no target the player gets a
 * chat message and keeps the item; one item is consumed only after a strike.
 */
package com.example.examplemod;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Placed in hand by the Chidori jutsu. Right-click rushes the player at the first living entity
 * ahead and strikes it with lightning; the item is used up only when a target was struck.
 */
public class ChidoriItem extends Item {
    /**
     * The reach, in blocks, passed to JutsuManager.getLookTarget when looking for a target.
     */
    private static final double RUSH_RANGE = 16.0D;

    public ChidoriItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player user, InteractionHand hand) {
        ItemStack stack = user.m_21120_(hand);
        // On the client the stack comes back unchanged, so only the server moves the player, deals
        // damage and consumes the item.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(stack);
        }
        // Any user or level that is not the server kind leaves without doing anything and without
        // consuming the item.
        if (!(user instanceof ServerPlayer player) || !(level instanceof ServerLevel serverLevel)) {
            return InteractionResultHolder.m_19098_(stack);
        }

        LivingEntity target = JutsuManager.getLookTarget(player, RUSH_RANGE, 1.0D);
        if (target == null) {
            player.m_213846_(Component.m_237113_("No target in range for Chidori."));
            return InteractionResultHolder.m_19100_(stack);
        }

        // The rush stops one block short of the target, on the line from the player to it.
        Vec3 start = player.m_20182_();
        Vec3 toTarget = target.m_20182_().m_82546_(start);
        double distance = Math.sqrt(toTarget.m_82556_());
        // The offset is scaled by (distance - 1) / distance. A target 5 blocks away gives 0.8 of
        // the offset, so the player stops 4 blocks along the line. A target within 1 block leaves
        // the player where they stand.
        Vec3 stop = distance > 1.0D ? start.m_82549_(toTarget.m_82490_((distance - 1.0D) / distance)) : start;
        // Bursts are placed every half block along the whole offset and raised 1 block. A 5-block
        // gap gives d = 0, 0.5, ... 4.5, which is ten bursts.
        for (double d = 0.0D; d < distance; d += 0.5D) {
            Vec3 point = start.m_82549_(toTarget.m_82490_(d / distance)).m_82520_(0.0D, 1.0D, 0.0D);
            serverLevel.m_8767_(ParticleTypes.f_175830_, point.f_82479_, point.f_82480_, point.f_82481_, 3, 0.1D, 0.1D, 0.1D, 0.02D);
        }
        // The move happens after the trail is drawn, so the trail starts from the original
        // position.
        player.m_6021_(stop.f_82479_, stop.f_82480_, stop.f_82481_);

        // The damage amount comes from ShinobiPlayerData.getScaledJutsuDamage for CHIDORI rather
        // than from a constant in this class.
        target.m_6469_(player.m_269291_().m_269104_(player, player), ShinobiPlayerData.getScaledJutsuDamage(player, JutsuData.CHIDORI));
        JutsuManager.summonLightning(serverLevel, target.m_20185_(), target.m_20186_(), target.m_20189_(), true);
        serverLevel.m_8767_(ParticleTypes.f_175830_, target.m_20185_(), target.m_20186_() + 1.0D, target.m_20189_(), 60, 0.5D, 0.6D, 0.5D, 0.08D);
        serverLevel.m_5594_(null, player.m_20183_(), ExampleMod.CHIDORI_SOUND.get(), SoundSource.PLAYERS, 1.0F, 1.2F);

        // Only reached after a strike, so a failed search never consumes the item.
        stack.m_41774_(1);
        return InteractionResultHolder.m_19096_(stack);
    }
}
