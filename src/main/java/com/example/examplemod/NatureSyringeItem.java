/*
 * Handles use of a syringe that grants one nature release, acting only on the server. The element
 * string given at construction is checked with hasNatureRelease. A player who already has it is
 * told so and keeps the item. Otherwise one item is consumed, the release is unlocked and synced,
 * and a chat line and particles follow. On the client the stack comes back unchanged.
 */
package com.example.examplemod;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Unlocks one nature release, named by the capitalized element string ExampleMod passes.
 */
public class NatureSyringeItem extends Item {
    /**
     * Fixed for each item instance, so one class serves every element. The same string is used for
     * the check, the unlock and both chat messages.
     */
    private final String element;

    public NatureSyringeItem(String element, Properties properties) {
        super(properties);
        this.element = element;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player user, InteractionHand hand) {
        ItemStack stack = user.m_21120_(hand);
        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(stack);
        }
        if (user instanceof ServerPlayer player) {
            // Checked before m_41774_, so a duplicate use never consumes a syringe.
            if (ShinobiPlayerData.hasNatureRelease(player, element)) {
                player.m_213846_(Component.m_237113_("You already have " + element + " Release."));
                return InteractionResultHolder.m_19100_(stack);
            }
            stack.m_41774_(1);
            ShinobiPlayerData.unlockNatureRelease(player, element);
            // The sync comes after unlockNatureRelease, so the client receives the updated list.
            ShinobiNetwork.sync(player);
            player.m_213846_(Component.m_237113_(element + " Release unlocked."));
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123745_, player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(), 30, 0.35D, 0.5D, 0.35D, 0.04D);
            }
            return InteractionResultHolder.m_19096_(stack);
        }
        // A user that is not a ServerPlayer on the server gets the stack back unchanged.
        return InteractionResultHolder.m_19098_(stack);
    }
}
