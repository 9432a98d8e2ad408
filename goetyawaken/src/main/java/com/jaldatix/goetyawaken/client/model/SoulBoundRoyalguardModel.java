/*
 * Gives the soul-bound royal guards the plain illager servant model. Both the constructor and the
 * layer pass straight through to IllagerServantModel.
 */
package com.jaldatix.goetyawaken.client.model;

import com.Polarice3.Goety.client.render.model.IllagerServantModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.LivingEntity;

/**
 * The soul-bound royal guards: an illager body.
 */
public class SoulBoundRoyalguardModel<T extends LivingEntity> extends IllagerServantModel<T> {
    public SoulBoundRoyalguardModel(ModelPart root) {
        super(root);
    }

    /**
     * The mesh is identical to any illager servant's, so the texture must follow that layout.
     */
    public static LayerDefinition createBodyLayer() {
        return IllagerServantModel.createBodyLayer();
    }
}
