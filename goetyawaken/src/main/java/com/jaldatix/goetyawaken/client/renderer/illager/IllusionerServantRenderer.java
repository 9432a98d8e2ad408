/*
 * Renders the illusioner servant with an armor layer, a held-item layer and a visible hat part.
 * While the entity's m_20145_ check holds, the full normal render is repeated once for each offset
 * returned by getIllusionOffsets, and each copy gets a small cosine wobble. Otherwise the servant
 * is drawn once.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.Polarice3.Goety.client.render.layer.HierarchicalArmorLayer;
import com.jaldatix.goetyawaken.client.model.illager.IllusionerServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.illager.IllusionerServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class IllusionerServantRenderer extends MobRenderer<IllusionerServant, IllusionerServantModel<IllusionerServant>> {
    private static final ResourceLocation ILLUSIONER_SERVANT_LOCATION = new ResourceLocation("goetyawaken", "textures/entity/mob/illager/illusioner/illusioner_servant.png");

    public IllusionerServantRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new IllusionerServantModel<>(pContext.m_174023_(IllusionerServantModel.LAYER_LOCATION)), 0.5F);
        this.m_115326_((RenderLayer) new HierarchicalArmorLayer(this, pContext));
        // Held items are drawn only while the servant is casting a spell or its m_5912_ check is
        // true. At all other times this layer draws nothing.
        this.m_115326_(new ItemInHandLayer<IllusionerServant, IllusionerServantModel<IllusionerServant>>(this, pContext.m_234598_()) {
            @Override
            public void m_6494_(PoseStack pMatrixStack, MultiBufferSource pBuffer, int pPackedLight, IllusionerServant pLivingEntity, float pLimbSwing, float pLimbSwingAmount, float pPartialTicks, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
                if (pLivingEntity.isCastingSpell() || pLivingEntity.m_5912_()) {
                    super.m_6494_(pMatrixStack, pBuffer, pPackedLight, pLivingEntity, pLimbSwing, pLimbSwingAmount, pPartialTicks, pAgeInTicks, pNetHeadYaw, pHeadPitch);
                }

            }
        });
        // 确保帽子层在渲染管线中可见（修改底层 ModelPart）
        this.f_115290_.getHat().f_104207_ = true;
    }

    @Override
    public ResourceLocation m_5478_(IllusionerServant pEntity) {
        return ILLUSIONER_SERVANT_LOCATION;
    }

    @Override
    public void m_7392_(IllusionerServant entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight)
    {
        // The number of copies equals the length of the offsets array, so an empty array draws
        // nothing at all in this branch.
        if (entity.m_20145_())
        {
            Vec3[] illusionOffsets = entity.getIllusionOffsets(partialTicks);
            float bob = this.m_6930_(entity, partialTicks);

            for (int j = 0; j < illusionOffsets.length; ++j)
            {
                poseStack.m_85836_();
                // Each copy uses its index j as a phase, so the copies wobble out of step. The
                // amplitude is 0.025 on X and Z and 0.0125 on Y. For example, with j = 0 and bob =
                // 0 the X shift is cos(0) × 0.025 = 0.025 blocks on top of the offset.
                poseStack.m_85837_(illusionOffsets[j].f_82479_ + (double)Mth.m_14089_((float)j + bob * 0.5F) * 0.025D, illusionOffsets[j].f_82480_ + (double)Mth.m_14089_((float)j + bob * 0.75F) * 0.0125D, illusionOffsets[j].f_82481_ + (double)Mth.m_14089_((float)j + bob * 0.7F) * 0.025D);
                super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
                // Popping after each copy stops the offsets from adding up across copies.
                poseStack.m_85849_();
            }
        }
        else
        {
            // A single normal render when the check is false.
            super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
        }

    }

    /**
     * Returns true for every servant and never defers to the superclass decision.
     */
    @Override
    protected boolean m_5933_(IllusionerServant entity) {
        return true;
    }
}
