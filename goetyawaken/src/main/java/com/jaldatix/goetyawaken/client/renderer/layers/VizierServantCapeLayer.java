package com.jaldatix.goetyawaken.client.renderer.layers;

import com.Polarice3.Goety.config.MobsConfig;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.model.VizierServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.illager.VizierServant;
import com.jaldatix.goetyawaken.utils.HolidayUtil;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Cape for the vizier servant. The cape swings according to how far the cloak point trails behind
 * the entity.
 */
public class VizierServantCapeLayer extends RenderLayer<VizierServant, VizierServantModel> {
    protected static final ResourceLocation DEFAULT_TEXTURE = GoetyAwaken.location("textures/entity/illager/vizier.png");

    public VizierServantCapeLayer(RenderLayerParent<VizierServant, VizierServantModel> renderLayerParent) {
        super(renderLayerParent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer,
                        int packedLight, VizierServant entity, float limbSwing,
                        float limbSwingAmount, float partialTick, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        if (!entity.m_20145_()) {
            poseStack.m_85836_();
            // Moves the pivot 0.425 along z before any rotation is applied.
            poseStack.m_85837_(0.0, 0.0, 0.425);
            // d0 to d2 are the gap between the interpolated cloak point and the interpolated
            // entity position. A larger gap gives a larger swing.
            double d0 = Mth.m_14139_(partialTick, entity.xCloakO, entity.xCloak) - Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_());
            double d1 = Mth.m_14139_(partialTick, entity.yCloakO, entity.yCloak) - Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_());
            double d2 = Mth.m_14139_(partialTick, entity.zCloakO, entity.zCloak) - Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_());
            float f = entity.f_20884_ + (entity.f_20883_ - entity.f_20884_) * partialTick;
            // 0.017453292 is π/180, so f is in degrees. d3 and d4 are the sine and negated cosine
            // of the facing.
            double d3 = Mth.m_14031_(f * 0.017453292F);
            double d4 = -Mth.m_14089_(f * 0.017453292F);
            // Vertical lag times 10, held to [-6, 32]. For example, d1 = 5 gives 50, which is
            // clamped to 32.
            float f1 = (float)d1 * 10.0F;
            f1 = Mth.m_14036_(f1, -6.0F, 32.0F);
            // f2 is the lag along the facing times 100, held to [0, 150]. f3 is the sideways lag
            // times 100, held to [-20, 20].
            float f2 = Mth.m_14036_((float)(d0 * d3 + d2 * d4) * 100.0F, 0.0F, 150.0F);
            float f3 = Mth.m_14036_((float)(d0 * d4 - d2 * d3) * 100.0F, -20.0F, 20.0F);
            if (f2 < 0.0F) {
                f2 = 0.0F;
            }

            float f4 = Mth.m_14179_(partialTick, entity.oBob, entity.bob);
            // Adds a sine sway scaled by f4, so there is no sway when f4 is zero.
            f1 += Mth.m_14031_(Mth.m_14179_(partialTick, entity.f_19867_, entity.f_19787_) * 6.0F) * 32.0F * f4;
            if (entity.m_6047_()) {
                f1 += 25.0F;
            }

            // The first tilt is 6 + f2/2 + f1 degrees. At rest that is 6. With f2 = 150 and f1 =
            // 32 it is 6 + 75 + 32 = 113.
            poseStack.m_252781_(Axis.f_252529_.m_252977_(6.0F + f2 / 2.0F + f1));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(f3 / 2.0F));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - f3 / 2.0F));
            VertexConsumer vertexconsumer = buffer.m_6299_(RenderType.m_110458_(this.getCapeTexture(entity)));
            this.m_117386_().renderCape(poseStack, vertexconsumer, packedLight, OverlayTexture.f_118083_);
            poseStack.m_85849_();
        }
    }

    public ResourceLocation getCapeTexture(VizierServant entity) {
        String vizierName = entity.getVizierName();
        // An empty name gives the default texture. Any other name goes into the path, so each name
        // needs a matching file, plus a _christmas file for when both holiday checks pass.
        if (vizierName.isEmpty()) {
            return DEFAULT_TEXTURE;
        }

        if (HolidayUtil.isChristmasMonth() && MobsConfig.HolidaySkins.get()) {
            return GoetyAwaken.location("textures/entity/mob/illager/vizier/" + vizierName + "_christmas.png");
        } else {
            return GoetyAwaken.location("textures/entity/mob/illager/vizier/" + vizierName + ".png");
        }
    }
}
