/*
 * A boss mob that keeps the shared melee goals of ShinobiMonsterEntity and differs from the other
 * mobs only in the attribute values it passes to attributes().
 */
package com.example.examplemod;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

// Boss: Obito Uchiha, who drops Hashirama's Cells.
public class ObitoEntity extends ShinobiMonsterEntity {
    public ObitoEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // In attributes() parameter order: health 350, damage 15, speed 0.34, armor 12, knockback
        // resistance 0.7, follow range 40.
        return attributes(350.0D, 15.0D, 0.34D, 12.0D, 0.7D, 40.0D);
    }
}
