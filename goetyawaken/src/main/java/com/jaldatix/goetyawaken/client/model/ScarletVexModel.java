/*
 * Builds the mesh for a small winged figure and animates it procedurally each frame, with no
 * keyframe clips. The wing flap comes from the tick age, the head angles from the view, and the
 * arm swing from limb motion, with an extra arm pose whenever the Minion reports it is charging.
 * The constructor must find every part name that createBodyLayer declares, all of them beneath a
 * single "root" child, and both m_7695_ and m_142109_ work from that child.
 */
package com.jaldatix.goetyawaken.client.model;

import com.Polarice3.Goety.common.entities.neutral.Minion;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.AnimationUtils;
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

public class ScarletVexModel<T extends Minion> extends HierarchicalModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("goetyawaken", "scarlet_vex"), "main");

    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart body;
    private final ModelPart right_arm;
    private final ModelPart left_arm;
    private final ModelPart left_wing;
    private final ModelPart right_wing;

    public ScarletVexModel(ModelPart pRoot) {
        // This steps into the "root" child instead of keeping the baked part itself, so the pivot
        // at y 23.5 from createBodyLayer moves everything that is drawn.
        this.root = pRoot.m_171324_("root");
        this.head = root.m_171324_("head");
        this.body = root.m_171324_("body");
        this.right_arm = body.m_171324_("right_arm");
        this.left_arm = body.m_171324_("left_arm");
        this.right_wing = body.m_171324_("right_wing");
        this.left_wing = body.m_171324_("left_wing");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition root = partdefinition.m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 23.5F, 0.0F));

        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.5F, -5.0F, -2.5F, 5.0F, 5.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -3.99F, 0.0F));

        // The body stacks two cubes from the same corner: a 3x4x2 box, and a 3x5x2 box shrunk by a
        // 0.2 deformation, taken from texture rows 10 and 16.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 10).m_171488_(-1.5F, 0.0F, -1.0F, 3.0F, 4.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 16).m_171488_(-1.5F, 0.0F, -1.0F, 3.0F, 5.0F, 2.0F, new CubeDeformation(-0.2F)), PartPose.m_171419_(0.0F, -4.0F, 0.0F));

        body.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(23, 0).m_171488_(-0.75F, -0.5F, -1.0F, 1.0F, 4.0F, 2.0F, new CubeDeformation(-0.01F)), PartPose.m_171419_(-1.75F, 0.5F, 0.0F));

        body.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(23, 6).m_171488_(-0.25F, -0.5F, -1.0F, 1.0F, 4.0F, 2.0F, new CubeDeformation(-0.01F)), PartPose.m_171419_(1.75F, 0.5F, 0.0F));

        // Wings are flat planes, zero units wide and 5 by 8 in the other two axes; both map the
        // same texture region at (16, 14), and their pivots mirror at x ±0.5.
        body.m_171599_("right_wing", CubeListBuilder.m_171558_().m_171514_(16, 14).m_171488_(0.0F, 1.0F, 0.0F, 0.0F, 5.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.5F, 0.0F, 0.65F));

        body.m_171599_("left_wing", CubeListBuilder.m_171558_().m_171514_(16, 14).m_171488_(0.0F, 1.0F, 0.0F, 0.0F, 5.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.5F, 0.0F, 0.65F));

        return LayerDefinition.m_171565_(meshdefinition, 32, 32);
    }

    @Override
    public void m_6973_(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
        // The phase advances 20 degrees per tick, converted to radians, so it completes 360
        // degrees every 18 ticks; limbSwingAmount shifts that phase, and the m_14089_ result is
        // scaled by 0.15π before it goes into the wing yaws below.
        float wingFlap = Mth.m_14089_(pAgeInTicks * 20.0F * ((float)Math.PI / 180F) + pLimbSwingAmount) * (float)Math.PI * 0.15F;

        this.head.f_104203_ = pHeadPitch * ((float)Math.PI / 180F);
        this.head.f_104204_ = pNetHeadYaw * ((float)Math.PI / 180F);

        // The π offset puts this arm half a cycle apart from the left arm; the 2.0F and 0.5F
        // factors cancel, so the swing scales directly with pLimbSwingAmount and is zero when that
        // is 0.
        this.right_arm.f_104203_ = Mth.m_14089_(pLimbSwing * 0.6662F + (float)Math.PI) * 2.0F * pLimbSwingAmount * 0.5F;
        // This method sets angles one by one instead of resetting the whole tree, so zeroing y and
        // z here stops values written on an earlier frame, such as by the charging pose below,
        // from staying on.
        this.right_arm.f_104204_ = 0.0F;
        this.right_arm.f_104205_ = 0.0F;

        this.left_arm.f_104203_ = Mth.m_14089_(pLimbSwing * 0.6662F) * 2.0F * pLimbSwingAmount * 0.5F;
        this.left_arm.f_104204_ = 0.0F;
        this.left_arm.f_104205_ = 0.0F;

        // Wings tilt 25 degrees on x and spread ±35 degrees on y. wingFlap is added on one side and
        // subtracted on the other, so the flaps mirror.
        this.right_wing.f_104203_ = 25.0F * ((float)Math.PI / 180F);
        this.right_wing.f_104204_ = -35.0F * ((float)Math.PI / 180F) + wingFlap;

        this.left_wing.f_104203_ = 25.0F * ((float)Math.PI / 180F);
        this.left_wing.f_104204_ = 35.0F * ((float)Math.PI / 180F) - wingFlap;

        // The charging pose runs after the limb swing, so any angles it writes to the arms land on
        // top of the values set above.
        if (pEntity.isCharging()) {
            AnimationUtils.m_102102_(this.left_arm, this.right_arm, true, f_102608_, pAgeInTicks);
        }
    }

    @Override
    public void m_7695_(PoseStack pPoseStack, VertexConsumer pBuffer, int pPackedLight, int pPackedOverlay, float pRed, float pGreen, float pBlue, float pAlpha) {
        // Draws only the "root" part; head, body, arms and wings all sit beneath it, so the whole
        // mesh is included.
        root.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
    }

    @Override
    public ModelPart m_142109_() {
        // Returns the inner "root" child, not the part passed to the constructor.
        return root;
    }
}
