/*
 * Builds and poses a hooded illager model with a floating book, a thin rear panel that swings with
 * the stride, and a separate crossed-arm part. createBodyLayer defines the part tree, and the
 * constructor looks up the same named parts. Each frame, setupAnim writes head, limb and panel
 * rotations, chooses crossed or free arms, plays the enchant or celebration keyframes, and toggles
 * the book, clothes and hood from entity state and equipped armor. Protected predicates read that
 * state from EnchanterServant and return false or null for other entities, so subclasses can
 * redirect them. The translate methods and part lists place held items and armor.
 */
package com.jaldatix.goetyawaken.client.model.illager;

import com.Polarice3.Goety.client.render.layer.HierarchicalArmor;
import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import com.Polarice3.Goety.utils.MathHelper;
import com.google.common.collect.ImmutableList;
import com.jaldatix.goetyawaken.client.animation.EnchanterServantAnimations;
import com.jaldatix.goetyawaken.common.entities.ally.illager.EnchanterServant;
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
import net.minecraft.util.Mth;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;

public class EnchanterServantModel<T extends LivingEntity> extends HierarchicalModel<T> implements ArmedModel, HeadedModel, HierarchicalArmor {

    private final ModelPart root;
    protected final ModelPart left_leg;
    protected final ModelPart right_leg;
    protected final ModelPart book;
    private final ModelPart bone2;
    private final ModelPart bone3;
    private final ModelPart bone8;
    private final ModelPart bone4;
    private final ModelPart cube_r1;
    private final ModelPart bone5;
    private final ModelPart bone10;
    private final ModelPart cube_r3;
    private final ModelPart bone7;
    private final ModelPart bone6;
    private final ModelPart bone9;
    private final ModelPart cube_r2;
    private final ModelPart hat;
    private final ModelPart bone11;
    protected final ModelPart body;
    protected final ModelPart body_pivot;
    private final ModelPart bone;
    private final ModelPart arm;
    private final ModelPart clothes;
    private final ModelPart head;
    private final ModelPart hood;
    private final ModelPart right_arm;
    private final ModelPart bone12;
    private final ModelPart left_arm;
    private final ModelPart bone13;

