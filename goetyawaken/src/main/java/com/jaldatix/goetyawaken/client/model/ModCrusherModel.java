/*
 * Narrows the Goety crusher model to any Mob type, passing the baked part through unchanged.
 */
package com.jaldatix.goetyawaken.client.model;

import com.Polarice3.Goety.client.render.model.CrusherModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Mob;

public class ModCrusherModel<T extends Mob> extends CrusherModel<T> {
    public ModCrusherModel(ModelPart part) {
        super(part);
    }
}
