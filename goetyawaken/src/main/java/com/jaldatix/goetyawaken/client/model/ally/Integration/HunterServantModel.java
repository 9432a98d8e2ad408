/*
 * Reuses the illager servant model for the hunter servant under its own layer location. There is
 * no createBodyLayer here, so the layer baked for LAYER_LOCATION must supply a mesh with the
 * illager servant's part names.
 */
package com.jaldatix.goetyawaken.client.model.ally.Integration;

import com.Polarice3.Goety.client.render.model.IllagerServantModel;
import com.jaldatix.goetyawaken.GoetyAwaken;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/** The hunter servant's illager body, baked from its own layer. */
public class HunterServantModel<T extends LivingEntity> extends IllagerServantModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyAwaken.location("hunter_servant"), "main");

    public HunterServantModel(ModelPart root) {
        super(root);
    }
}
