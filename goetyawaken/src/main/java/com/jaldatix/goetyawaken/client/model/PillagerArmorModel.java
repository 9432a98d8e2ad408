/*
 * Builds an armor overlay layer for illagers on top of the vanilla IllagerModel: a helmet with two
 * side wings and a brim, plus a chest plate. m_170689_ declares each body part name as an empty
 * part, then adds the helmet under plate_head and the plate under plate_body. The constructor
 * passes the baked tree to the parent unchanged.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.GoetyAwaken;

import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.monster.AbstractIllager;

public class PillagerArmorModel<T extends AbstractIllager> extends IllagerModel<T> {
   /**
    * Identifies this layer by the mod's pillager_armor location and the layer name main.
    */
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyAwaken.location("pillager_armor"), "main");

   public PillagerArmorModel(ModelPart part) {
      super(part);
   }

   /**
    * Being static, this method is chosen by the class named at the call site, so it must be called
    * through PillagerArmorModel to get this armor geometry.
    */
   public static LayerDefinition m_170689_() {
      MeshDefinition meshdefinition = new MeshDefinition();
      PartDefinition partdefinition = meshdefinition.m_171576_();
      // Only head and body are kept in variables, to nest hat, collar and clothes under them.
      // Every part declared here holds no cubes and draws nothing.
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
      // The helmet box spans x and z -5 to 5 and y -11 to -6. It is the parent of the wings and
      // the brim, so their poses are relative to it.
      PartDefinition helmet = partdefinition.m_171599_("plate_head", CubeListBuilder.m_171558_(), PartPose.f_171404_).m_171599_("helmet", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-5.0F, -11.0F, -5.0F, 10.0F, 5.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);
      // The wings pivot at x -5 and 5 and are rotated about z by +0.7854 and -0.7854 radians, 45
      // degrees each way, so they tilt in opposite directions from the helmet sides.
      helmet.m_171599_("wing_left", CubeListBuilder.m_171558_().m_171514_(77, 23).m_171488_(0.0F, 0.0F, -4.5F, 2.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.0F, -6.0F, 0.5F, 0.0F, 0.0F, 0.7854F));
      // The brim pivots on the back edge at z 5, y -6, and is tilted 45 degrees about x.
      helmet.m_171599_("brim", CubeListBuilder.m_171558_().m_171514_(62, 21).m_171488_(-5.0F, 0.0F, -2.0F, 10.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -6.0F, 5.0F, 0.7854F, 0.0F, 0.0F));
      helmet.m_171599_("wing_right", CubeListBuilder.m_171558_().m_171514_(77, 33).m_171488_(0.0F, 0.0F, -4.5F, 2.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.0F, -6.0F, 0.5F, 0.0F, 0.0F, -0.7854F));
      // The plate box spans y 9 to 17. Its 0.5 deformation grows it to 9 by 9 by 7 around the
      // torso.
      partdefinition.m_171599_("plate_body", CubeListBuilder.m_171558_(), PartPose.f_171404_).m_171599_("plate", CubeListBuilder.m_171558_().m_171514_(0, 47).m_171488_(-4.0F, 9.0F, -3.0F, 8.0F, 8.0F, 6.0F, new CubeDeformation(0.5F)), PartPose.f_171404_);
      // Texture coordinates above assume a 104 by 64 image.
      return LayerDefinition.m_171565_(meshdefinition, 104, 64);
   }
}
