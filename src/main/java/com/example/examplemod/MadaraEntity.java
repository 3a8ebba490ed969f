/*
 * A boss monster that only supplies its own six attribute values through createAttributes; all
 * other behaviour comes from ShinobiMonsterEntity.
 */
package com.example.examplemod;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

// Boss: Reanimated Madara Uchiha, who drops the Rinnegan eyeball.
public class MadaraEntity extends ShinobiMonsterEntity {
    public MadaraEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // These are the highest values of the three monster classes in each of the six positions.
        return attributes(500.0D, 18.0D, 0.35D, 15.0D, 1.0D, 48.0D);
    }
}
