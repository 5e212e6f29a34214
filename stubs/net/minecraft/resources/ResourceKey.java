// Stand-in for Minecraft's ResourceKey: the key of a registry or of one of its entries.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
}
