/*
 * Gives Dame Fortuna's servant the stock humanoid model under its own layer location.
 * createBodyLayer builds the plain humanoid mesh, and the inherited HumanoidModel setup poses it.
 */
package com.jaldatix.goetyawaken.client.model.ally.Integration;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.DameFortunaServant;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/** Dame Fortuna's humanoid body, baked from its own layer. */
public class DameFortunaServantModel extends HumanoidModel<DameFortunaServant> {
    public static final ModelLayerLocation MODEL = new ModelLayerLocation(GoetyAwaken.location("dame_fortuna_servant"), "main");

    public DameFortunaServantModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // This is the standard humanoid layout on a 64x64 sheet with zero inflation, so the
        // texture must follow that layout.
        return LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F), 64, 64);
    }
}
