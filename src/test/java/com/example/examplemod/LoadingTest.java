/*
 * Checks that loading filled every registry and tab. Each public RegistryObject field of
 * ExampleMod must resolve, and the channel must have its message types. The mod's key mappings
 * must exist, the config values must be set, four mob types must have ground spawn placement, and
 * the creative tabs must list the mod's entries.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

class LoadingTest extends HostTestBase {
    @Test
    void loadingFillsRegistriesAndTabs() throws Exception {
        int entries = 0;
        for (Field field : ExampleMod.class.getFields()) {
            // Only RegistryObject fields are counted, so every new registered object means raising
            // the expected 65.
            if (field.get(null) instanceof RegistryObject<?> entry) {
                assertNotNull(entry.get(), field.getName());
                entries++;
            }
        }
        assertEquals(65, entries);
        // The channel's private messages map is read by reflection; its 10 entries match the ten
        // messages round-tripped in MessageTest.
        Field messages = ShinobiNetwork.CHANNEL.getClass().getDeclaredField("messages");
        messages.setAccessible(true);
        assertEquals(10, ((Map<?, ?>) messages.get(ShinobiNetwork.CHANNEL)).size());
        assertEquals(7, KeyMapping.ALL.keySet().stream().filter(k -> k.startsWith("key.shinobilegacy.")).count());
        assertEquals(42, Config.magicNumber);
        assertTrue(Config.items.contains(Items.f_42416_));
        for (var type : new RegistryObject<?>[] {ExampleMod.UCHIHA_NINJA, ExampleMod.ITACHI, ExampleMod.OBITO, ExampleMod.ROGUE_NINJA}) {
            assertEquals(SpawnPlacements.Type.ON_GROUND, SpawnPlacements.m_21752_((net.minecraft.world.entity.EntityType<?>) type.get()));
        }

        String out = run("tab example_tab", "tab combat", "tab spawn_eggs", "tab building_blocks");
        for (String id : new String[] {"example_item", "wood_syringe", "minato_cape_armor", "obito_spawn_egg", "example_block"}) {
            assertTrue(out.contains("shinobilegacy:" + id), id + "\n" + out);
        }
        // Splitting with limit −1 keeps trailing empty parts, so the part count minus one is
        // exactly the number of shinobilegacy: ids printed across the four tabs.
        assertEquals(74, out.split("shinobilegacy:", -1).length - 1, out);
    }
}
