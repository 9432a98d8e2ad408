/*
 * Adapts the servant model to the hostile Enchanter. The geometry comes unchanged from
 * EnchanterServantModel.createBodyLayer. The parent's setupAnim calls these overrides, so the arm
 * pose, casting and celebration flags and animation states are read from the Enchanter rather than
 * from EnchanterServant.
 */
package com.jaldatix.goetyawaken.client.model.illager;

import com.jaldatix.goetyawaken.common.entities.hostile.illager.Enchanter;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.monster.AbstractIllager;

/**
 * 附魔者模型
 * Reuses the EnchanterServantModel geometry, reading poses and animation states from the hostile Enchanter.
 */
public class EnchanterModel <T extends Enchanter> extends EnchanterServantModel<T>{

    public EnchanterModel(ModelPart pRoot) {
        super(pRoot);
    }

    public static LayerDefinition createBodyLayer() {
        return EnchanterServantModel.createBodyLayer();
    }

    /**
     * setupAnim uses this result twice: true stops the walking swing of arms and legs, and true
     * also makes the book visible.
     */
    @Override
    protected boolean isCastingSpell(T enchanter) {
        return enchanter.isCastingSpell2();
    }

    @Override
    protected boolean isArmsCrossed(T enchanter) {
        // Both pose checks compare m_6768_ with the vanilla illager arm poses, so the crossed-arm
        // part and the enchant keyframes follow the Enchanter's pose.
        return enchanter.m_6768_() == AbstractIllager.IllagerArmPose.CROSSED;
    }

    @Override
    protected boolean isSpellcastingPose(T enchanter) {
        return enchanter.m_6768_() == AbstractIllager.IllagerArmPose.SPELLCASTING;
    }

    @Override
    protected boolean isCelebrating(T enchanter) {
        return enchanter.m_37888_();
    }

    @Override
    protected AnimationState getCastAnimationState(T enchanter) {
        return enchanter.castAnimationState;
    }

    @Override
    protected AnimationState getCelebrateAnimationState(T enchanter) {
        return enchanter.celebrateAnimationState;
    }
}
