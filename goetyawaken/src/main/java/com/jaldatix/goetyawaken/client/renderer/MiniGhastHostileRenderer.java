/*
 * Draws the hostile mini ghast using a model from the MINI_GHAST_HOSTILE layer, with a 0.5 shadow
 * radius passed to MobRenderer. The texture swaps to the shooting sheet while isCharging() is
 * true. m_7546_ stretches the pose stack from the interpolated swelling. The two read separate
 * entity state.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.MiniGhastModel;
import com.jaldatix.goetyawaken.common.entities.hostile.MiniGhastHostile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class MiniGhastHostileRenderer extends MobRenderer<MiniGhastHostile, MiniGhastModel<MiniGhastHostile>> {
    private static final ResourceLocation GHAST_LOCATION = GoetyAwaken.location("textures/entity/mob/nether/mini_ghast/mini_ghast.png");
    private static final ResourceLocation GHAST_SHOOTING_LOCATION = GoetyAwaken.location("textures/entity/mob/nether/mini_ghast/mini_ghast_shooting.png");

    public MiniGhastHostileRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new MiniGhastModel<>(renderManager.m_174023_(ClientEventHandler.MINI_GHAST_HOSTILE)), 0.5F);
    }

    /**
     * The texture is chosen from isCharging() on every call, so nothing is cached here.
     */
    public ResourceLocation m_5478_(MiniGhastHostile ghast) {
        return ghast.isCharging() ? GHAST_SHOOTING_LOCATION : GHAST_LOCATION;
    }

    protected void m_7546_(MiniGhastHostile entityLivingBaseIn, PoseStack matrixStackIn, float partialTickTime) {
        float swelling = entityLivingBaseIn.getSwelling(partialTickTime);
        // Clamping keeps the divisor below at 1 or more. A negative swelling would make the fifth
        // power negative, and near -0.87 the divisor reaches zero.
        if (swelling < 0.0F) {
            swelling = 0.0F;
        }

        // At swelling = 0, squash = 1 and the scale is 2, 2, 2. At swelling = 1, squash = 1/3,
        // giving width 3 and height about 1.67, so swelling widens and flattens the body.
        float squash = 1.0F / (swelling * swelling * swelling * swelling * swelling * 2.0F + 1.0F);
        float verticalScale = (3.0F + squash) / 2.0F;
        // 1/squash is exactly the divisor, so this works out to 2 + swelling^5. At swelling 0.5
        // that gives about 2.03 wide and 1.97 tall.
        float horizontalScale = (3.0F + 1.0F / squash) / 2.0F;
        matrixStackIn.m_85841_(horizontalScale, verticalScale, horizontalScale);
    }
}
