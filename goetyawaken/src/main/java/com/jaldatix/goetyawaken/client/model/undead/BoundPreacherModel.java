/*
 * Reuses the parent mod's illager servant model unchanged for the bound preacher, adding no parts
 * or pose of its own.
 */
package com.jaldatix.goetyawaken.client.model.undead;

import com.Polarice3.Goety.client.render.model.IllagerServantModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.LivingEntity;

/**
 * The bound preacher: an illager body.
 */
public class BoundPreacherModel<T extends LivingEntity> extends IllagerServantModel<T> {
    public BoundPreacherModel(ModelPart root) {
        super(root);
    }

    /**
     * Returns the parent's own layer definition, so any shape change made there also reaches this
     * model.
     */
    public static LayerDefinition createBodyLayer() {
        return IllagerServantModel.createBodyLayer();
    }
}
