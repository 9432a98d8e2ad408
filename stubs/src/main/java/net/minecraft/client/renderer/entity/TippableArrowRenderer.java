// Stand-in for Minecraft's TippableArrowRenderer (host renderer, not available here).
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.Arrow;

/** Draws an arrow under the host's arrow texture. */
public class TippableArrowRenderer extends ArrowRenderer<Arrow> {
    private static final ResourceLocation NORMAL_ARROW_LOCATION = new ResourceLocation("textures/entity/projectiles/arrow.png");

    public TippableArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(Arrow entity) {
        return NORMAL_ARROW_LOCATION;
    }
}
