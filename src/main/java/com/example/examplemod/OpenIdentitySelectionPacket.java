/*
 * An empty network message that signals by arriving at all. encode writes nothing, decode builds a
 * fresh instance, and handle opens IdentitySelectionScreen on the receiving client.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells a new player's client to open the identity screen.
 */
public record OpenIdentitySelectionPacket() {

    public static void encode(OpenIdentitySelectionPacket msg, FriendlyByteBuf buf) {
    }

    public static OpenIdentitySelectionPacket decode(FriendlyByteBuf buf) {
        return new OpenIdentitySelectionPacket();
    }

    public static void handle(OpenIdentitySelectionPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The screen is set inside enqueueWork, so the change runs as queued work and not directly
        // in the packet handler.
        ctx.get().enqueueWork(() -> Minecraft.m_91087_().m_91152_(new IdentitySelectionScreen()));
        ctx.get().setPacketHandled(true);
    }
}
