// Stand-in for Forge's ForgeRegistries: one registry per registry key.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    private static final Map<ResourceKey<?>, IForgeRegistry<?>> REGISTRIES = new HashMap<>();
    public static final IForgeRegistry<Item> ITEMS = of(new ResourceKey<>(Registries.ROOT, new ResourceLocation("minecraft", "item")));

    private ForgeRegistries() {}

    @SuppressWarnings("unchecked")
    public static <T> IForgeRegistry<T> of(ResourceKey<? extends Registry<T>> key) {
        return (IForgeRegistry<T>) REGISTRIES.computeIfAbsent(key, k -> {
            Map<ResourceLocation, Object> entries = new LinkedHashMap<>();
            return () -> entries;
        });
    }
}
