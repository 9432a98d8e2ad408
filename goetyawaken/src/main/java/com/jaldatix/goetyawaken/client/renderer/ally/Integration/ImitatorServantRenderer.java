/*
 * Renders the imitator servant on the shared illager servant model with a fixed texture, and adds
 * hierarchical armor, a held-item layer and the eyes overlay. The held-item layer is subclassed so
 * that items are drawn only in certain states rather than all the time.
 */
package com.jaldatix.goetyawaken.client.renderer.ally.Integration;

import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.layer.HierarchicalArmorLayer;
import com.Polarice3.Goety.client.render.model.IllagerServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.ImitatorServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ImitatorServantRenderer extends MobRenderer<ImitatorServant, IllagerServantModel<ImitatorServant>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("imitator", "textures/entity/illager/imitator.png");

    public ImitatorServantRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new IllagerServantModel<>(pContext.m_174023_(ModModelLayer.ILLAGER_SERVANT)), 0.5F);
        this.m_115326_(new HierarchicalArmorLayer<>(this, pContext));
        // Held items are drawn only while isCastingSpell() or m_5912_() is true; in any other
        // state the method returns without drawing anything.
        this.m_115326_(new ItemInHandLayer<ImitatorServant, IllagerServantModel<ImitatorServant>>(this, pContext.m_234598_()) {
            @Override
            public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, 
                               ImitatorServant entity, float limbSwing, float limbSwingAmount, 
                               float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
                if (entity.isCastingSpell() || entity.m_5912_()) {
                    super.m_6494_(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, 
                                 partialTick, ageInTicks, netHeadYaw, headPitch);
                }
            }
        });
        // The eyes layer is added last, so it runs after armor and held items.
        this.m_115326_(new ImitatorServantEyesLayer(this));
    }

    @Override
    public ResourceLocation m_5478_(ImitatorServant entity) {
        return TEXTURE;
    }
}
