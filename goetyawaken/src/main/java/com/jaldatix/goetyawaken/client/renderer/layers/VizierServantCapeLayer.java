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
            // cloakDx to cloakDz are the gap between the interpolated cloak point and the
            // interpolated entity position. A larger gap gives a larger swing.
            double cloakDx = Mth.m_14139_(partialTick, entity.xCloakO, entity.xCloak) - Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_());
            double cloakDy = Mth.m_14139_(partialTick, entity.yCloakO, entity.yCloak) - Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_());
            double cloakDz = Mth.m_14139_(partialTick, entity.zCloakO, entity.zCloak) - Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_());
            float bodyYaw = entity.f_20884_ + (entity.f_20883_ - entity.f_20884_) * partialTick;
            // 0.017453292 is π/180, so bodyYaw is in degrees. sinYaw and negCosYaw are the sine and
            // negated cosine of the facing.
            double sinYaw = Mth.m_14031_(bodyYaw * 0.017453292F);
            double negCosYaw = -Mth.m_14089_(bodyYaw * 0.017453292F);
            // Vertical lag times 10, held to [-6, 32]. For example, cloakDy = 5 gives 50, which is
            // clamped to 32.
            float verticalSwing = (float)cloakDy * 10.0F;
            verticalSwing = Mth.m_14036_(verticalSwing, -6.0F, 32.0F);
            // forwardSwing is the lag along the facing times 100, held to [0, 150]. sidewaysSwing
            // is the sideways lag times 100, held to [-20, 20].
            float forwardSwing = Mth.m_14036_((float)(cloakDx * sinYaw + cloakDz * negCosYaw) * 100.0F, 0.0F, 150.0F);
            float sidewaysSwing = Mth.m_14036_((float)(cloakDx * negCosYaw - cloakDz * sinYaw) * 100.0F, -20.0F, 20.0F);
            if (forwardSwing < 0.0F) {
                forwardSwing = 0.0F;
            }

            float bob = Mth.m_14179_(partialTick, entity.oBob, entity.bob);
            // Adds a sine sway scaled by bob, so there is no sway when bob is zero.
            verticalSwing += Mth.m_14031_(Mth.m_14179_(partialTick, entity.f_19867_, entity.f_19787_) * 6.0F) * 32.0F * bob;
            if (entity.m_6047_()) {
                verticalSwing += 25.0F;
            }

            // The first tilt is 6 + forwardSwing/2 + verticalSwing degrees. At rest that is 6. With
            // forwardSwing = 150 and verticalSwing = 32 it is 6 + 75 + 32 = 113.
            poseStack.m_252781_(Axis.f_252529_.m_252977_(6.0F + forwardSwing / 2.0F + verticalSwing));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(sidewaysSwing / 2.0F));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - sidewaysSwing / 2.0F));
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
