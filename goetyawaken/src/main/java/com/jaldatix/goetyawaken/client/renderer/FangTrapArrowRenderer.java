/*
 * Draws the fang trap arrow with the vanilla arrow geometry and its own texture, on the client
 * side only.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.entities.projectiles.FangTrapArrow;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class FangTrapArrowRenderer extends ArrowRenderer<FangTrapArrow> {
    private static final ResourceLocation TEXTURE = GoetyAwaken.location("textures/entity/projectiles/fang_trap_arrow.png");

    public FangTrapArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(FangTrapArrow entity) {
        return TEXTURE;
    }
}
