/*
 * Defines a monster that only supplies its own six attribute values to
 * ShinobiMonsterEntity.attributes through createAttributes; everything else it does is inherited
 * from ShinobiMonsterEntity.
 */
package com.example.examplemod;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

// A roadside thug: weak, the quarry of villager quests.
public class BanditEntity extends ShinobiMonsterEntity {
    public BanditEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Each of these six values is lower than the value in the same position in ItachiEntity
        // and MadaraEntity.
        return attributes(24.0D, 4.0D, 0.28D, 2.0D, 0.0D, 24.0D);
    }
}
