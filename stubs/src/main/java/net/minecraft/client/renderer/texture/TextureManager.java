// Stand-in for Minecraft's TextureManager (host renderer, not available here).
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** The textures in use, one per id, made on first use (no image data is loaded here). */
public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();

    /** getTexture */
    public AbstractTexture m_118506_(ResourceLocation location) {
        return byPath.computeIfAbsent(location, l -> new AbstractTexture());
    }
}
