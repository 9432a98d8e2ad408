// Stand-in for Minecraft's LootContextParam (host engine, not available here).
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;

/** A named, typed value a loot roll can be given. */
public class LootContextParam<T> {
    private final ResourceLocation name;

    public LootContextParam(ResourceLocation name) {
        this.name = name;
    }

    /** getName */
    public ResourceLocation m_81284_() {
        return this.name;
    }
}
