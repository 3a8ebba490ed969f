/*
 * Draws a full-screen genjutsu effect on the client while ShinobiClientData.genjutsuTicks is above
 * zero. onClientTick lowers that counter by one at the end of each tick and stops at zero. After
 * the GUI is drawn, renderOverlay picks the Kotoamatsukami scene when genjutsuType is 1 and the
 * Tsukuyomi scene for any other value. Both scenes are made of m_280509_ rectangles and centred
 * text, animated by a time value and shaken by jitter, which gives the same offset for the same
 * seed, so the shaking follows time rather than chance.
 */
package com.example.examplemod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "shinobilegacy", value = Dist.CLIENT)
public class GenjutsuOverlay {
    @SubscribeEvent
    public static void onClientTick(final TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (ShinobiClientData.genjutsuTicks > 0) {
            ShinobiClientData.genjutsuTicks--;
        }
    }

    @SubscribeEvent
    public static void renderOverlay(final RenderGuiEvent.Post event) {
        if (ShinobiClientData.genjutsuTicks <= 0) {
            return;
        }

        final Minecraft mc = Minecraft.m_91087_();
        final GuiGraphics guiGraphics = event.getGuiGraphics();
        final int width = mc.m_91268_().m_85445_();
        final int height = mc.m_91268_().m_85446_();
        // Time comes from f_91073_ when it exists. Otherwise the falling countdown is used, so the
        // animation still has a changing value.
        final long time = mc.f_91073_ == null ? ShinobiClientData.genjutsuTicks : mc.f_91073_.m_46467_();

        if (ShinobiClientData.genjutsuType == 1) {
            renderKotoamatsukami(mc, guiGraphics, width, height, time);
            return;
        }

        renderTsukuyomi(mc, guiGraphics, width, height, time);
    }

    private static void renderTsukuyomi(final Minecraft mc, final GuiGraphics guiGraphics, final int width, final int height, final long time) {
        // pulse swings between 0 and 1, so flash runs from 0x23 to 0x64 and becomes the alpha byte
        // of a red tint laid over the dark base fill.
        final float pulse = (float) (Math.sin(time * 0.38D) * 0.5D + 0.5D);
        final int flash = 0x23 + (int) (pulse * 0x41);
        guiGraphics.m_280509_(0, 0, width, height, 0xE6000000);
        guiGraphics.m_280509_(0, 0, width, height, (flash << 24) | 0x00330000);

        final int horizon = height / 2 + jitter(time, 10);
        guiGraphics.m_280509_(0, horizon - 2, width, horizon + 2, 0xFFEEE8E8);

        for (int i = 0; i < 13; i++) {
            // Band i moves by 2 + i pixels per tick and wraps at the screen height; Math.max(1,
            // height) keeps the modulus from being zero. At time 100 with height 240, band 0 sits
            // at y 200.
            final int y = (int) ((time * (2 + i) + i * 31) % Math.max(1, height));
            final int alpha = 0x23 + i * 0x06;
            guiGraphics.m_280509_(0, y, width, Math.min(height, y + 1 + i % 3), (alpha << 24) | 0x00AA0000);
        }

        for (int i = 0; i < 9; i++) {
            // Nine symbols, each with its own seed, are scattered up to a third of the screen (at
            // least 20 pixels) from the centre, with sizes cycling through 18 to 39.
            final int x = width / 2 + jitter(time + i * 19L, Math.max(20, width / 3));
            final int y = height / 2 + jitter(time + i * 37L, Math.max(20, height / 3));
            final int size = 18 + (int) ((time + i * 11L) % 22L);
            drawMangekyoSymbol(guiGraphics, x, y, size, 0xAA111111, 0xCCB00000, time + i * 13L);
        }

        final int centerSize = 88 + (int) (pulse * 18.0F);
        drawMangekyoSymbol(guiGraphics, width / 2 + jitter(time, 5), height / 2 - 30 + jitter(time + 7L, 4), centerSize, 0xEE080808, 0xFFE00000, time);

        drawVignette(guiGraphics, width, height, 62 + (int) (pulse * 28.0F), 0xEE000000);
        guiGraphics.m_280137_(mc.f_91062_, "TSUKUYOMI", width / 2 + jitter(time, 3), height / 2 + 50, 0xFFDDDDDD);
        guiGraphics.m_280137_(mc.f_91062_, "time has stopped", width / 2 + jitter(time + 11L, 4), height / 2 + 66, 0xFF8B0000);
    }

