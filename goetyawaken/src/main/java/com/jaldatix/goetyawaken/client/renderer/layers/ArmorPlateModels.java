/*
 * Maps each ModelLayerLocation to a registered LayerDefinition. On the first lookup it turns that
 * definition into a ModelPart and caches the part for reuse.
 */
package com.jaldatix.goetyawaken.client.renderer.layers;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public final class ArmorPlateModels {
    private static final Map<ModelLayerLocation, LayerDefinition> DEFINITIONS = new HashMap<>();
    private static final Map<ModelLayerLocation, ModelPart> HOLDERS = new HashMap<>();

    private ArmorPlateModels() {
    }

    public static synchronized void register(ModelLayerLocation layer, LayerDefinition definition) {
        DEFINITIONS.put(layer, definition);
    }

    public static ModelPart root(ModelLayerLocation layer) {
        ModelPart root = HOLDERS.get(layer);
        if (root == null) {
            LayerDefinition definition = DEFINITIONS.get(layer);
            // A layer that was never registered yields null rather than an exception, so callers
            // must check the result of root.
            if (definition == null) {
                return null;
            }
            root = definition.m_171564_();
            // Storing the part here means later calls for the same layer get the same ModelPart
            // instead of building a new one.
            HOLDERS.put(layer, root);
        }
        return root;
    }
}
