// Stand-in for Minecraft/Forge: a numeric NBT value (byte, int, long, float or double by its id).
package net.minecraft.nbt;

/**
 * One class for all numeric kinds, by id; the game has one per kind.
 */
public class NumericTag implements Tag {
    private final byte id;
    final Number value;

    NumericTag(byte id, Number value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public byte m_7060_() {
        return id;
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag n && n.id == id && n.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return switch (id) {
            case TAG_BYTE -> value + "b";
            case TAG_LONG -> value + "L";
            case TAG_DOUBLE -> value + "d";
            default -> value.toString();
        };
    }
}
