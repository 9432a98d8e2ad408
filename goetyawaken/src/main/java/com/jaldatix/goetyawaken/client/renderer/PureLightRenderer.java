/*
 * Draws the entity as a textured light column: a square shaft reaching 250 units up, with a
 * narrower core inside it. Age in ticks plus the partial tick drives the texture scroll, the width
 * and a color that ramps up from black over the first 50 ticks. The color comes from the entity's
 * red, green and blue values. When the entity is airborne, the column's base follows a level found
 * below it. Frustum culling is turned off so the tall shaft is not dropped when the entity itself
 * is off screen.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.common.entities.projectiles.PureLightEntity;
import com.jaldatix.goetyawaken.utils.RenderHelper;
import com.jaldatix.goetyawaken.utils.Utils;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
public class PureLightRenderer extends EntityRenderer<PureLightEntity> {

    public PureLightRenderer(EntityRendererProvider.Context entityRenderDispatcher) {
        super(entityRenderDispatcher);
    }

    @Override
    public boolean m_5523_(PureLightEntity entity, Frustum frustum, double x, double y, double z) {
        return true;
    }

    @Override
    public void m_7392_(PureLightEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Pushes a pose that the four quarter turns below modify; the matching pop after the loop
        // restores the caller's stack before the superclass call.
        poseStack.m_85836_();

        float angle=2.5f;
        float rate=0.005f;
        // The partial tick is added so the scroll and the growth move smoothly between ticks.
        float age = entity.f_19797_ + partialTick;
        // Java's % keeps the dividend's sign, so scrollPhase stays in (-10, 0] and repeats every
        // 10 ticks of age.
        float scrollPhase = -age % 10.0F;
        float vTop = Mth.m_14187_(scrollPhase * 0.2F - (float) Mth.m_14143_(scrollPhase * 0.1F));
        // vBottom is always exactly one below vTop, so the texture spans one repeat from bottom to
        // top and scrolls as age advances.
        float vBottom = -1.0F + vTop;
        float a = age / 50.0F;
        // beamPartialTick is the square of age/50, so it rises slowly, then fast: age 25 gives
        // 0.25 and age 50 gives 1. Past 50 it keeps growing, which is why every color use clamps
        // it.
        float beamPartialTick=a*a;
        // The width is derived from the fixed angle and rate values, with beamPartialTick as the
        // input, so it changes as the entity ages.
        float beamWidth = Mth.m_144920_(angle,rate,beamPartialTick);
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110488_(new ResourceLocation("textures/entity/beacon_beam.png")));
        // The outer column spans ±outerRadius, half of beamWidth. The inner column spans
        // ±innerRadius, a quarter of beamWidth.
        float outerRadius = beamWidth * 0.5F;
        float innerRadius = outerRadius * 0.5F;
        // On the ground the column starts at the pose origin. In the air, the helper's result
        // (searched with a limit of 8) has the entity's Y subtracted, so bottomY becomes an offset
        // from the entity and the column's base sits at that level.
        float bottomY = entity.m_20096_() ? 0.0F : (Utils.findRelativeGroundLevel(entity.m_9236_(),entity.m_20182_(),8) - (float)entity.m_20186_());

        // Each pass draws one face of the outer shaft and one of the inner core, both on the
        // negative-X plane, then turns the pose about Y. Four passes close both into square
        // columns.
        for (int face=0;face<4;face++) {
            int r = entity.getRed();
            int g = entity.getGreen();
            int b = entity.getBlue();
            //color decay
            int outerRed = (int)(r * Mth.m_14036_(beamPartialTick,0,1));
            // Green and blue use the square of beamPartialTick, so they lag behind red. At age 25,
            // red is at 25 percent of the entity value but green and blue are at about 6 percent,
            // so the column warms from red toward its full color.
            int outerGreen = (int)(g * Mth.m_14036_(beamPartialTick*beamPartialTick,0,1));
            int outerBlue = (int)(b * Mth.m_14036_(beamPartialTick*beamPartialTick,0,1));
            int alpha = 255;
            Matrix4f matrix4f = poseStack.m_85850_().m_252922_();
            Matrix3f matrix3f = poseStack.m_85850_().m_252943_();
            // The corners go from bottom to top along the face, with u running 0 to 1 across it
            // and v from vBottom to vTop. Every vertex uses the full-bright packed light 15728880,
            // so the beam ignores world lighting.
            vertexConsumer.m_252986_(matrix4f, -outerRadius, bottomY, -outerRadius).m_6122_(outerRed, outerGreen, outerBlue, alpha).m_7421_(0.0F, vBottom).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            vertexConsumer.m_252986_(matrix4f, -outerRadius, bottomY, outerRadius).m_6122_(outerRed, outerGreen, outerBlue, alpha).m_7421_(1.0F, vBottom).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            vertexConsumer.m_252986_(matrix4f, -outerRadius, 250.0F, outerRadius).m_6122_(outerRed, outerGreen, outerBlue, alpha).m_7421_(1.0F, vTop).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            vertexConsumer.m_252986_(matrix4f, -outerRadius, 250.0F, -outerRadius).m_6122_(outerRed, outerGreen, outerBlue, alpha).m_7421_(0.0F, vTop).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            // The core follows the same ramp but scales green by 0.85 and blue by 0.7 with a
            // squared ramp. At full strength, a white entity color gives a slightly warm core.
            int innerColor = RenderHelper.colorf(Mth.m_14036_(r/255f*beamPartialTick,0,1),Mth.m_14036_(g/255f*0.85f*beamPartialTick,0,1),Mth.m_14036_(b/255f*0.7f*beamPartialTick*beamPartialTick,0,1));
            vertexConsumer.m_252986_(matrix4f, -innerRadius, bottomY, -innerRadius).m_193479_(innerColor).m_7421_(0.0F, vBottom).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            vertexConsumer.m_252986_(matrix4f, -innerRadius, bottomY, innerRadius).m_193479_(innerColor).m_7421_(1.0F, vBottom).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            vertexConsumer.m_252986_(matrix4f, -innerRadius, 250.0F, innerRadius).m_193479_(innerColor).m_7421_(1.0F, vTop).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            vertexConsumer.m_252986_(matrix4f, -innerRadius, 250.0F, -innerRadius).m_193479_(innerColor).m_7421_(0.0F, vTop).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            // After four quarter turns the pose is back at its starting orientation.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(90.0F));
        }
        poseStack.m_85849_();

        // The superclass call runs after the pop, so it sees the caller's untouched pose.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(PureLightEntity entity) {
        return new ResourceLocation("textures/entity/beacon_beam.png");
    }
}
