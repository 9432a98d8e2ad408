// Stand-in for Goety's TropicalSlimeModel (parent mod, not available here).
package com.Polarice3.Goety.client.render.model;

import net.minecraft.client.model.SlimeModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** The tropical slime: a slime's cube, drawn as the inner fishes or as the outer shell. */
public class TropicalSlimeModel<T extends Entity> extends SlimeModel<T> {
    public TropicalSlimeModel(ModelPart root) {
        super(root);
    }
}
