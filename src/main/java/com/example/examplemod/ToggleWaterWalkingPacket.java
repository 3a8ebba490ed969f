/*
 * Handles a payload-less packet by flipping the sender's water-walking flag on the server's main
 * thread. It then tells the player the new state and syncs their data to the client.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Switches water walking on or off. Its chakra upkeep runs in ShinobiPlayerEvents.
 */
public record ToggleWaterWalkingPacket() {

    public static void encode(ToggleWaterWalkingPacket msg, FriendlyByteBuf buf) {
    }

    public static ToggleWaterWalkingPacket decode(FriendlyByteBuf buf) {
        return new ToggleWaterWalkingPacket();
    }

    public static void handle(ToggleWaterWalkingPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        // The sender is read from the context before the work is queued, and the lambda captures
        // it.
        ctx.get().enqueueWork(() -> {
            boolean active = !ShinobiPlayerData.isWaterWalkingActive(player);
            ShinobiPlayerData.setWaterWalkingActive(player, active);
            player.m_213846_(Component.m_237113_(active ? "Water Walking activated." : "Water Walking deactivated."));
            ShinobiNetwork.sync(player);
        });
        ctx.get().setPacketHandled(true);
    }
}
