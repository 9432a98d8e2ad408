// Stand-in for Minecraft's EntityTypeTags (host engine, not available here).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

/** The vanilla entity type tags the mod asks about. */
public interface EntityTypeTags {
    /** RAIDERS */
    TagKey<EntityType<?>> f_13121_ = create("raiders");

    private static TagKey<EntityType<?>> create(String name) {
        return TagKey.m_203882_(Registries.ENTITY_TYPE, new ResourceLocation(name));
    }
}
