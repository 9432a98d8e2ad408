/*
 * Client-only model for PaleGolemServant that reuses the layer definition from IronGolemModel and
 * poses only the head, arms and legs. m_6973_ aims the head and swings the legs from limb
 * movement. m_6839_, which also receives the partial tick, sets the arms, choosing an attack swing
 * while getAttackAnimationTick is positive. m_7695_ draws the whole tree from root.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.common.entities.ally.PaleGolemServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class PaleGolemModel extends EntityModel<PaleGolemServant> {
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    /**
     * The child names looked up here must match those in the layer returned by createBodyLayer.
     */
    public PaleGolemModel(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.rightArm = root.m_171324_("right_arm");
        this.leftArm = root.m_171324_("left_arm");
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
    }

    public static LayerDefinition createBodyLayer() {
        return IronGolemModel.m_170698_();
    }

    @Override
    public void m_6973_(PaleGolemServant entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // 0.017453292 is π/180, so yaw and pitch arrive in degrees and are stored in radians.
        this.head.f_104204_ = netHeadYaw * 0.017453292F;
        this.head.f_104203_ = headPitch * 0.017453292F;
        // The legs get -1.5 and +1.5 times the same m_14156_ term, so they move in opposite
        // directions. Both are scaled by limbSwingAmount, so at limbSwingAmount 0 both angles are
        // 0.
        this.rightLeg.f_104203_ = -1.5F * Mth.m_14156_(limbSwing, 13.0F) * limbSwingAmount;
        this.leftLeg.f_104203_ = 1.5F * Mth.m_14156_(limbSwing, 13.0F) * limbSwingAmount;
        // Leg yaw is written as 0 on each call, so no earlier value survives.
        this.rightLeg.f_104204_ = 0.0F;
        this.leftLeg.f_104204_ = 0.0F;
    }

    public void m_6839_(PaleGolemServant entity, float limbSwing, float limbSwingAmount, float partialTick) {
        // i > 0 selects the attack pose. At i = 0 or below, the arms follow limb movement instead.
        int i = entity.getAttackAnimationTick();
        if (i > 0) {
            // Both arms take the identical angle, with the input i - partialTick giving values
            // between whole ticks.
            this.rightArm.f_104203_ = -2.0F + 1.5F * Mth.m_14156_((float)i - partialTick, 10.0F);
            this.leftArm.f_104203_ = -2.0F + 1.5F * Mth.m_14156_((float)i - partialTick, 10.0F);
        } else {
            // The -0.2 sits inside the product with limbSwingAmount, so a standing golem
            // (limbSwingAmount 0) gets 0 on both arms. Right and left add and subtract the swing
            // term, giving opposite motion.
            this.rightArm.f_104203_ = (-0.2F + 1.5F * Mth.m_14156_(limbSwing, 13.0F)) * limbSwingAmount;
            this.leftArm.f_104203_ = (-0.2F - 1.5F * Mth.m_14156_(limbSwing, 13.0F)) * limbSwingAmount;
        }
    }

    /**
     * Renders from root with the caller's light, overlay and color.
     */
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    public ModelPart root() {
        return this.root;
    }
}
