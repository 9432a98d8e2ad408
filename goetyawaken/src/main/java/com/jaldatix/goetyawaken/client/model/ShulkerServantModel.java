/*
 * Builds and poses a shulker-shaped servant model from three parts (lid, base and head), and tints
 * it when the servant is in rainbow mode. The animation method runs first. It stores a per-frame
 * tint in three fields and poses the lid and head from the servant's peek amount and angles. The
 * render method then multiplies the incoming colour by that stored tint, so the two calls share
 * state and must run in that order each frame. Only base and lid are returned as the listed parts,
 * and the head is reached through getHead.
 */
package com.jaldatix.goetyawaken.client.model;

import com.google.common.collect.ImmutableList;
import com.jaldatix.goetyawaken.client.renderer.ShulkerServantRenderer;
import com.jaldatix.goetyawaken.common.entities.ally.ShulkerServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.ListModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ShulkerServantModel extends ListModel<ShulkerServant> {
   private static final String LID = "lid";
   private static final String BASE = "base";
   private final ModelPart base;
   private final ModelPart lid;
   private final ModelPart head;
   private float tintRed = 1.0F;
   private float tintGreen = 1.0F;
   private float tintBlue = 1.0F;

   /**
    * The three child names looked up here must match the names registered in createBodyLayer.
    */
   public ShulkerServantModel(ModelPart root) {
      super(RenderType::m_110464_);
      this.lid = root.m_171324_("lid");
      this.base = root.m_171324_("base");
      this.head = root.m_171324_("head");
   }

   /**
    * The texture offsets stack the boxes down a 64x64 sheet without overlap, since a box's UV
    * footprint is depth plus height tall. The lid needs 16+12=28 rows, so the base starts at 28.
    * The base needs 16+8=24 rows, so the head starts at 52. The head needs 6+6=12 rows, which ends
    * exactly at 64.
    */
   public static LayerDefinition createBodyLayer() {
      MeshDefinition meshdefinition = new MeshDefinition();
      PartDefinition partdefinition = meshdefinition.m_171576_();
      CubeListBuilder lidCubes = CubeListBuilder.m_171558_()
         .m_171514_(0, 0)
         .m_171481_(-8.0F, -16.0F, -8.0F, 16.0F, 12.0F, 16.0F);
      partdefinition.m_171599_("lid", lidCubes, PartPose.m_171419_(0.0F, 24.0F, 0.0F));
      CubeListBuilder baseCubes = CubeListBuilder.m_171558_()
         .m_171514_(0, 28)
         .m_171481_(-8.0F, -8.0F, -8.0F, 16.0F, 8.0F, 16.0F);
      partdefinition.m_171599_("base", baseCubes, PartPose.m_171419_(0.0F, 24.0F, 0.0F));
      CubeListBuilder headCubes = CubeListBuilder.m_171558_()
         .m_171514_(0, 52)
         .m_171481_(-3.0F, 0.0F, -3.0F, 6.0F, 6.0F, 6.0F);
      partdefinition.m_171599_("head", headCubes, PartPose.m_171419_(0.0F, 12.0F, 0.0F));
      return LayerDefinition.m_171565_(meshdefinition, 64, 64);
   }

   /**
    * Scales each colour channel by the tint last stored in the animation method. With the default
    * tint of 1.0 the colour passes through unchanged.
    */
   @Override
   public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
      super.m_7695_(poseStack, vertexConsumer, packedLightIn, packedOverlayIn,
         red * this.tintRed, green * this.tintGreen, blue * this.tintBlue, alpha);
   }

   @Override
   public void m_6973_(ShulkerServant servant, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // On a null servant nothing is updated, so the previous tint and pose carry over into the
      // next render.
      if (servant != null) {
         // The tint is reset to white when rainbow mode is off, so a servant that leaves rainbow
         // mode does not keep its last colour.
         if (servant.isRainbow()) {
            float[] tint = ShulkerServantRenderer.rainbowColor(servant, ageInTicks);
            this.tintRed = tint[0];
            this.tintGreen = tint[1];
            this.tintBlue = tint[2];
         } else {
            this.tintRed = 1.0F;
            this.tintGreen = 1.0F;
            this.tintBlue = 1.0F;
         }
         // The fractional tick is passed to getClientPeekAmount. With a peek of 0 the angle is
         // 0.5π, and with a peek of 0.5 it is exactly π.
         float partialTick = ageInTicks - (float)servant.f_19797_;
         float peekAngle = (0.5F + servant.getClientPeekAmount(partialTick)) * (float)Math.PI;
         float twist = -1.0F + Mth.m_14031_(peekAngle);
         float bob = 0.0F;
         // The bob applies only once peekAngle passes π, which means only when the peek amount is
         // above 0.5. It stays 0 otherwise.
         if (peekAngle > (float)Math.PI) {
            bob = Mth.m_14031_(ageInTicks * 0.1F) * 0.7F;
         }
         this.lid.m_104227_(0.0F, 16.0F + Mth.m_14031_(peekAngle) * 8.0F + bob, 0.0F);
         // The lid twist applies only above a peek of 0.3. Since twist is raised to the fourth
         // power, the applied value is never negative.
         if (servant.getClientPeekAmount(partialTick) > 0.3F) {
            this.lid.f_104204_ = twist * twist * twist * twist * (float)Math.PI * 0.125F;
         } else {
            this.lid.f_104204_ = 0.0F;
         }
         // 0.017453292 is π/180, which converts degrees to radians. The yaw uses the difference
         // between two servant angle fields, offset by 180 degrees.
         this.head.f_104203_ = headPitch * 0.017453292F;
         this.head.f_104204_ = (servant.f_20885_ - 180.0F - servant.f_20883_) * 0.017453292F;
      }
   }

   /**
    * The head is not in this list, so it is drawn only by code that uses getHead.
    */
   public Iterable<ModelPart> m_6195_() {
      return ImmutableList.of(this.base, this.lid);
   }

   public ModelPart getLid() {
      return this.lid;
   }

   public ModelPart getHead() {
      return this.head;
   }
}
