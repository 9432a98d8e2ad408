/*
 * Draws the bound enchanter. The texture switches while it casts a spell, and the model is shrunk
 * to 0.9375 on every axis. Armour and held-item layers are added, and the held-item layer skips
 * drawing while the arm pose is CROSSED. After the base rotations, the body is tipped about
 * Axis.f_252529_ whenever m_20998_ is above zero.
 */
package com.jaldatix.goetyawaken.client.renderer.undead;

import com.Polarice3.Goety.client.render.layer.HierarchicalArmorLayer;
import com.Polarice3.Goety.common.entities.ally.undead.bound.AbstractBoundIllager;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.undead.BoundEnchanterModel;
import com.jaldatix.goetyawaken.common.entities.ally.undead.BoundEnchanter;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class BoundEnchanterRenderer extends MobRenderer<BoundEnchanter, BoundEnchanterModel<BoundEnchanter>> {
    private static final ResourceLocation BOUND_ENCHANTER = GoetyAwaken.location("textures/entity/undead/bound_enchanter.png");
    private static final ResourceLocation BOUND_ENCHANTER_CASTING = GoetyAwaken.location("textures/entity/undead/bound_enchanter_casting.png");

    public BoundEnchanterRenderer(EntityRendererProvider.Context renderManagerIn) {
        // The model parts come from the baked layer registered as
        // ClientEventHandler.BOUND_ENCHANTER_LAYER. The 0.5F goes to the MobRenderer constructor
        // unchanged.
        super(renderManagerIn, new BoundEnchanterModel<>(renderManagerIn.m_174023_(ClientEventHandler.BOUND_ENCHANTER_LAYER)), 0.5F);
        this.m_115326_((RenderLayer) new HierarchicalArmorLayer(this, renderManagerIn));
        // An anonymous subclass lets the base held-item drawing be skipped per entity while
        // leaving all other behaviour to the parent layer.
        this.m_115326_(new ItemInHandLayer<BoundEnchanter, BoundEnchanterModel<BoundEnchanter>>(this, renderManagerIn.m_234598_()) {
            @Override
            public void m_6494_(PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn, BoundEnchanter entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
                // Held items are hidden while the arms are crossed
                if (entity.getArmPose() != AbstractBoundIllager.BoundArmPose.CROSSED){
                    super.m_6494_(matrixStackIn, bufferIn, packedLightIn, entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch);
                }
            }
        });
    }
    
    @Override
    public ResourceLocation m_5478_(BoundEnchanter entity) {
        // The texture is chosen on each call from isCastingSpell, so the change of look follows
        // the casting state with nothing stored in the renderer.
        if (entity.isCastingSpell()) {
            return BOUND_ENCHANTER_CASTING;
        }
        return BOUND_ENCHANTER;
    }

    @Override
    protected void m_7546_(BoundEnchanter entitylivingbaseIn, PoseStack matrixStackIn, float partialTickTime) {
        // The same factor is passed for all three axes, so proportions stay unchanged; 0.9375 is
        // 15/16 of full size.
        float scale = 0.9375F;
        matrixStackIn.m_85841_(scale, scale, scale);
    }
    
    @Override
    protected void m_7523_(BoundEnchanter pEntityLiving, PoseStack pMatrixStack, float pAgeInTicks, float pRotationYaw, float pPartialTicks) {
        // The base rotations are applied first, so the extra tilt below builds on top of them in
        // the same pose stack.
        super.m_7523_(pEntityLiving, pMatrixStack, pAgeInTicks, pRotationYaw, pPartialTicks);
        float swimAmount = pEntityLiving.m_20998_(pPartialTicks);
        // With a value of zero there is no tilt, so the common case adds no rotation.
        if (swimAmount > 0.0F) {
            // The angle mixes m_146909_ with a far end of -10 minus that value, weighted by
            // m_20998_; for example, with m_146909_ at 30 the far end is -40.
            pMatrixStack.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(swimAmount, pEntityLiving.m_146909_(), -10.0F - pEntityLiving.m_146909_())));
        }
    }
}
