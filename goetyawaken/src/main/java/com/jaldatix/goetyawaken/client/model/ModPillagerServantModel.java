/*
 * Ties Goety's illager servant model to PillagerServant entities, passing the baked part straight
 * to the parent.
 */
package com.jaldatix.goetyawaken.client.model;

import com.Polarice3.Goety.client.render.model.IllagerServantModel;
import com.Polarice3.Goety.common.entities.ally.illager.PillagerServant;

import net.minecraft.client.model.geom.ModelPart;

public class ModPillagerServantModel<T extends PillagerServant> extends IllagerServantModel<T> {
    public ModPillagerServantModel(ModelPart part) {
        super(part);
    }
}
