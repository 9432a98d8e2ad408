/*
 * Restricts the vanilla illager model to Vindicator types, adding no geometry or animation of its
 * own.
 */
package com.jaldatix.goetyawaken.client.model;

import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Vindicator;

public class ModVindicatorModel<T extends Vindicator> extends IllagerModel<T> {
    public ModVindicatorModel(ModelPart part) {
        super(part);
    }
}
