/*
 * A client screen for one release. The constructor loads that release's jutsus from JutsuData,
 * init lays out one button per jutsu in a column, and render draws the panel, the title and a
 * tooltip for the hovered row. Each click sends LearnJutsuPacket with the jutsu id and
 * ShinobiClientData.selectedJutsuSlot, and Back returns to JutsuMenuScreen. The panel height grows
 * with the jutsu count, and init and render each compute the same row positions, so the two must
 * change together.
 */
package com.example.examplemod;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * One release's jutsus, one button each. A click asks the server to learn or equip that jutsu
 * into the selected slot; the server checks the unlock rules and answers in chat.
 */
public class ReleaseJutsuScreen extends Screen {
    private static final int WIDTH = 250;

    private final String release;
    private final JutsuData.Jutsu[] jutsus;

    public ReleaseJutsuScreen(String release) {
        super(Component.m_237113_(release + " Release"));
        this.release = release;
        this.jutsus = JutsuData.getJutsusForRelease(release);
    }

    private int panelHeight() {
        // 72 pixels cover the title bar, the margins and the Back button, plus 24 per row; 5
        // jutsus give 192.
        return 72 + jutsus.length * 24;
    }

    @Override
    protected void m_7856_() {
        int left = (this.f_96543_ - WIDTH) / 2;
        // The panel is centred; a panel taller than the screen gets a negative top and runs off
        // the edge.
        int top = (this.f_96544_ - panelHeight()) / 2;

        for (int i = 0; i < jutsus.length; i++) {
            JutsuData.Jutsu jutsu = jutsus[i];
            this.m_142416_(Button.m_253074_(Component.m_237113_(jutsu.name()), button -> {
                        // The slot is read when the button is clicked, so a slot change made after
                        // the screen opened is still honoured.
                        ShinobiNetwork.CHANNEL.sendToServer(new LearnJutsuPacket(jutsu.id(), ShinobiClientData.selectedJutsuSlot));
                    })
                    .m_252987_(left + 15, top + 34 + i * 24, WIDTH - 30, 20)
                    .m_253136_());
        }

        this.m_142416_(Button.m_253074_(Component.m_237113_("Back"), button -> {
                    this.f_96541_.m_91152_(new JutsuMenuScreen());
                })
                .m_252987_(left + (WIDTH - 80) / 2, top + panelHeight() - 28, 80, 20)
                .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        int left = (this.f_96543_ - WIDTH) / 2;
        int top = (this.f_96544_ - panelHeight()) / 2;

        JutsuMenuScreen.drawMinecraftPanel(guiGraphics, left, top, WIDTH, panelHeight());
        guiGraphics.m_280509_(left + 8, top + 8, left + WIDTH - 8, top + 25, 0xFF8B8B8B);
        // Centring on the screen's middle also centres the title on the panel, because the panel
        // is centred too.
        guiGraphics.m_280137_(this.f_96547_, release + " - Slot " + ShinobiClientData.selectedJutsuSlot, this.f_96543_ / 2, top + 13, 0xFFFFFF);

        // Buttons are drawn over the panel, and the tooltip loop runs afterwards so the tooltip
        // covers the buttons.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        for (int i = 0; i < jutsus.length; i++) {
            int y = top + 34 + i * 24;
            // This is the same rectangle as row i's button, 15 pixels in from each side and 20
            // tall; the 4-pixel gaps between rows show no tooltip.
            if (mouseX >= left + 15 && mouseX <= left + WIDTH - 15 && mouseY >= y && mouseY <= y + 20) {
                JutsuData.Jutsu jutsu = jutsus[i];
                guiGraphics.m_280677_(
                        this.f_96547_,
                        List.of(
                                Component.m_237113_(jutsu.name() + " (" + jutsu.rank() + "-Rank " + jutsu.type() + ")"),
                                Component.m_237113_("Chakra: " + jutsu.chakraCost() + "   Cooldown: " + jutsu.cooldownTicks() / 20 + "s"),
                                Component.m_237113_("Level: " + jutsu.requiredLevel() + "   " + release + " Skill: " + jutsu.requiredReleaseSkill()),
                                Component.m_237113_(jutsu.description())
                        ),
                        Optional.empty(),
                        mouseX,
                        mouseY);
            }
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
