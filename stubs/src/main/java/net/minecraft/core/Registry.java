// Stand-in for Minecraft/Forge: a registry's type, named by the keys in Registries.
package net.minecraft.core;

public interface Registry<T> {
}
