/*
 * Declares seven key mappings in one category and registers them on the mod event bus, on the
 * client only. The mappings are public static finals, so ClientTickEvents reads the same instances
 * that onRegisterKeyMappings registered.
 */
package com.example.examplemod;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The mod's keys, read by ClientTickEvents. Key codes are GLFW codes, which equal ASCII for the
 * letters A to Z.
 */
@Mod.EventBusSubscriber(modid = ExampleMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class Keybinds {
    private static final String CATEGORY = "key.categories.shinobilegacy";

    /**
     * The char literal widens to an int key code; for example, 'K' is 75.
     */
    public static final KeyMapping OPEN_MENU = new KeyMapping("key.shinobilegacy.open_menu", 'K', CATEGORY);
    public static final KeyMapping PREVIOUS_JUTSU = new KeyMapping("key.shinobilegacy.previous_jutsu", 'G', CATEGORY);
    public static final KeyMapping NEXT_JUTSU = new KeyMapping("key.shinobilegacy.next_jutsu", 'H', CATEGORY);
    public static final KeyMapping USE_JUTSU = new KeyMapping("key.shinobilegacy.use_jutsu", 'Z', CATEGORY);
    public static final KeyMapping SHARINGAN_KEY = new KeyMapping("key.shinobilegacy.sharingan", 'B', CATEGORY);
    public static final KeyMapping WATER_WALKING_KEY = new KeyMapping("key.shinobilegacy.water_walking", 'V', CATEGORY);
    public static final KeyMapping NINJA_JUMP = new KeyMapping("key.shinobilegacy.ninja_jump", 'R', CATEGORY);

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // A mapping that is declared above but not registered here is missing from the controls
        // list, so a new key needs both a field and a register call.
        event.register(OPEN_MENU);
        event.register(PREVIOUS_JUTSU);
        event.register(NEXT_JUTSU);
        event.register(USE_JUTSU);
        event.register(SHARINGAN_KEY);
        event.register(WATER_WALKING_KEY);
        event.register(NINJA_JUMP);
    }
}
