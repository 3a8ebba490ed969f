/*
 * Registers a ShinobiMonsterEntity subtype and gives it its own attribute values.
 */
package com.example.examplemod;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

// An Uchiha ninja that roams near players in its biomes.
public class UchihaNinjaEntity extends ShinobiMonsterEntity {
    public UchihaNinjaEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The six values are passed straight to ShinobiMonsterEntity.attributes, in whatever order
        // that method defines.
        return attributes(50.0D, 7.0D, 0.33D, 5.0D, 0.2D, 32.0D);
    }
}
