/*
 * Builds and animates a flat, layered eye model for RiftEye entities. createBodyLayer defines an
 * eye plane holding an inner eye1 quad, plus a halo group with no cubes of its own that carries
 * four small quads, all on a 128x128 texture. The constructor fetches those parts by the same
 * names, and m_6973_ plays three beam animation states each frame. isHaloVisible and
 * translateToHalo share one index mapping (0–2 to halo1–halo3, anything else to halo4), so a
 * caller can test a halo and then move a PoseStack onto it.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.client.animation.RiftEyeAnimations;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.RiftEye;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;

public class RiftEyeModel<T extends Entity> extends HierarchicalModel<T> {
    /**
     * Root of the baked tree; the constructor looks up its children by the exact names declared in
     * createBodyLayer, so renaming a part must happen in both places.
     */
    private final ModelPart root;
    private final ModelPart eye;
    private final ModelPart eye1;
    private final ModelPart halo;
    private final ModelPart halo1;
    private final ModelPart halo2;
    private final ModelPart halo3;
    private final ModelPart halo4;

    public RiftEyeModel(ModelPart root) {
        this.root = root;
        this.eye = root.m_171324_("eye");
        this.eye1 = this.eye.m_171324_("eye1");
        this.halo = root.m_171324_("halo");
        this.halo1 = this.halo.m_171324_("halo1");
        this.halo2 = this.halo.m_171324_("halo2");
        this.halo3 = this.halo.m_171324_("halo3");
        this.halo4 = this.halo.m_171324_("halo4");
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Runs m_233569_ on every part gathered from the root before the three animation calls, so
        // within a frame it always comes first.
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
        // Entities that are not RiftEye get only the pass above, with no animation and no change
        // to the halo group.
        if (entity instanceof RiftEye riftEye) {
            // The halo group's f_104207_ follows !isDecorative(); isHaloVisible checks this same
            // flag first, so a decorative eye reports no halos.
            this.halo.f_104207_ = !riftEye.isDecorative();

            // In focus mode the start animation's speed is stretched to fit the warm-up: 60 ticks
            // gives 30/60 = 0.5 and 15 ticks gives 2.0. Math.max turns a zero or negative warm-up
            // into 1, giving speed 30 rather than an infinite or negative value. Outside focus
            // mode the speed stays at 1.
            float animSpeed = riftEye.isFocusMode() ? 30f / Math.max(1, riftEye.getWarmUpTicks()) : 1.0f;
            this.m_233385_(riftEye.beamStartAnimationState, RiftEyeAnimations.BEAM_START, ageInTicks, animSpeed);
            this.m_233385_(riftEye.beamOnAnimationState, RiftEyeAnimations.BEAM_ON, ageInTicks, 1.0f);
            this.m_233385_(riftEye.beamCloseAnimationState, RiftEyeAnimations.BEAM_CLOSE, ageInTicks, 1.0f);
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition partDefinition = meshDefinition.m_171576_();

        PartDefinition eye = partDefinition.m_171599_("eye", CubeListBuilder.m_171558_()
                .m_171514_(31, 107).m_171488_(-24.25F, -9.75F, 0.0F, 47.0F, 19.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 6.0F, 0.0F));

        eye.m_171599_("eye1", CubeListBuilder.m_171558_()
                .m_171514_(80, 90).m_171488_(-6.5F, -6.5F, 0.0F, 13.0F, 13.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-0.75F, -0.25F, -0.2F));

        // The halo group only carries the y 6 offset shared with eye, so the quads below are
        // placed around the eye's centre.
        PartDefinition halo = partDefinition.m_171599_("halo", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 6.0F, 0.0F));

        // Each halo quad is 8x8 with zero depth at z -0.158, against the eye plane at z 0; offsets
        // of about 4.5 to 5.5 either way put one quad in each quadrant.
        halo.m_171599_("halo1", CubeListBuilder.m_171558_()
                .m_171514_(34, 88).m_171488_(-4.0F, -4.0F, 0.0F, 8.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-4.5F, -4.5603F, -0.158F));

        halo.m_171599_("halo2", CubeListBuilder.m_171558_()
                .m_171514_(51, 88).m_171488_(-4.0F, -3.0F, 0.0F, 8.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(4.5F, -5.5603F, -0.158F));

        halo.m_171599_("halo3", CubeListBuilder.m_171558_()
                .m_171514_(34, 96).m_171488_(-3.0F, -4.0F, 0.0F, 8.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-5.5F, 4.4397F, -0.158F));

        halo.m_171599_("halo4", CubeListBuilder.m_171558_()
                .m_171514_(51, 96).m_171488_(-4.0F, -3.0F, 0.0F, 8.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(4.5F, 3.4397F, -0.158F));

        return LayerDefinition.m_171565_(meshDefinition, 128, 128);
    }

    public boolean isHaloVisible(int haloIndex) {
        // Returns false early when the group's f_104207_ is false or any of f_233553_, f_233554_,
        // f_233555_ is at or below 0.01, so the group's state overrides all four halos.
        if (!this.halo.f_104207_ || this.halo.f_233553_ <= 0.01F || this.halo.f_233554_ <= 0.01F || this.halo.f_233555_ <= 0.01F) {
            return false;
        }
        // Indexes 0 to 2 pick halo1 to halo3; any other value, such as -1 or 7, falls to halo4.
        ModelPart part = switch (haloIndex) {
            case 0 -> this.halo1;
            case 1 -> this.halo2;
            case 2 -> this.halo3;
            default -> this.halo4;
        };
        return part.f_104207_ && part.f_233553_ > 0.01F && part.f_233554_ > 0.01F && part.f_233555_ > 0.01F;
    }

    public void translateToHalo(int haloIndex, PoseStack poseStack) {
        // Applies transforms parent first (root, halo, then the chosen quad), matching how the
        // parts nest; the caller's PoseStack is changed in place, with no push or pop here.
        this.root.m_104299_(poseStack);
        this.halo.m_104299_(poseStack);
        switch (haloIndex) {
            case 0 -> this.halo1.m_104299_(poseStack);
            case 1 -> this.halo2.m_104299_(poseStack);
            case 2 -> this.halo3.m_104299_(poseStack);
            default -> this.halo4.m_104299_(poseStack);
        }
    }
}
