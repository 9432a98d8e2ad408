/*
 * Builds a 128×128-textured mesh of a robed figure with a hat, cape, collar, crossed arms,
 * separate arms and a book, then poses it every frame. createBodyLayer registers the named part
 * tree, and the constructor walks the same names to keep the parts that are later posed or hidden.
 * setupAnim, reached through m_6973_, first resets every part. It then aims the head, plays the
 * walk or a fixed leg pose, applies the six ICursechanter keyframe states and switches which arms,
 * clothes and legs are visible. The remaining methods give armor and held-item layers the chain of
 * part transforms that setupAnim has just posed.
 */
package com.jaldatix.goetyawaken.client.model.illager;

import com.Polarice3.Goety.client.render.layer.HierarchicalArmor;
import com.google.common.collect.ImmutableList;
import com.jaldatix.goetyawaken.client.animation.CursechanterAnimations;
import com.jaldatix.goetyawaken.common.entities.ai.cursechanter.ICursechanter;
import com.jaldatix.goetyawaken.common.entities.ally.undead.BoundCursechanter;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;

/**
 * The type parameter accepts any LivingEntity. The keyframe states, the cape walk and the hidden
 * legs are chosen at runtime by instanceof checks, so other entities get only head turning, the
 * plain walk and the default arm pitch.
 */
public class CursechanterModel<T extends LivingEntity> extends HierarchicalModel<T> implements ArmedModel, HeadedModel, HierarchicalArmor {
    private final ModelPart root;
    private final ModelPart illager;
    private final ModelPart upperBody;
    private final ModelPart head;
    private final ModelPart hat;
    private final ModelPart body;
    private final ModelPart clothes;
    private final ModelPart cape;
    private final ModelPart arms;
    private final ModelPart right_arm;
    private final ModelPart left_arm;
    private final ModelPart right_leg;
    private final ModelPart left_leg;

    /**
     * Each lookup follows the parent chain used in createBodyLayer: hat under head, clothes under
     * body, legs directly under illager, and all other kept parts under upperBody. A name that
     * does not match that tree would fail here, when the model is built rather than while it
     * renders.
     */
    public CursechanterModel(ModelPart root) {
        this.root = root;
        this.illager = root.m_171324_("illager");
        this.upperBody = this.illager.m_171324_("upperBody");
        this.head = this.upperBody.m_171324_("head");
        this.hat = this.head.m_171324_("hat");
        this.body = this.upperBody.m_171324_("body");
        this.clothes = this.body.m_171324_("clothes");
        this.cape = this.upperBody.m_171324_("cape");
        this.arms = this.upperBody.m_171324_("arms");
        this.right_arm = this.upperBody.m_171324_("right_arm");
        this.left_arm = this.upperBody.m_171324_("left_arm");
        this.right_leg = this.illager.m_171324_("right_leg");
        this.left_leg = this.illager.m_171324_("left_leg");
    }

