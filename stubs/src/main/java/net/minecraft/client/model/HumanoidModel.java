// Stand-in for Minecraft's HumanoidModel (host renderer, not available here).
package net.minecraft.client.model;

import com.google.common.collect.ImmutableList;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

/** Head, hat, body, two arms and two legs, posed by walking, riding and attacking. */
public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> implements ArmedModel, HeadedModel {
    public final ModelPart f_102808_;
    public final ModelPart f_102809_;
    public final ModelPart f_102810_;
    public final ModelPart f_102811_;
    public final ModelPart f_102812_;
    public final ModelPart f_102813_;
    public final ModelPart f_102814_;
    public boolean crouching;

    public HumanoidModel(ModelPart root) {
        super(RenderType::m_110458_);
        this.f_102808_ = root.m_171324_("head");
        this.f_102809_ = root.m_171324_("hat");
        this.f_102810_ = root.m_171324_("body");
        this.f_102811_ = root.m_171324_("right_arm");
        this.f_102812_ = root.m_171324_("left_arm");
        this.f_102813_ = root.m_171324_("right_leg");
        this.f_102814_ = root.m_171324_("left_leg");
    }

    public static MeshDefinition m_170681_(CubeDeformation grow, float yOffset) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, grow), PartPose.m_171419_(0.0F, yOffset, 0.0F));
        root.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, grow), PartPose.m_171419_(0.0F, yOffset, 0.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171488_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, grow), PartPose.m_171419_(0.0F, yOffset, 0.0F));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, grow), PartPose.m_171419_(-5.0F, 2.0F + yOffset, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171480_().m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, grow), PartPose.m_171419_(5.0F, 2.0F + yOffset, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, grow), PartPose.m_171419_(-1.9F, 12.0F + yOffset, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171480_().m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, grow), PartPose.m_171419_(1.9F, 12.0F + yOffset, 0.0F));
        return mesh;
    }

    protected Iterable<ModelPart> headParts() {
        return ImmutableList.of(this.f_102808_);
    }

    protected Iterable<ModelPart> bodyParts() {
        return ImmutableList.of(this.f_102810_, this.f_102811_, this.f_102812_, this.f_102813_, this.f_102814_, this.f_102809_);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        this.headParts().forEach(part -> part.m_104306_(poseStack, consumer, light, overlay, r, g, b, a));
        this.bodyParts().forEach(part -> part.m_104306_(poseStack, consumer, light, overlay, r, g, b, a));
    }

    /**
     * Unlike Minecraft's HumanoidModel, this stub reads no arm poses, crouching or swim state, and
     * the crouching field only travels through the copy method. The attack swing always moves the
     * right arm, whichever arm the entity attacks with, and the walk swing is not scaled down
     * while gliding.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.f_102808_.f_104204_ = netHeadYaw * ((float) Math.PI / 180.0F);
        this.f_102808_.f_104203_ = headPitch * ((float) Math.PI / 180.0F);
        this.f_102810_.f_104204_ = 0.0F;
        this.f_102811_.f_104205_ = 0.0F;
        this.f_102812_.f_104205_ = 0.0F;
        this.f_102811_.f_104204_ = 0.0F;
        this.f_102812_.f_104204_ = 0.0F;
        this.f_102811_.f_104203_ = (float) Math.cos(limbSwing * 0.6662F + (float) Math.PI) * 2.0F * limbSwingAmount * 0.5F;
        this.f_102812_.f_104203_ = (float) Math.cos(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F;
        this.f_102813_.f_104203_ = (float) Math.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        this.f_102814_.f_104203_ = (float) Math.cos(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount;
        this.f_102813_.f_104204_ = 0.005F;
        this.f_102814_.f_104204_ = -0.005F;
        this.f_102813_.f_104205_ = 0.005F;
        this.f_102814_.f_104205_ = -0.005F;
        if (this.f_102609_) {
            this.f_102811_.f_104203_ += -(float) Math.PI / 5F;
            this.f_102812_.f_104203_ += -(float) Math.PI / 5F;
            this.f_102813_.f_104203_ = -1.4137167F;
            this.f_102813_.f_104204_ = (float) Math.PI / 10F;
            this.f_102813_.f_104205_ = 0.07853982F;
            this.f_102814_.f_104203_ = -1.4137167F;
            this.f_102814_.f_104204_ = -(float) Math.PI / 10F;
            this.f_102814_.f_104205_ = -0.07853982F;
        }
        if (this.f_102608_ > 0.0F) {
            float swing = (float) Math.sin(Math.sqrt(this.f_102608_) * Math.PI * 2.0) * 0.2F;
            this.f_102810_.f_104204_ = swing;
            this.f_102811_.f_104204_ += swing;
            this.f_102812_.f_104204_ += swing;
            this.f_102811_.f_104203_ -= (float) Math.sin(this.f_102608_ * Math.PI) * 1.2F;
        }
        this.f_102809_.copyFrom(this.f_102808_);
    }

    public void m_102872_(HumanoidModel<T> other) {
        super.m_102624_(other);
        other.crouching = this.crouching;
        other.f_102808_.copyFrom(this.f_102808_);
        other.f_102809_.copyFrom(this.f_102809_);
        other.f_102810_.copyFrom(this.f_102810_);
        other.f_102811_.copyFrom(this.f_102811_);
        other.f_102812_.copyFrom(this.f_102812_);
        other.f_102813_.copyFrom(this.f_102813_);
        other.f_102814_.copyFrom(this.f_102814_);
    }

    public void m_8009_(boolean visible) {
        this.f_102808_.f_104207_ = visible;
        this.f_102809_.f_104207_ = visible;
        this.f_102810_.f_104207_ = visible;
        this.f_102811_.f_104207_ = visible;
        this.f_102812_.f_104207_ = visible;
        this.f_102813_.f_104207_ = visible;
        this.f_102814_.f_104207_ = visible;
    }

    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        (arm == HumanoidArm.LEFT ? this.f_102812_ : this.f_102811_).m_104299_(poseStack);
    }

    @Override
    public ModelPart m_5585_() {
        return this.f_102808_;
    }
}