    private static void renderKotoamatsukami(final Minecraft mc, final GuiGraphics guiGraphics, final int width, final int height, final long time) {
        final float pulse = (float) (Math.sin(time * 0.22D) * 0.5D + 0.5D);
        final int greenAlpha = 0x3C + (int) (pulse * 0x46);
        guiGraphics.m_280509_(0, 0, width, height, 0xDC020509);
        guiGraphics.m_280509_(0, 0, width, height, (greenAlpha << 24) | 0x00002A1C);

        for (int ring = 0; ring < 7; ring++) {
            // Each ring's radius adds an amount that cycles through 0 to 17 at ring + 1 times the
            // speed of time, and its alpha falls by 0x0D per ring from 0x7D.
            final int radius = 30 + ring * 24 + (int) ((time * (ring + 1)) % 18L);
            final int alpha = 0x7D - ring * 0x0D;
            drawDiamondRing(guiGraphics, width / 2, height / 2, radius, (alpha << 24) | 0x0000FF99);
        }

        for (int i = 0; i < 18; i++) {
            // Eighteen steps of π/9 cover a full turn, and the 1.35 factor on the y angle keeps
            // the points off an ellipse. Each spoke is a box from the centre to its point, with
            // min and max putting the corners in order in any quadrant.
            final double angle = time * 0.035D + i * (Math.PI / 9.0D);
            final int x = width / 2 + (int) (Math.cos(angle) * (width * 0.42D));
            final int y = height / 2 + (int) (Math.sin(angle * 1.35D) * (height * 0.32D));
            final int lineColor = ((0x37 + i * 5) << 24) | 0x0000CC77;
            guiGraphics.m_280509_(Math.min(width / 2, x), Math.min(height / 2, y), Math.max(width / 2, x) + 1, Math.max(height / 2, y) + 1, lineColor);
        }

        for (int i = 0; i < 10; i++) {
            final int y = 22 + i * 18 + jitter(time + i * 23L, 5);
            guiGraphics.m_280056_(mc.f_91062_, "obey", 14 + jitter(time + i, 8), y, 0x5566FFAA, false);
            guiGraphics.m_280056_(mc.f_91062_, "forget", width - 70 + jitter(time + i * 7L, 8), y + 8, 0x5544DD88, false);
        }

        drawMangekyoSymbol(guiGraphics, width / 2 + jitter(time, 3), height / 2 + jitter(time + 5L, 3), 76 + (int) (pulse * 10.0F), 0xEE00110A, 0xFF00F0A0, time);
        drawVignette(guiGraphics, width, height, 72, 0xF0000000);
        guiGraphics.m_280137_(mc.f_91062_, "KOTOAMATSUKAMI", width / 2, height / 2 + 54, 0xFFAAFFD8);
        guiGraphics.m_280137_(mc.f_91062_, "your thoughts are not your own", width / 2 + jitter(time + 17L, 3), height / 2 + 70, 0xFF36D98D);
    }

    private static void drawMangekyoSymbol(final GuiGraphics guiGraphics, final int cx, final int cy, final int size, final int darkColor, final int brightColor, final long time) {
        // Layers a dark square, a bright cross of half-width inner, and four bright blocks offset
        // by size/4 on each axis, then draws a near-black centre square last over the cross. The
        // blocks shift vertically by rotate (0 to 2), with diagonal pairs moving the same way. For
        // size 88: half is 44, inner 8, arm 17 and offset 22.
        final int half = size / 2;
        guiGraphics.m_280509_(cx - half, cy - half, cx + half, cy + half, darkColor);
        final int inner = Math.max(4, size / 10);
        guiGraphics.m_280509_(cx - inner, cy - half, cx + inner, cy + half, brightColor);
        guiGraphics.m_280509_(cx - half, cy - inner, cx + half, cy + inner, brightColor);
        final int arm = Math.max(5, size / 5);
        final int offset = size / 4;
        final int rotate = (int) (time % 3L);
        guiGraphics.m_280509_(cx - offset - arm, cy - offset - arm + rotate, cx - offset + arm, cy - offset + arm + rotate, brightColor);
        guiGraphics.m_280509_(cx + offset - arm, cy - offset - arm - rotate, cx + offset + arm, cy - offset + arm - rotate, brightColor);
        guiGraphics.m_280509_(cx - offset - arm, cy + offset - arm - rotate, cx - offset + arm, cy + offset + arm - rotate, brightColor);
        guiGraphics.m_280509_(cx + offset - arm, cy + offset - arm + rotate, cx + offset + arm, cy + offset + arm + rotate, brightColor);
        guiGraphics.m_280509_(cx - inner, cy - inner, cx + inner, cy + inner, 0xFF050505);
    }

    private static void drawDiamondRing(final GuiGraphics guiGraphics, final int cx, final int cy, final int radius, final int color) {
        // Draws one-pixel rows spaced step apart that widen from the top and bottom points towards
        // cy, giving a striped diamond. For radius 54, step is 6 and each half gets 10 rows, the
        // widest drawn twice at cy.
        final int step = Math.max(4, radius / 8);
        for (int i = 0; i <= radius; i += step) {
            final int x1 = cx - i;
            final int x2 = cx + i;
            final int yTop = cy - radius + i;
            final int yBottom = cy + radius - i;
            guiGraphics.m_280509_(x1, yTop, x2 + 1, yTop + 1, color);
            guiGraphics.m_280509_(x1, yBottom, x2 + 1, yBottom + 1, color);
        }
    }

    private static void drawVignette(final GuiGraphics guiGraphics, final int width, final int height, final int edge, final int color) {
        // The four bands overlap at the corners, so with a translucent colour the corners are
        // painted twice and come out more opaque.
        guiGraphics.m_280509_(0, 0, width, edge, color);
        guiGraphics.m_280509_(0, height - edge, width, height, color);
        guiGraphics.m_280509_(0, 0, edge, height, color);
        guiGraphics.m_280509_(width - edge, 0, width, height, color);
    }

    // Deterministic pseudo-random offset in [-amount, amount] derived from the seed.
    private static int jitter(final long seed, final int amount) {
        if (amount <= 0) {
            return 0;
        }
        // A product that overflows the long wraps around, but floorMod by the positive 2 * amount
        // + 1 still gives 0 to 2 * amount, which the subtraction centres on zero. Seed 0 with
        // amount 10 gives 12345 mod 21 = 18, so the result is 8.
        final long value = seed * 1103515245L + 12345L;
        return (int) (Math.floorMod(value, amount * 2L + 1L) - amount);
    }
}
