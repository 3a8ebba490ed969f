/*
 * Checks what a player's join sets up and what must survive later events. A first join seeds
 * level, chakra, health and one guide book, and it opens the identity screen. Confirming on that
 * screen stores the village, the clan and a randomly rolled nature, both in the player's
 * persistent tag and in the static ShinobiClientData mirror. A later join, a respawn and the
 * tracking of another player must keep that data. They must not reopen the screen or give a second
 * book.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class JoinTest extends HostTestBase {
    /**
     * Counts inventory slots whose stack is the given book item and whose tag title is Shinobi
     * Legacy Guide; it counts stacks, so two books stacked together would count as one.
     */
    private static long books(ServerPlayer player) {
        var inventory = player.m_150109_();
        return java.util.stream.IntStream.range(0, inventory.m_6643_()).mapToObj(inventory::m_8020_)
                .filter(s -> s.m_41720_() == Items.f_42615_ && "Shinobi Legacy Guide".equals(s.m_41784_().m_128461_("title"))).count();
    }

    @Test
    void firstJoinGivesBaseStatsAndBookThenIdentityRollsNature() {
        // maxChakra is zeroed first, so reading 100 afterwards shows that this join synced it.
        ShinobiClientData.maxChakra = 0;
        run("join Naruto");
        ServerPlayer naruto = player("Naruto");
        CompoundTag data = naruto.getPersistentData();
        assertEquals(1, data.m_128451_("shinobi_level"));
        assertEquals(100, data.m_128451_("shinobi_chakra"));
        assertEquals(20.0F, naruto.m_21233_());
        assertFalse(data.m_128441_("shinobi_nature"));
        assertEquals(1, books(naruto));
        assertEquals(100, ShinobiClientData.maxChakra);
        assertInstanceOf(IdentitySelectionScreen.class, Minecraft.m_91087_().f_91080_);

        // The nature is random, so it is only checked against the five base natures and against
        // the unlocked list, which must hold that nature alone.
        String out = run("click Mist", "click Nara", "click Confirm");
        String nature = data.m_128461_("shinobi_nature");
        assertTrue(List.of("Fire", "Water", "Lightning", "Earth", "Wind").contains(nature), nature);
        assertEquals(nature, data.m_128461_("shinobi_unlocked_natures"));
        assertEquals("Mist", data.m_128461_("shinobi_village"));
        assertEquals("Nara", data.m_128461_("shinobi_clan"));
        assertTrue(out.contains("[chat Naruto] Village: Mist, Clan: Nara. Your born chakra nature is " + nature), out);
        assertEquals("Nara", ShinobiClientData.clan);
        assertEquals(nature, ShinobiClientData.nature);
        assertNull(Minecraft.m_91087_().f_91080_);
    }

    @Test
    void laterJoinRespawnAndTrackingKeepShinobiDataAndEyes() {
        run("join Naruto", "click Leaf", "click Uchiha", "click Confirm", "join Sasuke");
        ServerPlayer naruto = player("Naruto");
        String nature = naruto.getPersistentData().m_128461_("shinobi_nature");
        // An identity packet sent after the choice has been made must leave Naruto's stored clan
        // at Uchiha.
        ShinobiNetwork.CHANNEL.sendToServer(new ChooseIdentityPacket("Sand", "Hyuga"));
        // Rejoining must return the same player object, open no identity screen and add no second
        // book.
        String out = run("join Naruto");
        assertTrue(out.contains("Naruto joined") && !out.contains("IdentitySelectionScreen"), out);
        assertEquals(naruto, player("Naruto"));
        assertEquals("Uchiha", naruto.getPersistentData().m_128461_("shinobi_clan"));
        assertEquals(nature, naruto.getPersistentData().m_128461_("shinobi_nature"));
        assertEquals(1, books(naruto));
        assertNull(Minecraft.m_91087_().f_91080_);

        int sasukeId = player("Sasuke").m_19879_();
        // other is a key the mod does not use: respawn drops it, while shinobi_level and
        // shinobi_clan carry over.
        run("data set shinobi_level 12", "data set other 5", "as Sasuke data set shinobi_sharingan_active true",
                "as Sasuke data set shinobi_mangekyo_type Shisui");
        // Sasuke's sharingan state is absent on the client before the respawn and present after
        // it, with the Shisui mangekyo type.
        assertNull(ShinobiClientData.getSharinganState(sasukeId));
        run("respawn");
        ServerPlayer fresh = player("Naruto");
        assertEquals(12, fresh.getPersistentData().m_128451_("shinobi_level"));
        assertEquals("Uchiha", fresh.getPersistentData().m_128461_("shinobi_clan"));
        assertFalse(fresh.getPersistentData().m_128441_("other"));
        // Max health 42 at level 12, compared with 20 at level 1, fits two extra health per level:
        // 20 + 2 × 11 = 42.
        assertEquals(42.0F, fresh.m_21233_());
        assertEquals(12, ShinobiClientData.level);
        assertNotNull(ShinobiClientData.getSharinganState(sasukeId));
        assertEquals("Shisui", ShinobiClientData.getSharinganState(sasukeId).mangekyoType());
    }
}
