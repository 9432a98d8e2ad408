package com.jaldatix.goetyawaken.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * Emissive glow render types for the emissive layers, one per texture, built once and reused.
 */
public final class GAModRenderTypes {
    private static final Map<ResourceLocation, RenderType> EMISSIVE_GLOW = new HashMap<>();

    private GAModRenderTypes() {
    }

    public static RenderType getEmissiveGlowType(ResourceLocation texture) {
        return EMISSIVE_GLOW.computeIfAbsent(texture, ModRenderTypes::entityEmissiveGlow);
    }
}
