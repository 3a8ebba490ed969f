/*
 * A versioned Forge channel is set up here, and ten message types are bound to fixed indexes and
 * travel directions on it. Helper methods then build packets from ShinobiPlayerData and send them.
 * sync pushes the player's full profile to that player alone, then calls syncSharingan to
 * broadcast the eye state to the player and everyone tracking them. register has to run before any
 * send helper is used, because the channel can only encode message classes registered on it.
 */
package com.example.examplemod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ShinobiNetwork {

    /**
     * This string is the version sent to the other side and is also used in both acceptance
     * checks, so a peer reporting any other string fails the check.
     */
    private static final String PROTOCOL_VERSION = "4";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("shinobilegacy", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * The integers 0 to 9 are the discriminators written on the wire, so a given index must map to
     * the same class on both sides. consumerMainThread runs each handler on the main game thread
     * rather than the network thread, so handlers can touch game state.
     */
    public static void register() {

        // PLAY_TO_CLIENT messages go only from server to client, and PLAY_TO_SERVER messages only
        // the other way.
        CHANNEL.messageBuilder(SyncShinobiDataPacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncShinobiDataPacket::encode)
                .decoder(SyncShinobiDataPacket::decode)
                .consumerMainThread(SyncShinobiDataPacket::handle)
                .add();

        CHANNEL.messageBuilder(UseJutsuPacket.class, 1, NetworkDirection.PLAY_TO_SERVER)
                .encoder(UseJutsuPacket::encode)
                .decoder(UseJutsuPacket::decode)
                .consumerMainThread(UseJutsuPacket::handle)
                .add();

        CHANNEL.messageBuilder(ToggleSharinganPacket.class, 2, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ToggleSharinganPacket::encode)
                .decoder(ToggleSharinganPacket::decode)
                .consumerMainThread(ToggleSharinganPacket::handle)
                .add();

        CHANNEL.messageBuilder(StartGenjutsuEffectPacket.class, 3, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(StartGenjutsuEffectPacket::encode)
                .decoder(StartGenjutsuEffectPacket::decode)
                .consumerMainThread(StartGenjutsuEffectPacket::handle)
                .add();

        CHANNEL.messageBuilder(ToggleWaterWalkingPacket.class, 4, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ToggleWaterWalkingPacket::encode)
                .decoder(ToggleWaterWalkingPacket::decode)
                .consumerMainThread(ToggleWaterWalkingPacket::handle)
                .add();

        CHANNEL.messageBuilder(LearnJutsuPacket.class, 5, NetworkDirection.PLAY_TO_SERVER)
                .encoder(LearnJutsuPacket::encode)
                .decoder(LearnJutsuPacket::decode)
                .consumerMainThread(LearnJutsuPacket::handle)
                .add();

        CHANNEL.messageBuilder(NinjaJumpPacket.class, 6, NetworkDirection.PLAY_TO_SERVER)
                .encoder(NinjaJumpPacket::encode)
                .decoder(NinjaJumpPacket::decode)
                .consumerMainThread(NinjaJumpPacket::handle)
                .add();

        CHANNEL.messageBuilder(SharinganStatePacket.class, 7, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SharinganStatePacket::encode)
                .decoder(SharinganStatePacket::decode)
                .consumerMainThread(SharinganStatePacket::handle)
                .add();

        CHANNEL.messageBuilder(OpenIdentitySelectionPacket.class, 8, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(OpenIdentitySelectionPacket::encode)
                .decoder(OpenIdentitySelectionPacket::decode)
                .consumerMainThread(OpenIdentitySelectionPacket::handle)
                .add();

        CHANNEL.messageBuilder(ChooseIdentityPacket.class, 9, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ChooseIdentityPacket::encode)
                .decoder(ChooseIdentityPacket::decode)
                .consumerMainThread(ChooseIdentityPacket::handle)
                .add();
    }

    public static void sync(ServerPlayer player) {
        // The values are positional, so their order must match the SyncShinobiDataPacket
        // constructor. Swapping two values of the same type, such as the Fire and Water skill
        // levels, still compiles but mislabels them. The learned check for "false_darkness" is
        // reduced to a single boolean.
        CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncShinobiDataPacket(
                        ShinobiPlayerData.getXp(player),
                        ShinobiPlayerData.getLevel(player),
                        ShinobiPlayerData.getChakra(player),
                        ShinobiPlayerData.getMaxChakra(player),

                        ShinobiPlayerData.getVillage(player),
                        ShinobiPlayerData.getClan(player),
                        ShinobiPlayerData.getNature(player),
                        ShinobiPlayerData.getUnlockedNatureReleases(player),

                        ShinobiPlayerData.getMangekyoType(player),
                        ShinobiPlayerData.hasLearnedJutsu(player, "false_darkness"),

                        ShinobiPlayerData.isSharinganActive(player),
                        ShinobiPlayerData.hasAwakenedSharingan(player),
                        ShinobiPlayerData.hasTransplantedSharingan(player),
                        ShinobiPlayerData.hasRinnegan(player),

                        ShinobiPlayerData.getEquippedJutsus(player),

                        ShinobiPlayerData.getReleaseSkill(player, "Fire"),
                        ShinobiPlayerData.getReleaseSkill(player, "Water"),
                        ShinobiPlayerData.getReleaseSkill(player, "Lightning"),
                        ShinobiPlayerData.getReleaseSkill(player, "Earth"),
                        ShinobiPlayerData.getReleaseSkill(player, "Wind"),
                        ShinobiPlayerData.getReleaseSkill(player, "Wood"),

                        ShinobiPlayerData.getQuestId(player),
                        ShinobiPlayerData.getQuestName(player),
                        ShinobiPlayerData.getQuestObjective(player),
                        ShinobiPlayerData.getQuestProgress(player),
                        ShinobiPlayerData.getQuestGoal(player),
                        ShinobiPlayerData.getQuestRewardXp(player),

                        ShinobiPlayerData.getBanditKills(player),
                        ShinobiPlayerData.getUchihaNinjaKills(player)
                )
        );

        // The profile packet reaches only this player, so the eye state goes out afterwards with a
        // wider audience and nearby players see it change too.
        syncSharingan(player);
    }

    /**
     * The packet carries no fields, so its arrival alone is the signal.
     */
    public static void openIdentitySelection(ServerPlayer player) {
        CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new OpenIdentitySelectionPacket()
        );
    }

    /**
     * The packet goes to every client tracking this player plus the player's own client.
     */
    public static void syncSharingan(ServerPlayer player) {
        CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                createSharinganStatePacket(player)
        );
    }

    /**
     * This sends the owner's state to one receiver only, which covers a client that needs the
     * current state outside the tracking broadcast.
     */
    public static void syncSharinganTo(ServerPlayer stateOwner, ServerPlayer receiver) {
        CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> receiver),
                createSharinganStatePacket(stateOwner)
        );
    }

    /**
     * The active flag is true when either the Sharingan or the Byakugan is active. For example,
     * with the Sharingan off and the Byakugan on, the packet carries active true and byakugan
     * true. The eternal slot is filled from hasAwakenedEternalMangekyo. The packet is tagged with
     * the owner's m_19879_() value.
     */
    private static SharinganStatePacket createSharinganStatePacket(ServerPlayer player) {
        return new SharinganStatePacket(
                player.m_19879_(),
                ShinobiPlayerData.isSharinganActive(player)
                        || ShinobiPlayerData.isByakuganActive(player),
                ShinobiPlayerData.hasTransplantedSharingan(player),
                ShinobiPlayerData.hasAwakenedEternalMangekyo(player),
                ShinobiPlayerData.hasRinnegan(player),
                ShinobiPlayerData.isByakuganActive(player),
                ShinobiPlayerData.getMangekyoType(player)
        );
    }
}