    /**
     * Each name here must match one defined in createBodyLayer under the same parent: left_leg,
     * right_leg, book, hat and bone11 sit at the root, while body, head and both arms hang under
     * bone11, so renaming or re-parenting a part needs the same edit in both places.
     */
    public EnchanterServantModel(ModelPart root) {
        this.root = root;
        this.left_leg = root.m_171324_("left_leg");
        this.right_leg = root.m_171324_("right_leg");
        this.book = root.m_171324_("book");
        this.bone2 = book.m_171324_("bone2");
        this.bone3 = bone2.m_171324_("bone3");
        this.bone8 = bone3.m_171324_("bone8");
        this.bone4 = bone2.m_171324_("bone4");
        this.cube_r1 = bone4.m_171324_("cube_r1");
        this.bone5 = bone4.m_171324_("bone5");
        this.bone10 = bone2.m_171324_("bone10");
        this.cube_r3 = bone10.m_171324_("cube_r3");
        this.bone7 = bone2.m_171324_("bone7");
        this.bone6 = bone2.m_171324_("bone6");
        this.bone9 = bone2.m_171324_("bone9");
        this.cube_r2 = bone9.m_171324_("cube_r2");
        this.hat = root.m_171324_("hat");
        this.bone11 = root.m_171324_("bone11");
        this.body = this.bone11.m_171324_("body");
        this.body_pivot = this.body.m_171324_("body_pivot");
        this.bone = body_pivot.m_171324_("bone");
        this.arm = body_pivot.m_171324_("arm");
        this.clothes = this.body.m_171324_("clothes");
        this.head = this.bone11.m_171324_("head");
        this.hood = head.m_171324_("hood");
        this.right_arm = this.bone11.m_171324_("right_arm");
        this.bone12 = right_arm.m_171324_("bone12");
        this.left_arm = this.bone11.m_171324_("left_arm");
        this.bone13 = left_arm.m_171324_("bone13");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171480_().m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(2.0F, 12.0F, 0.0F));
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.0F, 12.0F, 0.0F));
        PartDefinition book = partdefinition.m_171599_("book", CubeListBuilder.m_171558_(), PartPose.m_171419_(-0.5F, 4.0F, -7.0F));

        // bone2 turns the whole book by -1.5708 (−π/2); inside it, cube_r1 is turned by 3.1416 (π)
        // and cube_r3 and cube_r2 by +1.5708.
        PartDefinition bone2 = book.m_171599_("bone2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, -4.0F, 0.0F, -1.5708F, 0.0F));

        PartDefinition bone3 = bone2.m_171599_("bone3", CubeListBuilder.m_171558_().m_171514_(26, 62).m_171488_(0.0F, -4.5F, -0.5F, 8.0F, 9.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.5F, 0.5F, -1.5F));

        bone3.m_171599_("bone8", CubeListBuilder.m_171558_().m_171514_(44, 62).m_171480_().m_171488_(0.0F, -4.0F, -1.0F, 7.0F, 8.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 1.5F));

        PartDefinition bone4 = bone2.m_171599_("bone4", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.5F, 0.5F, 0.5F));

        bone4.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(26, 72).m_171480_().m_171488_(-1.0F, -9.0F, -1.0F, 8.0F, 9.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(7.0F, 4.5F, -0.5F, 0.0F, 3.1416F, 0.0F));

        bone4.m_171599_("bone5", CubeListBuilder.m_171558_().m_171514_(44, 62).m_171488_(-1.0F, -4.0F, -1.0F, 7.0F, 8.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.0F, 0.0F, -0.5F));

        PartDefinition bone10 = bone2.m_171599_("bone10", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.5F, 0.5F, 0.0F));

        bone10.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(49, 62).m_171488_(-1.0F, -8.5F, -0.5F, 2.0F, 8.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 4.5F, -0.5F, 0.0F, 1.5708F, 0.0F));

        bone2.m_171599_("bone7", CubeListBuilder.m_171558_().m_171514_(26, 82).m_171488_(0.0F, -4.0F, 0.0F, 7.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.5F, 0.5F, 0.0F));

        bone2.m_171599_("bone6", CubeListBuilder.m_171558_().m_171514_(26, 82).m_171488_(0.0F, -4.0F, 0.0F, 7.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.5F, 0.5F, -1.0F));

        // bone9's large offset of (0.5, 20, 11) is mostly cancelled by cube_r2's (1, -15, -12),
        // which puts that cube at (1.5, 5, -1) from bone2.
        PartDefinition bone9 = bone2.m_171599_("bone9", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.5F, 20.0F, 11.0F));

        bone9.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(43, 72).m_171488_(-2.0F, -9.0F, -1.0F, 3.0F, 9.0F, 1.0F, new CubeDeformation(0.1F)), PartPose.m_171423_(1.0F, -15.0F, -12.0F, 0.0F, 1.5708F, 0.0F));
        partdefinition.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The offsets cancel in pairs: bone11 sits at y 12 and body and head sit at -12 inside it,
        // giving 0. body_pivot adds 12 back, so its children bone at -12 and arm at -9 end at 0
        // and 3 from the root.
        PartDefinition bone11 = partdefinition.m_171599_("bone11", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 12.0F, 0.0F));
        PartDefinition body = bone11.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 20).m_171488_(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -12.0F, 0.0F));
        PartDefinition body_pivot = body.m_171599_("body_pivot", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 12.0F, 0.0F));
        body_pivot.m_171599_("bone", CubeListBuilder.m_171558_().m_171514_(0, 64).m_171488_(-4.0F, 0.0F, 0.0F, 10.0F, 23.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, -12.0F, 3.0F));
        // The three cubes are two 4x8x4 blocks at x 4..8 and -8..-4 and an 8x4x4 bar between them,
        // all tilted by -0.7854 (−π/4); setupAnim draws them only while the arms are crossed.
        body_pivot.m_171599_("arm", CubeListBuilder.m_171558_().m_171514_(44, 22).m_171488_(4.0F, -4.0F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)).
                m_171514_(44, 22).m_171480_().m_171488_(-8.0F, -4.0F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(40, 38).m_171488_(-4.0F, 0.0F, -2.0F, 8.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -9.0F, -3.0F, -0.7854F, 0.0F, 0.0F));
        // Posed at 24 with the cube starting at -24, the 19-tall cube spans 0 to 19 on the body,
        // and the 0.5 deformation enlarges it around the 12-tall body cube.
        body.m_171599_("clothes", CubeListBuilder.m_171558_().m_171514_(0, 38).m_171488_(-4.0F, -24.0F, -3.0F, 8.0F, 19.0F, 6.0F, new CubeDeformation(0.5F)), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        PartDefinition head = bone11.m_171599_("head",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, new CubeDeformation(0.0F)).
                        m_171514_(24, 0).m_171488_(-1.0F, -3.0F, -6.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -12.0F, 0.0F));
        head.m_171599_("hood", CubeListBuilder.m_171558_()
                .m_171514_(1, 91).m_171488_(-5.0F, -14.0F, -5.0F, 10.0F, 8.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Arms are empty pivots at x ±5, y -10, and each visible cube sits in bone12 or bone13,
        // offset 1 toward the centre and 2 up, so rotating right_arm or left_arm swings the cube
        // around that pivot.
        PartDefinition right_arm = bone11.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, -10.0F, 0.0F));
        right_arm.m_171599_("bone12", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171480_().m_171488_(-4.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(1.0F, -2.0F, 0.0F));
        PartDefinition left_arm = bone11.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, -10.0F, 0.0F));
        left_arm.m_171599_("bone13", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171488_(0.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, -2.0F, 0.0F));
        return LayerDefinition.m_171565_(meshdefinition, 64, 128);
    }

    /**
     * Later steps overwrite earlier ones: crossed-arm zeroing overrides the walk or riding swing,
     * and the keyframe animation is applied after both.
     */
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Runs m_233569_ on every part listed by m_171331_ before anything else, so all writes
        // below are applied on top of that call's result.
        this.root.m_171331_().forEach(ModelPart::m_233569_);
        // Yaw and pitch arrive in degrees and are multiplied by π/180, so 90 becomes about 1.5708.
        // The hat copies them even though it is hidden further down.
        this.head.f_104204_ = netHeadYaw * ((float)Math.PI / 180F);
        this.head.f_104203_ = headPitch * ((float)Math.PI / 180F);
        this.hat.f_104204_ = this.head.f_104204_;
        this.hat.f_104203_ = this.head.f_104203_;
        // When f_102609_ is set, limbs take a fixed pose: both arms -π/5, and both legs -1.4137167
        // on the first axis, spread mirrored by ±π/10 and ±0.07853982 on the other two.
        if (this.f_102609_) {
            this.right_arm.f_104203_ = -((float)Math.PI / 5F);
            this.left_arm.f_104203_ = -((float)Math.PI / 5F);
            this.right_leg.f_104203_ = -1.4137167F;
            this.right_leg.f_104204_ = ((float)Math.PI / 10F);
            this.right_leg.f_104205_ = 0.07853982F;
            this.left_leg.f_104203_ = -1.4137167F;
            this.left_leg.f_104204_ = -((float)Math.PI / 10F);
            this.left_leg.f_104205_ = -0.07853982F;
        } else if (!this.isCastingSpell(entity)) {
            this.right_arm.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + (float)Math.PI) * 2.0F * limbSwingAmount * 0.5F;
            this.left_arm.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F;
            this.right_leg.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * 1.4F * limbSwingAmount * 0.5F;
            this.left_leg.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + (float)Math.PI) * 1.4F * limbSwingAmount * 0.5F;
        }

        boolean crossed = this.isArmsCrossed(entity);
        boolean spellcasting = this.isSpellcastingPose(entity);
        // The crossed pose shows only the arm part and hides both separate arms, whose rotations
        // are also set to zero.
        this.arm.f_104207_ = crossed;
        this.left_arm.f_104207_ = !crossed;
        this.right_arm.f_104207_ = !crossed;
        if (crossed) {
            this.right_arm.f_104203_ = 0.0F;
            this.right_arm.f_104204_ = 0.0F;
            this.right_arm.f_104205_ = 0.0F;
            this.left_arm.f_104203_ = 0.0F;
            this.left_arm.f_104204_ = 0.0F;
            this.left_arm.f_104205_ = 0.0F;
        }

        // The spellcasting pose wins when celebration is also true. In this class the getters
        // return null only when the predicates are false, so a subclass that overrides the
        // predicates must also override the matching getters.
        if (spellcasting) {
            this.m_233381_(this.getCastAnimationState(entity), EnchanterServantAnimations.ENCHANT, ageInTicks);
        } else if (this.isCelebrating(entity)) {
            this.m_233381_(this.getCelebrateAnimationState(entity), EnchanterServantAnimations.CELEBRATION, ageInTicks);
        }

        // Dampens the robe swing while fall flying fast
        float speedFactor = 1.0F;
        // If m_82556_ gives 0.4, dividing by 0.2 gives 2 and cubing gives 8, so the panel swing is
        // divided by 8. A value of 0.1 gives 0.125, which the next check raises to 1, so slow
        // movement never amplifies the swing.
        if (entity.m_21256_() > 4) {
            speedFactor = (float)entity.m_20184_().m_82556_();
            speedFactor /= 0.2F;
            speedFactor *= speedFactor * speedFactor;
        }

        if (speedFactor < 1.0F) {
            speedFactor = 1.0F;
        }

        // The panel rests at modelDegrees(10) and adds m_14154_ of the stride cosine, scaled by
        // 0.7 and limbSwingAmount and divided by speedFactor.
        this.bone.f_104203_ = MathHelper.modelDegrees(10.0F) + Mth.m_14154_(Mth.m_14089_(limbSwing * 0.6662F) * 0.7F * limbSwingAmount / speedFactor);
        // The book shows while casting or celebrating, whichever animation is playing.
        this.book.f_104207_ = this.isCastingSpell(entity) || this.isCelebrating(entity);
        this.hat.f_104207_ = false;
        // Clothes are hidden when the chest or legs slot holds an ArmorItem, and the hood is
        // hidden when the head slot does.
        boolean armor = entity.m_6844_(EquipmentSlot.CHEST).m_41720_() instanceof ArmorItem || entity.m_6844_(EquipmentSlot.LEGS).m_41720_() instanceof ArmorItem;
        this.clothes.f_104207_ = !armor;
        boolean head = entity.m_6844_(EquipmentSlot.HEAD).m_41720_() instanceof ArmorItem;
        this.hood.f_104207_ = !head;
    }

    /**
     * Each predicate checks only EnchanterServant; any other LivingEntity gets false.
     */
    protected boolean isCastingSpell(T enchanterServant) {
        return enchanterServant instanceof EnchanterServant servant && servant.isCastingSpell();
    }

    protected boolean isArmsCrossed(T enchanterServant) {
        return enchanterServant instanceof EnchanterServant servant && servant.getArmPose() == AbstractIllagerServant.IllagerServantArmPose.CROSSED;
    }

    protected boolean isSpellcastingPose(T enchanterServant) {
        return enchanterServant instanceof EnchanterServant servant && servant.getArmPose() == AbstractIllagerServant.IllagerServantArmPose.SPELLCASTING;
    }

    protected boolean isCelebrating(T enchanterServant) {
        return enchanterServant instanceof EnchanterServant servant && servant.isCelebrating();
    }

    /**
     * Any other entity type gets null, which reaches m_233381_ only if a subclass makes the
     * matching predicate true without overriding this getter.
     */
    protected AnimationState getCastAnimationState(T enchanterServant) {
        return enchanterServant instanceof EnchanterServant servant ? servant.castAnimationState : null;
    }

    protected AnimationState getCelebrateAnimationState(T enchanterServant) {
        return enchanterServant instanceof EnchanterServant servant ? servant.celebrateAnimationState : null;
    }

    public ModelPart m_142109_() {
        return this.root;
    }

    public ModelPart m_5585_() {
        return this.head;
    }

    /**
     * LEFT maps to left_arm; every other value maps to right_arm.
     */
    private ModelPart getArm(HumanoidArm humanoidArm) {
        return humanoidArm == HumanoidArm.LEFT ? left_arm : right_arm;
    }

    /**
     * bone11 is applied before the arm because both arms are children of bone11, so the item
     * follows the same chain of poses as the drawn arm.
     */
    public void m_6002_(HumanoidArm humanoidArm, PoseStack poseStack) {
        this.bone11.m_104299_(poseStack);
        this.getArm(humanoidArm).m_104299_(poseStack);
    }

    /**
     * After the bone11 and head poses, head armor is shifted by -0.1 on y.
     */
    public void translateToHead(ModelPart head, PoseStack matrixStack) {
        this.bone11.m_104299_(matrixStack);
        head.m_104299_(matrixStack);
        matrixStack.m_252880_(0.0F,  -0.1F, 0.0F);
    }

    /**
     * Chest armor and arm armor are both scaled by 1.05 after their part's pose.
     */
    public void translateToChest(ModelPart chest, PoseStack matrixStack) {
        this.bone11.m_104299_(matrixStack);
        chest.m_104299_(matrixStack);
        matrixStack.m_85841_(1.05F, 1.05F, 1.05F);
    }

    /**
     * Legs are root children, not under bone11, so only the leg's own pose is applied.
     */
    public void translateToLeg(ModelPart leg, PoseStack matrixStack) {
        leg.m_104299_(matrixStack);
    }

    public void translateToArms(ModelPart arms, PoseStack poseStack) {
        this.bone11.m_104299_(poseStack);
        arms.m_104299_(poseStack);
        poseStack.m_85841_(1.05F, 1.05F, 1.05F);
    }

    /**
     * Each list holds exactly one part, and body armor follows body rather than clothes or
     * body_pivot.
     */
    public Iterable<ModelPart> rightHandArmors() {
        return ImmutableList.of(this.right_arm);
    }

    public Iterable<ModelPart> leftHandArmors() {
        return ImmutableList.of(this.left_arm);
    }

    public Iterable<ModelPart> rightLegPartArmors() {
        return ImmutableList.of(this.right_leg);
    }

    public Iterable<ModelPart> leftLegPartArmors() {
        return ImmutableList.of(this.left_leg);
    }

    public Iterable<ModelPart> bodyPartArmors() {
        return ImmutableList.of(this.body);
    }

    public Iterable<ModelPart> headPartArmors() {
        return ImmutableList.of(this.head);
    }

    /**
     * Forwards the call unchanged to setupAnim, where all the posing logic lives.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }
}
