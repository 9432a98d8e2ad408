// Stand-in for Minecraft's EntityModelSet (host renderer, not available here).
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.builders.LayerDefinition;

/** The layer definitions registered at start; bakes a fresh part tree for a layer on demand. */
public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();

    public ModelPart m_171103_(ModelLayerLocation layer) {
        LayerDefinition definition = this.roots.get(layer);
        if (definition == null) {
            throw new IllegalArgumentException("No model for layer " + layer);
        }
        return definition.m_171564_();
    }

    public void onResourceManagerReload() {
        this.roots.clear();
        this.roots.putAll(LayerDefinitions.m_171110_());
    }
}
