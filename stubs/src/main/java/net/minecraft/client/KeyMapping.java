// Stand-in for Minecraft/Forge: a key binding; registered ones can be pressed by name.
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;

public class KeyMapping {
    public static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private final String name;
    private final int key;
    private boolean down;
    private int clickCount;

    /**
     * Unlike Minecraft, this stub adds no mapping to ALL and drops the category.
     */
    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
    }

    public String m_90860_() {
        return name;
    }

    public int getKeyCode() {
        return key;
    }

    public boolean m_90857_() {
        return down;
    }

    public void m_7249_(boolean down) {
        if (down && !this.down) {
            clickCount++;
        }
        this.down = down;
    }

    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
