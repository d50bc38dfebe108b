// Stand-in for Minecraft's ResourceLocation: a namespace and a path.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public String m_135815_() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
