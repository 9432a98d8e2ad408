/*
 * Builds a robed illager body and poses it each frame from limb swing, look angles and the hostile
 * captain's attack flags. Parts are fetched by name from the baked root, so the names in the
 * constructor and in createBodyLayer must agree. The other overrides expose the head and arms for
 * held items and supply each part to the HierarchicalArmor interface; every armor list holds the
 * single matching part.
 */
package com.jaldatix.goetyawaken.client.model;

import com.Polarice3.Goety.client.render.layer.HierarchicalArmor;
import com.google.common.collect.ImmutableList;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.HostileRampartCaptain.HostileRampartCaptain;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.Mob;

/** The rampart captain: an illager body with a robe; the axe arm is raised while it swings or throws. */
public class RampartCaptainModel<T extends Mob> extends HierarchicalModel<T> implements ArmedModel, HeadedModel, HierarchicalArmor {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("goetyawaken", "rampart_captain"), "main");
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    public RampartCaptainModel(ModelPart root) {
        this.root = root;
        this.body = root.m_171324_("body");
        this.head = root.m_171324_("head");
        this.rightArm = root.m_171324_("right_arm");
        this.leftArm = root.m_171324_("left_arm");
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition parts = mesh.m_171576_();
        // The head has two cubes: the 8 by 10 by 8 skull and a 2 by 4 by 2 nose from z -6 to -4,
        // which sticks out 2 past the face.
        parts.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, CubeDeformation.f_171458_)
                .m_171514_(24, 0).m_171488_(-1.0F, -3.0F, -6.0F, 2.0F, 4.0F, 2.0F, CubeDeformation.f_171458_), PartPose.f_171404_);
        // The body has two cubes on one pivot: the 12-tall torso and a 20-tall robe grown by 0.5.
        // The robe reaches row 20, covering most of the legs, which run from 12 to 24.
        parts.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 20).m_171488_(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F, CubeDeformation.f_171458_)
                .m_171514_(0, 38).m_171488_(-4.0F, 0.0F, -3.0F, 8.0F, 20.0F, 6.0F, new CubeDeformation(0.5F)), PartPose.f_171404_);
        // The arms are 4 wide. The right cube spans x -3 to 1 and the left -1 to 3 around pivots
        // at -5 and 5, so each sits 1 further out than centred. The left arm reuses the right's
        // texture origin through m_171480_.
        parts.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, CubeDeformation.f_171458_), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        parts.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171480_().m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, CubeDeformation.f_171458_), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        parts.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, CubeDeformation.f_171458_), PartPose.m_171419_(-2.0F, 12.0F, 0.0F));
        parts.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171480_().m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, CubeDeformation.f_171458_), PartPose.m_171419_(2.0F, 12.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // m_233569_ runs on every part before any angle is set, so each frame's pose starts from
        // the same state and the raised arm does not linger after an attack ends.
        this.root.m_171331_().forEach(ModelPart::m_233569_);
        this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        this.head.f_104203_ = headPitch * ((float) Math.PI / 180F);
        // The legs use half the arm amplitude: at limbSwingAmount 1 a leg peaks at 0.7 radians and
        // an arm at 1.0. Adding π puts each leg opposite its partner and each arm opposite the leg
        // on its own side.
        this.rightLeg.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * 1.4F * limbSwingAmount * 0.5F;
        this.leftLeg.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount * 0.5F;
        this.rightArm.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + (float) Math.PI) * limbSwingAmount;
        this.leftArm.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount;
        // This runs after the walk swing, so it overrides the right arm with -0.8π, about -2.51
        // radians. Only a HostileRampartCaptain reaches it; other Mob types just walk.
        if (entity instanceof HostileRampartCaptain captain && (captain.isIceAxeAttacking || captain.isThrowing())) {
            this.rightArm.f_104203_ = -(float) Math.PI * 0.8F;
        }
    }

    @Override
    public ModelPart m_5585_() {
        return this.head;
    }

    /**
     * Picks the arm part by side and applies that part's transform to the pose stack.
     */
    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        (arm == HumanoidArm.RIGHT ? this.rightArm : this.leftArm).m_104299_(poseStack);
    }

    @Override
    public void translateToHead(ModelPart part, PoseStack poseStack) {
        part.m_104299_(poseStack);
    }

    /**
     * Chest and arm armor follow the part transform with m_85841_ at 1.05 on every axis; head and
     * leg armor get only the part transform.
     */
    @Override
    public void translateToChest(ModelPart part, PoseStack poseStack) {
        part.m_104299_(poseStack);
        poseStack.m_85841_(1.05F, 1.05F, 1.05F);
    }

    @Override
    public void translateToLeg(ModelPart part, PoseStack poseStack) {
        part.m_104299_(poseStack);
    }

    @Override
    public void translateToArms(ModelPart part, PoseStack poseStack) {
        part.m_104299_(poseStack);
        poseStack.m_85841_(1.05F, 1.05F, 1.05F);
    }

    /**
     * Each list holds just one part, so armor for that slot follows only that part.
     */
    @Override
    public Iterable<ModelPart> rightHandArmors() {
        return ImmutableList.of(this.rightArm);
    }

    @Override
    public Iterable<ModelPart> leftHandArmors() {
        return ImmutableList.of(this.leftArm);
    }

    @Override
    public Iterable<ModelPart> rightLegPartArmors() {
        return ImmutableList.of(this.rightLeg);
    }

    @Override
    public Iterable<ModelPart> leftLegPartArmors() {
        return ImmutableList.of(this.leftLeg);
    }

    @Override
    public Iterable<ModelPart> bodyPartArmors() {
        return ImmutableList.of(this.body);
    }

    @Override
    public Iterable<ModelPart> headPartArmors() {
        return ImmutableList.of(this.head);
    }
}
