/*
 * Builds and animates the mesh for a fang trap. A static layer definition describes a box body
 * with two jaw parts and a tooth part, all hung from one parent part named "all". The constructor
 * fetches those parts from the baked root by the same names, so the names in both places must
 * match. Each frame, every pose is reset and then driven by the trap's three animation states, and
 * only the parent part is drawn.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.client.animation.FangTrapAnimations;
import com.jaldatix.goetyawaken.common.entities.util.FangTrap;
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

public class FangTrapModel<T extends FangTrap> extends HierarchicalModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("goetyawaken", "fang_trap"), "main");
    private final ModelPart root;
    private final ModelPart all;
    private final ModelPart jaw_left;
    private final ModelPart jaw_right;
    private final ModelPart tooth;

    /**
     * Expects the root baked from createBodyLayer; each string here must be a child name
     * registered there, one level down for the jaws and tooth.
     */
    public FangTrapModel(ModelPart root) {
        this.root = root;
        this.all = root.m_171324_("all");
        this.jaw_left = this.all.m_171324_("jaw_left");
        this.jaw_right = this.all.m_171324_("jaw_right");
        this.tooth = this.all.m_171324_("tooth");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // The body box spans y -12 to 0 around the parent's origin, which is placed 24 units down;
        // its top face at parent y -12 is the height where the jaws and tooth are pivoted.
        PartDefinition all = partdefinition.m_171599_("all", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-5.0F, -12.0F, -5.0F, 10.0F, 12.0F, 10.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // The jaw parts carry no boxes of their own; each only holds a pivot, at x -2 or 2, for an
        // offset child box, and those children get no fields because they move with their parent.
        PartDefinition jaw_left = all.m_171599_("jaw_left", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-2.0F, -12.0F, 0.0F));

        // Both jaw boxes use texture offset 40,0, so the two jaws draw the same texture region;
        // this child is turned by 3.1416 on two axes while the right jaw's child is turned on one.
        jaw_left.m_171599_("cube_r1", CubeListBuilder.m_171558_()
                .m_171514_(40, 0).m_171488_(-1.0F, -14.0F, -1.0F, 4.0F, 14.0F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.0F, -14.0F, -3.0F, 3.1416F, 3.1416F, 0.0F));

        PartDefinition jaw_right = all.m_171599_("jaw_right", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(2.0F, -12.0F, 0.0F));

        jaw_right.m_171599_("cube_r2", CubeListBuilder.m_171558_()
                .m_171514_(40, 0).m_171488_(-3.0F, -14.0F, -1.0F, 4.0F, 14.0F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -14.0F, 3.0F, 3.1416F, 0.0F, 0.0F));

        // The tooth is a 1 by 5 by 1 box reaching from y -5 to 0 at its pivot, with a 4 by 4 by 1
        // child turned by -1.5708 about the first axis and placed at its top, y -5.
        PartDefinition tooth = all.m_171599_("tooth", CubeListBuilder.m_171558_()
                .m_171514_(31, 26).m_171488_(0.0F, -5.0F, -1.0F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.0F, -12.0F, 0.0F));

        tooth.m_171599_("cube_r3", CubeListBuilder.m_171558_()
                .m_171514_(42, 27).m_171488_(-3.0F, -4.0F, -1.0F, 4.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.5F, -5.0F, -2.5F, -1.5708F, 0.0F, 0.0F));

        // The texture offsets above, up to 42,27 plus box sizes, have to stay inside the 64 by 32
        // sheet given here.
        return LayerDefinition.m_171565_(meshdefinition, 64, 32);
    }

    @Override
    public void m_6973_(T trap, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Poses are cleared on every part first; otherwise transforms left from the previous frame
        // would stay on parts that no animation touches this frame.
        this.root.m_171331_().forEach(ModelPart::m_233569_);

        // The three states are applied one after another on the freshly reset pose, each sampled
        // at the same ageInTicks.
        this.m_233381_(trap.spawnState, FangTrapAnimations.生成, ageInTicks);
        this.m_233381_(trap.biteState, FangTrapAnimations.咬合, ageInTicks);
        this.m_233381_(trap.retractState, FangTrapAnimations.消失, ageInTicks);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only the parent part is drawn; the jaws and tooth render because they are its children,
        // and createBodyLayer gives root no other child.
        all.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }
}
