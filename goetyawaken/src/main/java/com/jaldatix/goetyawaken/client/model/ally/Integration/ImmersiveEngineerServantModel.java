package com.jaldatix.goetyawaken.client.model.ally.Integration;

import com.Polarice3.Goety.client.render.model.IllagerServantModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.LivingEntity;

/**
 * The illager body of the engineering servants (bulwark, commando, fusilier). Their renderers
 * bake it themselves and pose its arms after the illager pose.
 */
public class ImmersiveEngineerServantModel<T extends LivingEntity> extends IllagerServantModel<T> {
    public ImmersiveEngineerServantModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createIllagerLayer() {
        return IllagerServantModel.createBodyLayer();
    }

    /** The bulwark wears the same illager body; its renderer scales it. */
    public static LayerDefinition createBulwarkLayer() {
        return IllagerServantModel.createBodyLayer();
    }
}
