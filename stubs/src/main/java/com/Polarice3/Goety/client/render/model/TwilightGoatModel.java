// Stand-in for Goety's TwilightGoatModel (parent mod, not available here).
package com.Polarice3.Goety.client.render.model;

import com.Polarice3.Goety.common.entities.ally.TwilightGoat;

import net.minecraft.client.model.GoatModel;
import net.minecraft.client.model.geom.ModelPart;

/** The twilight goat servant: a goat's head, body and legs. */
public class TwilightGoatModel<T extends TwilightGoat> extends GoatModel<T> {
    public TwilightGoatModel(ModelPart root) {
        super(root);
    }
}
