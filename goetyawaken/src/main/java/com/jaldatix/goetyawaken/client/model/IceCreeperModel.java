/*
 * Creeper model for the ice creeper that reuses the stock creeper mesh and posing without any
 * changes.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.common.entities.hostile.IceCreeper;

import net.minecraft.client.model.CreeperModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class IceCreeperModel extends CreeperModel<IceCreeper> {
    public IceCreeperModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // Zero deformation keeps the geometry identical to the plain creeper mesh built by the
        // parent class.
        return CreeperModel.m_170525_(CubeDeformation.f_171458_);
    }
}
