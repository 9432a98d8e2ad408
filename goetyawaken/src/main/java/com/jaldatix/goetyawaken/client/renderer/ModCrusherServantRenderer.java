/*
 * Renders Goety's crusher servant with the same CRUSHER model, armor-plate layer,
 * HierarchicalArmorLayer and storm-dependent scale as the hostile crusher renderer, but with its
 * own non-hostile armor sheets. The body texture depends on three inputs: whether the servant is
 * hostile, the CrusherServantTexture config switch, and isStorm(). The plate texture ignores the
 * first two and varies only with isStorm().
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.layer.HierarchicalArmorLayer;
import com.Polarice3.Goety.client.render.model.CrusherModel;
import com.Polarice3.Goety.common.entities.ally.illager.CrusherServant;
import com.Polarice3.Goety.config.MobsConfig;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.model.CrusherArmorModel;
import com.jaldatix.goetyawaken.client.model.ModCrusherModel;
import com.jaldatix.goetyawaken.client.renderer.layers.ArmorPlateLayer;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class ModCrusherServantRenderer<T extends CrusherServant> extends MobRenderer<T, CrusherModel<T>> {
    protected static final ResourceLocation TEXTURE = Goety.location("textures/entity/servants/illager/crusher.png");
    protected static final ResourceLocation STORM = Goety.location("textures/entity/servants/illager/crusher_storm.png");
    /**
     * ORIGINAL and ORIGINAL_STORM are the hostile crusher sheets. They are used when the servant
     * look is off or the servant has turned hostile.
     */
    protected static final ResourceLocation ORIGINAL = Goety.location("textures/entity/illagers/crusher.png");
    protected static final ResourceLocation ORIGINAL_STORM = Goety.location("textures/entity/illagers/crusher_storm.png");
    protected static final ResourceLocation ARMOR_TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/armored_illager/armored_crusher.png");
    protected static final ResourceLocation ARMOR_STORM_TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/armored_illager/armored_crusher_storm.png");

    public ModCrusherServantRenderer(EntityRendererProvider.Context context) {
        super(context, new ModCrusherModel(context.m_174023_(ModModelLayer.CRUSHER)), 0.5F);
        this.m_115326_(new ArmorPlateLayer<>(
                this,
                CrusherArmorModel.LAYER_LOCATION,
                servant -> servant.isStorm() ? ARMOR_STORM_TEXTURE : ARMOR_TEXTURE,
                baseRoot(this)
        ));
        this.m_115326_(new HierarchicalArmorLayer(this, context));
    }

    private static <E extends LivingEntity, EM extends EntityModel<E>> List<ArmorPlateLayer.NamedPart> baseRoot(RenderLayerParent<E, EM> parent) {
        return ArmorPlateLayer.basePartsOf(parent.m_7200_());
    }

    protected void m_7546_(T entitylivingbaseIn, PoseStack matrixStackIn, float partialTickTime) {
        // Same sizes as hostile crushers: 1.25 when storm, else 0.9375, regardless of hostility or
        // config.
        float size = entitylivingbaseIn.isStorm() ? 1.25F : 0.9375F;
        matrixStackIn.m_85841_(size, size, size);
    }

    public ResourceLocation m_5478_(T CrusherServant) {
        // The servant sheets need both conditions. A hostile servant gets the illager look even
        // with the config on, and a friendly one gets it when the config is off.
        if (!CrusherServant.isHostile() && MobsConfig.CrusherServantTexture.get()) {
            return CrusherServant.isStorm() ? STORM : TEXTURE;
        } else {
            // Storm still picks its own variant here; for example, a hostile storm servant always
            // shows ORIGINAL_STORM.
            return CrusherServant.isStorm() ? ORIGINAL_STORM : ORIGINAL;
        }
    }
}
