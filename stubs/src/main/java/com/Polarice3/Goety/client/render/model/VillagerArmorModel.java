// Stand-in for the parent mod's VillagerArmorModel (parent mod, not available here).
package com.Polarice3.Goety.client.render.model;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.LivingEntity;

/** Humanoid armor shaped for a villager's taller head. */
public class VillagerArmorModel<T extends LivingEntity> extends HumanoidModel<T> {
    public VillagerArmorModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createArmorLayer(CubeDeformation grow) {
        return LayerDefinition.m_171565_(HumanoidModel.m_170681_(grow, 0.0F), 64, 32);
    }
}
