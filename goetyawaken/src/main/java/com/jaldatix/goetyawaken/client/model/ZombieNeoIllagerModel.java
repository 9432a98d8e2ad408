/*
 * Animation and equipment-placement model for ZombieNeoIllager built on IllagerServantModel.
 * setupAnim runs the parent's pose first and then overrides the arms. Each translateTo method
 * adjusts the pose stack when f_102610_ is set, then hands off to the parent.
 */
package com.jaldatix.goetyawaken.client.model;

import com.Polarice3.Goety.client.render.model.IllagerServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.ZombieNeoIllager;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.AnimationUtils;
import net.minecraft.client.model.geom.ModelPart;

public class ZombieNeoIllagerModel extends IllagerServantModel<ZombieNeoIllager> {
    public ZombieNeoIllagerModel(ModelPart root) {
        super(root);
    }

    public void setupAnim(ZombieNeoIllager entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.setupAnim(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Set after super.setupAnim, so whatever value the parent gave arms.f_104207_ is replaced
        // on every frame.
        this.arms.f_104207_ = false;
        // Runs last, so the arm angles it writes replace any the parent set for LeftArm and
        // RightArm.
        AnimationUtils.m_102102_(this.LeftArm, this.RightArm, entityIn.m_5912_(), this.f_102608_, ageInTicks);
    }

    /**
     * With f_102610_ set, 0.75 goes to m_85841_ on all three axes and (0, 1, 0) to m_252880_
     * before the parent's transform. The parent's transform therefore composes on top of the
     * adjusted stack.
     */
    public void translateToHead(ModelPart modelPart, PoseStack poseStack) {
        if (this.f_102610_) {
            float scale = 0.75F;
            poseStack.m_85841_(scale, scale, scale);
            poseStack.m_252880_(0.0F, 1.0F, 0.0F);
        }

        super.translateToHead(modelPart, poseStack);
    }

    /**
     * Chest, leg and arm placement share 0.5 and (0, 1.5, 0), while the head uses 0.75 and (0, 1,
     * 0).
     */
    public void translateToChest(ModelPart modelPart, PoseStack poseStack) {
        if (this.f_102610_) {
            float scale = 0.5F;
            poseStack.m_85841_(scale, scale, scale);
            poseStack.m_252880_(0.0F, 1.5F, 0.0F);
        }

        super.translateToChest(modelPart, poseStack);
    }

    public void translateToLeg(ModelPart modelPart, PoseStack poseStack) {
        if (this.f_102610_) {
            float scale = 0.5F;
            poseStack.m_85841_(scale, scale, scale);
            poseStack.m_252880_(0.0F, 1.5F, 0.0F);
        }

        super.translateToLeg(modelPart, poseStack);
    }

    public void translateToArms(ModelPart modelPart, PoseStack poseStack) {
        if (this.f_102610_) {
            float scale = 0.5F;
            poseStack.m_85841_(scale, scale, scale);
            poseStack.m_252880_(0.0F, 1.5F, 0.0F);
        }

        super.translateToArms(modelPart, poseStack);
    }
}
