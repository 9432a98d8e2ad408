/*
 * Animates a PaleGolemServant on the iron golem layer geometry. The constructor picks the head,
 * arm and leg parts out of the baked root. m_6973_ turns the head and swings the legs. m_6839_
 * sets the arm angles, either from the servant's attack animation tick or from walking. m_7695_
 * draws the whole root tree, so any part not animated here keeps its default pose.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.common.entities.ally.PaleGolemServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class PaleGolemModel extends EntityModel<PaleGolemServant> {
   private final ModelPart root;
   private final ModelPart head;
   private final ModelPart rightArm;
   private final ModelPart leftArm;
   private final ModelPart rightLeg;
   private final ModelPart leftLeg;

   /**
    * The child names looked up here must exist in the layer returned by createBodyLayer.
    */
   public PaleGolemModel(ModelPart root) {
      this.root = root;
      this.head = root.m_171324_("head");
      this.rightArm = root.m_171324_("right_arm");
      this.leftArm = root.m_171324_("left_arm");
      this.rightLeg = root.m_171324_("right_leg");
      this.leftLeg = root.m_171324_("left_leg");
   }

   public static LayerDefinition createBodyLayer() {
      return IronGolemModel.m_170698_();
   }

   public void m_6973_(PaleGolemServant servant, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // Multiplying by 0.017453292, which is pi over 180, turns degrees into radians; a 90 degree
      // yaw gives about 1.571.
      this.head.f_104204_ = netHeadYaw * 0.017453292F;
      this.head.f_104203_ = headPitch * 0.017453292F;
      // Both legs use the same Mth term with opposite signs so they swing against each other. The
      // swing is scaled by limbSwingAmount, so at zero amount both legs rest at 0.
      this.rightLeg.f_104203_ = -1.5F * Mth.m_14156_(limbSwing, 13.0F) * limbSwingAmount;
      this.leftLeg.f_104203_ = 1.5F * Mth.m_14156_(limbSwing, 13.0F) * limbSwingAmount;
      // Leg yaw is zeroed every call so no turn carried over from earlier frames stays on the
      // legs.
      this.rightLeg.f_104204_ = 0.0F;
      this.leftLeg.f_104204_ = 0.0F;
   }

   public void m_6839_(PaleGolemServant servant, float limbSwing, float limbSwingAmount, float partialTick) {
      int attackAnimationTick = servant.getAttackAnimationTick();
      if (attackAnimationTick > 0) {
         // Subtracting partialTick smooths motion between ticks: a tick of 10 with partialTick
         // 0.25 feeds 9.75. Both arms get the same angle, so they swing together during the
         // attack.
         this.rightArm.f_104203_ = -2.0F + 1.5F * Mth.m_14156_((float)attackAnimationTick - partialTick, 10.0F);
         this.leftArm.f_104203_ = -2.0F + 1.5F * Mth.m_14156_((float)attackAnimationTick - partialTick, 10.0F);
      } else {
         // Walking arms use opposite signs, like the legs. The -0.2 bias is also scaled by
         // limbSwingAmount, so a still golem's arms hang at 0.
         this.rightArm.f_104203_ = (-0.2F + 1.5F * Mth.m_14156_(limbSwing, 13.0F)) * limbSwingAmount;
         this.leftArm.f_104203_ = (-0.2F - 1.5F * Mth.m_14156_(limbSwing, 13.0F)) * limbSwingAmount;
      }

   }

   public void m_7695_(PoseStack pPoseStack, VertexConsumer pBuffer, int pPackedLight, int pPackedOverlay, float pRed, float pGreen, float pBlue, float pAlpha) {
      this.root.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
   }

   public ModelPart root() {
      return this.root;
   }
}
