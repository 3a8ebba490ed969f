/*
 * Handles using the Sharingan item on the server. Uchiha and Hyuga players, and anyone who already
 * awakened a Sharingan, get a chat message and keep the item. Anyone else spends one item on a 50%
 * roll. Success sets four flags in ShinobiPlayerData and calls ShinobiNetwork.sync. Both outcomes
 * play a sound and spawn 70 particles.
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SharinganItem extends Item {
    public SharinganItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player user, InteractionHand hand) {
        ItemStack stack = user.m_21120_(hand);
        // On the client the method returns at once with the stack unchanged, so the roll and the
        // consumption happen only on the server.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(stack);
        }
        if (user instanceof ServerPlayer player) {
            // The clan and ownership checks run before the item is consumed, so a refused player
            // keeps it.
            if (ShinobiPlayerData.getClan(player).equals("Uchiha")) {
                player.m_213846_(Component.m_237113_("Your Uchiha blood already carries the Sharingan."));
                return InteractionResultHolder.m_19100_(stack);
            }
            if (ShinobiPlayerData.getClan(player).equals("Hyuga")) {
                player.m_213846_(Component.m_237113_("Your Hyuga chakra rejects transplanted Sharingan. Use Byakugan instead."));
                return InteractionResultHolder.m_19100_(stack);
            }
            if (ShinobiPlayerData.hasAwakenedSharingan(player)) {
                player.m_213846_(Component.m_237113_("You already have a Sharingan."));
                return InteractionResultHolder.m_19100_(stack);
            }
            // nextFloat lies in [0, 1), so below 0.50 is a 50% chance; the stack shrinks by one
            // whether the roll succeeds or fails.
            boolean success = player.m_217043_().m_188501_() < 0.50F;
            stack.m_41774_(1);
            if (success) {
                // The eye is granted as awakened and transplanted but switched off; sync comes
                // after all four flags so it carries the new state.
                ShinobiPlayerData.setSharingan(player, true);
                ShinobiPlayerData.setAwakenedSharingan(player, true);
                ShinobiPlayerData.setTransplantedSharingan(player, true);
                ShinobiPlayerData.setSharinganActive(player, false);
                ShinobiNetwork.sync(player);
                player.m_213846_(Component.m_237113_("The transplant succeeded. You gained one Sharingan eye."));
                level.m_5594_(null, player.m_20183_(), ExampleMod.SHARINGAN_SOUND.get(), SoundSource.PLAYERS, 1.4F, 0.8F);
            } else {
                player.m_213846_(Component.m_237113_("The transplant failed. The eye rejected your chakra."));
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 1.0F, 0.65F);
            }
            if (level instanceof ServerLevel serverLevel) {
                // Particles appear 1.3 blocks above the feet, 70 of them spread 0.35, 0.45, 0.35
                // at speed 0.04; the particle type depends on the outcome.
                serverLevel.m_8767_(success ? ParticleTypes.f_123745_ : ParticleTypes.f_123762_,
                        player.m_20185_(), player.m_20186_() + 1.3D, player.m_20189_(), 70, 0.35D, 0.45D, 0.35D, 0.04D);
            }
            return InteractionResultHolder.m_19096_(stack);
        }
        // Reached on the server when the user is not a ServerPlayer; nothing changes.
        return InteractionResultHolder.m_19098_(stack);
    }
}
