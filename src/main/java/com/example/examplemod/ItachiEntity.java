/*
 * A boss monster that only supplies its own six attribute values through createAttributes; all
 * other behaviour comes from ShinobiMonsterEntity.
 */
package com.example.examplemod;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

// Boss: Itachi Uchiha, who drops his eyeball.
public class ItachiEntity extends ShinobiMonsterEntity {
    public ItachiEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Each value is higher than Bandit's and lower than or equal to Madara's in the same
        // position.
        return attributes(300.0D, 14.0D, 0.34D, 10.0D, 0.6D, 40.0D);
    }
}
