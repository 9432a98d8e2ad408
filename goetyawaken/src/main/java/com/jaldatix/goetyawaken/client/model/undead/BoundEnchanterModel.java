/*
 * Animates a bound enchanter with the parent enchanter servant model's geometry and animation
 * logic. The subclass feeds the parent's hook methods from the entity's own spell, arm-pose,
 * celebration and animation-state fields, then adjusts the finished pose on each frame.
 */
package com.jaldatix.goetyawaken.client.model.undead;

import com.Polarice3.Goety.common.entities.ally.undead.bound.AbstractBoundIllager;
import com.Polarice3.Goety.utils.MathHelper;
import com.jaldatix.goetyawaken.client.model.illager.EnchanterServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.undead.BoundEnchanter;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.AnimationState;

public class BoundEnchanterModel<T extends BoundEnchanter> extends EnchanterServantModel<T> {

    public BoundEnchanterModel(ModelPart root) {
        super(root);
    }

    /**
     * Returns the parent's layer unchanged, so both models share one part layout.
     */
    public static LayerDefinition createBodyLayer() {
        return EnchanterServantModel.createBodyLayer();
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The parent pose must be set first, because the lines below hide parts and add to the
        // body rotation that the parent produced.
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Legless: hide the legs and tilt the body forward with movement plus a slow idle sway
        this.left_leg.f_104207_ = false;
        this.right_leg.f_104207_ = false;
        // Movement scales linearly up to a cap: a limbSwingAmount of 0.15 gives half lean, and 0.3
        // or more gives full lean.
        float lean = Math.min(limbSwingAmount / 0.3F, 1.0F);
        // Full movement adds 40 model degrees, and a slowly varying term scaled by 0.1 plus a
        // fixed 0.1 offset keeps a slight tilt even at rest.
        this.body.f_104203_ += lean * MathHelper.modelDegrees(40.0F) + Mth.m_14089_(ageInTicks * 0.09F) * 0.1F + 0.1F;
    }

    @Override
    protected boolean isCastingSpell(T entity) {
        return entity.isCastingSpell();
    }

    @Override
    protected boolean isArmsCrossed(T entity) {
        // Arm poses are read from the bound illager's enum, not the parent's.
        return entity.getArmPose() == AbstractBoundIllager.BoundArmPose.CROSSED;
    }

    @Override
    protected boolean isSpellcastingPose(T entity) {
        return entity.getArmPose() == AbstractBoundIllager.BoundArmPose.SPELLCASTING;
    }

    @Override
    protected boolean isCelebrating(T entity) {
        return entity.isCelebrating();
    }

    @Override
    protected AnimationState getCastAnimationState(T entity) {
        // The animation timing comes from state objects held on the entity itself.
        return entity.castAnimationState;
    }

    @Override
    protected AnimationState getCelebrateAnimationState(T entity) {
        return entity.celebrateAnimationState;
    }
}
