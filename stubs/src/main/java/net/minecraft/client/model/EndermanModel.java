// Stand-in for Minecraft's EndermanModel (host renderer, not available here).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

/** A humanoid with long thin limbs that swing less. */
public class EndermanModel<T extends LivingEntity> extends HumanoidModel<T> {
    public EndermanModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition m_170542_() {
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, -14.0F);
        PartDefinition root = mesh.m_171576_();
        PartPose pose = PartPose.m_171419_(0.0F, -13.0F, 0.0F);
        root.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(-0.5F)), pose);
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), pose);
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(32, 16).m_171481_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F), PartPose.m_171419_(0.0F, -14.0F, 0.0F));
        CubeListBuilder arm = CubeListBuilder.m_171558_().m_171514_(56, 0).m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 30.0F, 2.0F);
        root.m_171599_("right_arm", arm, PartPose.m_171419_(-5.0F, -12.0F, 0.0F));
        root.m_171599_("left_arm", arm.m_171480_(), PartPose.m_171419_(5.0F, -12.0F, 0.0F));
        CubeListBuilder leg = CubeListBuilder.m_171558_().m_171514_(56, 0).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 30.0F, 2.0F);
        root.m_171599_("right_leg", leg, PartPose.m_171419_(-2.0F, -5.0F, 0.0F));
        root.m_171599_("left_leg", leg.m_171480_(), PartPose.m_171419_(2.0F, -5.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    /**
     * Unlike Minecraft's EndermanModel, this stub has no carrying or creepy flags. The arms
     * therefore never take the block-holding pose, and the head never rises for an angry enderman.
     * Only the inherited walk swing is halved, and the body, legs, head and hat are put back at
     * the fixed offsets set here.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        this.f_102808_.f_104207_ = true;
        this.f_102810_.f_104203_ = 0.0F;
        this.f_102810_.f_104201_ = -14.0F;
        this.f_102810_.f_104202_ = -0.0F;
        this.f_102813_.f_104203_ -= 0.0F;
        this.f_102811_.f_104203_ *= 0.5F;
        this.f_102812_.f_104203_ *= 0.5F;
        this.f_102813_.f_104203_ *= 0.5F;
        this.f_102814_.f_104203_ *= 0.5F;
        this.f_102811_.f_104202_ = 0.0F;
        this.f_102812_.f_104202_ = 0.0F;
        this.f_102813_.f_104202_ = 0.0F;
        this.f_102814_.f_104202_ = 0.0F;
        this.f_102813_.f_104201_ = -5.0F;
        this.f_102814_.f_104201_ = -5.0F;
        this.f_102808_.f_104202_ = -0.0F;
        this.f_102808_.f_104201_ = -13.0F;
        this.f_102809_.f_104200_ = this.f_102808_.f_104200_;
        this.f_102809_.f_104201_ = this.f_102808_.f_104201_;
        this.f_102809_.f_104202_ = this.f_102808_.f_104202_;
        this.f_102809_.f_104203_ = this.f_102808_.f_104203_;
        this.f_102809_.f_104204_ = this.f_102808_.f_104204_;
        this.f_102809_.f_104205_ = this.f_102808_.f_104205_;
    }
}
