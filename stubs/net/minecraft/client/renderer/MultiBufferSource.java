// Stand-in for Minecraft's MultiBufferSource: the draws of a frame, kept for whoever reads them.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class MultiBufferSource {
    public final List<Draw> draws = new ArrayList<>();

    public record Draw(Entity entity, ResourceLocation texture, int packedLight) {
    }
}
