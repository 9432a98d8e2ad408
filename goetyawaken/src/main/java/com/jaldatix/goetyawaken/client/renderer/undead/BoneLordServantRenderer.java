/*
 * Draws BoneLordServant with the vanilla SkeletonModel, one fixed texture and an armor layer whose
 * inner and outer models are also skeleton models. The one-argument constructor forwards three
 * ModelLayers fields to the four-argument one, which lets a caller supply other layers. The
 * anonymous layer sets armor part visibility per slot, while m_7392_ hides f_102808_ on the body
 * model before each draw.
 */
package com.jaldatix.goetyawaken.client.renderer.undead;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.entities.ally.undead.BoneLordServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;

public class BoneLordServantRenderer extends HumanoidMobRenderer<BoneLordServant, SkeletonModel<BoneLordServant>> {
    /**
     * Returned by m_5478_ for every servant, whatever its state.
     */
    private static final ResourceLocation SKELETON_LOCATION = GoetyAwaken.location("textures/entity/mob/undead/skeleton/skeleton_lord.png");

    public BoneLordServantRenderer(EntityRendererProvider.Context context) {
        this(context, ModelLayers.f_171236_, ModelLayers.f_171238_, ModelLayers.f_171239_);
    }

    public BoneLordServantRenderer(EntityRendererProvider.Context context, ModelLayerLocation bodyLayer, ModelLayerLocation innerArmorLayer, ModelLayerLocation outerArmorLayer) {
        super(context, new SkeletonModel<>(context.m_174023_(bodyLayer)), 0.5F);
        // The inner and outer armor models are built as separate SkeletonModel instances from
        // their own layer locations.
        this.m_115326_(new HumanoidArmorLayer<BoneLordServant, SkeletonModel<BoneLordServant>, SkeletonModel<BoneLordServant>>(this, new SkeletonModel(context.m_174023_(innerArmorLayer)), new SkeletonModel(context.m_174023_(outerArmorLayer)), context.m_266367_()) {
            // Every slot starts from m_8009_(false), and the switch then turns on only the parts
            // listed for that slot; a slot matching no case keeps that starting state.
            protected void m_117125_(SkeletonModel model, EquipmentSlot slot) {
                model.m_8009_(false);
                switch (slot) {
                    case HEAD:
                        // The HEAD case only sets f_102808_ and f_102809_ to false, so a HEAD pass
                        // turns no part on.
                        model.f_102808_.f_104207_ = false;
                        model.f_102809_.f_104207_ = false;
                        break;
                    case CHEST:
                        model.f_102810_.f_104207_ = true;
                        model.f_102811_.f_104207_ = true;
                        model.f_102812_.f_104207_ = true;
                        break;
                    case LEGS:
                        // LEGS shares f_102810_ with CHEST and shares f_102813_ and f_102814_ with
                        // FEET; for example, a LEGS pass shows exactly those three parts.
                        model.f_102810_.f_104207_ = true;
                        model.f_102813_.f_104207_ = true;
                        model.f_102814_.f_104207_ = true;
                        break;
                    case FEET:
                        model.f_102813_.f_104207_ = true;
                        model.f_102814_.f_104207_ = true;
                }

            }
        });
    }

    public void m_7392_(BoneLordServant servant, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The skull is never drawn on the body model
        (this.m_7200_()).f_102808_.f_104207_ = false;
        super.m_7392_(servant, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    public ResourceLocation m_5478_(BoneLordServant servant) {
        return SKELETON_LOCATION;
    }
}
