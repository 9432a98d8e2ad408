/*
 * Models an ObsidianMonolithServant as a single 14 by 50 by 14 block whose only animation is a
 * vertical shift. m_6973_ lowers the block while the servant is emerging or when m_20164_ returns
 * true, and resets it otherwise. m_7695_ draws just that one part.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.common.entities.ally.ObsidianMonolithServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class ObsidianMonolithServantModel<T extends ObsidianMonolithServant> extends EntityModel<T> {
   /**
    * The only part in the model; its vertical pivot is rewritten on every m_6973_ call.
    */
   public final ModelPart monolith;

   public ObsidianMonolithServantModel(ModelPart part) {
      this.monolith = part.m_171324_("monolith");
   }

   public static LayerDefinition createBodyLayer() {
      MeshDefinition meshdefinition = new MeshDefinition();
      PartDefinition partdefinition = meshdefinition.m_171576_();
      // The box runs from y -50 to 0 around a pivot at y 24. At rest its bottom sits at 24 and its
      // top at -26 in model space.
      partdefinition.m_171599_("monolith", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-7.0F, -50.0F, -7.0F, 14.0F, 50.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
      return LayerDefinition.m_171565_(meshdefinition, 64, 64);
   }

   public void m_6973_(T servant, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // While emerging or crouching, the monolith is offset downwards by the remaining emerging time
      if (servant.isEmerging() || servant.m_20164_()) {
         // Example: with getEmergingTime() at 20 and limbSwing at 5, the pivot becomes 39, which
         // is 15 below rest. When limbSwing equals the emerging time, the pivot is back at 24.
         this.monolith.f_104201_ = 24.0F + ObsidianMonolithServant.getEmergingTime() - limbSwing;
      } else {
         // Reset on every call because the part keeps its last offset between frames, so without
         // this it would stay lowered after emerging ends.
         this.monolith.f_104201_ = 24.0F;
      }
   }

   public void m_7695_(PoseStack pPoseStack, VertexConsumer pBuffer, int pPackedLight, int pPackedOverlay, float pRed, float pGreen, float pBlue, float pAlpha) {
      this.monolith.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
   }
}
