/*
 * Handles the eye-key packet, which carries no payload. On the server's main thread it flips the
 * Byakugan for the Hyuga clan or the Sharingan for anyone who has awakened it. It replies in chat
 * and syncs the player's data to the client only when something changed.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.network.NetworkEvent;

/**
 * The eye key. A Hyuga toggles the Byakugan; anyone with an awakened Sharingan toggles it.
 */
public record ToggleSharinganPacket() {

    public static void encode(ToggleSharinganPacket msg, FriendlyByteBuf buf) {
    }

    public static ToggleSharinganPacket decode(FriendlyByteBuf buf) {
        return new ToggleSharinganPacket();
    }

    public static void handle(ToggleSharinganPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        ctx.get().enqueueWork(() -> toggle(player));
        ctx.get().setPacketHandled(true);
    }

    /**
     * The clan is checked first, so a Hyuga takes the Byakugan branch even if hasAwakenedSharingan
     * is also true.
     */
    private static void toggle(ServerPlayer player) {
        if (ShinobiPlayerData.getClan(player).equals("Hyuga")) {
            boolean active = !ShinobiPlayerData.isByakuganActive(player);
            ShinobiPlayerData.setByakuganActive(player, active);
            player.m_213846_(Component.m_237113_(active ? "Byakugan activated." : "Byakugan deactivated."));
        } else if (ShinobiPlayerData.hasAwakenedSharingan(player)) {
            boolean active = !ShinobiPlayerData.isSharinganActive(player);
            ShinobiPlayerData.setSharinganActive(player, active);
            // Turning the Sharingan on plays the sound at the player's position. Turning it off
            // calls ShinobiPlayerEvents.removeSharinganEffects, so no effect outlives the toggle.
            if (active) {
                player.m_9236_().m_5594_(null, player.m_20183_(), ExampleMod.SHARINGAN_SOUND.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            } else {
                ShinobiPlayerEvents.removeSharinganEffects(player);
            }
            player.m_213846_(Component.m_237113_(active ? "Sharingan activated." : "Sharingan deactivated."));
        } else {
            player.m_213846_(Component.m_237113_("You have not awakened the Sharingan."));
            // A refusal changes no data, so it returns before the sync.
            return;
        }
        ShinobiNetwork.sync(player);
    }
}
