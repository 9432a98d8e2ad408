/*
 * Builds the same armor layer geometry as MountaineerArmorModel, but for the imported
 * MountaineerModel base rather than the mod's illager one, stored under mountaineer_servant_armor.
 * createBodyLayer declares every body part name as an empty part. All the visible cubes go under
 * plate_body, plate_left_arm and plate_right_arm: a back pack with two straps, and an inflated
 * shoulder plate with a guard on each arm. The constructor passes the baked part tree to the
 * parent unchanged.
 */
package com.jaldatix.goetyawaken.client.model;

import com.Polarice3.Goety.client.render.model.MountaineerModel;
import com.jaldatix.goetyawaken.GoetyAwaken;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class MountaineerServantArmorModel<T extends LivingEntity> extends MountaineerModel<T> {
   /**
    * Separate key from the plain mountaineer armor, so the two layers can be registered and baked
    * independently even though their geometry is identical.
    */
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyAwaken.location("mountaineer_servant_armor"), "main");

   public MountaineerServantArmorModel(ModelPart part) {
      super(part);
   }

   public static LayerDefinition createBodyLayer() {
      MeshDefinition meshdefinition = new MeshDefinition();
      PartDefinition partdefinition = meshdefinition.m_171576_();
      // head and body are held in variables only to nest hat, collar and clothes beneath them.
      // These parts and the other root names carry no cubes, so they draw nothing.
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
      // No cubes under plate_head, so nothing is drawn on the head.
      partdefinition.m_171599_("plate_head", CubeListBuilder.m_171558_(), PartPose.f_171404_);
      PartDefinition plate_body = partdefinition.m_171599_("plate_body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
      // The pack is 7 by 11 by 4, spanning x -3.5 to 3.5 and z 2.6 to 6.6 behind the torso. Each
      // strap sits just outside it: x 3.5 to 5.5 on one side and -5.5 to -3.5 on the other.
      plate_body.m_171599_("back_pack", CubeListBuilder.m_171558_().m_171514_(34, 3).m_171488_(-3.5F, 0.0F, 2.6F, 7.0F, 11.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);
      plate_body.m_171599_("strap_right", CubeListBuilder.m_171558_().m_171514_(74, 31).m_171488_(3.5F, 6.0F, 2.6F, 2.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);
      plate_body.m_171599_("strap_left", CubeListBuilder.m_171558_().m_171514_(74, 48).m_171488_(-5.5F, 3.0F, 2.6F, 2.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);
      // The arm pivots sit at x 4 and -4, height 2, and the cubes are offset from them. This left
      // plate covers x 4 to 8 in the model.
      PartDefinition plate_left_arm = partdefinition.m_171599_("plate_left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(4.0F, 2.0F, 0.0F));
      // With a 0.5 deformation, the 4 unit cube grows half a unit on each side and draws as 5 by 5
      // by 5.
      plate_left_arm.m_171599_("plate", CubeListBuilder.m_171558_().m_171514_(64, 18).m_171488_(0.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.5F)), PartPose.f_171404_);
      plate_left_arm.m_171599_("guard", CubeListBuilder.m_171558_().m_171514_(77, 11).m_171488_(0.0F, 4.0F, 0.0F, 4.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);
      PartDefinition plate_right_arm = partdefinition.m_171599_("plate_right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-4.0F, 2.0F, 0.0F));
      // Shares texture coordinates 64, 18 with the left plate. The box at x -4 to 0 from pivot -4
      // covers -8 to -4, the mirror image of the left plate's 4 to 8.
      plate_right_arm.m_171599_("plate", CubeListBuilder.m_171558_().m_171514_(64, 18).m_171480_().m_171488_(-4.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.5F)).m_171555_(false), PartPose.f_171404_);
      // Each guard spans y 4 to 10 below its plate and uses its own texture region, 77, 11 or 96,
      // 11.
      plate_right_arm.m_171599_("guard", CubeListBuilder.m_171558_().m_171514_(96, 11).m_171488_(-4.0F, 4.0F, 0.0F, 4.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);
      // Texture coordinates above assume a 114 by 64 image.
      return LayerDefinition.m_171565_(meshdefinition, 114, 64);
   }
}
