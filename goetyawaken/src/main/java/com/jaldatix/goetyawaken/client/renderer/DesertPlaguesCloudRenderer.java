/*
 * Supplies a renderer for the desert plagues cloud that adds no drawing of its own and keeps the
 * inherited entity rendering.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.common.entities.projectiles.DesertPlaguesCloud;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public class DesertPlaguesCloudRenderer extends EntityRenderer<DesertPlaguesCloud> {

    public DesertPlaguesCloudRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(DesertPlaguesCloud entity) {
        // Returns an atlas location as the texture, but nothing in this class draws with it.
        return TextureAtlas.f_118259_;
    }
}
