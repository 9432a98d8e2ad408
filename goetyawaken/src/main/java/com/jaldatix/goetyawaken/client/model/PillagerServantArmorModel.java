/*
 * Builds the armor overlay mesh for the pillager servant, to be drawn over the illager servant
 * body. The root gets every illager part name with no boxes. Only two extra branches carry
 * geometry: plate_head holds a helmet with two side wings and a back brim, and plate_body holds a
 * chest plate. LAYER_LOCATION names this layer as the "main" variant under the mod's own
 * namespace.
 */
package com.jaldatix.goetyawaken.client.model;

import com.Polarice3.Goety.client.render.model.IllagerServantModel;
import com.jaldatix.goetyawaken.GoetyAwaken;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.LivingEntity;

public class PillagerServantArmorModel<T extends LivingEntity> extends IllagerServantModel<T> {
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyAwaken.location("pillager_servant_armor"), "main");

   /**
    * Passes the root straight to IllagerServantModel and looks up no parts of its own.
    */
   public PillagerServantArmorModel(ModelPart pRoot) {
      super(pRoot);
   }

   public static net.minecraft.client.model.geom.builders.LayerDefinition createBodyLayer() {
      net.minecraft.client.model.geom.builders.MeshDefinition meshdefinition = new net.minecraft.client.model.geom.builders.MeshDefinition();
      net.minecraft.client.model.geom.builders.PartDefinition partdefinition = meshdefinition.m_171576_();
      // This block gives the root each illager part name with an empty cube list. head and body
      // are kept as locals because hat, collar and clothes are nested under them again below, so
      // each of those names exists both at the root and under its parent.
      net.minecraft.client.model.geom.builders.PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.f_171404_);
      net.minecraft.client.model.geom.builders.PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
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
      // plate_head and plate_body are siblings of head and body in this tree, not their children,
      // and both use a zero pose.
      net.minecraft.client.model.geom.builders.PartDefinition plate_head = partdefinition.m_171599_("plate_head", CubeListBuilder.m_171558_(), PartPose.f_171404_);
      // The helmet box is 10 wide, 5 tall and 10 deep from (-5, -11, -5), so it spans y -11 to -6.
      // The wings and brim below are posed at y -6, its lower edge.
      net.minecraft.client.model.geom.builders.PartDefinition helmet = plate_head.m_171599_("helmet", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-5.0F, -11.0F, -5.0F, 10.0F, 5.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);
      // 0.7854 rad is 45 degrees. The left wing hangs from x -5 rolled +45 degrees about z, and
      // the right wing mirrors it at x +5 with -45. The brim sits on the back edge at z +5 and is
      // tipped 45 degrees about x.
      net.minecraft.client.model.geom.builders.PartDefinition wing_left = helmet.m_171599_("wing_left", CubeListBuilder.m_171558_().m_171514_(77, 23).m_171488_(0.0F, 0.0F, -4.5F, 2.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.0F, -6.0F, 0.5F, 0.0F, 0.0F, 0.7854F));
      net.minecraft.client.model.geom.builders.PartDefinition brim = helmet.m_171599_("brim", CubeListBuilder.m_171558_().m_171514_(62, 21).m_171488_(-5.0F, 0.0F, -2.0F, 10.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -6.0F, 5.0F, 0.7854F, 0.0F, 0.0F));
      net.minecraft.client.model.geom.builders.PartDefinition wing_right = helmet.m_171599_("wing_right", CubeListBuilder.m_171558_().m_171514_(77, 33).m_171488_(0.0F, 0.0F, -4.5F, 2.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.0F, -6.0F, 0.5F, 0.0F, 0.0F, -0.7854F));
      net.minecraft.client.model.geom.builders.PartDefinition plate_body = partdefinition.m_171599_("plate_body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
      // The 0.5 deformation inflates the 8x8x6 plate box by half a unit on every side, so it comes
      // out 9x9x7 around the span y 9 to 17.
      net.minecraft.client.model.geom.builders.PartDefinition plate = plate_body.m_171599_("plate", CubeListBuilder.m_171558_().m_171514_(0, 47).m_171488_(-4.0F, 9.0F, -3.0F, 8.0F, 8.0F, 6.0F, new CubeDeformation(0.5F)), PartPose.f_171404_);
      // Texture is 104 by 64. The right wing at (77, 33) needs 2*(9+2)=22 columns and 9+3=12 rows,
      // ending at 99 and 45, which stays inside both limits.
      return LayerDefinition.m_171565_(meshdefinition, 104, 64);
   }
}
