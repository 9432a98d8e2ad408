/*
 * Ties Goety's skeleton villager model to AbstractSkeletonPillager entities, passing the baked
 * part straight through with no added behavior.
 */
package com.jaldatix.goetyawaken.client.model;

import com.Polarice3.Goety.client.render.model.SkeletonVillagerModel;
import com.Polarice3.Goety.common.entities.neutral.AbstractSkeletonPillager;

import net.minecraft.client.model.geom.ModelPart;

public class ModSkeletonPillagerModel<T extends AbstractSkeletonPillager> extends SkeletonVillagerModel<T> {
    public ModSkeletonPillagerModel(ModelPart part) {
        super(part);
    }
}
