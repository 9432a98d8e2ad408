/*
 * Poses a royal guard mesh on the client for three entity classes, using the layer from Goety's
 * RoyalGuardModel. Each frame it runs m_233569_ over all parts, turns the head, drives the
 * entity's idle, stand, attack and celebration states through RoyalGuardAnimations, sets the
 * shield's visibility, and then layers the walk cycle on top. m_6973_ and setupAnim run the same
 * code, and m_5585_ hands the head part to HeadedModel.
 */
package com.jaldatix.goetyawaken.client.model;

import com.Polarice3.Goety.client.render.animation.RoyalGuardAnimations;
import com.Polarice3.Goety.client.render.model.RoyalGuardModel;
import com.jaldatix.goetyawaken.common.entities.ally.illager.RoyalguardServant;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.ZombieRoyalGuardServant;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.HostileRoyalguard;

import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class RoyalguardModel<T extends LivingEntity> extends HierarchicalModel<T> implements HeadedModel {
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart shield;

    public RoyalguardModel(ModelPart pRoot) {
        this.root = pRoot;
        // These part paths must match the layer that createBodyLayer returns: the shield sits
        // under guard, body, left_arm, and the head sits under guard, body.
        ModelPart guard = root.m_171324_("guard");
        ModelPart body = guard.m_171324_("body");
        this.shield = body.m_171324_("left_arm").m_171324_("shield");
        this.head = body.m_171324_("head");
    }

    /**
     * Goety's mesh is reused unchanged, so renaming a part there breaks the lookups in the
     * constructor.
     */
    public static LayerDefinition createBodyLayer() {
        return RoyalGuardModel.createBodyLayer();
    }

    public void setupAnim(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
        // Runs m_233569_ on every part the root's m_171331_ yields before anything below writes
        // angles or keyframes; the order matters because each later step writes on top of whatever
        // this leaves.
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
        // Yaw and pitch arrive in degrees and are converted to radians here; when m_21224_ is
        // true, the head keeps the pose left by the step above.
        if (!pEntity.m_21224_()) {
            this.head.f_104204_ = pNetHeadYaw * ((float)Math.PI / 180F);
            this.head.f_104203_ = pHeadPitch * ((float)Math.PI / 180F);
        }

        // Each matched entity class carries the same AnimationState fields, so the branches differ
        // only in which object they read them from.
        if (pEntity instanceof RoyalguardServant servant) {
            animateStates(
                    servant.idleAnimationState,
                    servant.standAnimationState,
                    servant.attackAnimationState,
                    servant.celebrationAnimationState,
                    pAgeInTicks);

            boolean hasShield = servant.hasShield();
            boolean isShieldHidden = servant.isShieldHidden();
            // Every branch, the fallback included, assigns the shield flag, so a value set for one
            // entity never carries over to the next entity drawn with this model instance.
            shield.f_104207_ = hasShield && !isShieldHidden;
        } else if (pEntity instanceof HostileRoyalguard royalguard) {
            animateStates(
                    royalguard.idleAnimationState,
                    royalguard.standAnimationState,
                    royalguard.attackAnimationState,
                    royalguard.celebrationAnimationState,
                    pAgeInTicks);
            this.shield.f_104207_ = royalguard.hasShield() && !royalguard.isShieldHidden();
        } else if (pEntity instanceof ZombieRoyalGuardServant zombieServant) {
            // No celebration state is passed for this class, so animateStates always takes its
            // idle path here.
            animateStates(
                    zombieServant.idleAnimationState,
                    zombieServant.standAnimationState,
                    zombieServant.attackAnimationState,null,
                    pAgeInTicks);
            this.shield.f_104207_ = zombieServant.hasShield() && !zombieServant.isShieldHidden();
        } else {
            this.shield.f_104207_ = false;
        }

        // Runs after the state animations for every entity type, including the fallback branch,
        // with 1.5F and 2.5F passed straight to m_267799_ alongside the limb swing values.
        this.m_267799_(RoyalGuardAnimations.WALK, pLimbSwing, pLimbSwingAmount, 1.5F, 2.5F);
    }

    // 辅助方法：处理动画状态
    private void animateStates(
            AnimationState idleState,
            AnimationState standState,
            AnimationState attackState,
            AnimationState celebrationState,
            float ageInTicks
    ) {
        // 处理各种动画状态
        this.m_233381_(standState, RoyalGuardAnimations.STAND, ageInTicks);
        this.m_233381_(attackState, RoyalGuardAnimations.ATTACK, ageInTicks);

        // 优先处理庆祝动画，否则为常规待机动画
        if (celebrationState != null && celebrationState.m_216984_()) {
            // Celebration reuses the IDLE clip but is timed by the celebration state instead of
            // the idle one, so only one of the two states drives that clip in a frame.
            this.m_233381_(celebrationState, RoyalGuardAnimations.IDLE, ageInTicks);
        } else {
            this.m_233381_(idleState, RoyalGuardAnimations.IDLE, ageInTicks);
        }
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    @Override
    public ModelPart m_5585_() {
        return this.head;
    }

    @Override
    public void m_6973_(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
        setupAnim(pEntity, pLimbSwing, pLimbSwingAmount, pAgeInTicks, pNetHeadYaw, pHeadPitch);
    }
}
