// Stand-in for Goety's ZombieServantModel (parent mod, not available here).
package com.Polarice3.Goety.client.render.model;

import com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieServant;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;

/** A zombie servant's humanoid model, baked from a zombie-shaped layer. */
public class ZombieServantModel<T extends ZombieServant> extends HumanoidModel<T> {
    public ZombieServantModel(ModelPart root) {
        super(root);
    }
}
