/*
 * Builds and animates the angler servant as an illager whose two hands are one part. setupAnim
 * resets every part, aims the head and poses the legs for sitting or walking. It sets the arms'
 * pitch to HOLD_PITCH or, while the cast animation runs, from cast progress. getArmsXRot and the
 * hand transform read that pitch and pivot so the held rod follows. The armor methods tell the
 * armor layer which parts carry each piece, with the joined arms counted as the right hand.
 */
package com.jaldatix.goetyawaken.client.model.illager;

import com.Polarice3.Goety.client.render.layer.HierarchicalArmor;
import com.google.common.collect.ImmutableList;
import com.jaldatix.goetyawaken.common.entities.ally.illager.AnglerServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

/**
 * Illager-shaped angler. Both hands sit on one "arms" part that holds the rod out in front; the
 * held item and the hook's line follow its pitch (getArmsXRot). Casting swings the arms back and
 * forth over the cast animation.
 */
public class AnglerServantModel<T extends LivingEntity> extends HierarchicalModel<T> implements ArmedModel, HeadedModel, HierarchicalArmor {
    /** The pitch of the arms while holding the rod out, about -43 degrees. */
    private static final float HOLD_PITCH = -0.75F;
    private final ModelPart root;
    private final ModelPart head;
    /**
     * The hat is the outer head box that head armor is fitted to.
     */
    private final ModelPart hat;
    private final ModelPart body;
    private final ModelPart arms;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    /**
     * Parts are looked up by the names createBodyLayer gives them. A renamed part makes these
     * lookups throw when the model is baked.
     */
    public AnglerServantModel(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.hat = this.head.m_171324_("hat");
        this.body = root.m_171324_("body");
        this.arms = root.m_171324_("arms");
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // The head pivots at the origin, matching the other illager bodies.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171488_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        head.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(32, 0)
                .m_171488_(-4.0F, -10.0F, -4.0F, 8.0F, 12.0F, 8.0F, new CubeDeformation(0.45F)), PartPose.f_171404_);
        // The nose's pivot is 2 units above the head's, and its box reaches 6 units forward.
        head.m_171599_("nose", CubeListBuilder.m_171558_().m_171514_(24, 0)
                .m_171488_(-1.0F, -1.0F, -6.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -2.0F, 0.0F));
        // The body holds the 12-tall torso plus a 20-tall robe inflated by 0.5 that extends over
        // the legs.
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 20)
                .m_171488_(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F, new CubeDeformation(0.0F)).m_171514_(0, 38)
                .m_171488_(-4.0F, 0.0F, -3.0F, 8.0F, 20.0F, 6.0F, new CubeDeformation(0.5F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Both hands hang off one part pivoted at the shoulders, so one pitch moves them together.
        root.m_171599_("arms", CubeListBuilder.m_171558_().m_171514_(44, 22)
                .m_171488_(-8.0F, -2.0F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(40, 38)
                .m_171488_(-4.0F, 2.0F, -2.0F, 8.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(44, 22)
                .m_171488_(4.0F, -2.0F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.0F, -1.0F, HOLD_PITCH, 0.0F, 0.0F));
        // The legs pivot at hip height 12, 2 units either side; the left one mirrors the texture.
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 22)
                .m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.0F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171480_()
                .m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.0F, 12.0F, 0.0F));
        // All texture offsets above fit the 64x64 sheet.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Resetting restores the arms to the mesh's HOLD_PITCH and clears last frame's leg angles.
        this.root.m_171331_().forEach(ModelPart::m_233569_);
        // 0.017453292 is pi/180, so degrees become radians.
        this.head.f_104204_ = netHeadYaw * 0.017453292F;
        this.head.f_104203_ = headPitch * 0.017453292F;
        // The first branch gives a fixed seated leg pose, and the walk swing is skipped entirely.
        if (this.f_102609_) {
            // Sitting (in a boat): legs forward and spread.
            this.rightLeg.f_104203_ = -1.4137167F;
            // A pitch of -1.414 rad is about -81 degrees, nearly level. A yaw of plus or minus
            // 0.314 rad (18 degrees) turns the legs apart.
            this.rightLeg.f_104204_ = 0.31415927F;
            this.leftLeg.f_104203_ = -1.4137167F;
            this.leftLeg.f_104204_ = -0.31415927F;
        } else {
            // The swing amplitude is 1.4 × limbSwingAmount × 0.5, so at amount 1 each leg swings
            // plus or minus 0.7 rad. The left leg is offset by π so it steps opposite the right.
            this.rightLeg.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * 1.4F * limbSwingAmount * 0.5F;
            this.leftLeg.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount * 0.5F;
        }
        // This equals the arms' pitch in the mesh, so the rod stays held out unless a cast
        // overrides it below.
        this.arms.f_104203_ = HOLD_PITCH;
        // Only an AnglerServant carries the cast state. Any other entity using this model just
        // holds the rod.
        if (entity instanceof AnglerServant angler && angler.castAnimationState.m_216984_()) {
            // The cast: the rod goes back over the shoulder and forward again over the cast delay.
            angler.castAnimationState.m_216974_(ageInTicks, 1.0F);
            // The accumulated time is in milliseconds, 50 to a tick.
            float progress = Mth.m_14036_(angler.castAnimationState.m_216981_() / 50.0F / AnglerServant.CAST_DELAY_TICKS, 0.0F, 1.0F);
            // sin(progress × π) rises from 0 to 1 at mid-cast and falls back to 0. At progress 0.5
            // the arms reach -0.75 - 1.5 = -2.25 rad, and at 1 they return to HOLD_PITCH. Because
            // progress is clamped, an overrun stays at the hold pitch.
            this.arms.f_104203_ = HOLD_PITCH - Mth.m_14031_(progress * (float) Math.PI) * 1.5F;
        }
    }

    /** The arms' pitch in radians, which the held rod and its line follow. */
    public float getArmsXRot() {
        // The value is only current after setupAnim has run for this frame.
        return this.arms.f_104203_;
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    @Override
    public ModelPart m_5585_() {
        return this.head;
    }

    /**
     * Both sides get the same point because one part holds both hands. Only the arms' pivot is
     * applied, not their rotation; layers read getArmsXRot to tilt the rod. At rest the pivot
     * 0,3,-1 becomes 0, 0.1875, -0.0625 in block units.
     */
    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        // The rod is held in the middle of the joined hands, below the shoulders' pivot.
        poseStack.m_252880_(this.arms.f_104200_ / 16.0F, this.arms.f_104201_ / 16.0F, this.arms.f_104202_ / 16.0F);
        // Moving 4 units down and 2 forward lands between the hands. At rest the total is 0,
        // 0.4375, -0.1875 from the root.
        poseStack.m_252880_(0.0F, 0.25F, -0.125F);
    }

    /**
     * The part passed in is ignored and the head's transform is used. Scaling by 1.05 sets the
     * helmet slightly larger than the head.
     */
    @Override
    public void translateToHead(ModelPart part, PoseStack poseStack) {
        this.head.m_104299_(poseStack);
        poseStack.m_85841_(1.05F, 1.05F, 1.05F);
    }

    @Override
    public void translateToChest(ModelPart part, PoseStack poseStack) {
        // The chest piece is scaled by 1.05 to sit just outside the body.
        part.m_104299_(poseStack);
        poseStack.m_85841_(1.05F, 1.05F, 1.05F);
    }

    @Override
    public void translateToLeg(ModelPart part, PoseStack poseStack) {
        // Leg armor is placed on the leg's transform with no extra scaling.
        part.m_104299_(poseStack);
    }

    @Override
    public void translateToArms(ModelPart part, PoseStack poseStack) {
        // Arm armor is scaled by 1.05 like the head and chest pieces.
        part.m_104299_(poseStack);
        poseStack.m_85841_(1.05F, 1.05F, 1.05F);
    }

    @Override
    public Iterable<ModelPart> rightHandArmors() {
        // The joined arms count as the right hand, so arm armor lands on that one part.
        return ImmutableList.of(this.arms);
    }

    @Override
    public Iterable<ModelPart> leftHandArmors() {
        // The left list is empty because the angler has no separate left arm.
        return ImmutableList.of();
    }

    @Override
    public Iterable<ModelPart> rightLegPartArmors() {
        // Leg armor goes on the leg parts themselves.
        return ImmutableList.of(this.rightLeg);
    }

    @Override
    public Iterable<ModelPart> leftLegPartArmors() {
        // Leg armor goes on the leg parts themselves.
        return ImmutableList.of(this.leftLeg);
    }

    @Override
    public Iterable<ModelPart> bodyPartArmors() {
        // Chest armor is fitted to the body part, which also carries the robe box.
        return ImmutableList.of(this.body);
    }

    @Override
    public Iterable<ModelPart> headPartArmors() {
        // Head armor is fitted to the hat, the inflated outer head box.
        return ImmutableList.of(this.hat);
    }
}
