/*
 * Drives the royal guard mesh with keyframe animations from the darkguard entity. Each frame it
 * resets the parts and aims the head. It then applies the stand, attack and idle keyframes tied to
 * the entity's animation states, and a walk cycle scaled by limb swing.
 */
package com.jaldatix.goetyawaken.client.model;

import com.Polarice3.Goety.client.render.animation.RoyalGuardAnimations;
import com.Polarice3.Goety.client.render.model.RoyalGuardModel;
import com.jaldatix.goetyawaken.common.entities.hostile.undead.zombie.ZombieDarkguard;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * The zombie darkguard (blackguard): a royal guard's body, with the guard's stance, swing and idle
 * played from the darkguard's own animation states, and the guard's walk.
 */
public class ZombieDarkguardModel extends HierarchicalModel<ZombieDarkguard> {
    private final ModelPart root;
    private final ModelPart head;

    public ZombieDarkguardModel(ModelPart root) {
        this.root = root;
        // In RoyalGuardModel's mesh the head is nested guard, then body, then head. The lookup
        // throws if any of those names change.
        this.head = root.m_171324_("guard").m_171324_("body").m_171324_("head");
    }

    public static LayerDefinition createBodyLayer() {
        return RoyalGuardModel.createBodyLayer();
    }

    @Override
    public void m_6973_(ZombieDarkguard entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The reset clears the previous frame's keyframe offsets before new ones are applied.
        this.root.m_171331_().forEach(ModelPart::m_233569_);
        // The head is turned and pitched in radians, converted from degrees.
        this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180.0F);
        this.head.f_104203_ = headPitch * ((float) Math.PI / 180.0F);
        // Each keyframe set plays only while its matching animation state is started.
        this.m_233381_(entity.standAnimationState, RoyalGuardAnimations.STAND, ageInTicks);
        this.m_233381_(entity.attackAnimationState, RoyalGuardAnimations.ATTACK, ageInTicks);
        this.m_233381_(entity.idleAnimationState, RoyalGuardAnimations.IDLE, ageInTicks);
        // The walk's keyframe time runs with limbSwing times 1.5. Its strength is limbSwingAmount
        // times 2.5, capped at 1, so an amount of 0.4 or more plays the full walk.
        this.m_267799_(RoyalGuardAnimations.WALK, limbSwing, limbSwingAmount, 1.5F, 2.5F);
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}
