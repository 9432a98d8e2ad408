// Stand-in for Minecraft's LivingEntityRenderer (host renderer, not available here).
package net.minecraft.client.renderer.entity;

import java.util.List;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Poses the model from the entity (rotations, scale, limb swing, age), sets it up, renders it and
 * then every layer, as the host does, between Forge's pre and post events; the buffers draw
 * nothing.
 */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = Lists.newArrayList();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return this.f_115291_.add(layer);
    }

    @Override
    public M m_7200_() {
        return this.f_115290_;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity, this, partialTick, poseStack, buffer, packedLight))) {
            return;
        }
        poseStack.m_85836_();
        this.f_115290_.f_102608_ = this.m_115342_(entity, partialTick);
        this.f_115290_.f_102609_ = entity.m_20159_();
        this.f_115290_.f_102610_ = entity.m_6162_();
        float bodyRot = rotLerp(partialTick, entity.f_20884_, entity.f_20883_);
        float headRot = rotLerp(partialTick, entity.f_20886_, entity.f_20885_);
        // The host keeps the body within 85 degrees of the head while riding a living entity
        // before taking this difference; this stub does no such clamp.
        float netHeadYaw = headRot - bodyRot;
        float headPitch = entity.f_19860_ + (entity.m_146909_() - entity.f_19860_) * partialTick;
        float ageInTicks = this.m_6930_(entity, partialTick);
        this.m_7523_(entity, poseStack, ageInTicks, bodyRot, partialTick);
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        this.m_7546_(entity, poseStack, partialTick);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        float limbSwingAmount = 0.0F;
        float limbSwing = 0.0F;
        if (!entity.m_20159_() && entity.m_6084_()) {
            limbSwingAmount = entity.f_267362_.m_267711_(partialTick);
            limbSwing = entity.f_267362_.m_267590_(partialTick);
            if (entity.m_6162_()) {
                limbSwing *= 3.0F;
            }
            if (limbSwingAmount > 1.0F) {
                limbSwingAmount = 1.0F;
            }
        }
        this.f_115290_.m_6839_(entity, limbSwing, limbSwingAmount, partialTick);
        this.f_115290_.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        boolean bodyVisible = this.m_5933_(entity);
        // In the host an invisible entity is drawn see-through only when the local player can
        // still see it, and otherwise not at all; here every invisible entity is drawn at alpha
        // 0.15.
        boolean translucent = !bodyVisible;
        // The host passes whether the entity should appear glowing and then picks an outline type
        // for an invisible glowing body; this stub always passes false and has no outline case.
        RenderType renderType = this.m_7225_(entity, bodyVisible, translucent, false);
        if (renderType != null) {
            VertexConsumer consumer = buffer.m_6299_(renderType);
            int overlay = m_115338_(entity, this.m_6931_(entity, partialTick));
            this.f_115290_.m_7695_(poseStack, consumer, packedLight, overlay, 1.0F, 1.0F, 1.0F, translucent ? 0.15F : 1.0F);
        }
        if (!entity.m_5833_()) {
            for (RenderLayer<T, M> layer : this.f_115291_) {
                layer.m_6494_(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
            }
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, this, partialTick, poseStack, buffer, packedLight));
    }

    protected RenderType m_7225_(T entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        ResourceLocation texture = this.m_5478_(entity);
        if (translucent) {
            return RenderType.m_110473_(texture);
        } else if (bodyVisible) {
            return this.f_115290_.m_103119_(texture);
        } else {
            return null;
        }
    }

    public static int m_115338_(LivingEntity entity, float whiteOverlay) {
        return OverlayTexture.m_118093_(OverlayTexture.m_118088_(whiteOverlay), OverlayTexture.m_118096_(entity.f_20916_ > 0 || entity.f_20919_ > 0));
    }

    protected boolean m_5933_(T entity) {
        return !entity.m_20145_();
    }

    private static float rotLerp(float partialTick, float from, float to) {
        float delta = to - from;
        while (delta < -180.0F) {
            delta += 360.0F;
        }
        while (delta >= 180.0F) {
            delta -= 360.0F;
        }
        return from + partialTick * delta;
    }

    protected boolean m_5936_(T entity) {
        return entity.m_146890_();
    }

    protected void m_7523_(T entity, PoseStack poseStack, float ageInTicks, float bodyRot, float partialTick) {
        if (this.m_5936_(entity)) {
            bodyRot += (float) (Math.cos((double) entity.f_19797_ * 3.25D) * Math.PI * 0.4F);
        }
        // Only the frozen shake and the death tilt are applied here; the host also spins riptide
        // attackers, lays sleepers along their bed and turns upside down entities with its special
        // names.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyRot));
        if (entity.f_20919_ > 0) {
            float f = ((float) entity.f_20919_ + partialTick - 1.0F) / 20.0F * 1.6F;
            f = (float) Math.sqrt(f);
            if (f > 1.0F) {
                f = 1.0F;
            }
            poseStack.m_252781_(Axis.f_252403_.m_252977_(f * this.m_6441_(entity)));
        }
    }

    protected float m_6931_(T entity, float partialTick) {
        return 0.0F;
    }

    protected float m_6441_(T entity) {
        return 90.0F;
    }

    /** getAttackAnim: the swing progress the model is posed with. */
    protected float m_115342_(T entity, float partialTick) {
        return entity.m_21324_(partialTick);
    }

    protected float m_6930_(T entity, float partialTick) {
        return (float) entity.f_19797_ + partialTick;
    }

    protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {
    }
}
