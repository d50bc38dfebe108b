/*
 * Draws the Shadow Watcher entity with the standard humanoid model and a single fixed texture. It
 * passes a shadow radius of 0 to the parent renderer and hands it a light value of zero in place
 * of the one it receives.
 */
package org.pellevio.thanatophobia.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.pellevio.thanatophobia.entity.ShadowWatcherEntity;

/**
 * Рендерер Shadow Watcher — humanoid модель с текстурой теней, без тени на земле.
 */
public class ShadowWatcherRenderer extends HumanoidMobRenderer<ShadowWatcherEntity, HumanoidModel<ShadowWatcherEntity>> {

    private static final ResourceLocation SHADOW_TEXTURE = ResourceLocation.fromNamespaceAndPath("thanatophobia", "textures/entity/shadow_watcher.png");

    public ShadowWatcherRenderer(EntityRendererProvider.Context ctx) {
        // Стандартная humanoid модель
        super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171162_)), 0.0F);
    }

    @Override
    public ResourceLocation m_5478_(ShadowWatcherEntity entity) {
        // Every instance gets this same texture, whatever its state.
        return SHADOW_TEXTURE;
    }

    /**
     * Рендерим с нулевым освещением, чтобы силуэт всегда выглядел полностью тёмным.
     */
    @Override
    public void m_7392_(ShadowWatcherEntity entity, float entityYaw, float partialTicks,
                       PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        // The packedLight argument is discarded, so the light value passed on is the same wherever
        // the entity stands.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, 0);
    }
}
