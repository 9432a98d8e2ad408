/*
 * Renders the statue creeper with a creeper-style swelling animation and two extra layers added
 * after the model. The entity's state supplies both the base texture and the glow texture. The
 * glow layer draws only when a glow texture is returned, and the powered layer draws a scrolling
 * armor shell only while the creeper is powered.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.client.model.StatueCreeperModel;
import com.jaldatix.goetyawaken.common.entities.ally.StatueCreeper;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class StatueCreeperRenderer extends MobRenderer<StatueCreeper, StatueCreeperModel<StatueCreeper>> {
    /**
     * Has no namespace, so it points at the creeper armor texture in the game's own assets.
     */
    private static final ResourceLocation POWERED_TEXTURE = new ResourceLocation("textures/entity/creeper/creeper_armor.png");

    public StatueCreeperRenderer(EntityRendererProvider.Context context) {
        super(context, new StatueCreeperModel<>(context.m_174023_(StatueCreeperModel.LAYER_LOCATION)), 0.5F);
        this.m_115326_(new GlowLayer(this));
        this.m_115326_(new PoweredLayer(this));
    }

    public ResourceLocation m_5478_(StatueCreeper creeper) {
        ResourceLocation texture = creeper.getTextureByState();
        // A null state texture falls back to the inactive statue texture.
        return texture != null ? texture : new ResourceLocation("goetyawaken", "textures/entity/misc/statue/statue_creeper_inactive.png");
    }

    protected void m_7546_(StatueCreeper creeper, PoseStack poseStack, float pPartialTicks) {
        float swelling = creeper.getSwelling(pPartialTicks);
        // The wobble jitters by at most about one percent, scaled by the swelling: sin(swelling *
        // 100) * swelling * 0.01.
        float wobble = 1.0F + Mth.m_14031_(swelling * 100.0F) * swelling * 0.01F;
        float clamped = Mth.m_14036_(swelling, 0.0F, 1.0F);
        // Squaring twice raises the clamped swelling to the fourth power, so growth starts slowly.
        // At a swelling of 0.5 it gives 0.0625, which makes the widths 1.025 and the height
        // 1.00625 before the wobble.
        clamped *= clamped;
        clamped *= clamped;
        float horizontalScale = (1.0F + clamped * 0.4F) * wobble;
        // Dividing the height by the same wobble that multiplies the width makes the body squash
        // as it widens.
        float verticalScale = (1.0F + clamped * 0.1F) / wobble;
        poseStack.m_85841_(horizontalScale, verticalScale, horizontalScale);
    }

    protected float m_6931_(StatueCreeper creeper, float partialTicks) {
        float swelling = creeper.getSwelling(partialTicks);
        // The flash changes every tenth of swelling. At 0.35, the truncated 3 is odd, so the flash
        // is clamp(0.35, 0.5, 1) = 0.5. At 0.45, the truncated 4 is even, so there is no flash.
        // Any flash is therefore at least 0.5.
        return (int) (swelling * 10.0F) % 2 == 0 ? 0.0F : Mth.m_14036_(swelling, 0.5F, 1.0F);
    }

    private class GlowLayer extends RenderLayer<StatueCreeper, StatueCreeperModel<StatueCreeper>> {
        public GlowLayer(StatueCreeperRenderer pRenderer) {
            super(pRenderer);
        }

        public void m_6494_(PoseStack poseStack, MultiBufferSource pBuffer, int pPackedLight, StatueCreeper creeper, float pLimbSwing, float pLimbSwingAmount, float pPartialTick, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
            ResourceLocation glowTexture = creeper.getGlowTextureByState();
            if (glowTexture != null) {
                // The render type is built from the glow texture on every frame, because the
                // texture can change with the creeper's state.
                VertexConsumer vertexconsumer = pBuffer.m_6299_(RenderType.m_110488_(glowTexture));
                // The model is prepared and animated again, so the layer's pose matches the body
                // drawn underneath it.
                this.m_117386_().m_6839_(creeper, pLimbSwing, pLimbSwingAmount, pPartialTick);
                this.m_117386_().m_6973_(creeper, pLimbSwing, pLimbSwingAmount, pAgeInTicks, pNetHeadYaw, pHeadPitch);
                // A colour of 0.4 and an alpha of 0.6 dim the glow texture.
                this.m_117386_().m_7695_(poseStack, vertexconsumer, pPackedLight, OverlayTexture.f_118083_, 0.4F, 0.4F, 0.4F, 0.6F);
            }
        }
    }

    private class PoweredLayer extends RenderLayer<StatueCreeper, StatueCreeperModel<StatueCreeper>> {
        public PoweredLayer(StatueCreeperRenderer pRenderer) {
            super(pRenderer);
        }

        public void m_6494_(PoseStack poseStack, MultiBufferSource buff, int packedLight, StatueCreeper creeper, float pLimbSwing, float pLimbSwingAmount, float pPartialTick, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
            if (creeper.isPowered()) {
                // The tick count plus the partial tick gives smooth time. The armor texture
                // scrolls 0.01 per tick along both u and v.
                float time = creeper.f_19797_ + pPartialTick;
                VertexConsumer vertexconsumer = buff.m_6299_(RenderType.m_110436_(StatueCreeperRenderer.POWERED_TEXTURE, time * 0.01F, time * 0.01F));
                this.m_117386_().m_6839_(creeper, pLimbSwing, pLimbSwingAmount, pPartialTick);
                this.m_117386_().m_6973_(creeper, pLimbSwing, pLimbSwingAmount, pAgeInTicks, pNetHeadYaw, pHeadPitch);
                poseStack.m_85836_();
                // The 1.25 scale puts the armor shell just outside the body. The push and pop
                // around it keep the scale out of later drawing.
                float scale = 1.25F;
                poseStack.m_85841_(scale, scale, scale);
                this.m_117386_().m_7695_(poseStack, vertexconsumer, packedLight, OverlayTexture.f_118083_, 0.5F, 0.5F, 0.5F, 1.0F);
                poseStack.m_85849_();
            }
        }
    }
}
