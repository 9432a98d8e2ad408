/*
 * Renders the hunter servant from a baked model layer with a 0.5 shadow and with hierarchical
 * armor and held items layered on top. Its texture changes with the servant's state.
 */
package com.jaldatix.goetyawaken.client.renderer.ally.Integration;

import com.Polarice3.Goety.client.render.layer.HierarchicalArmorLayer;
import com.jaldatix.goetyawaken.client.model.ally.Integration.HunterServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.HunterServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class HunterServantRenderer extends MobRenderer<HunterServant, HunterServantModel<HunterServant>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("hunters_return", "textures/entity/hunter/hunter.png");
    private static final ResourceLocation SLEEP_TEXTURE = new ResourceLocation("hunters_return", "textures/entity/hunter/hunter_sleep.png");

    public HunterServantRenderer(EntityRendererProvider.Context context) {
        // The model is baked from HunterServantModel.LAYER_LOCATION through the context, so it
        // shares that layer definition with anything else that bakes it.
        super(context, new HunterServantModel<>(context.m_174023_(HunterServantModel.LAYER_LOCATION)), 0.5F);
        this.m_115326_(new HierarchicalArmorLayer<>(this, context));
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(HunterServant entity) {
        return entity.m_5803_() ? SLEEP_TEXTURE : TEXTURE;
    }
}
