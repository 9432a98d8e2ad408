/*
 * Binds Goety's mountaineer model to MountaineerServant entities, passing the baked part straight
 * to the parent unchanged.
 */
package com.jaldatix.goetyawaken.client.model;

import com.Polarice3.Goety.client.render.model.MountaineerModel;
import com.Polarice3.Goety.common.entities.ally.illager.MountaineerServant;

import net.minecraft.client.model.geom.ModelPart;

public class ModMountaineerServantModel<T extends MountaineerServant> extends MountaineerModel<T> {
    public ModMountaineerServantModel(ModelPart part) {
        super(part);
    }
}
