// Stand-in for Minecraft's Advancement (host engine, not available here).
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

/** An advancement, known by its id. */
public class Advancement {
    private final ResourceLocation id;

    public Advancement(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }
}
