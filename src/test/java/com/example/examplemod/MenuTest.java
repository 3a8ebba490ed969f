/*
 * After the player chooses Hyuga, K opens the shinobi menu. Learning a clan jutsu from the menu
 * equips it into the client's selected slot, while a jutsu whose level requirement is not met is
 * refused and stays unlearned. A second pass after H moves the selection shows that an already
 * learned jutsu is only equipped into the new slot.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

class MenuTest extends HostTestBase {
    @Test
    void menuLearnsAndEquipsIntoSelectedSlot() {
        // Setting slot 1 first makes the first equip land at index 0 of the equipped list.
        ShinobiClientData.selectedJutsuSlot = 1;
        run("join Naruto", "click Hyuga", "click Confirm", "tick", "key K", "tick");
        assertInstanceOf(ShinobiMenuScreen.class, Minecraft.m_91087_().f_91080_);
        String out = run("click Jutsus", "click Clan", "click Nara: Shadow Possession", "click Hyuga: Byakugan");
        assertInstanceOf(ReleaseJutsuScreen.class, Minecraft.m_91087_().f_91080_);
        assertTrue(out.contains("[chat Naruto] You need Ninja Level 8."), out);
        assertTrue(out.contains("[chat Naruto] Learned and equipped Hyuga: Byakugan to slot 1."), out);
        assertFalse(ShinobiPlayerData.hasLearnedJutsu(player("Naruto"), "shadow_possession"));
        assertEquals("byakugan", ShinobiClientData.equippedJutsus[0]);

        // H steps the selection from 1 to 2, so the same jutsu fills index 1, and the other eight
        // slots stay empty strings.
        out = run("key escape", "key H", "tick", "key K", "tick", "click Jutsus", "click Clan", "click Hyuga: Byakugan");
        assertTrue(out.contains("[chat Naruto] Equipped Hyuga: Byakugan to slot 2."), out);
        assertArrayEquals(new String[] {"byakugan", "byakugan", "", "", "", "", "", "", "", ""},
                ShinobiPlayerData.getEquippedJutsus(player("Naruto")));
    }
}
