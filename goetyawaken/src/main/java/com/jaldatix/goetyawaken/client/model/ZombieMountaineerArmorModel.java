/*
 * Builds the armour geometry for a zombie mountaineer servant. createBodyLayer lays out head,
 * body, hat, clothes, arm and leg parts with no boxes, then adds four root branches: plate_head,
 * plate_body, plate_left_arm and plate_right_arm. Only the body and arm branches receive boxes: a
 * back pack with two straps, and a plate plus guard on each arm. The constructor hands its root to
 * ZombieMountaineerModel, and LAYER_LOCATION pairs the mod's zombie_mountaineer_armor id with the
 * layer name main.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.ZombieMountaineerServant;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class ZombieMountaineerArmorModel<T extends ZombieMountaineerServant> extends ZombieMountaineerModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            GoetyAwaken.location("zombie_mountaineer_armor"),
            "main"
    );


    public ZombieMountaineerArmorModel(ModelPart root) {
        super(root);
    }

    /**
     * Unlike the vindicator servant layer, this one creates no nose, no arms and no root-level
     * collar part; collar exists only under head.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Model Structure
        PartDefinition head_model = partdefinition
                .m_171599_("head", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition body_model = partdefinition
                .m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition hat_model = partdefinition
                .m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition clothes_model = partdefinition
                .m_171599_("clothes", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition right_arm_model = partdefinition
                .m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition left_arm_model = partdefinition
                .m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition left_leg_model = partdefinition
                .m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition right_leg_model = partdefinition
                .m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // Submodules
        hat_model = head_model.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // hat is added again under head, and collar only there; the root-level hat part added
        // above stays in the mesh beside the nested one.
        PartDefinition collar_model = head_model.m_171599_("collar", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // clothes also gets a second copy with no boxes, nested under body.
        PartDefinition forward_model = body_model.m_171599_("clothes", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // Plate Model of the Zombie Mountaineer's Armor

        PartDefinition plate_head_model = partdefinition
                .m_171599_("plate_head", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // plate_head is left without children, so this armour's only geometry hangs off plate_body
        // and the two arm branches.
        PartDefinition plate_body_model = partdefinition
                .m_171599_("plate_body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // The pack spans x -3.5 to 3.5, y 0 to 11 and z 2.6 to 6.6.
        PartDefinition back_pack_model = plate_body_model
                .m_171599_("back_pack", CubeListBuilder.m_171558_().m_171514_(34, 3).m_171488_(-3.5F, 0.0F, 2.6F, 7.0F, 11.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);
        // The right strap covers x 3.5 to 5.5, flush with the pack's +x edge, from y 6 to 10, at
        // the pack's z of 2.6 to 6.6.
        PartDefinition strap_right_model = plate_body_model
                .m_171599_("strap_right", CubeListBuilder.m_171558_().m_171514_(74, 31).m_171488_(3.5F, 6.0F, 2.6F, 2.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);
        // The left strap mirrors the right in x, running -5.5 to -3.5 against the pack's -x edge,
        // but it is 6 tall, y 3 to 9, and reads texture offset 74,48, so the two straps are not
        // exact copies.
        PartDefinition strap_left_model = plate_body_model
                .m_171599_("strap_left", CubeListBuilder.m_171558_().m_171514_(74, 48).m_171488_(-5.5F, 3.0F, 2.6F, 2.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);

        // This branch is posed at 4, 2, 0 and its children are built in that frame; the right arm
        // branch below uses -4, 2, 0.
        PartDefinition plate_left_arm_model = partdefinition
                .m_171599_("plate_left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(4.0F, 2.0F, 0.0F));
        // The 4-unit cube spans x 0 to 4 and y -2 to 2 from the branch origin, with deformation
        // 0.5 where the guard uses 0.
        PartDefinition left_plate_model = plate_left_arm_model
                .m_171599_("plate", CubeListBuilder.m_171558_().m_171514_(64, 18)
                        .m_171488_(0.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.5F)), PartPose.f_171404_);
        // The guard spans y 4 to 10, below the plate's lower edge at 2, and z 0 to 2, with texture
        // offset 77,11.
        PartDefinition left_guard_model = plate_left_arm_model
                .m_171599_("guard", CubeListBuilder.m_171558_().m_171514_(77, 11)
                        .m_171488_(0.0F, 4.0F, 0.0F, 4.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);


        // Both arm branches name their children plate and guard, so those names only pick out a
        // piece once the parent branch is known.
        PartDefinition plate_right_arm_model = partdefinition
                .m_171599_("plate_right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-4.0F, 2.0F, 0.0F));
        // The plate reuses the left plate's texture offset 64,18 and box size but spans x -4 to 0,
        // the reflection of the left's 0 to 4; unlike the left plate, the box call is preceded by
        // m_171480_ and followed by m_171555_(false).
        PartDefinition right_plate_model = plate_right_arm_model
                .m_171599_("plate", CubeListBuilder.m_171558_().m_171514_(64, 18)
                        .m_171480_().m_171488_(-4.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.5F))
                        .m_171555_(false), PartPose.f_171404_);
        // This guard mirrors the left one in x, -4 to 0, with the same y 4 to 10 and z 0 to 2, but
        // reads texture offset 96,11 instead of 77,11.
        PartDefinition right_guard_model = plate_right_arm_model
                .m_171599_("guard", CubeListBuilder.m_171558_().m_171514_(96, 11)
                        .m_171488_(-4.0F, 4.0F, 0.0F, 4.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);


        // The whole mesh becomes the layer with the pair 114 and 64, where the vindicator servant
        // armour layer uses 128 and 64.
        return LayerDefinition.m_171565_(meshdefinition, 114, 64);
    }
}
