package com.jaldatix.goetyawaken.client.model.illager;

import java.util.List;

import com.Polarice3.Goety.client.render.model.IllagerServantModel;
import com.jaldatix.goetyawaken.GoetyAwaken;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.LivingEntity;

/**
 * The illusioner servants: an illager body whose hat its renderers show, and whose part names
 * let the arch illusioner's shadows copy its pose.
 */
public class IllusionerServantModel<T extends LivingEntity> extends IllagerServantModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyAwaken.location("illusioner_servant"), "main");
    public final List<String> allPartNames = List.of("head", "hat", "nose", "body", "arms", "left_shoulder", "right_arm", "left_arm", "right_leg", "left_leg");

    public IllusionerServantModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return IllagerServantModel.createBodyLayer();
    }
}
