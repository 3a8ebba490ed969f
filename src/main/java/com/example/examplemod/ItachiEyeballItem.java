/*
 * Handles use of Itachi's eyeball, acting only on the server. The player is refused and keeps the
 * item unless they hold the Mangekyo flag and lack the Eternal one. Otherwise one item is
 * consumed, the Eternal flag is set and the transplant flag is cleared, and the player's data is
 * synced. The chat message, which changes depending on whether the player was one-eyed, is
 * followed by a sound and particles. On the client the stack comes back unchanged.
 */
package com.example.examplemod;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Itachi's eyeball, dropped by Itachi. A Mangekyo holder awakens the Eternal Mangekyo, and a
 * one-eyed (transplanted) holder regains two eyes.
 */
public class ItachiEyeballItem extends Item {
    public ItachiEyeballItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player user, InteractionHand hand) {
        ItemStack stack = user.m_21120_(hand);
        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(stack);
        }
        if (user instanceof ServerPlayer player) {
            // Refusals return before m_41774_, so a refused player keeps the eye.
            if (!ShinobiPlayerData.hasAwakenedMangekyo(player)) {
                player.m_213846_(Component.m_237113_("You must awaken the Mangekyo Sharingan first."));
                return InteractionResultHolder.m_19100_(stack);
            }
            if (ShinobiPlayerData.hasAwakenedEternalMangekyo(player)) {
                player.m_213846_(Component.m_237113_("You already have the Eternal Mangekyo Sharingan."));
                return InteractionResultHolder.m_19100_(stack);
            }
            // Read before setTransplantedSharingan clears the flag, so the message can still tell
            // whether the player had a transplanted eye.
            boolean oneEyed = ShinobiPlayerData.hasTransplantedSharingan(player);
            stack.m_41774_(1);
            ShinobiPlayerData.setAwakenedEternalMangekyo(player, true);
            // Cleared even when it was already false, so every successful use ends with two eyes.
            ShinobiPlayerData.setTransplantedSharingan(player, false);
            // The sync comes after both flag changes, so one update carries both of them.
            ShinobiNetwork.sync(player);
            player.m_213846_(Component.m_237113_(oneEyed
                    ? "Eternal Mangekyo Sharingan awakened. You regained two eyes."
                    : "Eternal Mangekyo Sharingan awakened."));
            // Passing null as the first argument plays the sound to every nearby player, including
            // the user.
            level.m_5594_(null, player.m_20183_(), ExampleMod.SHARINGAN_SOUND.get(), SoundSource.PLAYERS, 1.4F, 0.8F);
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123745_, player.m_20185_(), player.m_20186_() + 1.3D, player.m_20189_(), 70, 0.35D, 0.45D, 0.35D, 0.04D);
            }
            return InteractionResultHolder.m_19096_(stack);
        }
        // A user that is not a ServerPlayer on the server gets the stack back unchanged.
        return InteractionResultHolder.m_19098_(stack);
    }
}
