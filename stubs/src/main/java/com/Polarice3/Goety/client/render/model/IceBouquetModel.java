// Stand-in for Goety's IceBouquetModel (parent mod, not available here).
package com.Polarice3.Goety.client.render.model;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;

/** A bouquet of spikes rising from the ground; the spikes turn slowly as the entity ages. */
public class IceBouquetModel<T extends Entity> extends HierarchicalModel<T> {
    private final ModelPart root;
    private final ModelPart spikes;

    public IceBouquetModel(ModelPart root) {
        this.root = root;
        this.spikes = root.m_171324_("spikes");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        PartDefinition spikes = root.m_171599_("spikes", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-2.0F, -16.0F, -2.0F, 4.0F, 16.0F, 4.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        spikes.m_171599_("spike_east", CubeListBuilder.m_171558_().m_171514_(16, 0).m_171481_(-1.5F, -12.0F, -1.5F, 3.0F, 12.0F, 3.0F), PartPose.m_171419_(3.0F, 0.0F, 0.0F));
        spikes.m_171599_("spike_west", CubeListBuilder.m_171558_().m_171514_(16, 0).m_171481_(-1.5F, -12.0F, -1.5F, 3.0F, 12.0F, 3.0F), PartPose.m_171419_(-3.0F, 0.0F, 0.0F));
        spikes.m_171599_("spike_south", CubeListBuilder.m_171558_().m_171514_(16, 0).m_171481_(-1.5F, -10.0F, -1.5F, 3.0F, 10.0F, 3.0F), PartPose.m_171419_(0.0F, 0.0F, 3.0F));
        spikes.m_171599_("spike_north", CubeListBuilder.m_171558_().m_171514_(16, 0).m_171481_(-1.5F, -10.0F, -1.5F, 3.0F, 10.0F, 3.0F), PartPose.m_171419_(0.0F, 0.0F, -3.0F));
        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.spikes.f_104204_ = ageInTicks * 0.1F;
    }
}
