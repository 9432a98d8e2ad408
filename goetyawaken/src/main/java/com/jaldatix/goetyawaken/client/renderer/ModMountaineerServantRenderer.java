/*
 * Renders Goety's mountaineer servant on the MOUNTAINEER layer through ModMountaineerServantModel.
 * Three layers go to m_115326_ in order: an ArmorPlateLayer with one fixed armored texture,
 * HierarchicalArmorLayer, and a vanilla ItemInHandLayer for held items. Unlike the crusher
 * renderers there is no storm variant, so scale and plate texture are constant and only the body
 * texture varies.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.layer.HierarchicalArmorLayer;
import com.Polarice3.Goety.client.render.model.MountaineerModel;
import com.Polarice3.Goety.common.entities.ally.illager.MountaineerServant;
import com.Polarice3.Goety.config.MobsConfig;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.model.ModMountaineerServantModel;
import com.jaldatix.goetyawaken.client.model.MountaineerServantArmorModel;
import com.jaldatix.goetyawaken.client.renderer.layers.ArmorPlateLayer;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class ModMountaineerServantRenderer<T extends MountaineerServant> extends MobRenderer<T, MountaineerModel<T>> {
    protected static final ResourceLocation TEXTURE = Goety.location("textures/entity/servants/illager/mountaineer.png");
    protected static final ResourceLocation ORIGINAL = Goety.location("textures/entity/servants/illager/mountaineer_original.png");
    protected static final ResourceLocation ARMOR_TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/armored_illager/armored_mountaineer.png");

    public ModMountaineerServantRenderer(EntityRendererProvider.Context context) {
        super(context, new ModMountaineerServantModel(context.m_174023_(ModModelLayer.MOUNTAINEER)), 0.5F);
        this.m_115326_(new ArmorPlateLayer<>(
                this,
                MountaineerServantArmorModel.LAYER_LOCATION,
                ARMOR_TEXTURE,
                baseRoot(this)
        ));
        this.m_115326_(new HierarchicalArmorLayer(this, context));
        // Built with the context's m_234598_() value and passed last, after both armor layers.
        this.m_115326_(new ItemInHandLayer(this, context.m_234598_()));
    }

    private static <E extends LivingEntity, EM extends EntityModel<E>> List<ArmorPlateLayer.NamedPart> baseRoot(RenderLayerParent<E, EM> parent) {
        return ArmorPlateLayer.basePartsOf(parent.m_7200_());
    }

    protected void m_7546_(T entitylivingbaseIn, PoseStack matrixStackIn, float partialTickTime) {
        // A fixed 0.9375 (15/16) on all axes for every mountaineer servant.
        float size = 0.9375F;
        matrixStackIn.m_85841_(size, size, size);
    }

    public ResourceLocation m_5478_(T MountaineerServant) {
        // The servant texture needs a non-hostile servant and the MountaineerServantTexture config
        // enabled; otherwise ORIGINAL is used. Unlike in the crusher case, ORIGINAL is still a
        // file under the servants folder.
        if (!MountaineerServant.isHostile() && MobsConfig.MountaineerServantTexture.get()) {
            return TEXTURE;
        } else {
            return ORIGINAL;
        }
    }
}
