package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Asks the server to cast the jutsu equipped in a slot from 1 to 10. The server reads the slot
 * itself, so the client's copy of the equipped jutsus is never trusted.
 */
public record UseJutsuPacket(int slot) {

    public static void encode(UseJutsuPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.slot);
    }

    public static UseJutsuPacket decode(FriendlyByteBuf buf) {
        return new UseJutsuPacket(buf.readInt());
    }

    public static void handle(UseJutsuPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        ctx.get().enqueueWork(() -> useJutsu(player, msg.slot));
        ctx.get().setPacketHandled(true);
    }

    private static void useJutsu(ServerPlayer player, int slot) {
        String jutsuId = ShinobiPlayerData.isValidJutsuSlot(slot) ? ShinobiPlayerData.getEquippedJutsus(player)[slot - 1] : "";
        JutsuData.Jutsu jutsu = JutsuData.getById(jutsuId);
        if (jutsu == null || !ShinobiPlayerData.hasLearnedJutsu(player, jutsu.id())) {
            player.m_213846_(Component.m_237113_("No learned jutsu in slot " + slot + "."));
            return;
        }

        // The second press of Kirin releases the strike. Its cost and cooldown were taken when
        // the aiming started.
        if (jutsu.id().equals("kirin") && ShinobiPlayerData.isKirinAiming(player)) {
            JutsuManager.releaseKirin(player, jutsu);
            ShinobiNetwork.sync(player);
            return;
        }

        int cooldown = ShinobiPlayerData.getJutsuCooldown(player, jutsu.id());
        if (cooldown > 0) {
            player.m_213846_(Component.m_237113_(jutsu.name() + " is on cooldown for " + (cooldown + 19) / 20 + "s."));
            return;
        }
        if (ShinobiPlayerData.getChakra(player) < jutsu.chakraCost()) {
            player.m_213846_(Component.m_237113_("Not enough chakra for " + jutsu.name() + "."));
            return;
        }

        // Chakra and cooldown are taken only when the cast went through.
        if (JutsuManager.useJutsu(player, jutsu)) {
            ShinobiPlayerData.useChakra(player, jutsu.chakraCost());
            ShinobiPlayerData.setJutsuCooldown(player, jutsu.id(), jutsu.cooldownTicks());
        }
        ShinobiNetwork.sync(player);
    }
}
