// Stand-in for Goety's AbstractZombieServantRenderer (parent mod, not available here).
package com.Polarice3.Goety.client.render;

import com.Polarice3.Goety.client.render.model.ZombieServantModel;
import com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieServant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

/** Draws a zombie servant with the zombie texture and its armour on the inner and outer models. */
public abstract class AbstractZombieServantRenderer<T extends ZombieServant, M extends ZombieServantModel<T>> extends HumanoidMobRenderer<T, M> {
    private static final ResourceLocation ZOMBIE_LOCATION = new ResourceLocation("textures/entity/zombie/zombie.png");

    protected AbstractZombieServantRenderer(EntityRendererProvider.Context context, M model, M innerModel, M outerModel) {
        super(context, model, 0.5F);
        this.m_115326_(new HumanoidArmorLayer<>(this, innerModel, outerModel, context.m_266367_()));
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return ZOMBIE_LOCATION;
    }
}
