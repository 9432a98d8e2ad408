/*
 * Binds the mountaineer model from this mod's illager package to Mountaineer entities, adding no
 * geometry or animation of its own.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.client.model.illager.MountaineerModel;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.Mountaineer;

import net.minecraft.client.model.geom.ModelPart;

public class ModMountaineerModel<T extends Mountaineer> extends MountaineerModel<T> {
    public ModMountaineerModel(ModelPart part) {
        super(part);
    }
}
