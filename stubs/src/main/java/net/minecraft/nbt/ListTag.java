// Stand-in for Minecraft/Forge: an NBT list.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Unlike the game, allows mixed types.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte m_7060_() {
        return TAG_LIST;
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag tag : this) {
            copy.add(tag.m_6426_());
        }
        return copy;
    }
}