    /**
     * Offsets are in model units on a 128×128 texture. The first pair of numbers in each part is
     * its texture origin, the next six are the cube's corner and size, and the pose places the
     * part relative to its parent.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // The illager pivot sits at y 24, and every other part hangs from it. With legs at -12 and
        // 12 units long, their lower ends land at 0 relative to this pivot.
        PartDefinition illager = partdefinition.m_171599_("illager", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        illager.m_171599_("left_leg",
                CubeListBuilder.m_171558_().m_171514_(0, 85)
                        .m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171419_(2.0F, -12.0F, 0.0F));
        // Reuses the left leg's texture region (0, 85), with m_171480_ before the cube and
        // m_171555_(false) after it. The pivot is at x -2 instead of 2.
        illager.m_171599_("right_leg",
                CubeListBuilder.m_171558_().m_171514_(0, 85).m_171480_()
                        .m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F,
                                new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(-2.0F, -12.0F, 0.0F));
        // The pivot at y -12.4998 lines up with the tops of the legs. The small pitch of -0.0255
        // tilts everything attached here: head, body, cape, collar and arms.
        PartDefinition upperBody = illager.m_171599_("upperBody", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, -12.4998F, -0.0128F, -0.0255F, 0.0F, 0.0F));
        // In illager space the pivot is about -12.5 - 11.5 = -24, and the cube rises 10 more units
        // above it.
        PartDefinition head = upperBody.m_171599_("head",
                CubeListBuilder.m_171558_().m_171514_(0, 28)
                        .m_171488_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -11.5006F, 0.0247F, 0.0452F, 0.0F, 0.0F));
        head.m_171599_("nose",
                CubeListBuilder.m_171558_()
                        .m_171514_(24, 28).m_171488_(-1.0F, -1.0F, -6.0F, 2.0F, 4.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -2.0F, 0.0F));
        // The pivot's x of 1 plus the cube's -6 to 4 span puts both cubes at -5 to 5, centred on
        // the head. The second cube is a 2-unit-tall band starting where the first ends.
        head.m_171599_("hat",
                CubeListBuilder.m_171558_().m_171514_(62, 0)
                        .m_171488_(-6.0F, -8.0F, -5.0F, 10.0F, 8.0F, 10.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(72, 71)
                        .m_171488_(-6.0F, 0.0F, -5.0F, 10.0F, 2.0F, 10.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.0F, -6.0F, 0.0F));
        // A pose with no cubes, so it draws nothing and serves only as a transform anchor. The
        // same holds for right_item and paper_origin.
        head.m_171599_("crown_band", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, -5.9996F, 0.0F));
        // Uses the same texture region (18, 85) as left_arm. Its cube starts at -3 rather than -1,
        // so the two arms extend outward from their pivots at x -5 and 5.
        PartDefinition right_arm = upperBody.m_171599_("right_arm",
                CubeListBuilder.m_171558_().m_171514_(18, 85).m_171480_()
                        .m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F,
                                new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(-5.0F, -9.5F, 0.0F));
        right_arm.m_171599_("right_item", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-1.0F, 9.9998F, -1.9872F));
        upperBody.m_171599_("left_arm",
                CubeListBuilder.m_171558_().m_171514_(18, 85)
                        .m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171419_(5.0F, -9.5F, 0.0F));
        // Three cubes: two 4×8×4 forearms at x -8 and 4, joined by an 8-wide bar across x -4 to 4.
        // The whole part is pitched -0.7854, about -45°.
        upperBody.m_171599_("arms",
                CubeListBuilder.m_171558_().m_171514_(54, 85).m_171480_()
                        .m_171488_(-8.0F, -2.0F, -2.0F, 4.0F, 8.0F, 4.0F,
                                new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(54, 85)
                        .m_171488_(4.0F, -2.0F, -2.0F, 4.0F, 8.0F, 4.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(90, 85)
                        .m_171488_(-4.0F, 2.0F, -2.0F, 8.0F, 4.0F, 4.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -8.5F, -1.0F, -0.7854F, 0.0F, 0.0F));
        // The pivot y of 12.5 cancels upperBody's -12.4998. The cube's -24 to -12 span then sits
        // directly above the legs in illager space.
        PartDefinition body = upperBody.m_171599_("body",
                CubeListBuilder.m_171558_()
                        .m_171514_(34, 28)
                        .m_171488_(-4.0F, -24.0F, -3.0F, 8.0F, 12.0F, 6.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 12.5F, 0.0F));
        // Starts at the same corner as body but is 20 tall instead of 12. The 0.5 deformation
        // inflates it so it covers the body cube and reaches down over the legs.
        body.m_171599_("clothes",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171488_(-4.0F, -24.0F, -3.0F, 8.0F, 20.0F, 6.0F,
                                new CubeDeformation(0.5F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Hangs 3.27 units behind the back, slightly pitched at 0.0916. Because it is under
        // upperBody, it follows that part's tilt.
        upperBody.m_171599_("cape",
                CubeListBuilder.m_171558_()
                        .m_171514_(29, 0)
                        .m_171488_(-5.5F, -0.5F, -0.5F, 11.0F, 23.0F, 1.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -10.7735F, 3.2717F, 0.0916F, 0.0F, 0.0F));
        upperBody.m_171599_("collar",
                CubeListBuilder.m_171558_()
                        .m_171514_(46, 70).m_171488_(-5.0F, -3.0F, 2.0F, 10.0F, 4.0F, 2.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(102, 8).m_171488_(5.0F, -3.0F, 0.0F, 1.0F, 4.0F, 4.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(116, 8)
                        .m_171488_(-6.0F, -3.0F, 0.0F, 1.0F, 4.0F, 4.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -11.5002F, 0.0247F));
        // Attached to illager, not upperBody, so torso tilt and keyframes on upperBody do not move
        // it. It is rolled 1.5708 (90°) and yawed 0.715.
        PartDefinition book = illager.m_171599_("book",
                CubeListBuilder.m_171558_().m_171514_(54, 48).m_171488_(-1.5F, -0.5F, -6.0F, 3.0F, 1.0F, 12.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.0F, -20.8927F, -6.5188F, 0.0F, 0.715F, 1.5708F));
        // Zero-width planes like this and pages 2 to 4 share one pivot and size but use different
        // texture regions.
        book.m_171599_("book_page_1",
                CubeListBuilder.m_171558_().m_171514_(85, 48)
                        .m_171488_(0.0F, -7.5F, -5.0F, 0.0F, 7.5F, 10.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -0.5F, 0.0F));
        PartDefinition book_left_cover = book.m_171599_("book_left_cover",
                CubeListBuilder.m_171558_().m_171514_(0, 48)
                        .m_171488_(0.0F, -8.0F, -6.0F, 1.0F, 8.0F, 12.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.5F, -0.5F, 0.0F));
        book_left_cover.m_171599_("book_left_pages",
                CubeListBuilder.m_171558_().m_171514_(64, 28)
                        .m_171488_(-0.5F, -7.0F, -5.0F, 0.49F, 7.0F, 10.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition book_right_cover = book.m_171599_("book_right_cover",
                CubeListBuilder.m_171558_().m_171514_(27, 48)
                        .m_171488_(-1.0F, -8.0F, -6.0F, 1.0F, 8.0F, 12.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-0.5F, -0.5F, 0.0F));
        book_right_cover.m_171599_("book_right_pages",
                CubeListBuilder.m_171558_().m_171514_(87, 28)
                        .m_171488_(0.01F, -7.0F, -5.0F, 0.49F, 7.0F, 10.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        book.m_171599_("book_page_2",
                CubeListBuilder.m_171558_().m_171514_(106, 48)
                        .m_171488_(0.0F, -7.5F, -5.0F, 0.0F, 7.5F, 10.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -0.5F, 0.0F));
        book.m_171599_("book_page_3",
                CubeListBuilder.m_171558_().m_171514_(0, 103)
                        .m_171488_(0.0F, -7.5F, -5.0F, 0.0F, 7.5F, 10.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -0.5F, 0.0F));
        book.m_171599_("book_page_4",
                CubeListBuilder.m_171558_().m_171514_(22, 103)
                        .m_171488_(0.0F, -7.5F, -5.0F, 0.0F, 7.5F, 10.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -0.5F, 0.0F));
        book.m_171599_("paper_origin", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, -0.1073F, -2.4812F));
        // The 128, 128 texture size must match the largest texture origins used above, such as
        // (116, 8) and (22, 103).
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Runs m_233569_ on every part reached from root before anything is set. Every rotation
        // and visibility change below therefore starts from the same base each frame instead of
        // building on the last frame's values.
        this.root.m_171331_().forEach(ModelPart::m_233569_);
        
        // When entity.m_21224_() is true, the head does not follow the look angles and keeps
        // whatever the reset and keyframes give it.
        if (!entity.m_21224_()) {
            // The factor is π/180, converting degrees to radians, so a yaw of 90 becomes about
            // 1.5708.
            this.head.f_104204_ = netHeadYaw * 0.017453292F;
            this.head.f_104203_ = headPitch * 0.017453292F;
        }
        
        // The legs get mirrored fixed rotations instead of the walk: pitch about -81°, yaw ±18°
        // and roll ±4.5°, with the sign flipped for the left leg.
        if (this.f_102609_) {
            this.right_leg.f_104203_ = -1.4137167F;
            this.right_leg.f_104204_ = 0.31415927F;
            this.right_leg.f_104205_ = 0.07853982F;
            this.left_leg.f_104203_ = -1.4137167F;
            this.left_leg.f_104204_ = -0.31415927F;
            this.left_leg.f_104205_ = -0.07853982F;
        } else {
            // Both walk clips are driven by limbSwing and limbSwingAmount, so they stay still when
            // the entity is not moving. Only BoundCursechanter gets the cape variant.
            if (entity instanceof BoundCursechanter) {
                this.m_267799_(CursechanterAnimations.walk_cape, limbSwing, limbSwingAmount, 2.5F, 20.0F);
            } else {
                this.m_267799_(CursechanterAnimations.walk, limbSwing, limbSwingAmount, 2.5F, 20.0F);
            }
        }
        
        // Uses the same pattern binding as the block below. Any entity that is not an
        // ICursechanter counts as not animating, so it always shows the crossed arms.
        boolean isActionAnimating = entity instanceof ICursechanter cursechanter && (cursechanter.isCasting() || cursechanter.isCelebratingNow());
        
        if (entity instanceof ICursechanter cursechanter) {
            // All six states are applied in order on every frame, after the walk. A keyframe from
            // any active state can therefore overwrite rotations set above.
            this.m_233381_(cursechanter.getIdleAnimationState(), CursechanterAnimations.idle, ageInTicks);
            this.m_233381_(cursechanter.getAttackAnimationState(), CursechanterAnimations.attack, ageInTicks);
            this.m_233381_(cursechanter.getRangeAttackAnimationState(), CursechanterAnimations.range_attack, ageInTicks);
            this.m_233381_(cursechanter.getCelebrateAnimationState(), CursechanterAnimations.celebrate, ageInTicks);
            this.m_233381_(cursechanter.getCastEnchantAnimationState(), CursechanterAnimations.cast_enchant, ageInTicks);
            this.m_233381_(cursechanter.getCastCurseAnimationState(), CursechanterAnimations.cast_curse, ageInTicks);
        }
        
        // The separate arms are hidden in this case, but m_6002_ still positions held items
        // through them. This -45° pitch keeps held items in line with the crossed arms.
        if (!isActionAnimating) {
            this.right_arm.f_104203_ = -0.7854F;
            this.left_arm.f_104203_ = -0.7854F;
        }
        
        // Crossed arms are shown unless casting or celebrating, which use the separate arms
        this.arms.f_104207_ = !isActionAnimating;
        this.right_arm.f_104207_ = isActionAnimating;
        this.left_arm.f_104207_ = isActionAnimating;
        // Only an ArmorItem in the chest slot hides the clothes layer. Other items, or an empty
        // slot, keep it visible.
        boolean chestArmor = entity.m_6844_(EquipmentSlot.CHEST).m_41720_() instanceof ArmorItem;
        this.clothes.f_104207_ = !chestArmor;
        
        // Both legs are hidden for the bound variant, regardless of the leg pose or walk set
        // above.
        if (entity instanceof BoundCursechanter) {
            this.right_leg.f_104207_ = false;
            this.left_leg.f_104207_ = false;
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
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        // Transforms are applied parent first, illager then upperBody then the arm, matching the
        // part tree. Any arm value other than RIGHT falls to the left arm.
        this.illager.m_104299_(poseStack);
        this.upperBody.m_104299_(poseStack);
        if (arm == HumanoidArm.RIGHT) {
            this.right_arm.m_104299_(poseStack);
        } else {
            this.left_arm.m_104299_(poseStack);
        }
    }

    @Override
    public void translateToHead(ModelPart modelPart, PoseStack poseStack) {
        this.illager.m_104299_(poseStack);
        this.upperBody.m_104299_(poseStack);
        this.head.m_104299_(poseStack);
        modelPart.m_104299_(poseStack);
        poseStack.m_252880_(-0.0625F, 0.0625F, 0.0F);
        poseStack.m_85841_(1.05F, 1.05F, 1.05F);
    }

    @Override
    public void translateToChest(ModelPart modelPart, PoseStack poseStack) {
        this.illager.m_104299_(poseStack);
        this.upperBody.m_104299_(poseStack);
        modelPart.m_104299_(poseStack);
        poseStack.m_252880_(0.0F, -1.5F, 0.0F);
        poseStack.m_85841_(1.05F, 1.05F, 1.05F);
    }

    @Override
    public void translateToLeg(ModelPart modelPart, PoseStack poseStack) {
        // Legs are children of illager directly, so upperBody is not applied, and no offset or
        // scale follows.
        this.illager.m_104299_(poseStack);
        modelPart.m_104299_(poseStack);
    }

    @Override
    public void translateToArms(ModelPart modelPart, PoseStack poseStack) {
        // Uses the same parent chain as m_6002_ but leaves the choice of arm to the caller. It
        // adds only the 1.05 scale.
        this.illager.m_104299_(poseStack);
        this.upperBody.m_104299_(poseStack);
        modelPart.m_104299_(poseStack);
        poseStack.m_85841_(1.05F, 1.05F, 1.05F);
    }

    @Override
    public Iterable<ModelPart> rightHandArmors() {
        return ImmutableList.of(this.right_arm);
    }

    @Override
    public Iterable<ModelPart> leftHandArmors() {
        return ImmutableList.of(this.left_arm);
    }

    @Override
    public Iterable<ModelPart> rightLegPartArmors() {
        return ImmutableList.of(this.right_leg);
    }

    @Override
    public Iterable<ModelPart> leftLegPartArmors() {
        return ImmutableList.of(this.left_leg);
    }

    @Override
    public Iterable<ModelPart> bodyPartArmors() {
        return ImmutableList.of(this.body);
    }

    /**
     * Head armor is tied to hat rather than head, so it follows the hat's offset of 1 on x and -6
     * on y inside the head.
     */
    @Override
    public Iterable<ModelPart> headPartArmors() {
        return ImmutableList.of(this.hat);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }
}
