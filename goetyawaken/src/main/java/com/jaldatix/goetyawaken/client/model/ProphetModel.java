/*
 * Animates the Prophet model: a tree under "all" holds the body, head, arms, legs, cape and a
 * four-piece halo, and a separate "eye" plane hangs off the root. Each frame m_6973_ resets the
 * parts, adds head look and nose sway, and plays the keyframe clips whose states IProphet exposes.
 * It then layers procedural leg, cape and bow poses and swaps folded arms for free arms. When
 * deathVisualTicks is not negative, a timed death pose replaces all of that. The halo and hand
 * helpers walk the same part chain for renderers.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.client.animation.ProphetAnimations;
import com.jaldatix.goetyawaken.common.entities.ai.prophet.IProphet;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.Prophet;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.animation.AnimationDefinition;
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
import net.minecraft.world.entity.Entity;

public class ProphetModel<T extends Entity & IProphet> extends HierarchicalModel<T> {
    /**
     * Each cached part is fetched by name in the constructor along the parent chain
     * createBodyLayer builds. Renaming or re-parenting a part there means changing its lookup too.
     */
    private final ModelPart root;
    private final ModelPart eye;
    private final ModelPart eye1;
    private final ModelPart all;
    private final ModelPart body;
    private final ModelPart bone4;
    private final ModelPart arm3;
    private final ModelPart head;
    private final ModelPart nose;
    private final ModelPart bone3;
    private final ModelPart halo;
    private final ModelPart halo1;
    private final ModelPart halo2;
    private final ModelPart halo3;
    private final ModelPart halo4;
    private final ModelPart bone;
    private final ModelPart arm1;
    private final ModelPart arm2;
    private final ModelPart cape;
    private final ModelPart leg2;
    private final ModelPart leg1;
    /**
     * Death timer in ticks, written from outside this class. Any negative value, including the
     * default -1, means the normal animations run; zero or more switches m_6973_ to
     * applyDeathPose.
     */
    public float deathVisualTicks = -1F;

    public ProphetModel(ModelPart root) {
        this.root = root;
        this.eye = root.m_171324_("eye");
        this.eye1 = eye.m_171324_("eye1");
        this.all = root.m_171324_("all");
        this.body = all.m_171324_("body");
        this.bone4 = body.m_171324_("bone4");
        this.arm3 = bone4.m_171324_("arm3");
        this.head = body.m_171324_("head");
        this.nose = head.m_171324_("nose");
        this.bone3 = head.m_171324_("bone3");
        this.halo = bone3.m_171324_("halo");
        this.halo1 = halo.m_171324_("halo1");
        this.halo2 = halo.m_171324_("halo2");
        this.halo3 = halo.m_171324_("halo3");
        this.halo4 = halo.m_171324_("halo4");
        this.bone = body.m_171324_("bone");
        this.arm1 = body.m_171324_("arm1");
        this.arm2 = body.m_171324_("arm2");
        this.cape = body.m_171324_("cape");
        this.leg2 = all.m_171324_("leg2");
        this.leg1 = all.m_171324_("leg1");
    }

    @SuppressWarnings("unused")
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The eye is a flat 47 by 19 plane of zero depth attached to the root, not under all, so
        // body motion does not move it. eye1 is a 13 by 13 plane placed 0.2 in front of it.
        PartDefinition eye = partdefinition.m_171599_("eye", CubeListBuilder.m_171558_().m_171514_(31, 107).m_171488_(-24.25F, -9.75F, 0.0F, 47.0F, 19.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.25F, -22.25F, 17.0F));
        PartDefinition eye1 = eye.m_171599_("eye1", CubeListBuilder.m_171558_().m_171514_(80, 90).m_171488_(-6.5F, -6.5F, 0.0F, 13.0F, 13.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.75F, -0.25F, -0.2F));

        // Every part except eye hangs from all at y 24, so each translate chain below starts with
        // all.
        PartDefinition all = partdefinition.m_171599_("all", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        PartDefinition body = all.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 20).m_171488_(-4.0F, -11.0F, -2.0F, 8.0F, 12.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -13.0F, -1.0F));

        // bone4 holds mirrored shoulder pads and, through arm3, two arms joined by a bar and
        // tilted -45 degrees. This folded-arm set is shown only while not casting, in exchange for
        // arm1 and arm2.
        PartDefinition bone4 = body.m_171599_("bone4", CubeListBuilder.m_171558_().m_171514_(16, 71).m_171488_(3.0F, -24.0F, -3.0F, 6.0F, 5.0F, 6.0F, new CubeDeformation(0.1F)).m_171514_(16, 71).m_171480_().m_171488_(-9.0F, -24.0F, -3.0F, 6.0F, 5.0F, 6.0F, new CubeDeformation(0.1F)).m_171555_(false), PartPose.m_171419_(0.0F, 13.0F, 1.0F));

        PartDefinition arm3 = bone4.m_171599_("arm3", CubeListBuilder.m_171558_().m_171514_(44, 22).m_171488_(-3.0F, 0.0F, -1.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(40, 38).m_171488_(1.0F, 4.0F, -1.0F, 8.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(44, 22).m_171480_().m_171488_(9.0F, 0.0F, -1.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-5.0F, -23.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

        PartDefinition head = body.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, new CubeDeformation(0.0F)).m_171514_(32, 0).m_171488_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, new CubeDeformation(0.6F)), PartPose.m_171419_(0.0F, -11.0F, 1.0F));

        PartDefinition cube_r1 = head.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(37, 64).m_171488_(-7.0F, 0.6F, 1.0F, 8.0F, 2.0F, 3.0F, new CubeDeformation(0.6F)), PartPose.m_171423_(3.0F, -10.6F, 4.0F, -0.2618F, 0.0F, 0.0F));

        PartDefinition nose = head.m_171599_("nose", CubeListBuilder.m_171558_().m_171514_(24, 0).m_171488_(-1.0F, 0.0F, -2.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)).m_171514_(0, 0).m_171488_(-1.0F, 2.0F, -2.8F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2F)), PartPose.m_171419_(0.0F, -3.0F, -4.0F));

        // bone3 is tilted 0.3491 rad (20 degrees) behind the head, with halo offset inside it. The
        // four 8 by 8 halo quads sit at the corners around that point: upper left, upper right,
        // lower left and lower right.
        PartDefinition bone3 = head.m_171599_("bone3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.25F, -11.0603F, 8.342F, 0.3491F, 0.0F, 0.0F));

        PartDefinition halo = bone3.m_171599_("halo", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.25F, 0.5603F, 0.158F));

        PartDefinition halo1 = halo.m_171599_("halo1", CubeListBuilder.m_171558_().m_171514_(34, 88).m_171488_(-4.0F, -4.0F, 0.0F, 8.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-4.5F, -4.5603F, -0.158F));

        PartDefinition halo2 = halo.m_171599_("halo2", CubeListBuilder.m_171558_().m_171514_(51, 88).m_171488_(-4.0F, -3.0F, 0.0F, 8.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(4.5F, -5.5603F, -0.158F));

        PartDefinition halo3 = halo.m_171599_("halo3", CubeListBuilder.m_171558_().m_171514_(34, 96).m_171488_(-3.0F, -4.0F, 0.0F, 8.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.5F, 4.4397F, -0.158F));

        PartDefinition halo4 = halo.m_171599_("halo4", CubeListBuilder.m_171558_().m_171514_(51, 96).m_171488_(-4.0F, -3.0F, 0.0F, 8.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(4.5F, 3.4397F, -0.158F));

        PartDefinition bone = body.m_171599_("bone", CubeListBuilder.m_171558_().m_171514_(0, 38).m_171488_(-4.0F, -24.0F, -3.0F, 8.0F, 23.0F, 6.0F, new CubeDeformation(0.0F)).m_171514_(-8, 74).m_171488_(-5.0F, -1.0F, -4.0F, 10.0F, 0.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 13.0F, 1.0F));

        PartDefinition arm1 = body.m_171599_("arm1", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171488_(-4.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(16, 71).m_171480_().m_171488_(-5.0F, 0.0F, -3.0F, 6.0F, 5.0F, 6.0F, new CubeDeformation(0.1F)).m_171555_(false), PartPose.m_171419_(-4.0F, -11.0F, 1.0F));

        PartDefinition arm2 = body.m_171599_("arm2", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171480_().m_171488_(0.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(16, 71).m_171488_(-1.0F, 0.0F, -3.0F, 6.0F, 5.0F, 6.0F, new CubeDeformation(0.1F)), PartPose.m_171419_(4.0F, -11.0F, 1.0F));

        // cape has no boxes of its own. Its 12 by 22 sheet is a child tilted 0.1309 rad (7.5
        // degrees), so rotating cape swings the sheet about the top pivot.
        PartDefinition cape = body.m_171599_("cape", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -12.0F, 4.0F));

        PartDefinition cube_r2 = cape.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(0, 85).m_171488_(-6.0F, 0.0F, -0.5F, 12.0F, 22.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0F, -0.5F, 0.1309F, 0.0F, 0.0F));

        // Both legs pivot at (0, -12, 0) inside all; leg2's mirrored box spans x 0 to 4 and leg1's
        // spans x -4 to 0.
        PartDefinition leg2 = all.m_171599_("leg2", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171480_().m_171488_(0.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, -12.0F, 0.0F));

        PartDefinition leg1 = all.m_171599_("leg1", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171488_(-4.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -12.0F, 0.0F));

        // Texture is 128 by 128. The eye plane at (31, 107) uses 2*47=94 columns and 19 rows,
        // ending at 125 and 126.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Every part is first returned to its baked pose so that angles, visibility-driven poses
        // and halo scales written on earlier frames do not build up.
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // The sway speed depends on the entity id: id 23 gives 23%10+1=4, so tickScale is 0.04. At
        // tick 100 the pitch is sin(4)*4.5, about -3.4 degrees, so different prophets sway out of
        // step.
        float tickScale = 0.01F * ((float) (entity.m_19879_() % 10) + 1);
        this.nose.f_104203_ = Mth.m_14031_((float) entity.f_19797_ * tickScale) * 4.5F * ((float) Math.PI / 180F);
        this.nose.f_104204_ = 0F;
        this.nose.f_104205_ = Mth.m_14089_((float) entity.f_19797_ * tickScale) * 2.5F * ((float) Math.PI / 180F);

        IProphet prophet = (IProphet) entity;

        // The head follows look yaw and pitch, converted from degrees, only in idle and bow; other
        // states leave the head to the keyframe clips.
        if (prophet.prophetIsAnimation("idle") || prophet.prophetIsAnimation("bow")) {
            this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
            this.head.f_104203_ = headPitch * ((float) Math.PI / 180F);
        }

        // SACE runs before the death check, so it keeps playing while dying. The death branch
        // returns before any other clip or procedural pose is applied.
        this.m_233381_(prophet.prophetSaceState(), ProphetAnimations.SACE, ageInTicks);
        if (this.deathVisualTicks >= 0F) {
            this.applyDeathPose();
            return;
        }

        this.m_233381_(prophet.prophetIdleState(), ProphetAnimations.IDLE, ageInTicks);
        this.m_233381_(prophet.prophetSummonState(), ProphetAnimations.SUMMON, ageInTicks);
        this.m_233381_(prophet.prophetSpellState(), ProphetAnimations.SPELL, ageInTicks);
        this.m_233381_(prophet.prophetBlastFireState(), ProphetAnimations.BLAST_FIRE, ageInTicks);
        this.m_233381_(prophet.prophetBeamState(), ProphetAnimations.BEAM, ageInTicks);
        this.m_233381_(prophet.prophetPrayState(), ProphetAnimations.PRAY, ageInTicks);

        // Only these four clips are stopped when their length runs out; idle, pray and sace keep
        // their states running.
        stopIfFinished(prophet.prophetSummonState(), ProphetAnimations.SUMMON);
        stopIfFinished(prophet.prophetSpellState(), ProphetAnimations.SPELL);
        stopIfFinished(prophet.prophetBlastFireState(), ProphetAnimations.BLAST_FIRE);
        stopIfFinished(prophet.prophetBeamState(), ProphetAnimations.BEAM);

        // Legs swing from movement in every living state, but the cape sways only in idle and
        // never while transforming.
        this.applyLegWalk(limbSwing, limbSwingAmount);
        if (prophet.prophetIsAnimation("idle") && !prophet.prophetIsTransforming()) {
            this.applyCapeWalk(limbSwing, limbSwingAmount);
        }

        // Bow runs after the head angles are set because its arm angles are offset by them.
        if (prophet.prophetIsAnimation("bow")) {
            this.applyBowAnim();
        }

        // The eye plane shows only during beam, with its pitch taken from the mob's m_146909_
        // value in degrees.
        if (prophet.prophetIsAnimation("beam")) {
            this.eye.f_104203_ = prophet.prophetMob().m_146909_() * ((float) Math.PI / 180F);
            this.eye.f_104207_ = true;
        } else {
            this.eye.f_104207_ = false;
        }

        // While casting or bowing, the folded bone4 set is hidden and the free arms are shown,
        // since the clips and bow pose drive arm1 and arm2.
        boolean isCasting = prophet.prophetIsAnimation("bow")
                || prophet.prophetSummonState().m_216984_()
                || prophet.prophetSpellState().m_216984_()
                || prophet.prophetBlastFireState().m_216984_()
                || prophet.prophetBeamState().m_216984_();
        if (isCasting) {
            this.bone4.f_104207_ = false;
            this.arm1.f_104207_ = true;
            this.arm2.f_104207_ = true;
        } else {
            this.bone4.f_104207_ = true;
            this.arm1.f_104207_ = false;
            this.arm2.f_104207_ = false;
        }
    }

    /**
     * Compares the state's elapsed milliseconds with the clip length in seconds times 1000. For a
     * 2.5 s clip the state stops once 2500 ms have passed, so later frames no longer apply it;
     * states that were never started are left alone.
     */
    private void stopIfFinished(AnimationState state, net.minecraft.client.animation.AnimationDefinition def) {
        if (state.m_216984_() && state.m_216981_() >= (long) (def.f_232255_() * 1000F))
            state.m_216973_();
    }

    /**
     * progress ramps from 0 to 1 over the first 12 ticks, and wave has a period of about 2π/0.2094
     * = 30 ticks. At t=6, progress is 0.5, so the head tilts to -12.5 degrees.
     */
    private void applyDeathPose() {
        float t = this.deathVisualTicks;
        float progress = Mth.m_14036_(t / 12F, 0F, 1F);
        float wave = Mth.m_14031_(t * 0.2094F);

        this.bone4.f_104207_ = false;
        this.arm1.f_104207_ = true;
        this.arm2.f_104207_ = true;
        this.eye.f_104207_ = false;

        this.head.f_104204_ = 0F;
        this.head.f_104203_ = -25F * ((float) Math.PI / 180F) * progress;

        // Both arms are raised near straight up, about -170 degrees at full progress. They rock in
        // opposite directions by 27.5 and 25 degrees of wave, and every angle is scaled by
        // progress so the pose grows in.
        this.arm1.f_104203_ = (-170F + 27.5F * wave) * ((float) Math.PI / 180F) * progress;
        this.arm1.f_104204_ = -2F * ((float) Math.PI / 180F) * progress;
        this.arm1.f_104205_ = -10F * ((float) Math.PI / 180F) * progress;

        this.arm2.f_104203_ = (-167.5F - 25F * wave) * ((float) Math.PI / 180F) * progress;
        this.arm2.f_104204_ = -4F * ((float) Math.PI / 180F) * progress;
        this.arm2.f_104205_ = 20F * ((float) Math.PI / 180F) * progress;

        // Each halo piece shrinks linearly over 6 ticks, starting at its own entry in
        // Prophet.DEATH_HALO_BREAK_TICKS, which must have at least four entries. With a break tick
        // of 20, the scale at t=23 is 1-3/6=0.5, and it reaches 0 at t=26.
        ModelPart[] haloParts = new ModelPart[]{this.halo1, this.halo2, this.halo3, this.halo4};
        for (int i = 0; i < haloParts.length; ++i) {
            float scale = 1F - Mth.m_14036_((t - Prophet.DEATH_HALO_BREAK_TICKS[i]) / 6F, 0F, 1F);
            haloParts[i].f_233553_ = scale;
            haloParts[i].f_233554_ = scale;
            haloParts[i].f_233555_ = scale;
        }
    }

    /**
     * The legs use the same phase with a π offset, so they swing opposite each other. The peak
     * angle is 1.4*0.5=0.7 rad times limbSwingAmount.
     */
    private void applyLegWalk(float limbSwing, float limbSwingAmount) {
        float phase = limbSwing * 0.6662F;
        this.leg2.f_104203_ = Mth.m_14089_(phase) * 1.4F * limbSwingAmount * 0.5F;
        this.leg1.f_104203_ = Mth.m_14089_(phase + (float) Math.PI) * 1.4F * limbSwingAmount * 0.5F;
    }

    /**
     * The cape pitches back 0.2793 rad (16 degrees), plus or minus 0.0698 rad (4 degrees) with the
     * stride. It is scaled by limbSwingAmount clamped to 0..1, so a standing prophet's cape hangs
     * at 0.
     */
    private void applyCapeWalk(float limbSwing, float limbSwingAmount) {
        float phase = limbSwing * 0.6662F;
        float amount = Mth.m_14036_(limbSwingAmount, 0F, 1F);
        this.cape.f_104203_ = (0.2793F + 0.0698F * Mth.m_14089_(phase)) * amount;
    }

    /**
     * arm2 points straight forward (-π/2) and arm1 at -0.9425 rad (54 degrees), rolled -π/2. Both
     * add head pitch and subtract head yaw, so the pose tracks where the head looks.
     */
    private void applyBowAnim() {
        this.arm2.f_104203_ = (-((float) Math.PI / 2F)) + this.head.f_104203_;
        this.arm2.f_104204_ = 0.1F - this.head.f_104204_;
        this.arm1.f_104203_ = -0.9424779F + this.head.f_104203_;
        this.arm1.f_104204_ = -0.2F - this.head.f_104204_;
        this.arm1.f_104205_ = (-(float) Math.PI / 2F);
    }

    /**
     * Indexes 0 to 2 map to halo1 to halo3, and any other value, negative included, maps to halo4.
     * A piece counts as visible only if it is shown and every axis scale is above 0.01, so it
     * turns false once the death shrink nearly finishes.
     */
    public boolean isHaloVisible(int index) {
        ModelPart part = switch (index) {
            case 0 -> this.halo1;
            case 1 -> this.halo2;
            case 2 -> this.halo3;
            default -> this.halo4;
        };
        return part.f_104207_ && part.f_233553_ > 0.01F && part.f_233554_ > 0.01F && part.f_233555_ > 0.01F;
    }

    /**
     * Applies each ancestor's transform from all down to the chosen halo piece, in tree order. The
     * pose stack then matches that piece's space, and the transforms stay applied on the stack
     * afterwards. Index mapping is the same as isHaloVisible.
     */
    public void translateToHalo(int index, PoseStack poseStack) {
        this.all.m_104299_(poseStack);
        this.body.m_104299_(poseStack);
        this.head.m_104299_(poseStack);
        this.bone3.m_104299_(poseStack);
        this.halo.m_104299_(poseStack);
        switch (index) {
            case 0 -> this.halo1.m_104299_(poseStack);
            case 1 -> this.halo2.m_104299_(poseStack);
            case 2 -> this.halo3.m_104299_(poseStack);
            default -> this.halo4.m_104299_(poseStack);
        }
    }

    /**
     * Walks all, body and arm2, then shifts 0.125 along x inside the arm's space. The shift is
     * applied whether or not arm2 is currently shown.
     */
    public void translateToHand(PoseStack poseStack) {
        this.all.m_104299_(poseStack);
        this.body.m_104299_(poseStack);
        this.arm2.m_104299_(poseStack);
        poseStack.m_252880_(0.125F, 0.0F, 0.0F);
    }

    /**
     * Returns the root given to the constructor; the reset in m_6973_ starts from here.
     */
    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}
