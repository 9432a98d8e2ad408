/*
 * Draws the Dame Fortuna servant as a humanoid, using textures from the meetyourfight namespace.
 * The constructor stacks three layers in order: vanilla armor, which adjusts two model parts for
 * head-slot items, then a glow texture, then a FortunaArmorLayer. Each frame the body yaw is
 * offset by the entity's spin angle before the humanoid setup runs. The base texture is the same
 * for every entity.
 */
package com.jaldatix.goetyawaken.client.renderer.ally.Integration;

import com.jaldatix.goetyawaken.client.model.ally.Integration.DameFortunaServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.DameFortunaServant;
import com.mojang.blaze3d.vertex.PoseStack;

import lykrast.meetyourfight.MeetYourFight;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;

public class DameFortunaServantRenderer extends HumanoidMobRenderer<DameFortunaServant, DameFortunaServantModel> {
    public static final ResourceLocation TEXTURE = MeetYourFight.rl("textures/entity/dame_fortuna.png");
    public static final ResourceLocation GLOW = MeetYourFight.rl("textures/entity/dame_fortuna_glow.png");

    public DameFortunaServantRenderer(EntityRendererProvider.Context context) {
        super(context, new DameFortunaServantModel(context.m_174023_(DameFortunaServantModel.MODEL)), 0.5f);
        // The armor layer gets separate inner and outer humanoid models, each baked from a
        // ModelLayers entry, plus the context's armor atlas.
        this.m_115326_(new HumanoidArmorLayer<DameFortunaServant, DameFortunaServantModel, HumanoidModel<DameFortunaServant>>(this, new HumanoidModel(context.m_174023_(ModelLayers.f_171164_)), new HumanoidModel(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()){

            @Override
            protected void m_117125_(HumanoidModel<DameFortunaServant> model, EquipmentSlot slot) {
                // Super runs first, so the false assignments below override whatever it set for
                // the head slot. Other slots keep the visibility super gives them.
                super.m_117125_(model, slot);
                if (slot == EquipmentSlot.HEAD) {
                    model.f_102808_.f_104207_ = false;
                    model.f_102809_.f_104207_ = false;
                }
            }
        });
        // Layers render in the order they are added, so the glow is drawn after the armor and over
        // it.
        this.m_115326_(new GenericGlowLayer<>(this, GLOW));
        this.m_115326_(new FortunaArmorLayer(this, context.m_174027_()));
    }

    @Override
    protected void m_7523_(DameFortunaServant livingEntity, PoseStack matrix, float ageInTicks, float rotationYaw, float partialTicks) {
        // The spin angle is added to the yaw before Mth.m_14177_ runs: a yaw of 170 plus a spin of
        // 30 hands 200 to it.
        super.m_7523_(livingEntity, matrix, ageInTicks, Mth.m_14177_(rotationYaw + livingEntity.getSpinAngle(partialTicks)), partialTicks);
    }

    @Override
    public ResourceLocation m_5478_(DameFortunaServant entity) {
        return TEXTURE;
    }

    /**
     * This is a non-static inner class, so each instance also holds a reference to the enclosing
     * renderer.
     */
    public class GenericGlowLayer<T extends Entity, M extends EntityModel<T>> extends EyesLayer<T, M> {
        private final RenderType TYPE;

        public GenericGlowLayer(RenderLayerParent<T, M> r, ResourceLocation tex) {
            super(r);
            // Built once here and returned every frame by m_5708_, which EyesLayer uses to choose
            // how the glow texture is drawn.
            this.TYPE = RenderType.m_234335_(tex, false);
        }

        public RenderType m_5708_() {
            return this.TYPE;
        }
    }
}
