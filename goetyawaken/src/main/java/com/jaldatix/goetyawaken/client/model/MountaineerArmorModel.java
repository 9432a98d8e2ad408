/*
 * Builds the layer for an armor overlay drawn with the mod's own illager MountaineerModel, stored
 * under the mountaineer_armor location. createBodyLayer declares every body part name as an empty
 * part. All the visible cubes go under plate_body, plate_left_arm and plate_right_arm: a back pack
 * with two straps, and a shoulder plate with a guard on each arm. The constructor passes the baked
 * part tree to the parent unchanged.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.model.illager.MountaineerModel;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class MountaineerArmorModel<T extends LivingEntity> extends MountaineerModel<T> {
   /**
    * Identifies this layer by the mod's mountaineer_armor location together with the layer name
    * main.
    */
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyAwaken.location("mountaineer_armor"), "main");

   public MountaineerArmorModel(ModelPart part) {
      super(part);
   }

   public static LayerDefinition createBodyLayer() {
      MeshDefinition meshdefinition = new MeshDefinition();
      PartDefinition partdefinition = meshdefinition.m_171576_();
      // head and body are kept in variables only so that hat, collar and clothes can be nested
      // under them further down. Like every other name declared here at the root, they hold no
      // cubes and draw nothing.
      PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.f_171404_);
      PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
      partdefinition.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
      partdefinition.m_171599_("collar", CubeListBuilder.m_171558_(), PartPose.f_171404_);
      partdefinition.m_171599_("nose", CubeListBuilder.m_171558_(), PartPose.f_171404_);
      partdefinition.m_171599_("clothes", CubeListBuilder.m_171558_(), PartPose.f_171404_);
      partdefinition.m_171599_("arms", CubeListBuilder.m_171558_(), PartPose.f_171404_);
      partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.f_171404_);
      partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.f_171404_);
      partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);
      partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);
      head.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
      head.m_171599_("collar", CubeListBuilder.m_171558_(), PartPose.f_171404_);
      body.m_171599_("clothes", CubeListBuilder.m_171558_(), PartPose.f_171404_);
      // plate_head gets no cubes, so this armor draws nothing on the head.
      partdefinition.m_171599_("plate_head", CubeListBuilder.m_171558_(), PartPose.f_171404_);
      PartDefinition plate_body = partdefinition.m_171599_("plate_body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
      // The pack and both straps start at z 2.6 and are 4 deep, so they fill z 2.6 to 6.6 behind
      // the torso. The straps differ in height: the right one spans y 6 to 10 and the left one y 3
      // to 9.
      plate_body.m_171599_("back_pack", CubeListBuilder.m_171558_().m_171514_(34, 3).m_171488_(-3.5F, 0.0F, 2.6F, 7.0F, 11.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);
      plate_body.m_171599_("strap_right", CubeListBuilder.m_171558_().m_171514_(74, 31).m_171488_(3.5F, 6.0F, 2.6F, 2.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);
      plate_body.m_171599_("strap_left", CubeListBuilder.m_171558_().m_171514_(74, 48).m_171488_(-5.5F, 3.0F, 2.6F, 2.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);
      // Each arm part is pivoted 4 units out to its side at height 2, and its cubes are placed
      // relative to that pivot. The left plate spans x 0 to 4 from pivot 4, so it covers 4 to 8 in
      // the model.
      PartDefinition plate_left_arm = partdefinition.m_171599_("plate_left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(4.0F, 2.0F, 0.0F));
      // The 0.5 deformation grows the box by half a unit on every side, so the 4 by 4 by 4 plate
      // draws as 5 by 5 by 5 over the arm.
      plate_left_arm.m_171599_("plate", CubeListBuilder.m_171558_().m_171514_(64, 18).m_171488_(0.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.5F)), PartPose.f_171404_);
      plate_left_arm.m_171599_("guard", CubeListBuilder.m_171558_().m_171514_(77, 11).m_171488_(0.0F, 4.0F, 0.0F, 4.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);
      PartDefinition plate_right_arm = partdefinition.m_171599_("plate_right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-4.0F, 2.0F, 0.0F));
      // Uses the same texture coordinates 64, 18 as the left plate. Its box is shifted to x -4 to
      // 0, so from pivot -4 it covers -8 to -4, the geometric mirror of the left plate.
      plate_right_arm.m_171599_("plate", CubeListBuilder.m_171558_().m_171514_(64, 18).m_171480_().m_171488_(-4.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.5F)).m_171555_(false), PartPose.f_171404_);
      // The guards take separate texture regions, 77, 11 on the left and 96, 11 on the right,
      // unlike the shared plate region.
      plate_right_arm.m_171599_("guard", CubeListBuilder.m_171558_().m_171514_(96, 11).m_171488_(-4.0F, 4.0F, 0.0F, 4.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);
      // The 114 by 64 size must match the texture image this layer is drawn with, or the
      // coordinates above land on the wrong pixels.
      return LayerDefinition.m_171565_(meshdefinition, 114, 64);
   }
}
