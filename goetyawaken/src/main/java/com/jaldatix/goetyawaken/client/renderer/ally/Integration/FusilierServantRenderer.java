/*
 * Renders the fusilier servant on an illager-shaped engineer servant model, with the hat part
 * shown, a fixed texture and four extra layers: custom head, hierarchical armor, held items and an
 * Immersive Engineering biped layer. The model is built inline so that its pose step can pin the
 * right arm whenever the servant's arm pose is NEUTRAL. The whole model is also shrunk to 0.9375
 * before it is drawn.
 */
package com.jaldatix.goetyawaken.client.renderer.ally.Integration;

import blusunrize.immersiveengineering.client.render.IEBipedLayerRenderer;

import com.Polarice3.Goety.client.render.layer.HierarchicalArmorLayer;
import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import com.jaldatix.goetyawaken.client.model.ally.Integration.ImmersiveEngineerServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.FusilierServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(value = Dist.CLIENT)
public class FusilierServantRenderer extends MobRenderer<FusilierServant, ImmersiveEngineerServantModel<FusilierServant>> {
    /**
     * The texture sits under the immersiveengineering namespace, not under this mod's own.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("immersiveengineering", "textures/entity/illager/fusilier.png");

    public FusilierServantRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new ImmersiveEngineerServantModel<>(ImmersiveEngineerServantModel.createIllagerLayer().m_171564_()) {
            @Override
            public void m_6973_(FusilierServant entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
                super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
                if (entity.getArmPose() == AbstractIllagerServant.IllagerServantArmPose.NEUTRAL) {
                    this.m_142109_().m_171324_("right_arm").f_104203_ = -0.87266F;
                }
            }
        }, 0.5F);
        
        // The hat part is switched on here, after super has built the model and stored it on the
        // renderer.
        this.f_115290_.getHat().f_104207_ = true;
        
        // Layers run in the order they are added: custom head, then armor, then held items, then
        // the Immersive Engineering biped layer.
        this.m_115326_(new CustomHeadLayer<>(this, pContext.m_174027_(), pContext.m_234598_()));
        this.m_115326_(new HierarchicalArmorLayer<>(this, pContext));
        this.m_115326_(new ItemInHandLayer<>(this, pContext.m_234598_()));
        this.m_115326_(new IEBipedLayerRenderer<>(this, pContext.m_174027_()));
    }

    @Override
    protected void m_7546_(FusilierServant fusilier, PoseStack poseStack, float pScale) {
        float size = 0.9375F;
        poseStack.m_85841_(size, size, size);
    }

    @Override
    public ResourceLocation m_5478_(FusilierServant entity) {
        return TEXTURE;
    }
}
