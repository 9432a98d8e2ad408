/*
 * Supplies textures for the bound fang master on top of the shared fang master renderer. It
 * switches to a casting texture while a spell is being cast.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.jaldatix.goetyawaken.common.entities.ally.undead.BoundFangMaster;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class BoundFangMasterRenderer extends AbstractFangMasterRenderer<BoundFangMaster> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/mob/illager/fang_master/bound_fang_master.png");
    private static final ResourceLocation CASTING_TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/mob/illager/fang_master/bound_fang_master_casting.png");

    public BoundFangMasterRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, true);
    }

    public ResourceLocation m_5478_(BoundFangMaster pEntity) {
        // The check runs every frame, so the normal texture returns as soon as casting ends.
        return pEntity.isCastingSpell() ? CASTING_TEXTURE : TEXTURE;
    }
}
