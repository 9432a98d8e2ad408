/*
 * Builds the rabbit servant's mesh once as a layer definition, then poses it each frame from the
 * entity's limb swing and look angles. The constructor keeps handles to the head and four legs by
 * the part names createBodyLayer registers, so a name changed in one place and not the other
 * breaks the lookup. Posing only turns the head and legs. Body, ears and tail keep their built
 * pose, and the ears move with the head because they are added under it.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.common.entities.ally.CaerbannogRabbitServant;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * The killer rabbit: a crouched body with head, two ears, a tail, and front and hind legs that
 * hop together while it moves.
 */
public class CaerbannogRabbitServantModel extends HierarchicalModel<CaerbannogRabbitServant> {
    /**
     * Root of the whole part tree, handed back by m_142109_; the head and leg fields below are
     * children found under it.
     */
    private final ModelPart root;
    private final ModelPart head;
    /**
     * Only these four legs and the head get angles in m_6973_; the other parts are never looked
     * up.
     */
    private final ModelPart leftHindLeg;
    private final ModelPart rightHindLeg;
    private final ModelPart leftFrontLeg;
    private final ModelPart rightFrontLeg;

    public CaerbannogRabbitServantModel(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.leftHindLeg = root.m_171324_("left_hind_leg");
        this.rightHindLeg = root.m_171324_("right_hind_leg");
        this.leftFrontLeg = root.m_171324_("left_front_leg");
        this.rightFrontLeg = root.m_171324_("right_front_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // The body's pivot is at row 19. The hind legs pivot at 21 with 3-tall cubes and the front
        // legs at 19 with 5-tall cubes, so every foot ends at row 24.
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-3.0F, -2.0F, -5.0F, 6.0F, 5.0F, 10.0F), PartPose.m_171419_(0.0F, 19.0F, 1.0F));
        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171481_(-2.5F, -4.0F, -5.0F, 5.0F, 4.0F, 5.0F), PartPose.m_171419_(0.0F, 16.0F, -2.0F));
        // Both ears belong to the head definition with a zero pose, so their cubes sit in head
        // space: from 9 to 4 above the head pivot, just above the head cube's top at 4.
        head.m_171599_("left_ear", CubeListBuilder.m_171558_().m_171514_(52, 0).m_171481_(0.5F, -9.0F, -1.0F, 2.0F, 5.0F, 1.0F), PartPose.f_171404_);
        head.m_171599_("right_ear", CubeListBuilder.m_171558_().m_171514_(58, 0).m_171481_(-2.5F, -9.0F, -1.0F, 2.0F, 5.0F, 1.0F), PartPose.f_171404_);
        partdefinition.m_171599_("tail", CubeListBuilder.m_171558_().m_171514_(52, 6).m_171481_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.0F), PartPose.m_171419_(0.0F, 18.0F, 6.0F));
        partdefinition.m_171599_("left_hind_leg", CubeListBuilder.m_171558_().m_171514_(0, 15).m_171481_(-1.0F, 0.0F, -2.0F, 2.0F, 3.0F, 5.0F), PartPose.m_171419_(2.0F, 21.0F, 3.0F));
        partdefinition.m_171599_("right_hind_leg", CubeListBuilder.m_171558_().m_171514_(14, 15).m_171481_(-1.0F, 0.0F, -2.0F, 2.0F, 3.0F, 5.0F), PartPose.m_171419_(-2.0F, 21.0F, 3.0F));
        partdefinition.m_171599_("left_front_leg", CubeListBuilder.m_171558_().m_171514_(28, 15).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 5.0F, 2.0F), PartPose.m_171419_(2.0F, 19.0F, -3.0F));
        partdefinition.m_171599_("right_front_leg", CubeListBuilder.m_171558_().m_171514_(36, 15).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 5.0F, 2.0F), PartPose.m_171419_(-2.0F, 19.0F, -3.0F));
        return LayerDefinition.m_171565_(meshdefinition, 64, 32);
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    @Override
    public void m_6973_(CaerbannogRabbitServant entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Look angles arrive in degrees and are turned into radians, so 45 degrees gives about
        // 0.785.
        this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180.0F);
        this.head.f_104203_ = headPitch * ((float) Math.PI / 180.0F);
        // Both hind legs kick back together and both front legs reach forward, as in a hop.
        float hop = (float) Math.sin(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        // hop peaks at 1.4 radians, about 80 degrees, when limbSwingAmount is 1, and repeats every
        // 2π/0.6662, about 9.43 units of limbSwing. When limbSwingAmount is 0, every leg returns
        // to 0.
        this.leftHindLeg.f_104203_ = hop;
        this.rightHindLeg.f_104203_ = hop;
        // The front legs take the negated angle, so they always swing opposite to the hind legs.
        this.leftFrontLeg.f_104203_ = -hop;
        this.rightFrontLeg.f_104203_ = -hop;
    }
}
