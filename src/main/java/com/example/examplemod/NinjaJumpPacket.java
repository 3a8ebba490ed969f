package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * A second jump in mid-air. It is allowed once until the player stands on the ground again,
 * where ShinobiPlayerEvents clears the used flag.
 */
public record NinjaJumpPacket() {

    public static void encode(NinjaJumpPacket msg, FriendlyByteBuf buf) {
    }

    public static NinjaJumpPacket decode(FriendlyByteBuf buf) {
        return new NinjaJumpPacket();
    }

    public static void handle(NinjaJumpPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        ctx.get().enqueueWork(() -> {
            if (player.m_20096_() || ShinobiPlayerData.hasUsedNinjaJump(player)) {
                return;
            }
            // Upward at 0.8 plus a push along the horizontal look direction.
            Vec3 look = player.m_20154_();
            player.m_20334_(look.f_82479_ * 0.6, 0.8, look.f_82481_ * 0.6);
            player.f_19864_ = true;
            player.f_19789_ = 0.0f;
            ShinobiPlayerData.setUsedNinjaJump(player, true);
        });
        ctx.get().setPacketHandled(true);
    }
}
