package com.jaldatix.goetyawaken.client.model;

import java.util.List;

import com.Polarice3.Goety.client.render.model.IllagerServantModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.LivingEntity;

/**
 * The hostile tower guard: an illager body whose part names let its afterimages copy its pose.
 */
public class TowerGuardModel<T extends LivingEntity> extends IllagerServantModel<T> {
    public final List<String> allPartNames = List.of("head", "hat", "nose", "body", "arms", "left_shoulder", "right_arm", "left_arm", "right_leg", "left_leg");

    public TowerGuardModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return IllagerServantModel.createBodyLayer();
    }
}
