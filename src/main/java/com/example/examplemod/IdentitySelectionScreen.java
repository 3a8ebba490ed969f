/*
 * A client screen with a column of village buttons, a column of clan buttons and a Confirm button.
 * Clicking a village or clan button only stores that button's index. The render pass draws a gold
 * frame behind the selected row in each column. Confirm sends the names at the stored indices in a
 * ChooseIdentityPacket and then closes the screen. m_7043_ always returns false.
 */
package com.example.examplemod;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Opened on a new player's first join. The village and clan picked here are sent once with
 * ChooseIdentityPacket; the server then rolls the born nature.
 */
public class IdentitySelectionScreen extends Screen {
    /**
     * The packet carries these strings, not the indices, so the exact spelling here is what the
     * server receives.
     */
    private static final String[] VILLAGES = {"Leaf", "Sand", "Mist", "Cloud", "Stone"};
    private static final String[] CLANS = {"Uchiha", "Hyuga", "Nara", "None"};
    private static final int WIDTH = 250;
    private static final int HEIGHT = 198;

    private int village = 0;
    /**
     * The screen starts on the first village and the last clan. Pressing Confirm without clicking
     * anything sends Leaf and None.
     */
    private int clan = CLANS.length - 1;

    public IdentitySelectionScreen() {
        super(Component.m_237113_("Choose Your Path"));
    }

    @Override
    protected void m_7856_() {
        // Centres the 250 by 198 panel. For example, a screen 450 wide gives left = (450 - 250) /
        // 2 = 100.
        int left = (this.f_96543_ - WIDTH) / 2;
        int top = (this.f_96544_ - HEIGHT) / 2;

        // Villages in the left column, clans in the right, as in JutsuMenuScreen's grid.
        for (int i = 0; i < VILLAGES.length; i++) {
            // A lambda cannot capture the changing loop variable, so each button's lambda captures
            // its own copy of the index.
            int index = i;
            // Rows are 24 pixels apart starting at top + 44, so the fifth village button sits at
            // top + 140.
            this.m_142416_(Button.m_253074_(Component.m_237113_(VILLAGES[i]), button -> village = index)
                    .m_252987_(left + 17, top + 44 + i * 24, 80, 20)
                    .m_253136_());
        }
        for (int i = 0; i < CLANS.length; i++) {
            int index = i;
            this.m_142416_(Button.m_253074_(Component.m_237113_(CLANS[i]), button -> clan = index)
                    .m_252987_(left + 129, top + 44 + i * 24, 80, 20)
                    .m_253136_());
        }

        this.m_142416_(Button.m_253074_(Component.m_237113_("Confirm"), button -> {
                    ShinobiNetwork.CHANNEL.sendToServer(new ChooseIdentityPacket(VILLAGES[village], CLANS[clan]));
                    this.f_96541_.m_91152_(null);
                })
                .m_252987_(left + (WIDTH - 80) / 2, top + HEIGHT - 28, 80, 20)
                .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        int left = (this.f_96543_ - WIDTH) / 2;
        int top = (this.f_96544_ - HEIGHT) / 2;

        JutsuMenuScreen.drawMinecraftPanel(guiGraphics, left, top, WIDTH, HEIGHT);
        guiGraphics.m_280509_(left + 8, top + 8, left + WIDTH - 8, top + 25, 0xFF8B8B8B);
        guiGraphics.m_280137_(this.f_96547_, "Choose Your Path", this.f_96543_ / 2, top + 13, 0xFFFFFF);
        guiGraphics.m_280137_(this.f_96547_, "Village", left + 57, top + 31, 0xFF303030);
        guiGraphics.m_280137_(this.f_96547_, "Clan", left + 169, top + 31, 0xFF303030);

        // A gold frame behind the chosen buttons shows the current pick.
        guiGraphics.m_280509_(left + 15, top + 42 + village * 24, left + 99, top + 66 + village * 24, 0xFFFFD700);
        guiGraphics.m_280509_(left + 127, top + 42 + clan * 24, left + 211, top + 66 + clan * 24, 0xFFFFD700);

        // The parent call comes last, so the buttons are painted over the panel and the gold
        // frames.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        // Always false, whatever the screen's state.
        return false;
    }
}
