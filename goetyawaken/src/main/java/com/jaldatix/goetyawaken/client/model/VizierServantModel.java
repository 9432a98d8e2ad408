/*
 * Builds and animates the vizier servant model. createBodyLayer defines an illager mesh plus a
 * cape on a 64x64 sheet, and VizierCloneServantModel reuses it. setupAnim resets every part, hides
 * the cape, aims the head and hands the entity's arm pose to the static poseLimbs, which the
 * clones share. The cape stays invisible in normal rendering and is drawn only through renderCape,
 * which shows it for a single draw. Root, head and arm accessors let layers attach items and
 * headwear.
 */
package com.jaldatix.goetyawaken.client.model;

import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import com.jaldatix.goetyawaken.common.entities.ally.illager.VizierServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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

/**
 * The vizier: an illager body whose legs hang while it floats, crossed arms at rest and separate
 * arms for casting, charging and celebrating. The cape is drawn only by the cape layer.
 */
public class VizierServantModel extends HierarchicalModel<VizierServant> implements ArmedModel, HeadedModel {
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart arms;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;
    /**
     * The cape is kept hidden outside renderCape, so drawing the whole model never includes it.
     */
    private final ModelPart cape;

    public VizierServantModel(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.arms = root.m_171324_("arms");
        this.rightArm = root.m_171324_("right_arm");
        this.leftArm = root.m_171324_("left_arm");
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
        this.cape = root.m_171324_("cape");
        // The cape is hidden from the start, so a render before the first setupAnim also leaves it
        // out.
        this.cape.f_104207_ = false;
    }

