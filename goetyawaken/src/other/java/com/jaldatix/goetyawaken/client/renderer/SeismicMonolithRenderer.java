package com.jaldatix.goetyawaken.client.renderer;

import com.Polarice3.Goety.common.entities.neutral.AbstractMonolith;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.model.SeismicMonolithModel;
import com.jaldatix.goetyawaken.common.entities.ally.SeismicMonolith;
import com.jaldatix.goetyawaken.common.entities.util.SeismicElement;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Renders {@link SeismicMonolith}.
 *
 * <p>Composition: base texture, emissive glow and charge overlays, and crack stages.
 *
 * <p>Charge-mode overlay: the charge texture is drawn through a vertical reveal
 * (see {@link SeismicMonolithModel#renderOverlay}) whose cutoff rises with
 * {@link SeismicMonolith#getChargeRatio(float)}, so the energy "flows up" from
 * the monolith's base to its top.
 */
public class SeismicMonolithRenderer extends EntityRenderer<SeismicMonolith> {
    private static final String BASE_PATH = "textures/entity/seismic_monolith/seismic_monolith";

    /** Y translation applied to the model pose. */
    private static final float MODEL_TRANSLATE = -1.501F;

    /** Vertical extent of the monolith model in block units. */
    private static final float MODEL_HEIGHT = 6.8125F;

    /** Fraction of the model height revealed by the charge texture at zero
     *  charge, so at least the bottom sliver of the glow is visible. */
    private static final float CHARGE_MIN_REVEAL = 0.06F;

    /** Alpha of the charge-mode glow overlay. */
    private static final float CHARGE_ALPHA = 0.8F;

    /** Alpha factor of the charge overlay at zero charge. */
    private static final float CHARGE_ALPHA_MIN = 1.0F;

    private static final float GLOW_ALPHA = 0.8F;
    private static final float GLOW_PULSE_MIN = 0.95F;
    private static final float GLOW_BRIGHTNESS = 1.35F;

    private final SeismicMonolithModel<SeismicMonolith> model;

    public SeismicMonolithRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0f;
        this.model = new SeismicMonolithModel<>(context.m_174023_(SeismicMonolithModel.LAYER_LOCATION));
    }

    private static ResourceLocation texture(SeismicElement element) {
        String suffix = element.getSuffix();
        if (suffix.isEmpty()) {
            return GoetyAwaken.location(BASE_PATH + ".png");
        }
        return GoetyAwaken.location(BASE_PATH + "_" + suffix + ".png");
    }

    private static ResourceLocation glowTexture() {
        return GoetyAwaken.location(BASE_PATH + "_glow.png");
    }

    private static ResourceLocation chargeTexture() {
        return GoetyAwaken.location(BASE_PATH + "_charge.png");
    }

    private static ResourceLocation crackTexture(AbstractMonolith.Crackiness crackiness) {
        return switch (crackiness) {
            case LOW -> GoetyAwaken.location(BASE_PATH + "_crack_1.png");
            case MEDIUM -> GoetyAwaken.location(BASE_PATH + "_crack_2.png");
            case HIGH -> GoetyAwaken.location(BASE_PATH + "_crack_3.png");
            default -> null;
        };
    }

    @Override
    public void m_7392_(SeismicMonolith entity, float entityYaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        SeismicElement element = entity.getElement();
        float ageInTicks = entity.getAgeLerped(partialTicks);

        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(entity.m_146908_()));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, MODEL_TRANSLATE, 0.0F);

        model.m_6973_(entity, ageInTicks, 0.0F, entity.f_19797_ + partialTicks, entity.m_146908_(), entity.m_146909_());

        // 1. Base texture.
        VertexConsumer base = buffer.m_6299_(RenderType.m_110458_(texture(element)));
        model.m_7695_(poseStack, base, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        if (!entity.isEmerging() && !entity.m_20145_()) {
            float glowR = Math.min(element.red() * GLOW_BRIGHTNESS, 1.0F);
            float glowG = Math.min(element.green() * GLOW_BRIGHTNESS, 1.0F);
            float glowB = Math.min(element.blue() * GLOW_BRIGHTNESS, 1.0F);

            // 2. Emissive glow overlay (always on, gently pulsing).
            float clock = entity.f_19797_ + partialTicks;
            float pulse = GLOW_PULSE_MIN
                    + (1.0F - GLOW_PULSE_MIN) * (0.5F + 0.5F * Mth.m_14031_(clock * 0.08F));
            float glowAlpha = GLOW_ALPHA * pulse;

            VertexConsumer glowLayer =
                    buffer.m_6299_(ModRenderTypes.entityEmissiveGlow(glowTexture()));
            model.m_7695_(poseStack, glowLayer, 15728880, OverlayTexture.f_118083_,
                    glowR * glowAlpha, glowG * glowAlpha, glowB * glowAlpha, glowAlpha);

            // 3. Charge overlay: the texture is drawn through a vertical reveal
            //    that starts at a low floor and rises to the top while charging.
            float charge = entity.getChargeRatio(partialTicks);
            if (entity.isCharging() && charge > 0.0F) {
                float cutoff = revealCutoff(entity, partialTicks, charge);

                float chargeAlpha = CHARGE_ALPHA
                        * (CHARGE_ALPHA_MIN + (1.0F - CHARGE_ALPHA_MIN) * charge);

                VertexConsumer chargeLayer =
                        buffer.m_6299_(ModRenderTypes.entityEmissiveGlow(chargeTexture()));
                model.renderOverlay(poseStack, chargeLayer, 15728880, OverlayTexture.f_118083_,
                        glowR * chargeAlpha, glowG * chargeAlpha, glowB * chargeAlpha,
                        chargeAlpha, cutoff);
            }

            // 4. Crack overlay on top of the base when damaged.
            ResourceLocation crack = crackTexture(entity.getCrackiness());
            if (crack != null) {
                VertexConsumer crackConsumer = buffer.m_6299_(RenderType.m_110458_(crack));
                model.m_7695_(poseStack, crackConsumer, packedLight, OverlayTexture.f_118083_,
                        1.0F, 1.0F, 1.0F, 1.0F);
            }
        }

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * The y-cutoff for the charge overlay, relative to the camera's y. It rises
     * continuously from just above the monolith base to the full model height
     * with the charge ratio, so at full charge the entire texture is revealed.
     */
    private float revealCutoff(SeismicMonolith entity, float partialTicks, float charge) {
        // Interpolate the entity's y between last and current tick so the
        // wave doesn't snap forward by a discrete tick step.
        double baseY = Mth.m_14139_(partialTicks, entity.f_19855_, entity.m_20186_());
        float cutoffLocal = CHARGE_MIN_REVEAL + (1.0F - CHARGE_MIN_REVEAL) * charge;
        return (float) (baseY - this.f_114476_.f_114358_.m_90583_().f_82480_) + cutoffLocal * MODEL_HEIGHT;
    }

    @Override
    public ResourceLocation m_5478_(SeismicMonolith entity) {
        return texture(entity.getElement());
    }
}
