package com.jaldatix.goetyawaken.client.model.illager;

import com.Polarice3.Goety.client.render.model.IllagerServantModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.LivingEntity;

/**
 * The envioker servant: an illager body whose free arms hold its sword.
 */
public class EnviokerServantModel<T extends LivingEntity> extends IllagerServantModel<T> {
    public EnviokerServantModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return IllagerServantModel.createBodyLayer();
    }
}
