/*
 * Draws a seismic monolith in layers that all share one pushed pose: an element-specific base
 * texture, then, while the monolith is neither emerging nor invisible, a pulsing glow, a charge
 * overlay cut off at a rising height, and a crack texture chosen by crackiness. Every texture path
 * is BASE_PATH plus a suffix. The pose is popped before the parent render runs.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.Polarice3.Goety.common.entities.neutral.AbstractMonolith;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.model.SeismicMonolithModel;
import com.jaldatix.goetyawaken.common.entities.ally.SeismicMonolith;
import com.jaldatix.goetyawaken.utils.SeismicElement;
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

public class SeismicMonolithRenderer extends EntityRenderer<SeismicMonolith> {
    private static final String BASE_PATH = "textures/entity/projectiles/seismic_monolith/seismic_monolith";

    private static final float MODEL_TRANSLATE = -1.501F;
    /**
     * Model height in blocks: 109 pixels at 1/16 block each, which is 6.8125. revealCutoff scales
     * the charge overlay's cut height by it.
     */
    private static final float MODEL_HEIGHT = 109 * 0.0625F;

    private static final float CHARGE_MIN_REVEAL = 0.06F;
    private static final float CHARGE_ALPHA = 0.8F;
    /**
     * Because this is 1.0, the charge term in render drops out, so chargeAlpha stays at 0.8 for
     * every charge value.
     */
    private static final float CHARGE_ALPHA_MIN = 1.0F;

    private static final float GLOW_ALPHA = 0.8F;
    private static final float GLOW_PULSE_MIN = 0.95F;
    /**
     * Each element color channel is multiplied by this and then clamped to 1. For example, a
     * channel of 0.6 becomes 0.81, and a channel of 0.8 becomes 1.0.
     */
    private static final float GLOW_BRIGHTNESS = 1.35F;

    private final SeismicMonolithModel<SeismicMonolith> model;

    public SeismicMonolithRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.0F;
        this.model = new SeismicMonolithModel<>(context.m_174023_(SeismicMonolithModel.LAYER_LOCATION));
    }

    /**
     * An empty element suffix gives the plain base texture. Any other suffix is joined with an
     * underscore before ".png".
     */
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

    /**
     * LOW, MEDIUM and HIGH map to the three crack textures. Any other value yields null, which
     * render treats as "draw no crack layer".
     */
    private static ResourceLocation crackTexture(AbstractMonolith.Crackiness crackiness) {
        return switch (crackiness) {
            case LOW -> GoetyAwaken.location(BASE_PATH + "_crack_1.png");
            case MEDIUM -> GoetyAwaken.location(BASE_PATH + "_crack_2.png");
            case HIGH -> GoetyAwaken.location(BASE_PATH + "_crack_3.png");
            default -> null;
        };
    }

    @Override
    public void m_7392_(SeismicMonolith monolith, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        SeismicElement element = monolith.getElement();

        float age = monolith.getAgeLerped(partialTick);

        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(monolith.m_146908_()));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, MODEL_TRANSLATE, 0.0F);

        // The interpolated age drives the model's animation, and the tick count plus partialTick
        // is passed as the running time.
        this.model.m_6973_(monolith, age, 0.0F, monolith.f_19797_ + partialTick,
                monolith.m_146908_(), monolith.m_146909_());

        VertexConsumer ryftCutout = buffer.m_6299_(
                RenderType.m_110458_(texture(element)));
        model.m_7695_(poseStack, ryftCutout, packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);

        // Glow, charge and crack are skipped together while the monolith is emerging or invisible,
        // so then only the base layer is drawn.
        if (!monolith.isEmerging() && !monolith.m_20145_()) {
            float r = Math.min(element.red() * GLOW_BRIGHTNESS, 1.0f);
            float g = Math.min(element.green() * GLOW_BRIGHTNESS, 1.0f);
            float b = Math.min(element.blue() * GLOW_BRIGHTNESS, 1.0f);
            // breath is a sine wave remapped from -1..1 to 0..1. It advances 0.08 radians per
            // tick, so one cycle takes about 78.5 ticks.
            float breath = 0.5f + 0.5f * Mth.m_14031_((monolith.f_19797_ + partialTick) * 0.08f);
            // glowAlpha swings from 0.8 × 0.95 = 0.76 at breath 0 to 0.8 at breath 1. The color
            // channels are premultiplied by it.
            float glowAlpha = GLOW_ALPHA * (GLOW_PULSE_MIN + (1.0f - GLOW_PULSE_MIN) * breath);
            VertexConsumer ryftGlow = buffer.m_6299_(
                    ModRenderTypes.entityEmissiveGlow(glowTexture()));
            // Emissive layers pass a constant light value instead of packedLight, so their
            // brightness does not follow the surrounding light.
            model.m_7695_(poseStack, ryftGlow, 15728880, OverlayTexture.f_118083_,
                    r * glowAlpha, g * glowAlpha, b * glowAlpha, glowAlpha);

            float charge = monolith.getChargeRatio(partialTick);
            // The overlay is drawn only while charging with a positive ratio. cutoffY sets how far
            // up the model it reaches.
            if (monolith.isCharging() && charge > 0) {
                float cutoffY = revealCutoff(monolith, partialTick, charge);
                float chargeAlpha = CHARGE_ALPHA * (CHARGE_ALPHA_MIN + (1.0f - CHARGE_ALPHA_MIN) * charge);
                VertexConsumer ryftCharge = buffer.m_6299_(
                        ModRenderTypes.entityEmissiveGlow(chargeTexture()));
                model.renderOverlay(poseStack, ryftCharge, 15728880, OverlayTexture.f_118083_,
                        r * chargeAlpha, g * chargeAlpha, b * chargeAlpha, chargeAlpha, cutoffY);
            }

            ResourceLocation crackTexture = crackTexture(monolith.getCrackiness());
            if (crackTexture != null) {
                VertexConsumer crackCutout = buffer.m_6299_(
                        RenderType.m_110458_(crackTexture));
                model.m_7695_(poseStack, crackCutout, packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
            }
        }

        // Popping here keeps the flipped and rotated pose out of the parent render call.
        poseStack.m_85849_();
        super.m_7392_(monolith, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /**
     * The cut height is camera-relative: the entity's Y, interpolated from its previous to its
     * current value, minus the camera's Y, plus a share of MODEL_HEIGHT.
     */
    private float revealCutoff(SeismicMonolith monolith, float partialTick, float charge) {
        double cameraY = Mth.m_14139_(partialTick, monolith.f_19855_, monolith.m_20186_())
                - this.f_114476_.f_114358_.m_90583_().f_82480_;
        // The share runs from 0.06 at charge 0 to 1 at full charge. Charge 0 gives 0.06 × 6.8125 ≈
        // 0.41 blocks, charge 0.5 gives 0.53 × 6.8125 ≈ 3.61, and charge 1 gives 6.8125.
        return (float) cameraY + (CHARGE_MIN_REVEAL + (1.0f - CHARGE_MIN_REVEAL) * charge) * MODEL_HEIGHT;
    }

    @Override
    public ResourceLocation m_5478_(SeismicMonolith monolith) {
        return texture(monolith.getElement());
    }
}
