/*
 * Polls the mod's key bindings once per client tick and turns presses into local feedback or
 * packets for the server. The menu key opens ShinobiMenuScreen whenever its check reports true.
 * Every other key runs only while f_91074_ is set and f_91080_ is null, and goes through
 * isPressedOnce, which keeps one static held-flag per KeyState so an action fires once per press
 * instead of on every held tick. Slot cycling changes ShinobiClientData locally; jutsu use,
 * Sharingan, water walking and ninja jump go out over ShinobiNetwork.CHANNEL.
 */
package com.example.examplemod;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "shinobilegacy", value = Dist.CLIENT)
public class ClientTickEvents {

    private enum KeyState {
        PREVIOUS_JUTSU,
        NEXT_JUTSU,
        USE_JUTSU,
        SHARINGAN,
        WATER_WALKING,
        NINJA_JUMP
    }

    /**
     * Each key's held state from the last tick it was checked. These start false, so a key already
     * held when checking begins counts as a new press.
     */
    private static boolean previousJutsuDown;
    private static boolean nextJutsuDown;
    private static boolean useJutsuDown;
    private static boolean sharinganDown;
    private static boolean waterWalkingDown;
    private static boolean ninjaJumpDown;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The tick event is posted in a START and an END phase; skipping everything but END keeps
        // the polling to once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();

        // This check comes before both early returns, so the menu can open even when f_91074_ is
        // null or f_91080_ is set. It uses its own call rather than isPressedOnce.
        if (Keybinds.OPEN_MENU.m_90859_()) {
            minecraft.m_91152_(new ShinobiMenuScreen());
        }

        if (minecraft.f_91074_ == null) {
            return;
        }

        // While f_91080_ is set, none of the isPressedOnce calls below run and their stored states
        // stay frozen. A key whose stored state is false and that is held when this clears fires
        // on the first tick after.
        if (minecraft.f_91080_ != null) {
            return;
        }

        if (isPressedOnce(Keybinds.PREVIOUS_JUTSU.m_90857_(), KeyState.PREVIOUS_JUTSU)) {
            minecraft.f_91074_.m_5496_(
                    ExampleMod.JUTSU_CLICK_SOUND.get(),
                    1.0F,
                    1.0F
            );

            ShinobiClientData.previousJutsuSlot();

            minecraft.f_91074_.m_5661_(
                    Component.m_237113_(
                            "Selected Slot: " + ShinobiClientData.selectedJutsuSlot
                    ),
                    true
            );
        }

        if (isPressedOnce(Keybinds.NEXT_JUTSU.m_90857_(), KeyState.NEXT_JUTSU)) {
            minecraft.f_91074_.m_5496_(
                    ExampleMod.JUTSU_CLICK_SOUND.get(),
                    1.0F,
                    1.0F
            );

            ShinobiClientData.nextJutsuSlot();

            minecraft.f_91074_.m_5661_(
                    Component.m_237113_(
                            "Selected Slot: " + ShinobiClientData.selectedJutsuSlot
                    ),
                    true
            );
        }

        // The sound plays before the slot is checked, so it is heard even when the slot turns out
        // to be empty.
        if (isPressedOnce(Keybinds.USE_JUTSU.m_90857_(), KeyState.USE_JUTSU)) {
            minecraft.f_91074_.m_5496_(
                    ExampleMod.WATER_WALKING_SOUND.get(),
                    1.0F,
                    1.0F
            );

            JutsuData.Jutsu selectedJutsu = ShinobiClientData.getSelectedJutsu();

            if (selectedJutsu == null) {
                minecraft.f_91074_.m_5661_(
                        Component.m_237113_("Slot is empty."),
                        true
                );
            } else {
                // Only the slot index goes into the packet; the local getSelectedJutsu result just
                // decides whether to send it.
                ShinobiNetwork.CHANNEL.sendToServer(
                        new UseJutsuPacket(ShinobiClientData.selectedJutsuSlot)
                );
            }
        }

        if (isPressedOnce(Keybinds.SHARINGAN_KEY.m_90857_(), KeyState.SHARINGAN)) {
            ShinobiNetwork.CHANNEL.sendToServer(new ToggleSharinganPacket());
        }

        if (isPressedOnce(Keybinds.WATER_WALKING_KEY.m_90857_(), KeyState.WATER_WALKING)) {
            ShinobiNetwork.CHANNEL.sendToServer(new ToggleWaterWalkingPacket());
        }

        if (isPressedOnce(Keybinds.NINJA_JUMP.m_90857_(), KeyState.NINJA_JUMP)) {
            ShinobiNetwork.CHANNEL.sendToServer(new NinjaJumpPacket());
        }
    }

    // True only on the tick the key goes from released to held.
    private static boolean isPressedOnce(boolean isDown, KeyState key) {
        // The old state is read before it is overwritten, so each key must be checked at most once
        // per tick; a second call in the same tick would see its own stored value and return
        // false. Held states false, true, true, false, true over five ticks give false, true,
        // false, false, true.
        boolean wasDown = switch (key) {
            case PREVIOUS_JUTSU -> previousJutsuDown;
            case NEXT_JUTSU -> nextJutsuDown;
            case USE_JUTSU -> useJutsuDown;
            case SHARINGAN -> sharinganDown;
            case WATER_WALKING -> waterWalkingDown;
            case NINJA_JUMP -> ninjaJumpDown;
        };

        switch (key) {
            case PREVIOUS_JUTSU -> previousJutsuDown = isDown;
            case NEXT_JUTSU -> nextJutsuDown = isDown;
            case USE_JUTSU -> useJutsuDown = isDown;
            case SHARINGAN -> sharinganDown = isDown;
            case WATER_WALKING -> waterWalkingDown = isDown;
            case NINJA_JUMP -> ninjaJumpDown = isDown;
        }

        return isDown && !wasDown;
    }
}
