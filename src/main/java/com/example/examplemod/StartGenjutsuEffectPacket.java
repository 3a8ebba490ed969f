package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Starts a genjutsu overlay on the target's client for the given ticks. Type 1 is
 * Kotoamatsukami; any other type is Tsukuyomi (see GenjutsuOverlay).
 */
public record StartGenjutsuEffectPacket(int ticks, int type) {

    public static void encode(StartGenjutsuEffectPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.ticks);
        buf.writeInt(msg.type);
    }

    public static StartGenjutsuEffectPacket decode(FriendlyByteBuf buf) {
        return new StartGenjutsuEffectPacket(buf.readInt(), buf.readInt());
    }

    public static void handle(StartGenjutsuEffectPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ShinobiClientData.genjutsuTicks = msg.ticks;
            ShinobiClientData.genjutsuType = msg.type;
        });
        ctx.get().setPacketHandled(true);
    }
}
