/*
 * Wraps the vanilla creeper model under its own layer location so the statue renderers can bake
 * it. Geometry and animation come unchanged from CreeperModel.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.GoetyAwaken;

import net.minecraft.client.model.CreeperModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;

/**
 * The creeper statue: a creeper's body, shared by the statue creeper mob and the creeper statue
 * block.
 */
public class StatueCreeperModel<T extends Entity> extends CreeperModel<T> {
    /**
     * createBodyLayer's mesh is looked up under this key when the model is baked.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyAwaken.location("statue_creeper"), "main");

    public StatueCreeperModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // Zero inflation gives the ordinary creeper body size rather than an enlarged shell.
        return CreeperModel.m_170525_(CubeDeformation.f_171458_);
    }
}
