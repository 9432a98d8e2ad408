/*
 * Renders the skeleton vanguard with one fixed texture and gives the model a melee swing progress
 * computed from the entity's attackTick counter.
 */
package com.jaldatix.goetyawaken.client.renderer.undead.skeleton;

import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.SkeletonVanguardModel;
import com.jaldatix.goetyawaken.common.entities.hostile.undead.skeleton.SkeletonVanguard;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 骷髅先锋渲染器
 */
@OnlyIn(Dist.CLIENT)
public class SkeletonVanguardRenderer extends MobRenderer<SkeletonVanguard, SkeletonVanguardModel> {
    
    private static final ResourceLocation SKELETON_VANGUARD_TEXTURE = new ResourceLocation("goetyawaken",
            "textures/entity/mob/undead/skeleton/skeleton_vanguard.png");
    
    public SkeletonVanguardRenderer(EntityRendererProvider.Context context) {
        super(context, new SkeletonVanguardModel(context.m_174023_(ClientEventHandler.VANGUARD_LAYER)), 0.5F);
    }

    @Override
    public void m_7392_(SkeletonVanguard skeletonVanguard, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Writes the swing progress into the model's f_102608_ field before the superclass render
        // runs, so the model has it when it is posed.
        this.f_115290_.f_102608_ = this.m_115342_(skeletonVanguard, partialTicks);
        super.m_7392_(skeletonVanguard, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    protected float m_115342_(SkeletonVanguard shieldedSkeleton, float partialTicks) {
        // Outside a melee attack, the progress is 0. During one, attackTick minus partialTicks is
        // divided by 10 and clamped to 0..1. For example, attackTick 6 at partialTicks 0.5 gives
        // 0.55, and any attackTick of 11 or more gives 1.
        return shieldedSkeleton.isMeleeAttacking() ? Mth.m_14036_((shieldedSkeleton.attackTick - partialTicks) / 10.0F, 0.0F, 1.0F) : 0.0F;
    }

    @Override
    public ResourceLocation m_5478_(SkeletonVanguard entity) {
        return SKELETON_VANGUARD_TEXTURE;
    }
}
