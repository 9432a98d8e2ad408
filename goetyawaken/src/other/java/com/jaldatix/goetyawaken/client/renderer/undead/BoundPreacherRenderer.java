/*
 * Draws the bound preacher. The texture switches while it casts a spell, and the model is scaled
 * to 0.9375 on each axis. After the base rotations, the body is tipped about Axis.f_252529_ when
 * m_20998_ is positive. No extra render layers are added.
 */
package com.jaldatix.goetyawaken.client.renderer.undead;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.undead.BoundPreacherModel;
import com.jaldatix.goetyawaken.common.entities.ally.undead.BoundPreacher;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class BoundPreacherRenderer extends MobRenderer<BoundPreacher, BoundPreacherModel<BoundPreacher>> {
    private static final ResourceLocation BOUND_PREACHER = GoetyAwaken.location("textures/entity/undead/bound_preacher.png");
    private static final ResourceLocation BOUND_PREACHER_CASTING = GoetyAwaken.location("textures/entity/undead/bound_preacher_casting.png");

    public BoundPreacherRenderer(EntityRendererProvider.Context renderManagerIn) {
        // Only the model from BOUND_PREACHER_LAYER is set up here, so nothing held or worn is
        // drawn by this renderer.
        super(renderManagerIn, new BoundPreacherModel<>(renderManagerIn.m_174023_(ClientEventHandler.BOUND_PREACHER_LAYER)), 0.5F);
    }
    
    @Override
    public ResourceLocation m_5478_(BoundPreacher entity) {
        // The texture follows isCastingSpell on every call, with no state kept here.
        if (entity.isCastingSpell()) {
            return BOUND_PREACHER_CASTING;
        }
        return BOUND_PREACHER;
    }

    @Override
    protected void m_7546_(BoundPreacher entitylivingbaseIn, PoseStack matrixStackIn, float partialTickTime) {
        // The equal factor on all three axes keeps the shape, at 15/16 of full size.
        float f = 0.9375F;
        matrixStackIn.m_85841_(f, f, f);
    }
    
    @Override
    protected void m_7523_(BoundPreacher pEntityLiving, PoseStack pMatrixStack, float pAgeInTicks, float pRotationYaw, float pPartialTicks) {
        super.m_7523_(pEntityLiving, pMatrixStack, pAgeInTicks, pRotationYaw, pPartialTicks);
        float f = pEntityLiving.m_20998_(pPartialTicks);
        if (f > 0.0F) {
            // With m_146909_ at 20, the second bound is -30, and m_20998_ weights the blend
            // between the two.
            pMatrixStack.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(f, pEntityLiving.m_146909_(), -10.0F - pEntityLiving.m_146909_())));
        }
    }
}
