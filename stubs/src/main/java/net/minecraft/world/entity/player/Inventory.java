// Stand-in for Minecraft/Forge: a player's 36 slots (the first 9 the hotbar), armor and offhand, with the selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final ItemStack[] f_35974_ = new ItemStack[36];
    public final ItemStack[] f_35975_ = new ItemStack[4];
    public final ItemStack[] f_35976_ = new ItemStack[1];
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
        Arrays.fill(f_35974_, ItemStack.EMPTY);
        Arrays.fill(f_35975_, ItemStack.EMPTY);
        Arrays.fill(f_35976_, ItemStack.EMPTY);
    }

    public ItemStack m_36056_() {
        return f_35974_[f_35977_];
    }

    public int m_6643_() {
        return 41;
    }

    public ItemStack m_8020_(int slot) {
        return slot < 36 ? f_35974_[slot] : slot < 40 ? f_35975_[slot - 36] : f_35976_[0];
    }

    public void m_6836_(int slot, ItemStack stack) {
        if (slot < 36) {
            f_35974_[slot] = stack;
        } else if (slot < 40) {
            f_35975_[slot - 36] = stack;
        } else {
            f_35976_[0] = stack;
        }
    }

    // Tops up stacks of the same item and tag first, then fills empty slots; false when some is left over.
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            ItemStack held = f_35974_[i];
            if (!held.m_41619_() && held.m_41720_() == stack.m_41720_() && java.util.Objects.equals(held.m_41783_(), stack.m_41783_())) {
                int moved = Math.min(stack.m_41613_(), held.m_41741_() - held.m_41613_());
                held.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            if (f_35974_[i].m_41619_()) {
                f_35974_[i] = stack.m_41777_();
                stack.m_41764_(0);
            }
        }
        return stack.m_41619_();
    }
}
