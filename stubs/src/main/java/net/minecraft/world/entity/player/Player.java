// Stand-in for Minecraft/Forge: a player with a name, an inventory whose selected hotbar slot is the main hand, and messages to its screen.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);

    protected Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        // Every player gets the offline-mode UUID made from the name; on a Minecraft server in
        // online mode, the UUID comes from the account.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    // The damage of a plain hit: the fist's 1 plus the held sword's damage.
    public double attackDamage() {
        return 1.0D + (m_21205_().m_41720_() instanceof SwordItem sword ? sword.m_43299_() : 0.0F);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    // A tick also ticks every item the player carries.
    @Override
    public void m_8119_() {
        super.m_8119_();
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (!stack.m_41619_()) {
                // Armor and offhand items get slots 36 to 40 here; Minecraft numbers each part of
                // the inventory from 0, and can pass selected as true for those items too.
                stack.m_41720_().m_6883_(stack, m_9236_(), this, slot, slot == inventory.f_35977_);
            }
        }
    }

    @Override
    public float m_20192_() {
        return 1.62F;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot.m_20743_()) {
            case HAND -> slot == EquipmentSlot.MAINHAND ? inventory.m_36056_() : inventory.f_35976_[0];
            case ARMOR -> inventory.f_35975_[slot.m_20749_()];
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            inventory.f_35974_[inventory.f_35977_] = stack;
        } else if (slot == EquipmentSlot.OFFHAND) {
            inventory.f_35976_[0] = stack;
        } else {
            inventory.f_35975_[slot.m_20749_()] = stack;
        }
    }

    public void m_5661_(Component message, boolean actionBar) {
        System.out.println("[" + (actionBar ? "actionbar " : "chat ") + name + "] " + message.getString());
    }

    // Throws the stack from just below the eyes into the level.
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) {
            return null;
        }
        ItemEntity entity = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3D, m_20189_(), stack);
        entity.m_20256_(m_20154_().m_82490_(0.3D));
        m_9236_().m_7967_(entity);
        return entity;
    }
}
