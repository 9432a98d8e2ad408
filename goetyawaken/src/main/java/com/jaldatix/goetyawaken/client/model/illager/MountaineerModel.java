package com.jaldatix.goetyawaken.client.model.illager;

import com.Polarice3.Goety.client.render.model.IllagerServantModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.LivingEntity;

/**
 * The hostile mountaineer: an illager body that holds its axe in free arms and carries armor
 * through the hierarchical armor layer.
 */
public class MountaineerModel<T extends LivingEntity> extends IllagerServantModel<T> {
    public MountaineerModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return IllagerServantModel.createBodyLayer();
    }
}
