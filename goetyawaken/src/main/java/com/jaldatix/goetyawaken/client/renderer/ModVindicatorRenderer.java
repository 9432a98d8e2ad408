/*
 * Renders a vindicator with ModVindicatorModel on the vanilla illager layer and with the vanilla
 * vindicator texture, scaled to 15/16. The layers handed to m_115326_ are an ArmorPlateLayer with
 * one fixed plate texture, a CustomHeadLayer, and an anonymous ItemInHandLayer that draws only
 * under a condition. baseRoot reads the model passed to super, so the plate layer gets the part
 * list of ModVindicatorModel. Because the class is generic over T, subtypes of Vindicator can
 * reuse it.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.model.ModVindicatorModel;
import com.jaldatix.goetyawaken.client.model.VindicatorArmorModel;
import com.jaldatix.goetyawaken.client.renderer.layers.ArmorPlateLayer;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Vindicator;

public class ModVindicatorRenderer<T extends Vindicator> extends MobRenderer<T, IllagerModel<T>> {
    protected static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/illager/vindicator.png");

    /**
     * There is no per-entity choice here: every vindicator gets this one hostile plate texture.
     */
    protected static final ResourceLocation ARMOR_TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/armored_illager/armored_vindicator_hostile.png");

    public ModVindicatorRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new ModVindicatorModel<>(pContext.m_174023_(ModelLayers.f_171211_)), 0.5F);
        
        this.m_115326_(new ArmorPlateLayer<>(this, VindicatorArmorModel.LAYER_LOCATION, ARMOR_TEXTURE, baseRoot(this)));

        // The raw RenderLayer cast lets the untyped CustomHeadLayer be passed as the generic layer
        // argument.
        this.m_115326_((RenderLayer) new CustomHeadLayer(this, pContext.m_174027_(), pContext.m_234598_()));

        // This anonymous subclass leaves everything to ItemInHandLayer except the gate placed
        // around the draw call.
        this.m_115326_(new ItemInHandLayer<T, IllagerModel<T>>(this, pContext.m_234598_()) {
            @Override
            public void m_6494_(@Nonnull PoseStack pPoseStack, @Nonnull MultiBufferSource buffer, int pPackedLight, T vindicator, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
                // Held items are only drawn while the vindicator is aggressive
                if (vindicator.m_5912_()) {
                    super.m_6494_(pPoseStack, buffer, pPackedLight, vindicator, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch);
                }
            }
        });
    }

    /**
     * Returns ArmorPlateLayer.basePartsOf applied to the parent's model from m_7200_, the same
     * helper the other renderers here use.
     */
    private static <E extends LivingEntity, EM extends EntityModel<E>> List<ArmorPlateLayer.NamedPart> baseRoot(RenderLayerParent<E, EM> parent) {
        return ArmorPlateLayer.basePartsOf(parent.m_7200_());
    }

    @Override
    protected void m_7546_(@Nonnull T pLivingEntity, @Nonnull PoseStack pPoseStack, float pPartialTickTime) {
        // 15/16 = 0.9375 on each axis, the same shrink the other illager renderers in this package
        // use.
        float scale = 15.0F / 16.0F;
        pPoseStack.m_85841_(scale, scale, scale);
    }

    @Override
    public @Nonnull ResourceLocation m_5478_(@Nonnull T vindicator) {
        // The same vanilla texture is returned whatever the entity's state.
        return TEXTURE;
    }
}
