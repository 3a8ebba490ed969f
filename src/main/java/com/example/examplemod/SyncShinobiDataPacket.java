/*
 * Sends a snapshot of one player's server-side data to that player's client and copies it into the
 * static fields of ShinobiClientData. encode writes every component in declaration order, decode
 * reads them back in that same order, and handle replaces the client fields on the client's main
 * thread. Nothing but position links a written value to its field, so encode, decode and the
 * record's component list must change together. The equipped jutsus are sent as a count followed
 * by that many strings, so the number of slots can vary.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries the player's own data to that player's client. The components keep the order in which
 * ShinobiNetwork.sync passes them; encode and decode follow it too.
 */
public record SyncShinobiDataPacket(
        int xp, int level, int chakra, int maxChakra,
        String village, String clan, String nature, String unlockedNatureReleases,
        String mangekyoType, boolean learnedFalseDarkness,
        boolean sharinganActive, boolean sharinganAwakened, boolean transplantedSharingan, boolean rinnegan,
        String[] equippedJutsus,
        int fireSkill, int waterSkill, int lightningSkill, int earthSkill, int windSkill, int woodSkill,
        String questId, String questName, String questObjective, int questProgress, int questGoal, int questRewardXp,
        int banditKills, int uchihaNinjaKills
) {

    /**
     * Fields of the same type are not told apart on the wire. Swapping fireSkill and waterSkill
     * here but not in decode would raise no error; the client would just show each value under the
     * other's name.
     */
    public static void encode(SyncShinobiDataPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.xp);
        buf.writeInt(msg.level);
        buf.writeInt(msg.chakra);
        buf.writeInt(msg.maxChakra);
        // String components go through m_130070_ here and come back through m_130277_ in decode,
        // at the same position.
        buf.m_130070_(msg.village);
        buf.m_130070_(msg.clan);
        buf.m_130070_(msg.nature);
        buf.m_130070_(msg.unlockedNatureReleases);
        buf.m_130070_(msg.mangekyoType);
        buf.writeBoolean(msg.learnedFalseDarkness);
        buf.writeBoolean(msg.sharinganActive);
        buf.writeBoolean(msg.sharinganAwakened);
        buf.writeBoolean(msg.transplantedSharingan);
        buf.writeBoolean(msg.rinnegan);
        // The slot count goes first, then one string per slot.
        buf.writeInt(msg.equippedJutsus.length);
        for (String jutsuId : msg.equippedJutsus) {
            buf.m_130070_(jutsuId);
        }
        buf.writeInt(msg.fireSkill);
        buf.writeInt(msg.waterSkill);
        buf.writeInt(msg.lightningSkill);
        buf.writeInt(msg.earthSkill);
        buf.writeInt(msg.windSkill);
        buf.writeInt(msg.woodSkill);
        buf.m_130070_(msg.questId);
        buf.m_130070_(msg.questName);
        buf.m_130070_(msg.questObjective);
        buf.writeInt(msg.questProgress);
        buf.writeInt(msg.questGoal);
        buf.writeInt(msg.questRewardXp);
        buf.writeInt(msg.banditKills);
        buf.writeInt(msg.uchihaNinjaKills);
    }

    /**
     * From fireSkill onward the reads sit inline as constructor arguments. Java evaluates
     * arguments left to right, so they still consume the buffer in component order. Moving one
     * argument moves which value lands in which field.
     */
    public static SyncShinobiDataPacket decode(FriendlyByteBuf buf) {
        int xp = buf.readInt();
        int level = buf.readInt();
        int chakra = buf.readInt();
        int maxChakra = buf.readInt();
        String village = buf.m_130277_();
        String clan = buf.m_130277_();
        String nature = buf.m_130277_();
        String unlockedNatureReleases = buf.m_130277_();
        String mangekyoType = buf.m_130277_();
        boolean learnedFalseDarkness = buf.readBoolean();
        boolean sharinganActive = buf.readBoolean();
        boolean sharinganAwakened = buf.readBoolean();
        boolean transplantedSharingan = buf.readBoolean();
        boolean rinnegan = buf.readBoolean();
        // The count written by encode sizes the array. A count of 0 skips the loop and gives an
        // empty array, and a negative count throws when the array is created.
        String[] equippedJutsus = new String[buf.readInt()];
        for (int i = 0; i < equippedJutsus.length; i++) {
            equippedJutsus[i] = buf.m_130277_();
        }
        return new SyncShinobiDataPacket(xp, level, chakra, maxChakra, village, clan, nature, unlockedNatureReleases,
                mangekyoType, learnedFalseDarkness, sharinganActive, sharinganAwakened, transplantedSharingan, rinnegan,
                equippedJutsus, buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(),
                buf.m_130277_(), buf.m_130277_(), buf.m_130277_(), buf.readInt(), buf.readInt(), buf.readInt(),
                buf.readInt(), buf.readInt());
    }

    /**
     * enqueueWork runs the copy on the client's main thread rather than the network thread, so
     * readers of ShinobiClientData see one whole snapshot. Every field is overwritten on each
     * sync, and equippedJutsus is assigned the packet's own array rather than a copy of its
     * contents.
     */
    public static void handle(SyncShinobiDataPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ShinobiClientData.xp = msg.xp;
            ShinobiClientData.level = msg.level;
            ShinobiClientData.chakra = msg.chakra;
            ShinobiClientData.maxChakra = msg.maxChakra;
            ShinobiClientData.village = msg.village;
            ShinobiClientData.clan = msg.clan;
            ShinobiClientData.nature = msg.nature;
            ShinobiClientData.unlockedNatureReleases = msg.unlockedNatureReleases;
            ShinobiClientData.mangekyoType = msg.mangekyoType;
            ShinobiClientData.learnedFalseDarkness = msg.learnedFalseDarkness;
            ShinobiClientData.sharinganActive = msg.sharinganActive;
            ShinobiClientData.sharinganAwakened = msg.sharinganAwakened;
            ShinobiClientData.transplantedSharingan = msg.transplantedSharingan;
            ShinobiClientData.rinnegan = msg.rinnegan;
            ShinobiClientData.equippedJutsus = msg.equippedJutsus;
            ShinobiClientData.fireSkill = msg.fireSkill;
            ShinobiClientData.waterSkill = msg.waterSkill;
            ShinobiClientData.lightningSkill = msg.lightningSkill;
            ShinobiClientData.earthSkill = msg.earthSkill;
            ShinobiClientData.windSkill = msg.windSkill;
            ShinobiClientData.woodSkill = msg.woodSkill;
            ShinobiClientData.questId = msg.questId;
            ShinobiClientData.questName = msg.questName;
            ShinobiClientData.questObjective = msg.questObjective;
            ShinobiClientData.questProgress = msg.questProgress;
            ShinobiClientData.questGoal = msg.questGoal;
            ShinobiClientData.questRewardXp = msg.questRewardXp;
            ShinobiClientData.banditKills = msg.banditKills;
            ShinobiClientData.uchihaNinjaKills = msg.uchihaNinjaKills;
        });
        ctx.get().setPacketHandled(true);
    }
}
