/*
 * Carries one player's eye state: encode writes the player id, five flags and the mangekyo type,
 * and decode reads them back in the same order. handle passes them to ShinobiClientData on the
 * main thread.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SharinganStatePacket {
    private final int playerId;
    private final boolean active;
    private final boolean transplanted;
    private final boolean eternal;
    private final boolean rinnegan;
    private final boolean byakugan;
    private final String mangekyoType;

    public SharinganStatePacket(int playerId, boolean active, boolean transplanted, boolean eternal,
                                boolean rinnegan, boolean byakugan, String mangekyoType) {
        this.playerId = playerId;
        this.active = active;
        this.transplanted = transplanted;
        this.eternal = eternal;
        this.rinnegan = rinnegan;
        this.byakugan = byakugan;
        this.mangekyoType = mangekyoType;
    }

    public static void encode(SharinganStatePacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.playerId);
        buf.writeBoolean(msg.active);
        buf.writeBoolean(msg.transplanted);
        buf.writeBoolean(msg.eternal);
        buf.writeBoolean(msg.rinnegan);
        buf.writeBoolean(msg.byakugan);
        buf.m_130070_(msg.mangekyoType);
    }

    public static SharinganStatePacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the reads follow the order encode wrote.
        // Reordering encode, these reads or the constructor parameters would silently swap the
        // five flags, since booleans carry no field tag.
        return new SharinganStatePacket(buf.readInt(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.m_130277_());
    }

    public static void handle(SharinganStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork defers the update to the main thread; the packet is marked handled right
        // away.
        ctx.get().enqueueWork(() -> ShinobiClientData.setSharinganState(msg.playerId, msg.active, msg.transplanted, msg.eternal, msg.rinnegan, msg.byakugan, msg.mangekyoType));
        ctx.get().setPacketHandled(true);
    }
}
