/*
 * Extends the illager servant model without changes; the static factory returns the parent's layer
 * definition, so the part tree handed to the constructor follows the parent's layout.
 */
package com.jaldatix.goetyawaken.client.model.illager;

import com.Polarice3.Goety.client.render.model.IllagerServantModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.LivingEntity;

/**
 * The preacher servant: an illager body.
 */
public class PreacherServantModel<T extends LivingEntity> extends IllagerServantModel<T> {
    public PreacherServantModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return IllagerServantModel.createBodyLayer();
    }
}
