/*
 * Poses a vizier clone with the vizier's own mesh and limb logic. It bakes VizierServantModel's
 * layer, caches the parts it moves and keeps the cape hidden. Each frame it resets the pose, aims
 * the head and passes the entity's arm pose to VizierServantModel.poseLimbs.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.common.entities.ally.illager.VizierCloneServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.HumanoidArm;

/** A vizier's clone: the vizier's body (without its cape), posed the same way. */
public class VizierCloneServantModel extends HierarchicalModel<VizierCloneServant> implements ArmedModel {
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart arms;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    public VizierCloneServantModel(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.arms = root.m_171324_("arms");
        this.rightArm = root.m_171324_("right_arm");
        this.leftArm = root.m_171324_("left_arm");
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
        // The shared mesh includes a cape, and hiding it here keeps it out of the clone's body
        // render.
        root.m_171324_("cape").f_104207_ = false;
    }

    public static LayerDefinition createBodyLayer() {
        return VizierServantModel.createBodyLayer();
    }

    @Override
    public void m_6973_(VizierCloneServant entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Resetting every part first stops earlier angles, such as the casting arm roll, from
        // carrying over. poseLimbs writes only some angles for some poses.
        this.root.m_171331_().forEach(ModelPart::m_233569_);
        // The cape is hidden again each frame, so it stays off even if something showed it after
        // construction.
        this.root.m_171324_("cape").f_104207_ = false;
        // 0.017453292 is pi/180, so a 90-degree yaw becomes about 1.571 rad.
        this.head.f_104204_ = netHeadYaw * 0.017453292F;
        this.head.f_104203_ = headPitch * 0.017453292F;
        VizierServantModel.poseLimbs(entity.getArmPose(), ageInTicks, this.arms, this.rightArm, this.leftArm, this.rightLeg, this.leftLeg);
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    /**
     * Held items follow the loose arm on the matching side. When the arms are crossed those arms
     * are hidden, but their transform is still applied.
     */
    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        (arm == HumanoidArm.LEFT ? this.leftArm : this.rightArm).m_104299_(poseStack);
    }
}
