package com.jaldatix.goetyawaken.client.renderer.block;

import com.jaldatix.goetyawaken.GoetyAwaken;

import net.minecraft.client.model.geom.ModelLayerLocation;

/**
 * Model layers of the block-entity renderers; each is registered with its renderer's body layer.
 */
public class ModBlockLayer {
    public static final ModelLayerLocation NAMELESS_CHEST = new ModelLayerLocation(GoetyAwaken.location("nameless_chest"), "main");
}
