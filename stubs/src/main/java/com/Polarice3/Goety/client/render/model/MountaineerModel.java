// Stand-in for the parent mod's MountaineerModel (parent mod, not available here).
package com.Polarice3.Goety.client.render.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.LivingEntity;

/** The mountaineer servant: an illager body. */
public class MountaineerModel<T extends LivingEntity> extends IllagerServantModel<T> {
    public MountaineerModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return IllagerServantModel.createBodyLayer();
    }
}
