package com.jaldatix.goetyawaken.client.renderer;

import java.util.function.Function;

import com.jaldatix.goetyawaken.GoetyAwaken;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

/**
 * Draws a mob with the model it is given, under one texture of this mod, with the layers added to
 * it: the plain renderer of the mobs that have no renderer of their own.
 */
public class ModelMobRenderer<T extends Mob, M extends EntityModel<T>> extends MobRenderer<T, M> {
    private final ResourceLocation texture;

    public ModelMobRenderer(EntityRendererProvider.Context context, M model, String texture) {
        super(context, model, 0.5F);
        this.texture = GoetyAwaken.location("textures/entity/" + texture + ".png");
    }

    /** Adds a layer built on this renderer, and gives the renderer back. */
    public ModelMobRenderer<T, M> with(Function<ModelMobRenderer<T, M>, RenderLayer<T, M>> layer) {
        this.m_115326_(layer.apply(this));
        return this;
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return this.texture;
    }
}
