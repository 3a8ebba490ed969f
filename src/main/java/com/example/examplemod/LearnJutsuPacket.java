package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent from ReleaseJutsuScreen: equips a learned jutsu into the slot, or learns it first when
 * its unlock rules are met. The answer goes back to the player as a chat message.
 */
public record LearnJutsuPacket(String jutsuId, int slot) {

    public static void encode(LearnJutsuPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.jutsuId);
        buf.writeInt(msg.slot);
    }

    public static LearnJutsuPacket decode(FriendlyByteBuf buf) {
        return new LearnJutsuPacket(buf.m_130277_(), buf.readInt());
    }

    public static void handle(LearnJutsuPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        ctx.get().enqueueWork(() -> player.m_213846_(ShinobiPlayerData.hasLearnedJutsu(player, msg.jutsuId)
                ? JutsuManager.equipLearnedJutsu(player, msg.jutsuId, msg.slot)
                : JutsuManager.learnAndEquipJutsu(player, msg.jutsuId, msg.slot, false)));
        ctx.get().setPacketHandled(true);
    }
}
