/*
 * Client-only creeper model for the poisonous potato creeper servant, reusing the stock creeper
 * part layout and mesh unchanged.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.common.entities.ally.PoisonousPotatoCreeperServant;

import net.minecraft.client.model.CreeperModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class PoisonousPotatoCreeperServantModel extends CreeperModel<com.jaldatix.goetyawaken.common.entities.ally.PoisonousPotatoCreeperServant> {

    public PoisonousPotatoCreeperServantModel(ModelPart root) {
        super(root);
    }

    /**
     * Builds the standard creeper mesh with the shared CubeDeformation.f_171458_ constant, so
     * shape and texture layout match the vanilla creeper.
     */
    public static LayerDefinition createBodyLayer() {
        return CreeperModel.m_170525_(CubeDeformation.f_171458_);
    }
}
