// Stand-in for Minecraft/Forge: gui drawing, into a headless java.awt image that can be saved as PNG.
package net.minecraft.client.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Optional;
import javax.imageio.ImageIO;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final BufferedImage image;
    private final Graphics2D g;

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setComposite(AlphaComposite.SrcOver);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        int rows = Math.max(1, y2 - y1);
        for (int i = 0; i < rows; i++) {
            float t = i / (float) rows;
            int color = 0;
            for (int shift = 0; shift < 32; shift += 8) {
                int a = colorFrom >>> shift & 0xFF;
                int b = colorTo >>> shift & 0xFF;
                color |= Math.round(a + (b - a) * t) << shift;
            }
            m_280509_(x1, y1 + i, x2, y1 + i + 1, color);
        }
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        // A color without alpha is drawn opaque, as the game's font does.
        if ((color & 0xFC000000) == 0) {
            color |= 0xFF000000;
        }
        g.setFont(font.awt);
        if (shadow) {
            g.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
            g.drawString(text, x + 1, y + 1 + font.ascent());
        }
        g.setColor(new Color(color, true));
        g.drawString(text, x, y + font.ascent());
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280056_(font, text, x - font.m_92895_(text) / 2, y, color, true);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280137_(font, text.getString(), x, y, color);
    }

    /**
     * Unlike Minecraft, this stub ignores the image, keeps the tooltip at the mouse offset even
     * past the screen edge, and draws a plain box with no border.
     */
    public void m_280677_(Font font, List<Component> lines, Optional<?> image, int mouseX, int mouseY) {
        int width = 0;
        for (Component line : lines) {
            width = Math.max(width, font.m_92895_(line.getString()));
        }
        int x = mouseX + 12;
        int y = mouseY - 12;
        int height = lines.size() * (font.f_92710_ + 1);
        m_280509_(x - 3, y - 3, x + width + 3, y + height + 3, 0xF0100010);
        for (Component line : lines) {
            m_280056_(font, line.getString(), x, y, 0xFFFFFFFF, true);
            y += font.f_92710_ + 1;
        }
    }

    public void save(File file) throws IOException {
        ImageIO.write(image, "png", file);
    }
}
