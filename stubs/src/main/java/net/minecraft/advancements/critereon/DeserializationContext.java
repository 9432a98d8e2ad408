// Stand-in for Minecraft's DeserializationContext (host engine, not available here).
package net.minecraft.advancements.critereon;

import net.minecraft.resources.ResourceLocation;

/** What an advancement's criteria are read for. */
public class DeserializationContext {
    private final ResourceLocation id;

    public DeserializationContext(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getAdvancementId() {
        return id;
    }
}
