package com.jaldatix.goetyawaken.client.model.undead;

import com.Polarice3.Goety.client.render.model.IllagerServantModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.LivingEntity;

/**
 * The bound envioker: an illager body that carries armor through the hierarchical armor layer.
 */
public class BoundEnviokerModel<T extends LivingEntity> extends IllagerServantModel<T> {
    public BoundEnviokerModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return IllagerServantModel.createBodyLayer();
    }
}
