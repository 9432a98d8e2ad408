package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.MiniGhastModel;
import com.jaldatix.goetyawaken.common.entities.hostile.MiniGhastHostile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the hostile mini ghast. It swaps to the shooting texture while charging and
 * stretches the body as it swells.
 */
public class MiniGhastHostileRenderer extends MobRenderer<MiniGhastHostile, MiniGhastModel<MiniGhastHostile>> {
    private static final ResourceLocation GHAST_LOCATION = GoetyAwaken.location("textures/entity/mob/nether/mini_ghast/mini_ghast.png");
    private static final ResourceLocation GHAST_SHOOTING_LOCATION = GoetyAwaken.location("textures/entity/mob/nether/mini_ghast/mini_ghast_shooting.png");

    public MiniGhastHostileRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new MiniGhastModel<>(renderManager.m_174023_(ClientEventHandler.MINI_GHAST_HOSTILE)), 0.5F);
    }

    public ResourceLocation m_5478_(MiniGhastHostile ghast) {
        return ghast.isCharging() ? GHAST_SHOOTING_LOCATION : GHAST_LOCATION;
    }

    protected void m_7546_(MiniGhastHostile entityLivingBaseIn, PoseStack matrixStackIn, float partialTickTime) {
        float f = entityLivingBaseIn.getSwelling(partialTickTime);
        // Negative swelling is clamped to zero. An odd fifth power of a negative value could drive
        // the denominator to zero or below.
        if (f < 0.0F) {
            f = 0.0F;
        }

        // At f = 0, f1 = 1 and the scale is 2, 2, 2. At f = 1, f1 = 1/3, giving width 3 and height
        // about 1.67, so swelling widens and flattens the body.
        float f1 = 1.0F / (f * f * f * f * f * 2.0F + 1.0F);
        float f2 = (3.0F + f1) / 2.0F;
        float f3 = (3.0F + 1.0F / f1) / 2.0F;
        matrixStackIn.m_85841_(f3, f2, f3);
    }
}
