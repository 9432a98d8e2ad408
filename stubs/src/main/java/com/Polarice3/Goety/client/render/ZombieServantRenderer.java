// Stand-in for Goety's ZombieServantRenderer (parent mod, not available here).
package com.Polarice3.Goety.client.render;

import com.Polarice3.Goety.client.render.model.ZombieServantModel;
import com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieServant;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

/** Draws a zombie servant on the host's zombie model layers. */
public class ZombieServantRenderer extends AbstractZombieServantRenderer<ZombieServant, ZombieServantModel<ZombieServant>> {
    public ZombieServantRenderer(EntityRendererProvider.Context context) {
        super(context, new ZombieServantModel<>(context.m_174023_(ModelLayers.ZOMBIE)), new ZombieServantModel<>(context.m_174023_(ModelLayers.ZOMBIE_INNER_ARMOR)), new ZombieServantModel<>(context.m_174023_(ModelLayers.ZOMBIE_OUTER_ARMOR)));
    }
}
