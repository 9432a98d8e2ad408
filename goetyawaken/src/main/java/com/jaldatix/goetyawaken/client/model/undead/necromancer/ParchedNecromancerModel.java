/*
 * Builds a humanoid mesh whose head and arms hang off the body part, then poses it each frame from
 * walking and age values. createBodyLayer defines the parts and the texture layout, the
 * constructor finds the baked parts by the same names, and the animation method resets every part
 * before setting rotations, so lean, arm swing and idle sway all move together with the body.
 */
package com.jaldatix.goetyawaken.client.model.undead.necromancer;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

/**
 * The parched necromancer: a gaunt necromancer in a hood and a robe that reaches the ground, with
 * thin arms.
 */
public class ParchedNecromancerModel<T extends LivingEntity> extends HierarchicalModel<T> {
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart body;
    private final ModelPart rightArm;
    private final ModelPart leftArm;

    public ParchedNecromancerModel(ModelPart root) {
        this.root = root;
        // These names must match the ones given in createBodyLayer; head and arms are children of
        // body, so they are looked up on it rather than on root.
        this.body = root.m_171324_("body");
        this.head = this.body.m_171324_("head");
        this.rightArm = this.body.m_171324_("right_arm");
        this.leftArm = this.body.m_171324_("left_arm");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // The body part holds two boxes: an 8x12x4 torso, and a 24-tall robe over it inflated by
        // 0.25 so its faces sit just outside the torso's.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
            .m_171514_(16, 16).m_171481_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F)
            .m_171514_(0, 32).m_171488_(-4.0F, 0.0F, -2.0F, 8.0F, 24.0F, 4.0F, new CubeDeformation(0.25F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition head = body.m_171599_("head", CubeListBuilder.m_171558_()
            .m_171514_(0, 0).m_171481_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.f_171404_);
        head.m_171599_("hood", CubeListBuilder.m_171558_()
            .m_171514_(32, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.5F)), PartPose.f_171404_);
        // The pivot is the shoulder (x -4, y 2) and the box runs from x -2 to 0 of it, so the arm
        // spans x -6 to -4, just outside the torso, and rotates about its top.
        body.m_171599_("right_arm", CubeListBuilder.m_171558_()
            .m_171514_(40, 16).m_171481_(-2.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F), PartPose.m_171419_(-4.0F, 2.0F, 0.0F));
        // Same texture region as the right arm, mirrored, with the box on the other side of its
        // pivot.
        body.m_171599_("left_arm", CubeListBuilder.m_171558_()
            .m_171514_(40, 16).m_171480_().m_171481_(0.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F), PartPose.m_171419_(4.0F, 2.0F, 0.0F));
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.root.m_171331_().forEach(ModelPart::m_233569_);
        this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180.0F);
        this.head.f_104203_ = headPitch * ((float) Math.PI / 180.0F);
        // Lean grows with walking speed: limbSwingAmount 1 gives 0.1 radians (about 5.7 degrees),
        // and head and arms tilt with it.
        this.body.f_104203_ = limbSwingAmount * 0.1F;
        // The swing uses the cosine shifted by pi, the opposite phase to the left arm: at
        // limbSwing 0 and amount 1 this arm gets -0.5 and the left arm +0.5. The sine term adds an
        // idle sway of at most 0.05 radians, repeating about every 94 ticks.
        this.rightArm.f_104203_ = (float) Math.cos(limbSwing * 0.6662F + (float) Math.PI) * limbSwingAmount * 0.5F - (float) Math.sin(ageInTicks * 0.067F) * 0.05F;
        this.leftArm.f_104203_ = (float) Math.cos(limbSwing * 0.6662F) * limbSwingAmount * 0.5F + (float) Math.sin(ageInTicks * 0.067F) * 0.05F;
        // Outward roll between 0 and 0.1 radians with a period of about 70 ticks; the left arm
        // takes the negated value, so both arms open symmetrically.
        this.rightArm.f_104205_ = (float) Math.cos(ageInTicks * 0.09F) * 0.05F + 0.05F;
        this.leftArm.f_104205_ = -((float) Math.cos(ageInTicks * 0.09F) * 0.05F + 0.05F);
    }
}
