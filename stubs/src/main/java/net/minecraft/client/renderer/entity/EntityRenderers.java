// Stand-in for Minecraft's EntityRenderers (host renderer, not available here).
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import com.google.common.collect.ImmutableMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** The renderer provider registered for each entity type. */
public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    public static <T extends Entity> void m_174036_(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    public static Map<EntityType<?>, EntityRendererProvider<?>> getProviders() {
        return ImmutableMap.copyOf(PROVIDERS);
    }

    public static Map<EntityType<?>, EntityRenderer<?>> m_174049_(EntityRendererProvider.Context context) {
        ImmutableMap.Builder<EntityType<?>, EntityRenderer<?>> builder = ImmutableMap.builder();
        // A provider that throws ends the build with its own exception, where Minecraft rethrows
        // it naming the entity type.
        PROVIDERS.forEach((type, provider) -> builder.put(type, provider.m_174009_(context)));
        return builder.build();
    }
}
