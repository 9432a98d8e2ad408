/*
 * Draws the BoundMinister entity with a model baked from ClientEventHandler.BOUND_MINISTER_LAYER,
 * and picks one of two textures each time m_5478_ is called, depending on whether the entity is
 * casting a spell. The constructor stacks a held-item layer, a CustomHeadLayer and a
 * HierarchicalArmorLayer on top of the model. m_7523_ adds a swim tilt after the inherited
 * rotations. While the entity is dying, m_7225_ switches to a render type built from the texture
 * alone, reusing the same texture choice.
 */
package com.jaldatix.goetyawaken.client.renderer.undead;

import com.Polarice3.Goety.client.render.layer.HierarchicalArmorLayer;
import com.Polarice3.Goety.common.entities.ally.undead.bound.AbstractBoundIllager;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.undead.BoundMinisterModel;
import com.jaldatix.goetyawaken.common.entities.ally.undead.BoundMinister;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * 束缚尊敬者渲染器
 */
public class BoundMinisterRenderer extends MobRenderer<BoundMinister, BoundMinisterModel<BoundMinister>> {
    /**
     * Both locations are built once, as static finals, so m_5478_ hands back one of these two
     * shared instances instead of building a new location on every frame.
     */
    private static final ResourceLocation BOUND_MINISTER = GoetyAwaken.location("textures/entity/mob/undead/bound/bound_minister.png");
    private static final ResourceLocation BOUND_MINISTER_CASTING = GoetyAwaken.location("textures/entity/mob/undead/bound/bound_minister_casting.png");

    public BoundMinisterRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new BoundMinisterModel<>(pContext.m_174023_(ClientEventHandler.BOUND_MINISTER_LAYER)), 0.5F);
        this.m_115326_(new ItemInHandLayer<BoundMinister, BoundMinisterModel<BoundMinister>>(this, pContext.m_234598_()) {
            // This anonymous override draws the hands only when the arm pose is not CROSSED. If
            // getArmPose() returns null or any other pose, the call still reaches super; CROSSED
            // skips the whole held-item pass.
            public void m_6494_(PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight, BoundMinister pLivingEntity, float pLimbSwing, float pLimbSwingAmount, float pPartialTicks, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
                boolean crossed = pLivingEntity.getArmPose() == AbstractBoundIllager.BoundArmPose.CROSSED;
                if (!crossed) {
                    super.m_6494_(pPoseStack, pBuffer, pPackedLight, pLivingEntity, pLimbSwing, pLimbSwingAmount, pPartialTicks, pAgeInTicks, pNetHeadYaw, pHeadPitch);
                }
            }
        });
        this.m_115326_((RenderLayer) new CustomHeadLayer(this, pContext.m_174027_(), pContext.m_234598_()));
        this.m_115326_((RenderLayer) new HierarchicalArmorLayer(this, pContext));
    }

    /**
     * Passes 1.0 on every axis to m_85841_, where the preacher and sorcerer renderers pass 0.9375.
     */
    @Override
    protected void m_7546_(BoundMinister pLivingEntity, PoseStack pMatrixStack, float pPartialTickTime) {
        // 使用原版模型尺寸
        pMatrixStack.m_85841_(1.0F, 1.0F, 1.0F);
    }

    @Override
    protected void m_7523_(BoundMinister pEntityLiving, PoseStack pMatrixStack, float pAgeInTicks, float pRotationYaw, float pPartialTicks) {
        super.m_7523_(pEntityLiving, pMatrixStack, pAgeInTicks, pRotationYaw, pPartialTicks);

        float swimAmount = pEntityLiving.m_20998_(pPartialTicks);
        // The extra rotation is applied only when swimAmount is above zero, after super's
        // rotations. Its bounds are m_146909_ and -10 minus it: 30 gives 30 and -40.
        if (swimAmount > 0.0F) {
            pMatrixStack.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(swimAmount, pEntityLiving.m_146909_(), -10.0F - pEntityLiving.m_146909_())));
        }
    }

    @Override
    @Nullable
    protected RenderType m_7225_(BoundMinister pLivingEntity, boolean pBodyVisible, boolean pTranslucent, boolean pGlowing) {
        // Once deathTime is positive, the render type is built from the current texture alone and
        // pBodyVisible, pTranslucent and pGlowing are ignored, so a minister that dies while
        // casting keeps the casting texture through its death. At zero, those flags go to super
        // unchanged.
        if (pLivingEntity.deathTime > 0) {
            return RenderType.m_110458_(m_5478_(pLivingEntity));
        } else {
            return super.m_7225_(pLivingEntity, pBodyVisible, pTranslucent, pGlowing);
        }
    }

    @Override
    public ResourceLocation m_5478_(BoundMinister entity) {
        if (entity.isCastingSpell()) {
            return BOUND_MINISTER_CASTING;
        }
        return BOUND_MINISTER;
    }
}
