/*
 * A common guard mob that keeps the shared melee goals and only sets its own attributes, for
 * example 40 health against Obito's 350.
 */
package com.example.examplemod;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

// A rogue ninja that guards the camps and fortresses.
public class RogueNinjaEntity extends ShinobiMonsterEntity {
    public RogueNinjaEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // In attributes() parameter order: health 40, damage 6, speed 0.32, armor 4, knockback
        // resistance 0.1, follow range 32.
        return attributes(40.0D, 6.0D, 0.32D, 4.0D, 0.1D, 32.0D);
    }
}
