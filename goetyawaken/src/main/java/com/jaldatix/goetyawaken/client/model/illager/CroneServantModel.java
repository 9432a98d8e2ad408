/*
 * Adds a nose pose on top of the parent illager animation: each frame the nose is put back at its
 * head offset and given a slow wobble, or, while the holding flag is set, moved forward and tipped
 * up. The flag is read during the animation pass, so it has to be set before that pass for the
 * frame it should change.
 */
package com.jaldatix.goetyawaken.client.model.illager;

import com.Polarice3.Goety.client.render.model.IllagerServantModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.LivingEntity;

/**
 * The crone servant: an illager body whose nose, like a witch's, tips up while she holds a brew
 * to drink; her renderer places the held brew at the nose.
 */
public class CroneServantModel<T extends LivingEntity> extends IllagerServantModel<T> {
    private final ModelPart nose;
    private boolean holdingItem;

    public CroneServantModel(ModelPart root) {
        super(root);
        this.nose = root.m_171324_("head").m_171324_("nose");
    }

    public static LayerDefinition createBodyLayer() {
        return IllagerServantModel.createBodyLayer();
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        this.nose.m_104227_(0.0F, -2.0F, 0.0F);
        // Wobble speed comes from the entity id: id 37 gives 7 × 0.01 = 0.07 rad per tick, one
        // sway about every 90 ticks; an id ending in 0 gives 0, leaving the nose still at 2.5°
        // roll.
        float wobble = 0.01F * (float) (entity.m_19879_() % 10);
        this.nose.f_104203_ = (float) Math.sin(ageInTicks * wobble) * 4.5F * ((float) Math.PI / 180.0F);
        this.nose.f_104204_ = 0.0F;
        this.nose.f_104205_ = (float) Math.cos(ageInTicks * wobble) * 2.5F * ((float) Math.PI / 180.0F);
        if (this.holdingItem) {
            this.nose.m_104227_(0.0F, 1.0F, -1.5F);
            this.nose.f_104203_ = -0.9F;
        }
    }

    public ModelPart getNose() {
        return this.nose;
    }

    public void setHoldingItem(boolean holdingItem) {
        this.holdingItem = holdingItem;
    }
}
