/*
 * Ties Goety's villager servant model to ZombieVindicatorServant entities, passing the baked part
 * straight through with nothing added.
 */
package com.jaldatix.goetyawaken.client.model;

import com.Polarice3.Goety.client.render.model.VillagerServantModel;
import com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieVindicatorServant;

import net.minecraft.client.model.geom.ModelPart;

public class ModZombieVindicatorModel<T extends ZombieVindicatorServant> extends VillagerServantModel<T> {
    public ModZombieVindicatorModel(ModelPart part) {
        super(part);
    }
}
