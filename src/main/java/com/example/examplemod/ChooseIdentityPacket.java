/*
 * Carries the village and clan chosen on the client as two strings, which encode writes and decode
 * reads in the same order. handle queues the work on the server. If the player no longer needs an
 * identity, the work does nothing. Otherwise it stores both strings, calls ensureStartingData,
 * reads the nature, syncs the player and sends a summary chat line.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * The choice made on IdentitySelectionScreen. It is taken only while the player still needs an
 * identity, so it cannot be changed later.
 */
public record ChooseIdentityPacket(String village, String clan) {

    public static void encode(ChooseIdentityPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.village);
        buf.m_130070_(msg.clan);
    }

    public static ChooseIdentityPacket decode(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the first string read becomes the
        // village, matching the order encode writes them.
        return new ChooseIdentityPacket(buf.m_130277_(), buf.m_130277_());
    }

    public static void handle(ChooseIdentityPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        ctx.get().enqueueWork(() -> {
            // Once an identity is set this returns early, so a repeated or late packet changes
            // nothing.
            if (!ShinobiPlayerData.needsIdentitySelection(player)) {
                return;
            }
            ShinobiPlayerData.setVillage(player, msg.village);
            ShinobiPlayerData.setClan(player, msg.clan);
            ShinobiPlayerData.ensureStartingData(player);
            // The nature is read after ensureStartingData, so the message reports the value held
            // once the starting data is in place.
            String nature = ShinobiPlayerData.getNature(player);
            ShinobiNetwork.sync(player);
            player.m_213846_(Component.m_237113_("Village: " + msg.village + ", Clan: " + msg.clan + ". Your born chakra nature is " + nature + "."));
        });
        // The packet is marked handled right away; the queued work runs later.
        ctx.get().setPacketHandled(true);
    }
}
