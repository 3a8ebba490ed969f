/*
 * Checks mob behaviour through host commands. The Itachi from a spawn egg and each summoned mob
 * are fought to death with a blade, and the kills pay out level, xp and drops. Uchiha ninjas spawn
 * on their own only in a fitting biome by day, within a set distance of the player. The
 * reanimation jutsu summons a madara that targets the caster.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class MobTest extends HostTestBase {
    private <T extends Entity> List<T> alive(Class<T> type) {
        return host.level().entities.stream().filter(e -> type.isInstance(e) && e.m_6084_()).map(type::cast).toList();
    }

    @Test
    void mobsSpawnFightAndDieWithTheirDropsAndXp() {
        run("join A", "key escape", "give itachi_spawn_egg", "look 0.5 63.5 2", "use");
        assertEquals(1, alive(ItachiEntity.class).size());
        run("give kubikiribocho");
        // The empty name reuses the Itachi from the egg; every other name summons one mob. Index 1
        // of the living list is taken as the target, after the player, since earlier targets are
        // dead by then.
        for (String mob : List.of("", "bandit", "rogue_ninja", "uchiha_ninja", "obito", "madara")) {
            if (!mob.isEmpty()) {
                run("summon " + mob + " 0.5 64 2");
            }
            LivingEntity target = alive(LivingEntity.class).get(1);
            run("look 0.5 65 2");
            // Attacks are capped at 100, so a mob that cannot die fails the assertion instead of
            // looping without end.
            for (int i = 0; i < 100 && target.m_6084_(); i++) {
                run("attack");
            }
            assertTrue(target.m_21224_(), mob);
        }
        ServerPlayer a = player("A");
        assertEquals(7, ShinobiPlayerData.getLevel(a));
        assertEquals(555, ShinobiPlayerData.getXp(a));
        List<String> drops = alive(ItemEntity.class).stream().map(e -> ForgeRegistries.ITEMS.getKey(e.m_32055_().m_41720_()).m_135815_()).toList();
        assertTrue(drops.containsAll(List.of("itachi_eyeball", "hashirama_cells", "rinnegan_eyeball")), drops.toString());
        // A fresh madara starts at 500 health, the value the item and jutsu tests subtract from.
        run("summon madara 0.5 64 2");
        assertEquals(500.0f, alive(MadaraEntity.class).get(0).m_21223_());
    }

    @Test
    void uchihaNinjasSpawnNearPlayersInTheirBiomeByDay() {
        // Neither the desert nor the plains at night yields an Uchiha ninja over 160 ticks; only
        // the plains by day does.
        run("join A", "key escape", "biome desert", "tick 160", "biome plains", "time night", "tick 160");
        assertTrue(alive(UchihaNinjaEntity.class).isEmpty());
        run("time day", "tick 160");
        List<UchihaNinjaEntity> spawned = alive(UchihaNinjaEntity.class);
        assertEquals(1, spawned.size());
        // Horizontal distance from the player at (0.5, 0.5) must lie between 17 and 46 blocks.
        double distance = Math.hypot(spawned.get(0).m_20185_() - 0.5, spawned.get(0).m_20189_() - 0.5);
        assertTrue(distance > 17 && distance < 46, "distance " + distance);
        assertTrue(spawned.get(0).m_21532_());
    }

    @Test
    void reanimationSummonsMadara() {
        run("join A", "key escape", "tick", "data set shinobi_level 70", "data set shinobi_chakra 790");
        ServerPlayer a = player("A");
        ShinobiPlayerData.learnJutsu(a, "reanimation");
        ShinobiPlayerData.equipJutsu(a, ShinobiClientData.selectedJutsuSlot, "reanimation");
        // The jutsu is learned and equipped directly, so sync pushes the new slot to the client
        // before Z casts it. Chakra then falls from 790 to 510, so reanimation costs 280.
        ShinobiNetwork.sync(a);
        run("key Z", "tick");
        List<MadaraEntity> madara = alive(MadaraEntity.class);
        assertEquals(1, madara.size());
        assertEquals(a, madara.get(0).m_5448_());
        assertEquals(510, ShinobiPlayerData.getChakra(a));
    }
}
