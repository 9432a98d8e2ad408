/*
 * Builds, animates and positions a humanoid part tree for a mob that also implements IFangMaster.
 * createBodyLayer defines the parts once under LAYER_LOCATION, and the constructor looks them up
 * by the same names. Each frame m_6973_ resets every pose and plays the always-on base animation.
 * It then plays one cast, cheer or idle animation and sets head, leg and arm values by hand.
 * Rendering starts at the "all" part, while the translate methods, armor lists and m_6002_ walk
 * the same parent chain so that armor and held items follow the animated parts.
 */
package com.jaldatix.goetyawaken.client.model.illager;

import com.Polarice3.Goety.client.render.layer.HierarchicalArmor;
import com.google.common.collect.ImmutableList;
import com.jaldatix.goetyawaken.client.animation.FangMasterAnimations;
import com.jaldatix.goetyawaken.common.entities.ai.fangmaster.FangMasterSpell;
import com.jaldatix.goetyawaken.common.entities.ai.fangmaster.IFangMaster;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ArmorItem;

/**
 * T must be both a Mob and an IFangMaster so that the setup method can read equipment and the
 * entity's animation states and current spell.
 */
public class FangMasterModel<T extends Mob & IFangMaster> extends HierarchicalModel<T> implements ArmedModel, HeadedModel, HierarchicalArmor {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("goetyawaken", "fang_master"), "main");
    private final ModelPart root;
    private final ModelPart all;
    private final ModelPart body;
    private final ModelPart bone;
    private final ModelPart head;
    private final ModelPart right_arm;
    private final ModelPart left_arm;
    private final ModelPart arm;
    private final ModelPart bone2;
    private final ModelPart right_leg;
    private final ModelPart left_leg;
    /**
     * Fixed for the life of the instance; when true, m_6973_ hides both legs on every frame.
     */
    private final boolean hideLegs;

    public FangMasterModel(ModelPart root) {
        this(root, false);
    }

    /**
     * Part names must match those in createBodyLayer exactly. Head, arms, arm, bone and bone2 are
     * children of body, so they inherit its pose, while the legs hang directly from all.
     */
    public FangMasterModel(ModelPart root, boolean hideLegs) {
        this.root = root;
        this.all = root.m_171324_("all");
        this.body = all.m_171324_("body");
        this.bone = body.m_171324_("bone");
        this.head = body.m_171324_("head");
        this.right_arm = body.m_171324_("right_arm");
        this.left_arm = body.m_171324_("left_arm");
        this.arm = body.m_171324_("arm");
        this.bone2 = body.m_171324_("bone2");
        this.right_leg = all.m_171324_("right_leg");
        this.left_leg = all.m_171324_("left_leg");
        this.hideLegs = hideLegs;
    }

    /**
     * Pivots are relative to the parent: all sits at y 24, body 12 above it, and head 12 above
     * body. Negative y points up in model space.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition all = partdefinition.m_171599_("all", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        PartDefinition body = all.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 20).m_171488_(-4.0F, -12.0F, -3.0F, 8.0F, 12.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -12.0F, 0.0F));

        body.m_171599_("bone", CubeListBuilder.m_171558_().m_171514_(0, 38).m_171488_(-4.0F, -24.0F, -3.0F, 8.0F, 23.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 12.0F, 0.0F));

        // Four cubes share the head pivot: a small front piece, an outer shell inflated by 0.51,
        // the 8x10x8 base, and a small front detail inflated by 0.3.
        body.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(24, 0).m_171488_(-1.0F, -3.0F, -6.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(32, 0).m_171488_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, new CubeDeformation(0.51F))
                .m_171514_(0, 0).m_171488_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(41, 69).m_171488_(-1.0F, -8.0F, -4.8F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.3F)), PartPose.m_171419_(0.0F, -12.0F, 0.0F));

        body.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(39, 77).m_171488_(-4.0F, 0.0F, -2.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(0.6F))
                .m_171514_(40, 46).m_171488_(-4.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-4.0F, -12.0F, 0.0F));

        // Reuses the right arm's texture offsets with mirrored UVs, so both arms share one texture
        // region.
        body.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(39, 77).m_171480_().m_171488_(0.0F, 0.0F, -2.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(0.6F)).m_171555_(false)
                .m_171514_(40, 46).m_171480_().m_171488_(0.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(4.0F, -12.0F, 0.0F));

        // The combined crossed-arms part is tilted -0.7854 rad, about -45 degrees, around X. It
        // holds two forearms, two sleeves and an 8-wide bar that joins them in front.
        body.m_171599_("arm", CubeListBuilder.m_171558_().m_171514_(44, 22).m_171488_(-8.0F, 0.0F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(44, 22).m_171480_().m_171488_(4.0F, 0.0F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(39, 77).m_171488_(-8.0F, 0.0F, -2.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(0.6F))
                .m_171514_(39, 77).m_171480_().m_171488_(4.0F, 0.0F, -2.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(0.6F)).m_171555_(false)
                .m_171514_(40, 38).m_171488_(-4.0F, 4.0F, -2.0F, 8.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -11.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

        // A flat 10x23x1 panel pinned at the back face of the body, z 3.
        body.m_171599_("bone2", CubeListBuilder.m_171558_().m_171514_(0, 88).m_171488_(-5.0F, 0.0F, 0.0F, 10.0F, 23.0F, 1.0F, new CubeDeformation(0.5F)), PartPose.m_171419_(0.0F, -12.0F, 3.0F));

        all.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.0F, -12.0F, 0.0F));

        all.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171480_().m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(2.0F, -12.0F, 0.0F));

        // The 64x128 texture size must match the texture image, or every UV offset above is scaled
        // wrongly.
        return LayerDefinition.m_171565_(meshdefinition, 64, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Resets every part, root included, to its default pose, so keyframes and manual values
        // from the last frame don't carry over.
        root.m_171331_().forEach(ModelPart::m_233569_);
        // The base animation runs first on every frame, and the later calls layer on top of it.
        m_233381_(entity.fangMasterModelState(), FangMasterAnimations.模型, ageInTicks);

        // Casting takes priority over celebrating, so exactly one of the three state animations
        // plays per frame.
        if (entity.isCasting()) {
            m_233381_(entity.fangMasterCastState(), definitionFor(entity.fangMasterActiveSpell()), ageInTicks);
        } else if (entity.fangMasterIsCelebrating()) {
            m_233381_(entity.fangMasterCheerState(), FangMasterAnimations.欢呼, ageInTicks);
        } else {
            m_233381_(entity.fangMasterIdleState(), FangMasterAnimations.空闲, ageInTicks);
        }

        // Converts degrees to radians after the animations, so these values override any head
        // rotation they set; for example, a yaw of 90 becomes about 1.5708.
        this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        this.head.f_104203_ = headPitch * ((float) Math.PI / 180F);
        // The swing runs at half the usual amplitude, and the left leg is offset by pi to move
        // opposite. With limbSwing 0 and amount 1, the right leg gets 0.7 and the left gets -0.7.
        this.right_leg.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * 1.4F * limbSwingAmount * 0.5F;
        this.left_leg.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount * 0.5F;
        this.right_leg.f_104207_ = !this.hideLegs;
        this.left_leg.f_104207_ = !this.hideLegs;

        // Separate arms while casting or cheering, otherwise the crossed-arms part
        boolean posing = entity.isCasting() || entity.fangMasterIsCelebrating();
        if (!posing) {
            // The separate arms are hidden in this branch, but m_6002_ and translateToArms still
            // read their pose. Held items and arm armor therefore get the same -45 degree tilt as
            // the crossed-arms part.
            this.right_arm.f_104203_ = -0.7854F;
            this.left_arm.f_104203_ = -0.7854F;
        }
        // Exactly one arm setup shows: the separate arms while posing, otherwise the combined
        // part.
        this.right_arm.f_104207_ = posing;
        this.left_arm.f_104207_ = posing;
        this.arm.f_104207_ = !posing;
        // Hide the robe when chest armor is worn
        this.bone.f_104207_ = !(entity.m_6844_(EquipmentSlot.CHEST).m_41720_() instanceof ArmorItem);
    }

    /**
     * Several spells share one cast animation. Any constant not listed falls back to the idle
     * animation, and a null spell throws because Java switches on enums reject null.
     */
    private static AnimationDefinition definitionFor(FangMasterSpell spell) {
        return switch (spell) {
            case LINE, SWORD, TRIDENT, SHADOW_FANG -> FangMasterAnimations.尖牙1_发射飞剑;
            case RING, SOW, HARVEST, SQUARE, TRIANGLE, SPIKES -> FangMasterAnimations.尖牙2;
            case FLOWER, VORTEX, CONVERGE -> FangMasterAnimations.目标附近尖牙;
            case VEX -> FangMasterAnimations.召唤;
            case SERPENT -> FangMasterAnimations.召唤_尖牙;
            default -> FangMasterAnimations.空闲;
        };
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Drawing starts from all rather than root; in this layer all is root's only child, so
        // every part is still drawn.
        this.all.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public ModelPart m_142109_() {
        // Keyframe channels in m_233381_ are resolved by name against descendants of this part.
        return root;
    }

    @Override
    public ModelPart m_5585_() {
        return head;
    }

    /**
     * Applies all, then body, then the given part, the same chain that positions the head. The
     * head argument is used, not this.head.
     */
    public void translateToHead(ModelPart head, PoseStack stack) {
        this.all.m_104299_(stack);
        this.body.m_104299_(stack);
        head.m_104299_(stack);
    }

    /**
     * Skips body and applies only all and the given part. It then moves 0.75 block, which is 12
     * pixels, toward the top and scales by 5% so the armor sits over the cubes.
     */
    public void translateToChest(ModelPart chest, PoseStack stack) {
        this.all.m_104299_(stack);
        chest.m_104299_(stack);
        stack.m_252880_(0.0F, -0.75F, 0.0F);
        stack.m_85841_(1.05F, 1.05F, 1.05F);
    }

    /**
     * Legs are direct children of all, so only these two transforms are needed.
     */
    public void translateToLeg(ModelPart part, PoseStack stack) {
        this.all.m_104299_(stack);
        part.m_104299_(stack);
    }

    public void translateToArms(ModelPart arm, PoseStack stack) {
        this.all.m_104299_(stack);
        this.body.m_104299_(stack);
        arm.m_104299_(stack);
        // Shifts one pixel (1/16 block) outward, +x for the left arm and -x for any other part,
        // and two pixels (0.125) down, then scales by 5%.
        stack.m_252880_((arm == this.left_arm ? 1.0F : -1.0F) / 16.0F, 0.125F, 0.0F);
        stack.m_85841_(1.05F, 1.05F, 1.05F);
    }

    @Override
    public Iterable<ModelPart> rightHandArmors() {
        // Each armor list holds a single immutable part, so armor layers position against just
        // that part.
        return ImmutableList.of(right_arm);
    }

    @Override
    public Iterable<ModelPart> leftHandArmors() {
        return ImmutableList.of(left_arm);
    }

    @Override
    public Iterable<ModelPart> rightLegPartArmors() {
        return ImmutableList.of(right_leg);
    }

    @Override
    public Iterable<ModelPart> leftLegPartArmors() {
        return ImmutableList.of(left_leg);
    }

    @Override
    public Iterable<ModelPart> bodyPartArmors() {
        return ImmutableList.of(body);
    }

    @Override
    public Iterable<ModelPart> headPartArmors() {
        return ImmutableList.of(head);
    }

    @Override
    public void m_6002_(HumanoidArm hand, PoseStack stack) {
        // Held items follow all, then body, then one separate arm, even when that arm is hidden
        // because the crossed-arms part is showing.
        this.all.m_104299_(stack);
        this.body.m_104299_(stack);
        boolean rightHand = hand == HumanoidArm.RIGHT;
        if (rightHand) {
            this.right_arm.m_104299_(stack);
        } else {
            this.left_arm.m_104299_(stack);
        }
    }
}
