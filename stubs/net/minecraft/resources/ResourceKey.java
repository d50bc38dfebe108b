// Stand-in for Minecraft's ResourceKey: the id of an entry in a named registry.
package net.minecraft.resources;

public record ResourceKey<T>(String registry, ResourceLocation m_135782_) {
}
