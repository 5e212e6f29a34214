// Stand-in for Forge's IForgeRegistry: the entries of one registry by name.
package net.minecraftforge.registries;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<T> {
    Map<ResourceLocation, T> entries();

    default T getValue(ResourceLocation id) {
        return entries().get(id);
    }

    default ResourceLocation getKey(T value) {
        return entries().entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
