// Stand-in for Minecraft's EvokerFangsModel (host renderer, not available here).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/** A base and two jaws that rise and snap shut as the animation progress (limbSwing) runs. */
public class EvokerFangsModel<T extends Entity> extends HierarchicalModel<T> {
    private final ModelPart root;
    private final ModelPart base;
    private final ModelPart upperJaw;
    private final ModelPart lowerJaw;

    public EvokerFangsModel(ModelPart root) {
        this.root = root;
        this.base = root.m_171324_("base");
        this.upperJaw = root.m_171324_("upper_jaw");
        this.lowerJaw = root.m_171324_("lower_jaw");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("base", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(0.0F, 0.0F, 0.0F, 10.0F, 12.0F, 10.0F), PartPose.m_171419_(-5.0F, 24.0F, -5.0F));
        CubeListBuilder jaw = CubeListBuilder.m_171558_().m_171514_(40, 0).m_171481_(0.0F, 0.0F, 0.0F, 4.0F, 14.0F, 8.0F);
        root.m_171599_("upper_jaw", jaw, PartPose.m_171419_(1.5F, 24.0F, -4.0F));
        root.m_171599_("lower_jaw", jaw, PartPose.m_171423_(-1.5F, 24.0F, 4.0F, 0.0F, (float) Math.PI, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        float open = Math.min(limbSwing * 2.0F, 1.0F);
        open = 1.0F - open * open * open;
        this.upperJaw.f_104205_ = (float) Math.PI - open * 0.35F * (float) Math.PI;
        this.lowerJaw.f_104205_ = (float) Math.PI + open * 0.35F * (float) Math.PI;
        float rise = (limbSwing + Mth.m_14031_(limbSwing * 2.7F)) * 0.6F * 12.0F;
        this.upperJaw.f_104201_ = 24.0F - rise;
        this.lowerJaw.f_104201_ = this.upperJaw.f_104201_;
        this.base.f_104201_ = this.upperJaw.f_104201_;
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}
