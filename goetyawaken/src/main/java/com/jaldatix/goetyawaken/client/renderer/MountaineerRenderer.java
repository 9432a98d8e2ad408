/*
 * Renders the Mountaineer illager with ModMountaineerModel on Goety's mountaineer layer, scaled to
 * 15/16, and always uses one body texture. m_115326_ receives an ArmorPlateLayer with a single
 * plate texture, Goety's HierarchicalArmorLayer built from the whole context, and a raw
 * ItemInHandLayer. The plate parts come from baseRoot, which reads the model given to super.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.layer.HierarchicalArmorLayer;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.model.ModMountaineerModel;
import com.jaldatix.goetyawaken.client.model.MountaineerArmorModel;
import com.jaldatix.goetyawaken.client.model.illager.MountaineerModel;
import com.jaldatix.goetyawaken.client.renderer.layers.ArmorPlateLayer;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.Mountaineer;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class MountaineerRenderer<T extends Mountaineer> extends MobRenderer<T, MountaineerModel<T>> {
    /**
     * This body texture lives in the Goety namespace, and m_5478_ returns it for every entity.
     */
    protected static final ResourceLocation ORIGINAL = Goety.location("textures/entity/servants/illager/mountaineer_original.png");

    protected static final ResourceLocation ARMOR_TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/armored_illager/armored_mountaineer_hostile.png");

    public MountaineerRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new ModMountaineerModel<>(pContext.m_174023_(ModModelLayer.MOUNTAINEER)), 0.5F);
        
        // The plate texture is fixed and is not chosen from the entity's state.
        this.m_115326_(new ArmorPlateLayer<>(this, MountaineerArmorModel.LAYER_LOCATION, ARMOR_TEXTURE, baseRoot(this)));

        // The raw RenderLayer cast here, and the raw ItemInHandLayer below, add these layers
        // without generic type checks.
        this.m_115326_((RenderLayer) new HierarchicalArmorLayer(this, pContext));

        this.m_115326_(new ItemInHandLayer(this, pContext.m_234598_()));
    }

    /**
     * Returns ArmorPlateLayer.basePartsOf applied to the model from m_7200_, which is the
     * ModMountaineerModel passed to super.
     */
    private static <E extends LivingEntity, EM extends EntityModel<E>> List<ArmorPlateLayer.NamedPart> baseRoot(RenderLayerParent<E, EM> parent) {
        return ArmorPlateLayer.basePartsOf(parent.m_7200_());
    }

    @Override
    protected void m_7546_(@Nonnull T pLivingEntity, @Nonnull PoseStack pPoseStack, float pPartialTickTime) {
        // 15/16 = 0.9375 on every axis, the same shrink the other renderers in this package use.
        float scale = 15.0F / 16.0F;
        pPoseStack.m_85841_(scale, scale, scale);
    }

    @Override
    public @Nonnull ResourceLocation m_5478_(@Nonnull T pEntity) {
        return ORIGINAL;
    }
}
