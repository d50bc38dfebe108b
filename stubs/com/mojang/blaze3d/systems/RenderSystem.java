// Stand-in for the host's RenderSystem: blend, shader and shader-colour state, and texture loading.
package com.mojang.blaze3d.systems;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new ConcurrentHashMap<>();
    private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];
    private static float[] shaderColor = {1, 1, 1, 1};
    private static boolean blend;
    private static ShaderInstance shader;

    /**
     * No render-thread assertion is made here, unlike the game's RenderSystem.
     */
    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static boolean isBlendEnabled() {
        return blend;
    }

    // The painter blends source-over, which is the default function.
    public static void defaultBlendFunc() {
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor = new float[] {r, g, b, a};
    }

    public static float[] getShaderColor() {
        return shaderColor.clone();
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
    }

    /**
     * Stores the location itself, and a unit outside 0-11 throws; the game's RenderSystem skips
     * such units and stores a texture id.
     */
    public static void setShaderTexture(int unit, ResourceLocation texture) {
        shaderTextures[unit] = texture;
    }

    public static ResourceLocation getShaderTexture(int unit) {
        return shaderTextures[unit];
    }

    // Reads /assets/<namespace>/<path> from the classpath once, as ARGB.
    public static BufferedImage loadTexture(ResourceLocation tex) {
        return TEXTURES.computeIfAbsent(tex, t -> {
            String path = "/assets/" + t.namespace() + "/" + t.path();
            try (InputStream in = RenderSystem.class.getResourceAsStream(path)) {
                BufferedImage raw = in == null ? null : ImageIO.read(in);
                if (raw == null) throw new IllegalStateException("Missing or unreadable texture " + path);
                BufferedImage argb = new BufferedImage(raw.getWidth(), raw.getHeight(), BufferedImage.TYPE_INT_ARGB);
                argb.createGraphics().drawImage(raw, 0, 0, null);
                return argb;
            } catch (IOException e) {
                throw new IllegalStateException("Unreadable texture " + path, e);
            }
        });
    }
}
