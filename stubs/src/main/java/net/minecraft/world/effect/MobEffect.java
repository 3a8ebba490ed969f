// Stand-in for Minecraft/Forge: a status effect, known by its description id.
package net.minecraft.world.effect;

public class MobEffect {
    private final String descriptionId;

    public MobEffect(String name) {
        this.descriptionId = "effect.minecraft." + name;
    }

    @Override
    public String toString() {
        return descriptionId;
    }
}
