/*
 * Renders the tracking fireball as a thrown item, passing 3.0F and true to the ThrownItemRenderer
 * constructor and adding nothing else.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.common.entities.projectiles.TrackingFireball;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;

public class TrackingFireballRenderer extends ThrownItemRenderer<TrackingFireball> {

    public TrackingFireballRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, 3.0F, true);
    }
}
