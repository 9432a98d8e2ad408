// Stand-in for Minecraft's EntityRenderDispatcher (host renderer, not available here).
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import org.joml.Quaternionf;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** Holds the renderers built from the registered providers and the camera orientation. */
public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final Quaternionf cameraOrientation = new Quaternionf();
    /** camera: the view the entities are drawn for. */
    public net.minecraft.client.Camera f_114358_ = new net.minecraft.client.Camera();

    public EntityRenderer<?> getRenderer(EntityType<?> type) {
        return this.renderers.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        return (EntityRenderer<? super T>) this.renderers.get(entity.m_6095_());
    }

    public Quaternionf m_253208_() {
        return this.cameraOrientation;
    }

    public void onResourceManagerReload(EntityRendererProvider.Context context) {
        this.renderers.clear();
        this.renderers.putAll(EntityRenderers.m_174049_(context));
    }
}