    /** The illager body (64x64 sheet) with a 10x16 cape; the clones use the same layer. */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // The head is 10 tall, the illager proportion. The hat is the same box inflated by 0.45,
        // and the nose hangs from a pivot 2 units above the head's.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171488_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);
        head.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(32, 0)
                .m_171488_(-4.0F, -10.0F, -4.0F, 8.0F, 12.0F, 8.0F, new CubeDeformation(0.45F)), PartPose.f_171404_);
        head.m_171599_("nose", CubeListBuilder.m_171558_().m_171514_(24, 0)
                .m_171488_(-1.0F, -1.0F, -6.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -2.0F, 0.0F));
        // The body carries two boxes: the 12-tall torso and a 20-tall robe inflated by 0.5 from
        // texture row 38. The robe extends 8 units past the torso over the legs.
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 20)
                .m_171488_(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F, new CubeDeformation(0.0F)).m_171514_(0, 38)
                .m_171488_(-4.0F, 0.0F, -3.0F, 8.0F, 20.0F, 6.0F, new CubeDeformation(0.5F)), PartPose.f_171404_);
        // The crossed arms are one part: two 4x8 hands and an 8x4 bar, pitched -0.75 rad at rest.
        // The mirror flag applies only to the third box, the left hand.
        root.m_171599_("arms", CubeListBuilder.m_171558_().m_171514_(44, 22)
                .m_171488_(-8.0F, -2.0F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(40, 38)
                .m_171488_(-4.0F, 2.0F, -2.0F, 8.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(44, 22).m_171480_()
                .m_171488_(4.0F, -2.0F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.0F, -1.0F, -0.75F, 0.0F, 0.0F));
        // The loose arms share texture offset 40,46 and show only when the arms are not crossed
        // (see poseLimbs).
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 46)
                .m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171480_()
                .m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 22)
                .m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.0F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171480_()
                .m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.0F, 12.0F, 0.0F));
        // The cape is built at the origin with no rotation. Any placement comes from the pose
        // stack handed to renderCape.
        root.m_171599_("cape", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171488_(-5.0F, 0.0F, -1.0F, 10.0F, 16.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(VizierServant entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Resetting to the mesh pose clears the previous frame's arm rolls and pitches, which
        // poseLimbs does not always overwrite.
        this.root.m_171331_().forEach(ModelPart::m_233569_);
        // The cape is re-hidden every frame, so only renderCape ever shows it.
        this.cape.f_104207_ = false;
        this.head.f_104204_ = netHeadYaw * 0.017453292F;
        this.head.f_104203_ = headPitch * 0.017453292F;
        // The vizier and its clones share this helper, so changing a pose here changes both.
        poseLimbs(entity.getArmPose(), ageInTicks, this.arms, this.rightArm, this.leftArm, this.rightLeg, this.leftLeg);
    }

    /**
     * Shared with the clones: floating legs trail back a little; the arms follow the arm pose
     * (raised and swaying while casting, held forward while charging, up while celebrating,
     * otherwise crossed).
     */
    static void poseLimbs(AbstractIllagerServant.IllagerServantArmPose pose, float ageInTicks, ModelPart arms, ModelPart rightArm, ModelPart leftArm, ModelPart rightLeg, ModelPart leftLeg) {
        // Legs pitch 0.3 rad back, with a sway of plus or minus 0.05 and a period of 2π/0.09,
        // about 70 ticks. The left leg is half a period out, so the legs alternate. For example,
        // at ageInTicks 0 the right leg is 0.35 and the left 0.25.
        rightLeg.f_104203_ = 0.3F + Mth.m_14089_(ageInTicks * 0.09F) * 0.05F;
        leftLeg.f_104203_ = 0.3F + Mth.m_14089_(ageInTicks * 0.09F + (float) Math.PI) * 0.05F;
        // CROSSED and NEUTRAL show the joined arms part; every other pose hides it and shows the
        // loose arms. Exactly one arm set is visible at a time.
        boolean crossed = pose == AbstractIllagerServant.IllagerServantArmPose.CROSSED || pose == AbstractIllagerServant.IllagerServantArmPose.NEUTRAL;
        arms.f_104207_ = crossed;
        rightArm.f_104207_ = !crossed;
        leftArm.f_104207_ = !crossed;
        // Only three poses write arm angles. Any other pose keeps the reset pose, which for the
        // loose arms means hanging straight down.
        switch (pose) {
            case SPELLCASTING -> {
                // While casting, both arms roll out to 3π/4 (135 degrees) above the head. They
                // pitch together by plus or minus 0.25 rad with a period of 2π/0.6662, about 9.4
                // ticks.
                rightArm.f_104203_ = Mth.m_14089_(ageInTicks * 0.6662F) * 0.25F;
                leftArm.f_104203_ = Mth.m_14089_(ageInTicks * 0.6662F) * 0.25F;
                rightArm.f_104205_ = 2.3561945F;
                leftArm.f_104205_ = -2.3561945F;
            }
            case ATTACKING -> {
                // When attacking, both arms point straight forward at pitch -π/2.
                rightArm.f_104203_ = -(float) Math.PI / 2.0F;
                leftArm.f_104203_ = -(float) Math.PI / 2.0F;
            }
            case CELEBRATING -> {
                // When celebrating, the right arm rolls to 2.670 rad (153 degrees) and the left to
                // 135 degrees, so the pose is lopsided. Both bob by only plus or minus 0.05 rad.
                rightArm.f_104203_ = Mth.m_14089_(ageInTicks * 0.6662F) * 0.05F;
                rightArm.f_104205_ = 2.670354F;
                leftArm.f_104203_ = Mth.m_14089_(ageInTicks * 0.6662F) * 0.05F;
                leftArm.f_104205_ = -2.3561945F;
            }
            // CROSSED, NEUTRAL and other poses change nothing beyond the visibility set above.
            default -> {
            }
        }
    }

    /** Draws the cape alone, for the cape layer, which has already placed and turned it. */
    public void renderCape(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay) {
        // The cape is shown only for this one render and hidden again afterwards, so later
        // whole-model renders leave it out.
        this.cape.f_104207_ = true;
        this.cape.m_104301_(poseStack, consumer, packedLight, packedOverlay);
        this.cape.f_104207_ = false;
    }

    /**
     * The hierarchical renderer draws everything reachable from this root.
     */
    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    /**
     * Headwear layers attach to the head part.
     */
    @Override
    public ModelPart m_5585_() {
        return this.head;
    }

    /**
     * An item goes to the loose arm on the requested side.
     */
    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        (arm == HumanoidArm.LEFT ? this.leftArm : this.rightArm).m_104299_(poseStack);
    }
}
