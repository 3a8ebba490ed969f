// Stand-in for Minecraft/Forge: a named tag of a registry. The game loads tag members from data; here each tag keeps its member ids itself.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private static final Map<String, TagKey<?>> KEYS = new ConcurrentHashMap<>();
    private final ResourceLocation registry;
    private final ResourceLocation location;
    private final Set<ResourceLocation> members = new HashSet<>();

    private TagKey(ResourceLocation registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return (TagKey<T>) KEYS.computeIfAbsent(registry.m_135782_() + "#" + location, k -> new TagKey<>(registry.m_135782_(), location));
    }

    /**
     * Returns the registry's location, whereas the game's TagKey returns the registry key itself.
     */
    public ResourceLocation f_203868_() {
        return registry;
    }

    public boolean contains(ResourceLocation id) {
        return members.contains(id);
    }

    public TagKey<T> add(String... ids) {
        for (String id : ids) {
            members.add(new ResourceLocation(id));
        }
        return this;
    }

    @Override
    public String toString() {
        return "TagKey[" + registry + " / " + location + "]";
    }
}
