/*
 * Renders the poisonous potato skeleton servant with the vanilla SkeletonModel and one fixed
 * texture, plus an armor layer built from two more SkeletonModel instances. The one-argument
 * constructor fills in the standard skeleton body and inner and outer armor layer locations and
 * hands off to the four-argument one, which accepts any layer locations. The m_5936_ override ties
 * its result to the entity's isShaking state.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.common.entities.ally.PoisonousPotatoSkeletonServant;

import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class PoisonousPotatoSkeletonServantRenderer extends HumanoidMobRenderer<PoisonousPotatoSkeletonServant, SkeletonModel<PoisonousPotatoSkeletonServant>> {
   private static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("goetyawaken", "textures/entity/mob/undead/skeleton/poisonous_skeleton_potato.png");

   public PoisonousPotatoSkeletonServantRenderer(EntityRendererProvider.Context pContext) {
      // Body uses ModelLayers.f_171236_, and armor uses f_171238_ and f_171239_, the same armor
      // pair the parched servant renderer uses.
      this(pContext, ModelLayers.f_171236_, ModelLayers.f_171238_, ModelLayers.f_171239_);
   }

   public PoisonousPotatoSkeletonServantRenderer(EntityRendererProvider.Context pContext, ModelLayerLocation pMainLayer, ModelLayerLocation pInnerArmorLayer, ModelLayerLocation pOuterArmorLayer) {
      // The 0.5F value is the shadow radius passed to the parent renderer.
      super(pContext, new SkeletonModel<>(pContext.m_174023_(pMainLayer)), 0.5F);
      // Both armor models are baked from the inner and outer locations given to this constructor,
      // and pContext.m_266367_() is passed to the armor layer unchanged.
      this.m_115326_(new HumanoidArmorLayer<>(this, new SkeletonModel<>(pContext.m_174023_(pInnerArmorLayer)), new SkeletonModel<>(pContext.m_174023_(pOuterArmorLayer)), pContext.m_266367_()));
   }

   @Override
   public ResourceLocation m_5478_(PoisonousPotatoSkeletonServant pEntity) {
      return TEXTURE_LOCATION;
   }

   @Override
   protected boolean m_5936_(PoisonousPotatoSkeletonServant pEntity) {
      // True exactly while the entity reports shaking, and no other condition feeds this override.
      return pEntity.isShaking();
   }
}
