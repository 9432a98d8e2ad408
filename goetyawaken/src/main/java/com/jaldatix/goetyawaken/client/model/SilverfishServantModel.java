/*
 * Silverfish model typed to SilverfishServant that keeps the parent's geometry and behaviour
 * unchanged.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.common.entities.ally.SilverfishServant;

import net.minecraft.client.model.SilverfishModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class SilverfishServantModel extends SilverfishModel<SilverfishServant> {
   public SilverfishServantModel(ModelPart root) {
      super(root);
   }

   /**
    * Delegates to the parent's static layer, so the servant uses the same mesh and texture size.
    */
   public static LayerDefinition m_170928_() {
      return SilverfishModel.m_170928_();
   }
}
