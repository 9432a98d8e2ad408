/*
 * Ties Goety's illager servant model to VindicatorServant entities, passing the baked part
 * straight to the parent.
 */
package com.jaldatix.goetyawaken.client.model;

import com.Polarice3.Goety.client.render.model.IllagerServantModel;
import com.Polarice3.Goety.common.entities.ally.illager.VindicatorServant;

import net.minecraft.client.model.geom.ModelPart;

public class ModVindicatorServantModel<T extends VindicatorServant> extends IllagerServantModel<T> {
    public ModVindicatorServantModel(ModelPart part) {
        super(part);
    }
}
