/*
 * Renders the ice creeper with IceCreeperModel and picks an alternate texture when the entity's
 * m_7770_ text is "frostwarden". The value from getSwelling drives both the body's stretch and the
 * value returned for flashing. A PoweredLayer draws the model again at 1.25 size with the vanilla
 * creeper armor texture whenever isPowered() is true.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.IceCreeperModel;
import com.jaldatix.goetyawaken.common.entities.hostile.IceCreeper;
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

public class IceCreeperRenderer extends MobRenderer<IceCreeper, IceCreeperModel> {
    private static final ResourceLocation ICE_CREEPER_TEXTURE = new ResourceLocation("goetyawaken","textures/entity/mob/wild/creeper/ice_creeper.png");
    private static final ResourceLocation POWERED_TEXTURE = new ResourceLocation("textures/entity/creeper/creeper_armor.png");
    private static final ResourceLocation POLARICE3_TEXTURE = new ResourceLocation("goetyawaken","textures/entity/mob/wild/creeper/frostwarden.png");

    public IceCreeperRenderer(EntityRendererProvider.Context context) {
        super(context, new IceCreeperModel(context.m_174023_(ClientEventHandler.ICE_CREEPER_LAYER)), 0.5F);
        // The layer is registered once here and checks isPowered on every call, so it draws
        // nothing for creepers that are not powered.
        this.m_115326_(new PoweredLayer(this));
    }

    @Override
    public ResourceLocation m_5478_(IceCreeper entity) {
        // m_8077_() and a non-null m_7770_() are both checked before getString is called. The
        // match ignores case, so "FrostWarden" also selects the alternate texture, and any other
        // name falls back to the default.
        if (entity.m_8077_() && entity.m_7770_() != null && "frostwarden".equalsIgnoreCase(entity.m_7770_().getString())) {
            return POLARICE3_TEXTURE;
        }
        return ICE_CREEPER_TEXTURE;
    }

    /**
     * The wobble factor uses the swelling before clamping, so it adds a slight wobble of up to 1%
     * per unit of swelling. The clamped value is then raised to the fourth power. At swelling 0.5:
     * 0.0625, giving width 1.025 × wobble and height 1.00625 / wobble.
     */
    @Override
    protected void m_7546_(IceCreeper entity, PoseStack poseStack, float pPartialTickTime) {
        float swelling = entity.getSwelling(pPartialTickTime);
        float wobble = 1.0F + Mth.m_14031_(swelling * 100.0F) * swelling * 0.01F;
        swelling = Mth.m_14036_(swelling, 0.0F, 1.0F);
        swelling *= swelling;
        swelling *= swelling;
        float horizontalScale = (1.0F + swelling * 0.4F) * wobble;
        float verticalScale = (1.0F + swelling * 0.1F) / wobble;
        poseStack.m_85841_(horizontalScale, verticalScale, horizontalScale);
    }

    @Override
    protected float m_6931_(IceCreeper entity, float partialTicks) {
        float swelling = entity.getSwelling(partialTicks);
        // Odd tenths return a value and even tenths return zero. At swelling 0.15 the count is 1,
        // which is odd, giving 0.5 after the bounds. At 0.25 the count is 2, which is even, giving
        // 0.0. At 0.75 the count is 7, giving 0.75.
        return ((int)(swelling * 10.0F) % 2 == 0) ? 0.0F : Mth.m_14036_(swelling, 0.5F, 1.0F);
    }

    private class PoweredLayer extends RenderLayer<IceCreeper, IceCreeperModel> {
        public PoweredLayer(IceCreeperRenderer renderer) {
            super(renderer);
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, IceCreeper entity, float limbSwing, float limbSwingAmount, float partialTicks, float age, float netHeadYaw, float headPitch) {
            if (entity.isPowered()) {
                // The tick count plus partialTicks gives a time that is smooth between ticks. time
                // × 0.01 is passed as both texture offsets, so at time 200 each offset is 2.0.
                float time = entity.f_19797_ + partialTicks;
                VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110436_(POWERED_TEXTURE, time * 0.01F, time * 0.01F));
                // These two calls give m_117386_() this frame's limb, age and head values before
                // it draws.
                this.m_117386_().m_6839_(entity, limbSwing, limbSwingAmount, partialTicks);
                this.m_117386_().m_6973_(entity, limbSwing, limbSwingAmount, age, netHeadYaw, headPitch);
                // The 1.25 scale sits between m_85836_ and m_85849_, so the enlargement applies
                // only to this draw and the pose afterwards is the one the layer received.
                poseStack.m_85836_();
                float scale = 1.25F;
                poseStack.m_85841_(scale, scale, scale);
                this.m_117386_().m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 0.5F, 0.5F, 0.5F, 1.0F);
                poseStack.m_85849_();
            }
        }
    }
}
