/*
 * Renders the giant servant through Goety's zombie-servant renderer. It bakes three
 * ZombieServantModel instances from three model layer locations and multiplies the pose by six on
 * every axis before drawing.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.Polarice3.Goety.client.render.AbstractZombieServantRenderer;
import com.Polarice3.Goety.client.render.model.ZombieServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.GiantServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class GiantServantRenderer extends AbstractZombieServantRenderer<GiantServant, ZombieServantModel<GiantServant>> {
   /**
    * Delegates to the four-argument constructor with three fixed vanilla ModelLayers entries, used
    * as the humanoid, inner and outer locations.
    */
   public GiantServantRenderer(EntityRendererProvider.Context context) {
      this(context, ModelLayers.f_171223_, ModelLayers.f_171226_, ModelLayers.f_171227_);
   }

   public GiantServantRenderer(EntityRendererProvider.Context context, ModelLayerLocation humanoid, ModelLayerLocation inner, ModelLayerLocation outer) {
      // Each location is baked through the context into its own ZombieServantModel, and the three
      // models reach the parent in the order they arrive.
      super(context, new ZombieServantModel<>(context.m_174023_(humanoid)), new ZombieServantModel<>(context.m_174023_(inner)), new ZombieServantModel<>(context.m_174023_(outer)));
   }

   @Override
   protected void m_7546_(GiantServant entity, PoseStack poseStack, float partialTickTime) {
      // A factor of 6 on each axis makes the giant six times the model's width, height and depth.
      poseStack.m_85841_(6.0F, 6.0F, 6.0F);
   }
}
