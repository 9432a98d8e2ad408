/*
 * Client-only model for CreeperServant that keeps the vanilla creeper model's parts and animation
 * as they are. Its layer is the standard creeper mesh, built with CubeDeformation.f_171458_ as the
 * cube inflation.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.common.entities.ally.CreeperServant;

import net.minecraft.client.model.CreeperModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class CreeperServantModel extends CreeperModel<CreeperServant> {
    public CreeperServantModel(ModelPart pRoot) {
        super(pRoot);
    }

    public static LayerDefinition createBodyLayer() {
        return CreeperModel.m_170525_(CubeDeformation.f_171458_);
    }
}
