// Stand-in for Minecraft/Forge: fired on the mod bus once per registry for the mods to fill it.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private final IForgeRegistry<?> registry;

    @SuppressWarnings("unchecked")
    public RegisterEvent(ResourceKey<?> registryKey) {
        // The stub looks the registry up from its key, whereas Forge's constructor is handed the
        // registry itself.
        this.registry = ForgeRegistries.registry((ResourceKey<Registry<Object>>) registryKey);
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registry.getRegistryKey();
    }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation name, Supplier<? extends T> valueSupplier) {
        if (registryKey.equals(registry.getRegistryKey())) {
            ((IForgeRegistry<T>) registry).register(name, valueSupplier.get());
        }
    }
}
