/*
 * Draws the BoundPreacher entity with a model baked from ClientEventHandler.BOUND_PREACHER_LAYER,
 * and swaps to a casting texture while isCastingSpell() is true. The constructor registers no
 * extra layers of its own. m_7546_ shrinks the pose stack, and m_7523_ adds the same swim tilt as
 * the minister renderer.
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
    private static final ResourceLocation BOUND_PREACHER = GoetyAwaken.location("textures/entity/mob/undead/bound/bound_preacher.png");
    private static final ResourceLocation BOUND_PREACHER_CASTING = GoetyAwaken.location("textures/entity/mob/undead/bound/bound_preacher_casting.png");

    public BoundPreacherRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new BoundPreacherModel<>(pContext.m_174023_(ClientEventHandler.BOUND_PREACHER_LAYER)), 0.5F);
    }

    /**
     * The texture is chosen on every call from the live casting flag, so the look changes on the
     * first frame after the flag flips.
     */
    public ResourceLocation m_5478_(BoundPreacher pEntity) {
        if (pEntity.isCastingSpell()) {
            return BOUND_PREACHER_CASTING;
        } else {
            return BOUND_PREACHER;
        }
    }

    protected void m_7546_(BoundPreacher pLivingEntity, PoseStack pMatrixStack, float pPartialTickTime) {
        // 0.9375 is 15/16 and is applied equally on all three axes, so a part 16 units long is
        // drawn as 15.
        float scale = 0.9375F;
        pMatrixStack.m_85841_(scale, scale, scale);
    }

    protected void m_7523_(BoundPreacher pEntityLiving, PoseStack pMatrixStack, float pAgeInTicks, float pRotationYaw, float pPartialTicks) {
        super.m_7523_(pEntityLiving, pMatrixStack, pAgeInTicks, pRotationYaw, pPartialTicks);
        
        float swimAmount = pEntityLiving.m_20998_(pPartialTicks);
        // The extra rotation is applied only for swimAmount above zero, after super's rotations.
        // With m_146909_ at 30 the bounds are 30 and -40.
        if (swimAmount > 0.0F) {
            pMatrixStack.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(swimAmount, pEntityLiving.m_146909_(), -10.0F - pEntityLiving.m_146909_())));
        }
    }
}
