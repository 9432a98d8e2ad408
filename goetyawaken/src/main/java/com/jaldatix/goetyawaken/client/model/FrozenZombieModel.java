/*
 * Humanoid model for the frozen zombie that keeps the standard humanoid posing, then passes both
 * arms, an attack value and an aggression flag to a shared arm helper.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.common.entities.hostile.undead.zombie.FrozenZombie;

import net.minecraft.client.model.AnimationUtils;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class FrozenZombieModel<T extends FrozenZombie> extends HumanoidModel<T> {
    public FrozenZombieModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // A plain humanoid mesh with no inflation and no vertical offset, on a 64 by 64 texture.
        return LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F), 64, 64);
    }

    @Override
    public void m_6973_(T zombie, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(zombie, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Runs after the superclass call, so the helper's arm values take effect over those set by
        // the normal walk pass.
        AnimationUtils.m_102102_(this.f_102812_, this.f_102811_, isAggressive(zombie), this.f_102608_, ageInTicks);
    }

    public boolean isAggressive(T zombie) {
        return zombie.m_5912_();
    }
}
