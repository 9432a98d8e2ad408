/*
 * Renders vanilla Pillagers through IllagerRenderer with ModPillagerModel built from the vanilla
 * ModelLayers.f_171161_ layer. It adds an ArmorPlateLayer with the hostile armored texture and an
 * ItemInHandLayer for held items. The body always uses the vanilla pillager texture, and this
 * renderer sets no scale of its own.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.model.ModPillagerModel;
import com.jaldatix.goetyawaken.client.model.PillagerArmorModel;
import com.jaldatix.goetyawaken.client.renderer.layers.ArmorPlateLayer;

import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IllagerRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Pillager;

public class ModPillagerRenderer extends IllagerRenderer<Pillager> {
    /**
     * No namespace is given, so ResourceLocation falls back to the minecraft namespace and this
     * points at the game's own pillager sheet.
     */
    protected static final ResourceLocation TEXTURE =new ResourceLocation("textures/entity/illager/pillager.png");
    protected static final ResourceLocation ARMOR_TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/armored_illager/armored_pillager_hostile.png");

    public ModPillagerRenderer(EntityRendererProvider.Context context) {
        super(context, new ModPillagerModel(context.m_174023_(ModelLayers.f_171161_)), 0.5F);
        this.m_115326_(new ArmorPlateLayer<>(
                this,
                PillagerArmorModel.LAYER_LOCATION,
                ARMOR_TEXTURE,
                baseRoot(this)
        ));
        this.m_115326_(new ItemInHandLayer(this, context.m_234598_()));
    }

    private static <E extends LivingEntity, EM extends EntityModel<E>> List<ArmorPlateLayer.NamedPart> baseRoot(RenderLayerParent<E, EM> parent) {
        return ArmorPlateLayer.basePartsOf(parent.m_7200_());
    }

    @Override
    public ResourceLocation m_5478_(Pillager pEntity){
        return TEXTURE;
    }
}
