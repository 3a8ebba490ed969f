/*
 * Handles use of Hashirama's Cells, acting only on the server. If ShinobiPlayerData already
 * records the cells, the player is told so and keeps the item. Otherwise one item is consumed, the
 * flag is set, the player's data is synced and a particle burst is spawned around them. On the
 * client, and for non-server players, the stack comes back unchanged.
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
 * Hashirama's Cells, dropped by Obito. Injecting them is one of the Rinnegan's conditions.
 */
public class HashiramaCellsItem extends Item {
    public HashiramaCellsItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player user, InteractionHand hand) {
        ItemStack stack = user.m_21120_(hand);
        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(stack);
        }
        if (user instanceof ServerPlayer player) {
            // This check comes before m_41774_, so a player who already has the cells loses
            // nothing by trying again.
            if (ShinobiPlayerData.hasHashiramaCells(player)) {
                player.m_213846_(Component.m_237113_("Hashirama's Cells are already in your body."));
                return InteractionResultHolder.m_19100_(stack);
            }
            stack.m_41774_(1);
            ShinobiPlayerData.setHashiramaCells(player, true);
            // The sync comes after setHashiramaCells, so the copy sent already carries the new
            // flag.
            ShinobiNetwork.sync(player);
            player.m_213846_(Component.m_237113_("You injected Hashirama's Cells."));
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123745_, player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(), 40, 0.35D, 0.5D, 0.35D, 0.04D);
            }
            return InteractionResultHolder.m_19096_(stack);
        }
        // A user that is not a ServerPlayer on the server gets the stack back without any change.
        return InteractionResultHolder.m_19098_(stack);
    }
}
