/*
 * Renders the preacher servant from its baked model layer with one fixed texture, drawn slightly
 * smaller than the model's own size.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.illager.PreacherServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.illager.PreacherServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class PreacherServantRenderer extends MobRenderer<PreacherServant, PreacherServantModel<PreacherServant>> {
    protected static final ResourceLocation TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/preacher/preacher_servant.png");

    public PreacherServantRenderer(EntityRendererProvider.Context context) {
        super(context, new PreacherServantModel<>(context.m_174023_(ClientEventHandler.PREACHER_SERVANT_LAYER)), 0.5F);
    }

    /**
     * Replaces the superclass hook with a uniform scale of 0.9375 (15/16) and does not call the
     * superclass version. For example, a model two blocks tall is drawn at 1.875 blocks.
     */
    @Override
    protected void m_7546_(PreacherServant servant, PoseStack stack, float partialTicks) {
        stack.m_85841_(0.9375F, 0.9375F, 0.9375F);
    }

    @Override
    public ResourceLocation m_5478_(PreacherServant servant) {
        return TEXTURE;
    }
}
