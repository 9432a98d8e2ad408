/*
 * Restricts the vanilla illager model to Pillager types, adding no geometry or animation of its
 * own.
 */
package com.jaldatix.goetyawaken.client.model;

import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Pillager;

public class ModPillagerModel<T extends Pillager> extends IllagerModel<T> {
    public ModPillagerModel(ModelPart part) {
        super(part);
    }
}
