// Stand-in for Minecraft/Forge: a piece of armor of one material worn in one slot.
package net.minecraft.world.item;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ArmorItem extends Item {
    protected final ArmorMaterial material;
    protected final Type type;

    public ArmorItem(ArmorMaterial material, Type type, Item.Properties properties) {
        super(properties.m_41487_(1));
        this.material = material;
        this.type = type;
    }

    // Right-click wears the piece, swapping it with the one worn in its slot.
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // There is no check for a curse of binding or for an identical worn item; in those cases
        // Minecraft fails the swap.
        ItemStack worn = player.m_6844_(type.m_266308_());
        player.m_8061_(type.m_266308_(), player.m_21120_(hand));
        level.m_5594_(null, player.m_20183_(), material.m_7344_(), SoundSource.PLAYERS, 1.0F, 1.0F);
        return InteractionResultHolder.m_19090_(worn);
    }

    public int defense() {
        return material.m_7366_(type);
    }

    public float toughness() {
        return material.m_6651_();
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD),
        CHESTPLATE(EquipmentSlot.CHEST),
        LEGGINGS(EquipmentSlot.LEGS),
        BOOTS(EquipmentSlot.FEET);

        private final EquipmentSlot slot;

        Type(EquipmentSlot slot) {
            this.slot = slot;
        }

        public EquipmentSlot m_266308_() {
            return slot;
        }
    }
}
