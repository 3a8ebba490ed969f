/*
 * Drives the host through text commands to check how each mod item behaves when held and used. Eye
 * and cell items awaken only in a set order, and each syringe unlocks one nature release. Nature
 * blades infuse and then burst on the next hit, and the jutsu items strike and are used up. Armour
 * goes to its own slot, and spawn eggs, blocks and food do what they should. Every test calls join
 * first, because join fills the field that use and the assertions read. Results come from the
 * count left in the held stack, or from entities found by alive.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ItemTest extends HostTestBase {
    private ServerPlayer a;

    // Holds two of the item and uses one: 1 left means it was used up, 2 that it was refused.
    private int use(String item) {
        run("give " + item + " 2", "use");
        return a.m_21205_().m_41613_();
    }

    /**
     * Filters the level's entity list by class and keeps only entities that pass the living check,
     * so mobs killed earlier in a test are not counted; the result is a snapshot taken at the
     * call.
     */
    private <T extends Entity> List<T> alive(Class<T> type) {
        return host.level().entities.stream().filter(e -> type.isInstance(e) && e.m_6084_()).map(type::cast).toList();
    }

    /**
     * Joins as A and presses escape before caching the player, so later commands act on the world
     * rather than on an open screen.
     */
    private void join() {
        run("join A", "key escape");
        a = player("A");
    }

    @Test
    void eyesAndCellsAwakenInTheirOrderAndRefuseOtherwise() {
        join();
        // With clan Uchiha, and then with clan Hyuga, the sharingan is refused and 2 stay in hand,
        // so neither clan awakens it in this test.
        run("data set shinobi_clan Uchiha");
        assertEquals(2, use("sharingan"));
        run("data set shinobi_clan Hyuga");
        assertEquals(2, use("sharingan"));
        // With clan None the item is given and used up to 40 times, stopping as soon as the
        // sharingan counts as awakened; the next assertion requires that it ended as a transplant,
        // mirrored in the client flag.
        run("data set shinobi_clan None");
        for (int i = 0; i < 40 && !ShinobiPlayerData.hasAwakenedSharingan(a); i++) {
            run("give sharingan", "use");
        }
        assertTrue(ShinobiPlayerData.hasTransplantedSharingan(a) && ShinobiClientData.transplantedSharingan);
        // Once a sharingan is transplanted, another sharingan, a rinnegan eyeball and an Itachi
        // eyeball are all refused.
        assertEquals(2, use("sharingan"));
        assertEquals(2, use("rinnegan_eyeball"));
        assertEquals(2, use("itachi_eyeball"));
        // Only after the mangekyo type is Itachi is the Itachi eyeball used up. That awakens the
        // eternal mangekyo and clears the transplant flag, and a second eyeball is then refused.
        run("data set shinobi_mangekyo_type Itachi");
        assertEquals(1, use("itachi_eyeball"));
        assertTrue(ShinobiPlayerData.hasAwakenedEternalMangekyo(a));
        assertFalse(ShinobiPlayerData.hasTransplantedSharingan(a));
        assertEquals(2, use("itachi_eyeball"));
        // At level 70 the rinnegan is refused until hashirama cells are used once, and second
        // cells are refused. At level 69 it is refused even with the cells, so here 70 is the
        // threshold and the cells are needed as well.
        run("data set shinobi_level 70");
        assertEquals(2, use("rinnegan_eyeball"));
        assertEquals(1, use("hashirama_cells"));
        assertEquals(2, use("hashirama_cells"));
        run("data set shinobi_level 69");
        assertEquals(2, use("rinnegan_eyeball"));
        run("data set shinobi_level 70");
        assertEquals(1, use("rinnegan_eyeball"));
        // Success is visible both in the server data and in the client mirror, and one more
        // eyeball is refused.
        assertTrue(ShinobiPlayerData.hasRinnegan(a) && ShinobiClientData.rinnegan);
        assertEquals(2, use("rinnegan_eyeball"));
    }

    @Test
    void eachSyringeUnlocksItsOwnReleaseOnce() {
        join();
        // Each syringe is used up and unlocks the release named by its element. The unlocked
        // releases are then read back as a comma-joined list in the order they were unlocked, and
        // a repeated syringe is refused.
        for (String element : List.of("Fire", "Water", "Lightning", "Earth", "Wind", "Wood")) {
            assertEquals(1, use(element.toLowerCase() + "_syringe"));
            assertTrue(ShinobiPlayerData.hasNatureRelease(a, element), element);
        }
        assertEquals("Fire,Water,Lightning,Earth,Wind,Wood", ShinobiPlayerData.getUnlockedNatureReleases(a));
        assertEquals(2, use("wood_syringe"));
    }

    @Test
    void natureBladesInfuseForTheirNatureAndBurstOnTheNextHit() {
        join();
        // Each row gives the blade, its own nature, and a mismatched nature that is tried first.
        for (String[] blade : new String[][] {{"fire_katana", "Fire", "Water"}, {"kubikiribocho", "Water", "Fire"}}) {
            // The first use runs with the wrong nature and the second with the right nature but
            // only 17 chakra. The assertions that follow require that neither sets the stack's
            // flag and that chakra stays at 17.
            run("give " + blade[0], "data set shinobi_nature " + blade[2], "use 36", "data set shinobi_nature " + blade[1], "data set shinobi_chakra 17", "use 36");
            ItemStack stack = a.m_21205_();
            assertFalse(stack.m_41720_().m_5812_(stack), blade[0]);
            assertEquals(17, ShinobiPlayerData.getChakra(a));
            // With 100 chakra the two uses set the flag and leave 82, so 18 is spent across the
            // two uses.
            run("data set shinobi_chakra 100", "use 36", "use 36");
            assertTrue(stack.m_41720_().m_5812_(stack), blade[0]);
            assertEquals(82, ShinobiPlayerData.getChakra(a));
            // Two zombies stand in line and the player attacks the first. Afterwards only one is
            // alive, with 14 health and exactly one effect, and the stack's flag is cleared, so
            // the infusion is spent on that single hit.
            run("summon zombie 0.5 64 2.5", "summon zombie 2.5 64 2.5", "look 0.5 65 2.5", "attack");
            List<Zombie> zombies = alive(Zombie.class);
            assertEquals(1, zombies.size(), blade[0]);
            assertEquals(14.0f, zombies.get(0).m_21223_(), blade[0]);
            assertTrue(zombies.get(0).m_21220_().size() == 1 && !stack.m_41720_().m_5812_(stack));
            // The survivor is removed so the next blade starts with no zombies and alive finds
            // only its own targets.
            zombies.get(0).m_146870_();
        }
    }

    @Test
    void chidoriRasenshurikenAndSasukesSwordStrikeAndTheJutsuItemsAreUsedUp() {
        join();
        // With nothing to strike, chidori is not used up.
        run("give chidori_item", "use");
        assertFalse(a.m_21205_().m_41619_());
        // With two madaras ahead, the item is used up and the player ends at z 7.5, one block
        // short of the first target at 8.5. The first target loses the scaled chidori damage from
        // its 500 health, and one lightning bolt appears.
        run("summon madara 0.5 64 8.5", "summon madara 2.5 64 8.5", "look 0.5 65 8.5", "use");
        List<MadaraEntity> madaras = alive(MadaraEntity.class);
        assertTrue(a.m_21205_().m_41619_());
        assertEquals(7.5, a.m_20189_(), 0.01);
        assertEquals(500.0f - ShinobiPlayerData.getScaledJutsuDamage(a, JutsuData.CHIDORI), madaras.get(0).m_21223_());
        assertEquals(1, alive(LightningBolt.class).size());
        // From the origin, rasenshuriken hits the first madara for its full scaled damage and the
        // second for 60 percent; for example, a damage of 50 would leave the second at 500 − 30 =
        // 470. The first is also pushed away in z without being pushed down.
        run("give rasenshuriken_item", "tp 0.5 64 0.5", "use");
        float damage = ShinobiPlayerData.getScaledJutsuDamage(a, JutsuData.RASENSHURIKEN);
        assertTrue(a.m_21205_().m_41619_());
        assertEquals(500.0f - ShinobiPlayerData.getScaledJutsuDamage(a, JutsuData.CHIDORI) - damage, madaras.get(0).m_21223_(), 0.01);
        assertEquals(500.0f - damage * 0.6f, madaras.get(1).m_21223_(), 0.01);
        assertTrue(madaras.get(0).m_20184_().f_82481_ > 0 && madaras.get(0).m_20184_().f_82480_ >= 0, madaras.get(0).m_20184_().toString());
        run("give sasuke_sword", "summon villager 0.5 64 2.5", "look 0.5 65 2.5", "attack");
        assertEquals(11.0f, alive(Villager.class).get(0).m_21223_());
    }

    @Test
    void armorIsWornInItsSlotAndSoftensHitsByItsMaterial() {
        join();
        List<String> pieces = List.of("helmet", "armor", "leggings", "boots");
        List<EquipmentSlot> slots = List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);
        List<Float> taken = new ArrayList<>();
        // For each set, all four pieces are given and used, and piece i must land in slot i of the
        // parallel slots list.
        for (String set : List.of("jonin", "akatsuki", "itachi_anbu", "obito", "madara")) {
            for (int i = 0; i < 4; i++) {
                run("give " + set + "_" + pieces.get(i), "use");
                assertEquals(set + "_" + pieces.get(i), a.m_6844_(slots.get(i)).m_41720_().toString());
            }
            // Health is reset to 20 before every identical 10-point zombie hit, so the values in
            // taken can be compared across sets.
            a.m_21153_(20.0f);
            run("hurt 10 zombie");
            taken.add(20.0f - a.m_21223_());
        }
        // Only the first and last sets are compared: jonin must take less than the full 10 and
        // madara less than jonin. The middle sets are recorded but not ordered.
        assertTrue(10.0f > taken.get(0) && taken.get(0) > taken.get(4), taken.toString());
        run("give minato_cape_armor", "use");
        assertEquals("minato_cape_armor", a.m_6844_(EquipmentSlot.CHEST).m_41720_().toString());
    }

    @Test
    void spawnEggsSpawnTheirMobBlocksArePlacedAndFoodIsEaten() {
        join();
        // Aims just above the block surface in front of the player, where the eggs spawn and the
        // example block ends up at (0, 64, 2).
        run("look 0.5 63.5 2.5");
        for (String mob : List.of("bandit", "uchiha_ninja", "rogue_ninja", "itachi", "obito")) {
            assertEquals(1, use(mob + "_spawn_egg"));
            // The newest entity is taken as the one just spawned, which relies on new entities
            // being appended to the end of the list.
            Entity spawned = host.level().entities.get(host.level().entities.size() - 1);
            assertEquals(mob, ForgeRegistries.ENTITY_TYPES.getKey(spawned.m_6095_()).m_135815_());
        }
        assertEquals(1, use("example_block"));
        assertSame(ExampleMod.EXAMPLE_BLOCK.get(), host.level().m_8055_(new BlockPos(0, 64, 2)).m_60734_());
        // Of two example items, exactly one remains after use 32, so a single item is eaten.
        run("give example_item 2", "use 32");
        assertEquals(1, a.m_21205_().m_41613_());
    }
}
