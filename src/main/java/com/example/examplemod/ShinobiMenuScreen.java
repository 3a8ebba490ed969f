/*
 * A client screen that reads only ShinobiClientData and never asks the server for anything. init
 * places a single Jutsus button that switches to JutsuMenuScreen. render draws the panel, a title
 * bar, eight stat lines and then the widgets.
 */
package com.example.examplemod;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The K menu: the player's stats as last synced into ShinobiClientData, and the way to the jutsus.
 */
public class ShinobiMenuScreen extends Screen {
    private static final int WIDTH = 250;
    private static final int HEIGHT = 176;

    public ShinobiMenuScreen() {
        super(Component.m_237113_("Shinobi Menu"));
    }

    @Override
    protected void m_7856_() {
        int left = (this.f_96543_ - WIDTH) / 2;
        int top = (this.f_96544_ - HEIGHT) / 2;

        // An 80-pixel button, centred horizontally, 28 pixels above the panel's bottom edge.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Jutsus"), button -> {
                    this.f_96541_.m_91152_(new JutsuMenuScreen());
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
        guiGraphics.m_280137_(this.f_96547_, "Shinobi Stats", this.f_96543_ / 2, top + 13, 0xFFFFFF);

        // Rows start 34 pixels below the top and are 14 apart, so the eighth row starts at 132; a
        // ninth would start at 146, right against the button at 148. An empty release list or
        // quest name shows as None.
        String[] lines = {
                "Level: " + ShinobiClientData.level + "   XP: " + ShinobiClientData.xp,
                "Chakra: " + ShinobiClientData.chakra + " / " + ShinobiClientData.maxChakra,
                "Village: " + ShinobiClientData.village,
                "Clan: " + ShinobiClientData.clan,
                "Nature: " + ShinobiClientData.nature,
                "Releases: " + (ShinobiClientData.unlockedNatureReleases.isEmpty() ? "None" : ShinobiClientData.unlockedNatureReleases),
                "Eyes: " + eyes(),
                "Quest: " + (ShinobiClientData.questName.isEmpty() ? "None"
                        : ShinobiClientData.questName + " (" + ShinobiClientData.questProgress + "/" + ShinobiClientData.questGoal + ")")
        };
        for (int i = 0; i < lines.length; i++) {
            guiGraphics.m_280056_(this.f_96547_, lines[i], left + 14, top + 34 + i * 14, 0xFF303030, false);
        }

        // Widgets are drawn after the text, so the button sits on top of the panel.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Returns the first label that applies: Rinnegan beats everything, then a Hyuga clan shows
     * Byakugan whatever the Sharingan flags say, then an unawakened Sharingan shows None.
     */
    private static String eyes() {
        if (ShinobiClientData.rinnegan) {
            return "Rinnegan";
        }
        if (ShinobiClientData.clan.equals("Hyuga")) {
            return "Byakugan";
        }
        if (!ShinobiClientData.sharinganAwakened) {
            return "None";
        }
        // A blank Mangekyo type means a plain Sharingan; the type Itachi on a transplanted eye
        // gives "Itachi Mangekyo Sharingan (one eye)".
        String eye = ShinobiClientData.mangekyoType.isEmpty() ? "Sharingan" : ShinobiClientData.mangekyoType + " Mangekyo Sharingan";
        return ShinobiClientData.transplantedSharingan ? eye + " (one eye)" : eye;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
