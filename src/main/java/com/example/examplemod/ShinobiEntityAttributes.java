/*
 * A mod-bus listener that registers an attribute set for each of the six mod mobs once their types
 * exist. Each entry is built from that class's createAttributes() builder, so changing a mob's
 * stats means editing its class, not this list.
 */
package com.example.examplemod;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Gives each of the mod's mobs its attribute set once entity types are registered.
@Mod.EventBusSubscriber(modid = ExampleMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ShinobiEntityAttributes {

    @SubscribeEvent
    public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
        event.put(ExampleMod.BANDIT.get(), BanditEntity.createAttributes().m_22265_());
        event.put(ExampleMod.UCHIHA_NINJA.get(), UchihaNinjaEntity.createAttributes().m_22265_());
        event.put(ExampleMod.ROGUE_NINJA.get(), RogueNinjaEntity.createAttributes().m_22265_());
        event.put(ExampleMod.ITACHI.get(), ItachiEntity.createAttributes().m_22265_());
        event.put(ExampleMod.OBITO.get(), ObitoEntity.createAttributes().m_22265_());
        event.put(ExampleMod.MADARA.get(), MadaraEntity.createAttributes().m_22265_());
    }
}
