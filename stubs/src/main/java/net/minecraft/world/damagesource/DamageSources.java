// Stand-in for Minecraft/Forge: makes the damage sources the mod and the host use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public static final DamageSources INSTANCE = new DamageSources();

    public DamageSource m_269264_() {
        return new DamageSource("generic", null);
    }

    public DamageSource m_268989_() {
        return new DamageSource("fall", null);
    }

    /**
     * The direct entity is dropped here and only the indirect one kept, whereas the game's source
     * stores both.
     */
    public DamageSource m_269104_(Entity source, Entity indirect) {
        return new DamageSource("indirectMagic", indirect);
    }

    public DamageSource m_269036_(Entity source, Entity indirect) {
        return new DamageSource("explosion", indirect);
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource("mob", mob);
    }

    public DamageSource m_269075_(Player player) {
        return new DamageSource("player", player);
    }
}
