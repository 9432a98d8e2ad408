/*
 * Builds and poses a hooded witch whose head, body, cape and folded arms hang from one
 * head_and_body group, while the two legs hang from the root. The constructor walks down that tree
 * to keep the head for the look angles, and the arms and the empty poison anchor for placing the
 * bottle. translateToBottle follows the same chain, so a held bottle follows whatever pose the
 * group and the arms take.
 */
package com.jaldatix.goetyawaken.client.model.illager;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Mob;

/**
 * The tower witch: a hooded witch whose "poison" part, held in her arms, marks where the brew
 * bottle of TowerWitchBottleLayer is drawn. The parts carry the names TowerWitchAnimations uses.
 */
public class TowerWitchModel<T extends Mob> extends HierarchicalModel<T> {
    private final ModelPart root;
    private final ModelPart headAndBody;
    private final ModelPart head;
    private final ModelPart arms;
    private final ModelPart poison;

    public TowerWitchModel(ModelPart root) {
        this.root = root;
        this.headAndBody = root.m_171324_("head_and_body");
        this.head = this.headAndBody.m_171324_("head");
        this.arms = this.headAndBody.m_171324_("arms");
        this.poison = this.arms.m_171324_("poison");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // The group's pivot sits at y 12 and its children are offset by -12, so they rest where a
        // plain illager's parts would, while any rotation of the group turns about waist height.
        PartDefinition headAndBody = partdefinition.m_171599_("head_and_body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 12.0F, 0.0F));
        PartDefinition head = headAndBody.m_171599_("head", CubeListBuilder.m_171558_()
            .m_171514_(0, 0).m_171481_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F), PartPose.m_171419_(0.0F, -12.0F, 0.0F));
        // The brim starts 0.03125 above the head top, so its top face does not share a plane with
        // the head's; its texture at v 64 is why the layer is 128 tall.
        head.m_171599_("hat", CubeListBuilder.m_171558_()
            .m_171514_(0, 64).m_171481_(-5.0F, -10.03125F, -5.0F, 10.0F, 2.0F, 10.0F), PartPose.f_171404_);
        head.m_171599_("nose", CubeListBuilder.m_171558_()
            .m_171514_(24, 0).m_171481_(-1.0F, -1.0F, -6.0F, 2.0F, 4.0F, 2.0F), PartPose.m_171419_(0.0F, -2.0F, 0.0F));
        headAndBody.m_171599_("body", CubeListBuilder.m_171558_()
            .m_171514_(16, 20).m_171481_(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F), PartPose.m_171419_(0.0F, -12.0F, 0.0F));
        headAndBody.m_171599_("cape", CubeListBuilder.m_171558_()
            .m_171514_(0, 38).m_171481_(-4.0F, 0.0F, -3.0F, 8.0F, 18.0F, 6.0F), PartPose.m_171419_(0.0F, -12.0F, 0.0F));
        // Two boxes form the folded arms; the group is tilted -0.75 rad and placed at y -9 inside
        // head_and_body, which is y 3 in model space.
        PartDefinition arms = headAndBody.m_171599_("arms", CubeListBuilder.m_171558_()
            .m_171514_(44, 22).m_171481_(-8.0F, -2.0F, -2.0F, 4.0F, 8.0F, 4.0F)
            .m_171514_(40, 38).m_171481_(-4.0F, 2.0F, -2.0F, 8.0F, 4.0F, 4.0F), PartPose.m_171423_(0.0F, -9.0F, -1.0F, -0.75F, 0.0F, 0.0F));
        // This part has no cubes and serves only as an anchor, 4 down and 3 forward in the arms'
        // space, marking where the bottle goes.
        arms.m_171599_("poison", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 4.0F, -3.0F));
        // The legs are children of the root, not of head_and_body, so turning the group leaves
        // them in place.
        partdefinition.m_171599_("leg0", CubeListBuilder.m_171558_()
            .m_171514_(0, 22).m_171481_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F), PartPose.m_171419_(-2.0F, 12.0F, 0.0F));
        partdefinition.m_171599_("leg1", CubeListBuilder.m_171558_()
            .m_171514_(0, 22).m_171480_().m_171481_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F), PartPose.m_171419_(2.0F, 12.0F, 0.0F));
        return LayerDefinition.m_171565_(meshdefinition, 64, 128);
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Only the head look is applied after the reset, so every other part stays at its layer
        // pose.
        this.root.m_171331_().forEach(ModelPart::m_233569_);
        this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180.0F);
        this.head.f_104203_ = headPitch * ((float) Math.PI / 180.0F);
    }

    public ModelPart getPoison() {
        return this.poison;
    }

    /** Moves the pose from the model's root to the held bottle, through the parts that carry it. */
    public void translateToBottle(PoseStack poseStack) {
        // Each call applies one part's offset and rotation, from parent to child; skipping one or
        // changing the order would place the bottle away from the arms.
        this.root.m_104299_(poseStack);
        this.headAndBody.m_104299_(poseStack);
        this.arms.m_104299_(poseStack);
        this.poison.m_104299_(poseStack);
    }
}
