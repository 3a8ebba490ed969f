// Stand-in for Minecraft/Forge: the formats and click event of a piece of text.
package net.minecraft.network.chat;

public class Style {
    public static final Style f_131099_ = new Style(null, null);
    final Boolean underlined;
    final ClickEvent clickEvent;

    private Style(Boolean underlined, ClickEvent clickEvent) {
        this.underlined = underlined;
        this.clickEvent = clickEvent;
    }

    public Style m_131162_(Boolean underlined) {
        return new Style(underlined, clickEvent);
    }

    public Style m_131142_(ClickEvent clickEvent) {
        return new Style(underlined, clickEvent);
    }
}
