/*
 * Narrows the zombie mountaineer model to ZombieMountaineerServant entities, passing the baked
 * part through with no added behavior.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.ZombieMountaineerServant;

import net.minecraft.client.model.geom.ModelPart;

public class ModZombieMountaineerModel<T extends ZombieMountaineerServant> extends ZombieMountaineerModel<T> {
    public ModZombieMountaineerModel(ModelPart part) {
        super(part);
    }
}
