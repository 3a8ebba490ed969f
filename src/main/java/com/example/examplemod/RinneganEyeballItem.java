/*
 * A consumable that sets the Rinnegan flag on the server after four checks in a fixed order: not
 * already owned, Eternal Mangekyo awakened, Ninja Level at least 70, and Hashirama's Cells
 * injected. The first check that fails is reported in chat and the item is kept. Success consumes
 * one item, sets the flag, calls ShinobiNetwork.sync, and plays a sound with particles.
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
 * Madara's Rinnegan eyeball. It needs the Eternal Mangekyo, Ninja Level 70 and injected
 * Hashirama's Cells.
 */
public class RinneganEyeballItem extends Item {
    private static final int REQUIRED_LEVEL = 70;

    public RinneganEyeballItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player user, InteractionHand hand) {
        ItemStack stack = user.m_21120_(hand);
        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(stack);
        }
        if (user instanceof ServerPlayer player) {
            // Ownership is checked first, so a player who already has the Rinnegan is told that
            // and never gets the other messages.
            if (ShinobiPlayerData.hasRinnegan(player)) {
                player.m_213846_(Component.m_237113_("You already have the Rinnegan."));
                return InteractionResultHolder.m_19100_(stack);
            }
            if (!ShinobiPlayerData.hasAwakenedEternalMangekyo(player)) {
                player.m_213846_(Component.m_237113_("You must awaken the Eternal Mangekyo Sharingan first."));
                return InteractionResultHolder.m_19100_(stack);
            }
            // A player at level 69 fails this check and one at level 70 passes; getLevel never
            // returns less than 1.
            if (ShinobiPlayerData.getLevel(player) < REQUIRED_LEVEL) {
                player.m_213846_(Component.m_237113_("You need Ninja Level " + REQUIRED_LEVEL + "."));
                return InteractionResultHolder.m_19100_(stack);
            }
            if (!ShinobiPlayerData.hasHashiramaCells(player)) {
                player.m_213846_(Component.m_237113_("You must inject Hashirama's Cells first."));
                return InteractionResultHolder.m_19100_(stack);
            }
            // The stack shrinks only here, after every check has passed.
            stack.m_41774_(1);
            ShinobiPlayerData.setRinnegan(player, true);
            // The sync comes after setRinnegan, so it carries the new flag.
            ShinobiNetwork.sync(player);
            player.m_213846_(Component.m_237113_("Rinnegan awakened."));
            level.m_5594_(null, player.m_20183_(), ExampleMod.SHARINGAN_SOUND.get(), SoundSource.PLAYERS, 1.4F, 0.6F);
            if (level instanceof ServerLevel serverLevel) {
                // 90 particles spread around the upper body, 1.3 blocks above the feet.
                serverLevel.m_8767_(ParticleTypes.f_123745_, player.m_20185_(), player.m_20186_() + 1.3D, player.m_20189_(), 90, 0.4D, 0.5D, 0.4D, 0.05D);
            }
            return InteractionResultHolder.m_19096_(stack);
        }
        // Reached on the server only when the user is not a ServerPlayer; nothing is consumed or
        // changed.
        return InteractionResultHolder.m_19098_(stack);
    }
}
