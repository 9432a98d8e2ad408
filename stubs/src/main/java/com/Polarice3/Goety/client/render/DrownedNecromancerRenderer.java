// Stand-in for Goety's DrownedNecromancerRenderer (parent mod, not available here).
package com.Polarice3.Goety.client.render;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.common.entities.neutral.DrownedNecromancer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/** Draws the parent mod's drowned necromancer with a plain body model baked from a host layer. */
public class DrownedNecromancerRenderer<T extends DrownedNecromancer> extends MobRenderer<T, HumanoidModel<T>> {
    private static final ResourceLocation TEXTURE = Goety.location("textures/entity/necromancer/drowned_necromancer.png");

    public DrownedNecromancerRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.ZOMBIE)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return TEXTURE;
    }
}
