/*
 * Poses a zombie servant illager. After the inherited animation runs, it hides the crossed arms
 * part and swings the separate arms zombie-style, driven by aggression, attack progress and age.
 * For young entities, each attachment hook shrinks the pose stack and shifts it before delegating
 * to the parent. The untyped animation entry point casts the entity and forwards to the typed one.
 */
package com.jaldatix.goetyawaken.client.model;

import com.Polarice3.Goety.client.render.model.IllagerServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.ZombieNeoIllager;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.AnimationUtils;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/**
 * 为僵尸新灾厄设计的模型
 */
public class ZombieNeoIllagerModel extends IllagerServantModel<ZombieNeoIllager> {
    public ZombieNeoIllagerModel(ModelPart root) {
        super(root);
    }

    @Override
    public void setupAnim(ZombieNeoIllager entity, float walkAnimationPos, float walkAnimationSpeed,
            float ageInTicks, float headYaw, float headPitch) {
        // Runs first so the zombie arm pose below overrides whatever the parent set for the arms.
        super.setupAnim(entity, walkAnimationPos, walkAnimationSpeed, ageInTicks, headYaw, headPitch);

        // 禁用IllagerServantModel的默认arms处理，改用僵尸式的双臂动画
        this.arms.f_104207_ = false;
        AnimationUtils.m_102102_(this.LeftArm, this.RightArm, entity.m_5912_(), this.f_102608_, ageInTicks);
    }

    @Override
    public void translateToHead(ModelPart head, PoseStack poseStack) {
        // The scale is applied before the shift, so the 1.0 shift moves only 0.75 units in the
        // unscaled frame.
        if (this.f_102610_) {
            float f1 = 0.75F;
            poseStack.m_85841_(f1, f1, f1);
            poseStack.m_252880_(0.0F, 1.0F, 0.0F);
        }
        super.translateToHead(head, poseStack);
    }

    @Override
    public void translateToChest(ModelPart chest, PoseStack poseStack) {
        if (this.f_102610_) {
            // Half scale with a 1.5 shift gives 1.5 x 0.5 = 0.75 units, the same net offset as the
            // head. The leg and arm hooks repeat this exact transform.
            float f1 = 0.5F;
            poseStack.m_85841_(f1, f1, f1);
            poseStack.m_252880_(0.0F, 1.5F, 0.0F);
        }
        super.translateToChest(chest, poseStack);
    }

    @Override
    public void translateToLeg(ModelPart leg, PoseStack poseStack) {
        if (this.f_102610_) {
            float f1 = 0.5F;
            poseStack.m_85841_(f1, f1, f1);
            poseStack.m_252880_(0.0F, 1.5F, 0.0F);
        }
        super.translateToLeg(leg, poseStack);
    }

    @Override
    public void translateToArms(ModelPart arms, PoseStack poseStack) {
        if (this.f_102610_) {
            float f1 = 0.5F;
            poseStack.m_85841_(f1, f1, f1);
            poseStack.m_252880_(0.0F, 1.5F, 0.0F);
        }
        super.translateToArms(arms, poseStack);
    }

    @Override
    public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
        // Any entity that is not a ZombieNeoIllager makes this cast throw ClassCastException.
        this.setupAnim((ZombieNeoIllager) entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }
}
