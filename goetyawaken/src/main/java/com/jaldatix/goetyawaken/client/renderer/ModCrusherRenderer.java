/*
 * Renders hostile Crusher illagers on Goety's CRUSHER model layer, wrapped in ModCrusherModel. Two
 * extra layers are handed to m_115326_ in order. The first is an ArmorPlateLayer that takes the
 * armored hostile texture and switches to the storm sheet for storm crushers. The second is
 * Goety's HierarchicalArmorLayer. isStorm() drives all three visible choices: body texture, plate
 * texture and size.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.layer.HierarchicalArmorLayer;
import com.Polarice3.Goety.client.render.model.CrusherModel;
import com.Polarice3.Goety.common.entities.hostile.illagers.Crusher;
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

public class ModCrusherRenderer<T extends Crusher> extends MobRenderer<T, CrusherModel<T>> {
    protected static final ResourceLocation TEXTURE = Goety.location("textures/entity/illagers/crusher.png");
    protected static final ResourceLocation STORM = Goety.location("textures/entity/illagers/crusher_storm.png");
    protected static final ResourceLocation ARMOR_TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/armored_illager/armored_crusher_hostile.png");
    protected static final ResourceLocation ARMOR_STORM_TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/armored_illager/armored_crusher_storm_hostile.png");

    public ModCrusherRenderer(EntityRendererProvider.Context context) {
        super(context, new ModCrusherModel(context.m_174023_(ModModelLayer.CRUSHER)), 0.5F);
        this.m_115326_(new ArmorPlateLayer<>(
                this,
                CrusherArmorModel.LAYER_LOCATION,
                crusher -> crusher.isStorm() ? ARMOR_STORM_TEXTURE : ARMOR_TEXTURE,
                baseRoot(this)
        ));
        this.m_115326_(new HierarchicalArmorLayer(this, context));
    }

    /**
     * Static generic helper that gives basePartsOf whatever parent.m_7200_() returns. The
     * resulting list of NamedPart entries is what the ArmorPlateLayer receives.
     */
    private static <E extends LivingEntity, EM extends EntityModel<E>> List<ArmorPlateLayer.NamedPart> baseRoot(RenderLayerParent<E, EM> parent) {
        return ArmorPlateLayer.basePartsOf(parent.m_7200_());
    }

    protected void m_7546_(T entitylivingbaseIn, PoseStack matrixStackIn, float partialTickTime) {
        // Storm crushers use 1.25 on all three axes and others 0.9375 (15/16). That makes a storm
        // crusher about a third larger: 1.25 / 0.9375 ≈ 1.33.
        float size = entitylivingbaseIn.isStorm() ? 1.25F : 0.9375F;
        matrixStackIn.m_85841_(size, size, size);
    }

    /**
     * Both body sheets are Goety's own illager textures; only the armor plates use this mod's
     * files.
     */
    public ResourceLocation m_5478_(T crusher) {
        return crusher.isStorm() ? STORM : TEXTURE;
    }
}
