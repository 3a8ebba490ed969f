// Stand-in for Minecraft/Forge: the roll of one loot table, with its id and random source.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class LootContext {
    private final ResourceLocation table;
    private final RandomSource random;

    public LootContext(ResourceLocation table, RandomSource random) {
        this.table = table;
        this.random = random;
    }

    public ResourceLocation getQueriedLootTableId() {
        return table;
    }

    public RandomSource m_230907_() {
        return random;
    }
}
