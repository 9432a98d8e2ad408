/*
 * Models a column with a stepped base and a separate cluster of cubes, built as two top-level
 * groups so they can be animated and drawn apart. Each frame the pose is cleared, and the
 * cluster's spin and breath states play at a speed the entity supplies. While the entity is
 * emerging or descending, the emerge or crumble clip is sampled directly at a time computed from
 * the entity's lerped age instead of from an AnimationState. m_7695_ and renderOverlay draw the
 * same two groups in the same order, renderOverlay through a CutoffVertexConsumer wrapper.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.animation.SeismicMonolithAnimations;
import com.jaldatix.goetyawaken.client.renderer.layers.CutoffVertexConsumer;
import com.jaldatix.goetyawaken.common.entities.ally.SeismicMonolith;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

import org.joml.Vector3f;

public class SeismicMonolithModel<T extends SeismicMonolith> extends HierarchicalModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(GoetyAwaken.location("seismic_monolith"), "main");

    /**
     * One scratch vector is shared by every instance and by both keyframe calls below; nothing in
     * this class reads it back afterwards.
     */
    private static final Vector3f ANIMATION_CACHE = new Vector3f();
    /**
     * Converts tick counts into the long millisecond time handed to KeyframeAnimations; for
     * example, 40 ticks become 2000.
     */
    private static final float MILLIS_PER_TICK = 50.0f;

    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart lower;
    private final ModelPart mid;
    private final ModelPart upper;
    private final ModelPart capital;
    private final ModelPart abacus;
    private final ModelPart base;
    private final ModelPart star;
    private final ModelPart burr;
    private final ModelPart bar_px_g;
    private final ModelPart bar_nx_g;
    private final ModelPart bar_py_g;
    private final ModelPart bar_ny_g;
    private final ModelPart bar_pz_g;
    private final ModelPart bar_nz_g;
    private final ModelPart core;

    public SeismicMonolithModel(ModelPart root) {
        this.root = root;
        // The lookup chain mirrors createBodyLayer: lower, mid and upper nest inside one another,
        // capital and abacus sit under upper, and base sits under body. Star sits beside body
        // directly under root, with burr, its six bars and core beneath it.
        this.body = root.m_171324_("body");
        this.lower = body.m_171324_("lower");
        this.mid = lower.m_171324_("mid");
        this.upper = mid.m_171324_("upper");
        this.capital = upper.m_171324_("capital");
        this.abacus = upper.m_171324_("abacus");
        this.base = body.m_171324_("base");
        this.star = root.m_171324_("star");
        this.burr = star.m_171324_("burr");
        this.bar_px_g = burr.m_171324_("bar_px_g");
        this.bar_nx_g = burr.m_171324_("bar_nx_g");
        this.bar_py_g = burr.m_171324_("bar_py_g");
        this.bar_ny_g = burr.m_171324_("bar_ny_g");
        this.bar_pz_g = burr.m_171324_("bar_pz_g");
        this.bar_nz_g = burr.m_171324_("bar_nz_g");
        this.core = star.m_171324_("core");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition body = partdefinition.m_171599_("body",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Each chained call returns the child it just added, so column ends up holding "upper",
        // which is why capital and abacus are found under upper. The segments narrow from 18 to 16
        // to 14 units and stack without gaps: lower spans y -40 to -14, mid -64 to -40 and upper
        // -82 to -64.
        PartDefinition column = body.m_171599_("lower",
                        CubeListBuilder.m_171558_().m_171514_(0, 40).m_171488_(-9.0F, -40.0F, -9.0F, 18.0F, 26.0F, 18.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 0.0F, 0.0F))
                .m_171599_("mid",
                        CubeListBuilder.m_171558_().m_171514_(74, 40).m_171488_(-8.0F, -64.0F, -8.0F, 16.0F, 24.0F, 16.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 0.0F, 0.0F))
                .m_171599_("upper",
                        CubeListBuilder.m_171558_().m_171514_(140, 40).m_171488_(-7.0F, -82.0F, -7.0F, 14.0F, 18.0F, 14.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Capital covers y -85 to -82 and abacus covers -88 to -85, continuing the stack directly
        // above upper.
        column.m_171599_("capital",
                CubeListBuilder.m_171558_().m_171514_(198, 40).m_171488_(-7.0F, -85.0F, -7.0F, 14.0F, 3.0F, 14.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        column.m_171599_("abacus",
                CubeListBuilder.m_171558_().m_171514_(196, 86).m_171488_(-7.0F, -88.0F, -7.0F, 14.0F, 3.0F, 14.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Four slabs 34, 30, 26 and 22 units wide stack from y 0 to -14, so the narrowest one
        // meets the bottom of lower at -14.
        body.m_171599_("base",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-17.0F, -4.0F, -17.0F, 34.0F, 4.0F, 34.0F, new CubeDeformation(0.0F))
                        .m_171514_(136, 0).m_171488_(-15.0F, -7.0F, -15.0F, 30.0F, 3.0F, 30.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 86).m_171488_(-13.0F, -10.0F, -13.0F, 26.0F, 3.0F, 26.0F, new CubeDeformation(0.0F))
                        .m_171514_(106, 86).m_171488_(-11.0F, -14.0F, -11.0F, 22.0F, 4.0F, 22.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Star hangs from the mesh root, not from body, so transforms applied to body do not carry
        // it along. Its pivot at -79 compares with the abacus face at body y -88, which is -64
        // after body's pivot of 24, leaving 15 units between them.
        PartDefinition star = partdefinition.m_171599_("star",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, -79.0F, 0.0F));

        PartDefinition burr = star.m_171599_("burr",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Each bar is a 6-unit cube centred on a pivot six units out along one axis, so it spans 3
        // to 9 units from the burr origin. The 4-unit core spans ±2, which leaves a one-unit gap
        // on every side.
        burr.m_171599_("bar_px_g",
                CubeListBuilder.m_171558_().m_171514_(16, 117).m_171488_(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-6.0F, 0.0F, 0.0F));
        burr.m_171599_("bar_nx_g",
                CubeListBuilder.m_171558_().m_171514_(40, 117).m_171488_(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(6.0F, 0.0F, 0.0F));
        burr.m_171599_("bar_py_g",
                CubeListBuilder.m_171558_().m_171514_(64, 117).m_171488_(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -6.0F, 0.0F));
        burr.m_171599_("bar_ny_g",
                CubeListBuilder.m_171558_().m_171514_(88, 117).m_171488_(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 6.0F, 0.0F));
        burr.m_171599_("bar_pz_g",
                CubeListBuilder.m_171558_().m_171514_(112, 117).m_171488_(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 6.0F));
        burr.m_171599_("bar_nz_g",
                CubeListBuilder.m_171558_().m_171514_(136, 117).m_171488_(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -6.0F));

        star.m_171599_("core",
                CubeListBuilder.m_171558_().m_171514_(0, 117).m_171488_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 256, 256);
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Every part gets m_233569_ first, since the spin, breath and keyframe samples below all
        // write onto it and the emerge or crumble clip only applies in some frames.
        m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // Subtracting f_19797_ keeps only what ageInTicks adds beyond it; for example, 105.25
        // minus 105 gives 0.25. That remainder feeds getAnimationSpeed and getAgeLerped.
        float ageInTicksLocal = ageInTicks - entity.f_19797_;
        float burrSpeed = entity.getAnimationSpeed(ageInTicksLocal);
        // Adding f_19797_ back gives ageInTicks again, so spin and breath both run on the full
        // age, each scaled by the same burrSpeed.
        float burrTime = entity.f_19797_ + ageInTicksLocal;
        this.m_233385_(entity.spinAnimationState, SeismicMonolithAnimations.BURR_SPIN, burrTime, burrSpeed);
        this.m_233385_(entity.breathAnimationState, SeismicMonolithAnimations.BURR_BREATH, burrTime, burrSpeed);

        float effectiveAge = entity.getAgeLerped(ageInTicksLocal);
        // Descending is tested first, so when both flags are set the crumble clip wins; with
        // neither set, no keyframes are sampled and only the state animations above apply.
        if (entity.isDescendingNow()) {
            // The time counts down as the lerped age grows and is clamped to 0..40 ticks. With
            // localEmergingTime 30 and effectiveAge 10, the sample point is 20 ticks, or 1000 ms,
            // and anything past 40 ticks stops at 2000 ms.
            long local = (long) (Mth.m_14036_(entity.localEmergingTime() - effectiveAge, 0.0F, 40.0F) * MILLIS_PER_TICK);
            KeyframeAnimations.m_232319_(this, SeismicMonolithAnimations.CRUMBLE, local, 1.0F, ANIMATION_CACHE);
        } else if (entity.isEmerging()) {
            // The time counts up with the lerped age and stops at localEmergingTime; for example,
            // effectiveAge 10 samples at 500 ms. Unlike crumble, there is no fixed 40-tick cap
            // here.
            long local = (long) (Mth.m_14036_(effectiveAge, 0.0F, entity.localEmergingTime()) * MILLIS_PER_TICK);
            KeyframeAnimations.m_232319_(this, SeismicMonolithAnimations.EMERGE, local, 1.0F, ANIMATION_CACHE);
        }
    }

    /**
     * The mesh root holds no cubes of its own, only body and star, so drawing those two covers the
     * whole mesh.
     */
    @Override
    public void m_7695_(
            PoseStack poseStack, VertexConsumer vertexConsumer,
            int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha
    ) {
        // 先渲染 body，再渲染 star（含 core）
        body.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        star.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Exposed so other code can draw or transform the column and the cluster separately.
     */
    public ModelPart getBody() {
        return this.body;
    }

    public ModelPart getStar() {
        return this.star;
    }

    public void renderOverlay(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, float cutoff) {
        // 使用 CutoffVertexConsumer 处理颜色，然后渲染模型
        CutoffVertexConsumer cutoffBuffer = new CutoffVertexConsumer(buffer, cutoff);
        body.m_104306_(poseStack, cutoffBuffer, packedLight, packedOverlay, red, green, blue, alpha);
        star.m_104306_(poseStack, cutoffBuffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
