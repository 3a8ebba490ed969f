/*
 * Shows a centred, bevelled panel with one button per entry in RELEASES, laid out in a two-column
 * grid, plus a Back button. Clicking a release opens a ReleaseJutsuScreen for that name, and Back
 * opens ShinobiMenuScreen. m_7856_ and m_88315_ each compute the panel geometry on their own. The
 * buttons, the drawn panel and the hover tooltips line up only while both copies agree, and while
 * drawReleaseTooltip's 80x20 size matches the button size.
 */
package com.example.examplemod;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class JutsuMenuScreen extends Screen {

    /**
     * Order sets grid position: index i goes to column i % 2 and row i / 2. Each name is also the
     * button label, the tooltip title and the key passed to ShinobiClientData.getReleaseSkill.
     */
    private static final String[] RELEASES = {
        "Fire",
        "Water",
        "Lightning",
        "Earth",
        "Wind",
        "Wood",
        "Clan",
        "Sharingan",
        "Summoning",
        "Rinnegan"
    };

    public JutsuMenuScreen() {
        super(Component.m_237113_("Jutsus"));
    }

    @Override
    protected void m_7856_() {
        int width = 250;
        // Ten entries give ceil(10 / 2.0) = 5 rows, so height = 78 + 5 * 28 = 218; an odd count
        // still reserves a full row.
        int rows = (int) Math.ceil(RELEASES.length / 2.0);
        int height = 78 + rows * 28;

        int left = (this.f_96543_ - width) / 2;
        int top = (this.f_96544_ - height) / 2;

        for (int i = 0; i < RELEASES.length; i++) {
            int column = i % 2;
            int row = i / 2;
            // Columns sit at left + 17 and left + 129, and rows start at top + 36 and step by 28.
            // The fifth row is therefore at top + 148, which leaves room for Back at top + 190.
            int x = left + 17 + column * 112;
            int y = top + 36 + row * 28;

            addReleaseButton(RELEASES[i], x, y);
        }

        // Back is 80 wide at left + 85, which centres it in the 250-wide panel, and it sits 28
        // above the panel's bottom edge.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Back"), button -> {
                    this.f_96541_.m_91152_(new ShinobiMenuScreen());
                })
                .m_252987_(left + (width - 80) / 2, top + height - 28, 80, 20)
                .m_253136_());
    }

    private void addReleaseButton(String release, int x, int y) {
        // Each lambda captures its own release string, so every button opens the screen for the
        // name it shows.
        this.m_142416_(Button.m_253074_(Component.m_237113_(release), button -> {
                    this.f_96541_.m_91152_(new ReleaseJutsuScreen(release));
                })
                .m_252987_(x, y, 80, 20)
                .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        int width = 250;
        int rows = (int) Math.ceil(RELEASES.length / 2.0);
        int height = 78 + rows * 28;
        int left = (this.f_96543_ - width) / 2;
        int top = (this.f_96544_ - height) / 2;

        // The panel and header are drawn before the superclass call so that whatever it draws sits
        // on top. Tooltips come after it so they are not covered.
        drawMinecraftPanel(guiGraphics, left, top, width, height);
        guiGraphics.m_280509_(left + 8, top + 8, left + width - 8, top + 25, 0xFF8B8B8B);
        guiGraphics.m_280137_(this.f_96547_, "Choose Release", this.f_96543_ / 2, top + 13, 0xFFFFFF);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        for (int i = 0; i < RELEASES.length; i++) {
            int column = i % 2;
            int row = i / 2;
            int x = left + 17 + column * 112;
            int y = top + 36 + row * 28;
            drawReleaseTooltip(guiGraphics, mouseX, mouseY, RELEASES[i], x, y);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private void drawReleaseTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY, String release, int x, int y) {
        // Both edges count as inside: with x = 100 the test passes for mouseX from 100 to 180
        // inclusive.
        if (mouseX < x || mouseX > x + 80 || mouseY < y || mouseY > y + 20) {
            return;
        }

        int skill = ShinobiClientData.getReleaseSkill(release);
        guiGraphics.m_280677_(
                this.f_96547_,
                List.of(
                        Component.m_237113_(release + " Release"),
                        Component.m_237113_("Skill: " + skill),
                        Component.m_237113_("Use " + release + " jutsu to increase this skill."),
                        Component.m_237113_("Higher skill unlocks stronger ninjutsu.")
                ),
                Optional.empty(),
                mouseX,
                mouseY);
    }

    /**
     * Draws a bevel from overlapping rectangles: a dark outer fill, a light fill inset by 3, then
     * 2-pixel white strips on the top and left and 2-pixel 0xFF555555 strips on the bottom and
     * right. Later fills paint over earlier ones, so the call order matters. Being public static,
     * it can frame other screens the same way.
     */
    public static void drawMinecraftPanel(GuiGraphics guiGraphics, int left, int top, int width, int height) {
        guiGraphics.m_280509_(left, top, left + width, top + height, 0xFF1F1F1F);
        guiGraphics.m_280509_(left + 3, top + 3, left + width - 3, top + height - 3, 0xFFC6C6C6);
        guiGraphics.m_280509_(left + 3, top + 3, left + width - 3, top + 5, 0xFFFFFFFF);
        guiGraphics.m_280509_(left + 3, top + 3, left + 5, top + height - 3, 0xFFFFFFFF);
        guiGraphics.m_280509_(left + 3, top + height - 5, left + width - 3, top + height - 3, 0xFF555555);
        guiGraphics.m_280509_(left + width - 5, top + 3, left + width - 3, top + height - 3, 0xFF555555);
    }
}
