/*
 * Models a flat ritual circle for RitualCircle entities: a 256x256 ground plane with two rings of
 * sixteen flat 10x14 segments, an inner ring at radius about 98 and an outer one at about 131, on
 * a 512x334 texture. Both rings sit under the all part, so one transform on all moves the whole
 * circle. Each frame m_6973_ runs m_233569_ across the parts and then plays the entity's spin
 * animation at the entity's own spin speed, and m_7695_ draws the tree starting from all.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.client.animation.RitualCircleAnimations;
import com.jaldatix.goetyawaken.common.entities.util.RitualCircle;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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

public class RitualCircleModel<T extends RitualCircle> extends HierarchicalModel<T> {
    /**
     * Identifies this model's layer as goetyawaken:ritual_circle with layer name main.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("goetyawaken", "ritual_circle"), "main");
    private final ModelPart root;
    private final ModelPart all;
    private final ModelPart inner_circle;
    private final ModelPart outer_circle;

    /**
     * Only all and the two ring groups are kept as fields, fetched by the names declared in
     * createBodyLayer; individual segments move only through their ring group or the animation.
     */
    public RitualCircleModel(ModelPart root) {
        this.root = root;
        this.all = root.m_171324_("all");
        this.inner_circle = this.all.m_171324_("inner_circle");
        this.outer_circle = this.all.m_171324_("outer_circle");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The all part holds the ground plane itself: 256 wide and deep with zero height, spanning
        // -128 to 128 so it is centred on the origin, and lowered to y 24. Its texture origin sits
        // at u -256.
        PartDefinition all = partdefinition.m_171599_("all", CubeListBuilder.m_171558_().m_171514_(-256, 0).m_171488_(-128.0F, 0.0F, -128.0F, 256.0F, 0.0F, 256.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Ring groups hold no cubes and sit at zero offset, so their segments are positioned
        // directly in all's space, and anything applied to a ring group carries its sixteen
        // segments together.
        PartDefinition inner_circle = all.m_171599_("inner_circle", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // inner_0 is the unrotated segment at z 98; the next seven step around the -x side in
        // turns of -0.3927 rad, one sixteenth of a full turn. For example, inner_4 sits at x -98
        // turned -1.5708, a quarter turn, and inner_8 ends at z -99 turned half a turn.
        PartDefinition inner_0 = inner_circle.m_171599_("inner_0", CubeListBuilder.m_171558_().m_171514_(-14, 320).m_171488_(-1.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.0F, 0.0F, 98.0F));

        PartDefinition inner_1 = inner_circle.m_171599_("inner_1", CubeListBuilder.m_171558_().m_171514_(52, 272).m_171488_(-1.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-43.0F, 0.0F, 88.0F, 0.0F, -0.3927F, 0.0F));

        // Several segments share a texture origin, so they show the same texture patch; (30, 304)
        // is used by inner_2, inner_12 and outer_8.
        PartDefinition inner_2 = inner_circle.m_171599_("inner_2", CubeListBuilder.m_171558_().m_171514_(30, 304).m_171488_(-1.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-73.0F, 0.0F, 66.0F, 0.0F, -0.7854F, 0.0F));

        PartDefinition inner_3 = inner_circle.m_171599_("inner_3", CubeListBuilder.m_171558_().m_171514_(30, 256).m_171488_(-1.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-92.0F, 0.0F, 33.0F, 0.0F, -1.1781F, 0.0F));

        PartDefinition inner_4 = inner_circle.m_171599_("inner_4", CubeListBuilder.m_171558_().m_171514_(30, 272).m_171488_(-1.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-98.0F, 0.0F, -7.0F, 0.0F, -1.5708F, 0.0F));

        PartDefinition inner_5 = inner_circle.m_171599_("inner_5", CubeListBuilder.m_171558_().m_171514_(8, 304).m_171488_(-1.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-89.0F, 0.0F, -43.0F, 0.0F, -1.9635F, 0.0F));

        PartDefinition inner_6 = inner_circle.m_171599_("inner_6", CubeListBuilder.m_171558_().m_171514_(74, 288).m_171488_(-1.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-66.0F, 0.0F, -74.0F, 0.0F, -2.3562F, 0.0F));

        PartDefinition inner_7 = inner_circle.m_171599_("inner_7", CubeListBuilder.m_171558_().m_171514_(52, 304).m_171488_(-1.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-37.0F, 0.0F, -93.0F, 0.0F, -2.7489F, 0.0F));

        PartDefinition inner_8 = inner_circle.m_171599_("inner_8", CubeListBuilder.m_171558_().m_171514_(8, 288).m_171488_(-1.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.0F, 0.0F, -99.0F, 0.0F, -3.1416F, 0.0F));

        // inner_9 to inner_15 mirror inner_1 to inner_7 across x, with position x and rotation
        // both negated: inner_9 at (43, 88) with +0.3927 pairs with inner_1 at (-43, 88) with
        // -0.3927. Their boxes start at local x -11 instead of -1, shifting each 10-wide segment
        // 10 units along its own x compared with the left side.
        PartDefinition inner_9 = inner_circle.m_171599_("inner_9", CubeListBuilder.m_171558_().m_171514_(8, 256).m_171488_(-11.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(43.0F, 0.0F, 88.0F, 0.0F, 0.3927F, 0.0F));

        PartDefinition inner_10 = inner_circle.m_171599_("inner_10", CubeListBuilder.m_171558_().m_171514_(-14, 304).m_171488_(-11.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(73.0F, 0.0F, 66.0F, 0.0F, 0.7854F, 0.0F));

        PartDefinition inner_11 = inner_circle.m_171599_("inner_11", CubeListBuilder.m_171558_().m_171514_(26, 320).m_171488_(-11.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(92.0F, 0.0F, 33.0F, 0.0F, 1.1781F, 0.0F));

        PartDefinition inner_12 = inner_circle.m_171599_("inner_12", CubeListBuilder.m_171558_().m_171514_(30, 304).m_171488_(-11.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(98.0F, 0.0F, -7.0F, 0.0F, 1.5708F, 0.0F));

        PartDefinition inner_13 = inner_circle.m_171599_("inner_13", CubeListBuilder.m_171558_().m_171514_(74, 256).m_171488_(-11.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(89.0F, 0.0F, -43.0F, 0.0F, 1.9635F, 0.0F));

        PartDefinition inner_14 = inner_circle.m_171599_("inner_14", CubeListBuilder.m_171558_().m_171514_(74, 288).m_171488_(-11.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(66.0F, 0.0F, -74.0F, 0.0F, 2.3562F, 0.0F));

        PartDefinition inner_15 = inner_circle.m_171599_("inner_15", CubeListBuilder.m_171558_().m_171514_(-14, 272).m_171488_(-11.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(37.0F, 0.0F, -93.0F, 0.0F, 2.7489F, 0.0F));

        PartDefinition outer_circle = all.m_171599_("outer_circle", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The outer ring repeats the inner pattern at a larger radius: outer_0 at z 131, outer_4
        // at x -132 and outer_8 at z -131.
        PartDefinition outer_0 = outer_circle.m_171599_("outer_0", CubeListBuilder.m_171558_().m_171514_(30, 256).m_171488_(-1.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.0F, 0.0F, 131.0F));

        PartDefinition outer_1 = outer_circle.m_171599_("outer_1", CubeListBuilder.m_171558_().m_171514_(-14, 304).m_171488_(-1.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-55.0F, 0.0F, 119.0F, 0.0F, -0.3927F, 0.0F));

        PartDefinition outer_2 = outer_circle.m_171599_("outer_2", CubeListBuilder.m_171558_().m_171514_(74, 288).m_171488_(-1.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-96.0F, 0.0F, 90.0F, 0.0F, -0.7854F, 0.0F));

        PartDefinition outer_3 = outer_circle.m_171599_("outer_3", CubeListBuilder.m_171558_().m_171514_(52, 288).m_171488_(-1.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-124.0F, 0.0F, 45.0F, 0.0F, -1.1781F, 0.0F));

        PartDefinition outer_4 = outer_circle.m_171599_("outer_4", CubeListBuilder.m_171558_().m_171514_(74, 256).m_171488_(-1.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-132.0F, 0.0F, -7.0F, 0.0F, -1.5708F, 0.0F));

        PartDefinition outer_5 = outer_circle.m_171599_("outer_5", CubeListBuilder.m_171558_().m_171514_(-14, 256).m_171488_(-1.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-120.0F, 0.0F, -55.0F, 0.0F, -1.9635F, 0.0F));

        PartDefinition outer_6 = outer_circle.m_171599_("outer_6", CubeListBuilder.m_171558_().m_171514_(74, 320).m_171488_(-1.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-89.0F, 0.0F, -97.0F, 0.0F, -2.3562F, 0.0F));

        PartDefinition outer_7 = outer_circle.m_171599_("outer_7", CubeListBuilder.m_171558_().m_171514_(8, 304).m_171488_(-1.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-48.0F, 0.0F, -123.0F, 0.0F, -2.7489F, 0.0F));

        PartDefinition outer_8 = outer_circle.m_171599_("outer_8", CubeListBuilder.m_171558_().m_171514_(30, 304).m_171488_(-1.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.0F, 0.0F, -131.0F, 0.0F, -3.1416F, 0.0F));

        // The right half of the outer ring runs in the opposite order from the inner ring: outer_9
        // mirrors outer_7 at (48, -123) and outer_15 mirrors outer_1 at (55, 119), so the same
        // index does not mean the same angle in both rings. These boxes start at local x -9 rather
        // than the inner ring's -11.
        PartDefinition outer_9 = outer_circle.m_171599_("outer_9", CubeListBuilder.m_171558_().m_171514_(8, 288).m_171488_(-9.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(48.0F, 0.0F, -123.0F, 0.0F, 2.7489F, 0.0F));

        PartDefinition outer_10 = outer_circle.m_171599_("outer_10", CubeListBuilder.m_171558_().m_171514_(74, 256).m_171488_(-9.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(89.0F, 0.0F, -97.0F, 0.0F, 2.3562F, 0.0F));

        PartDefinition outer_11 = outer_circle.m_171599_("outer_11", CubeListBuilder.m_171558_().m_171514_(8, 304).m_171488_(-9.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(120.0F, 0.0F, -55.0F, 0.0F, 1.9635F, 0.0F));

        PartDefinition outer_12 = outer_circle.m_171599_("outer_12", CubeListBuilder.m_171558_().m_171514_(8, 288).m_171488_(-9.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(132.0F, 0.0F, -7.0F, 0.0F, 1.5708F, 0.0F));

        PartDefinition outer_13 = outer_circle.m_171599_("outer_13", CubeListBuilder.m_171558_().m_171514_(52, 272).m_171488_(-9.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(124.0F, 0.0F, 45.0F, 0.0F, 1.1781F, 0.0F));

        PartDefinition outer_14 = outer_circle.m_171599_("outer_14", CubeListBuilder.m_171558_().m_171514_(30, 288).m_171488_(-9.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(96.0F, 0.0F, 90.0F, 0.0F, 0.7854F, 0.0F));

        PartDefinition outer_15 = outer_circle.m_171599_("outer_15", CubeListBuilder.m_171558_().m_171514_(74, 256).m_171488_(-9.0F, 0.0F, -1.0F, 10.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(55.0F, 0.0F, 119.0F, 0.0F, 0.3927F, 0.0F));

        // UVs above are laid out on a 512 by 334 texture. A 10x0x14 box takes 14 + 0 texture rows,
        // so segments with v 320 end exactly at row 334.
        return LayerDefinition.m_171565_(meshdefinition, 512, 334);
    }

    @Override
    public void m_6973_(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
        // Runs m_233569_ on every part under root before the spin call, so each frame the spin
        // comes after it.
        this.root.m_171331_().forEach(ModelPart::m_233569_);
        // The playback rate is read from the entity every frame, so changing what getSpinSpeed
        // returns changes the spin rate without touching the animation definition.
        this.m_233385_(pEntity.spinState, RitualCircleAnimations.SPIN, pAgeInTicks, pEntity.getSpinSpeed());
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Draws from all rather than root, so root's own pose is skipped. Because all is root's
        // only child, both rings and the plane are still drawn, and colour and alpha pass
        // unchanged to every part.
        this.all.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}
