// Stand-in for Goety's GnasherModel (parent mod, not available here).
package com.Polarice3.Goety.client.render.model;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;

/** The gnasher: a body with a jaw and a tail that sways with age. */
public class GnasherModel<T extends Entity> extends HierarchicalModel<T> {
    private final ModelPart root;
    private final ModelPart tail;

    public GnasherModel(ModelPart root) {
        this.root = root;
        this.tail = root.m_171324_("tail");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-3.0F, -3.0F, -4.0F, 6.0F, 6.0F, 8.0F), PartPose.m_171419_(0.0F, 21.0F, 0.0F));
        root.m_171599_("jaw", CubeListBuilder.m_171558_().m_171514_(0, 14).m_171481_(-3.0F, 0.0F, -6.0F, 6.0F, 2.0F, 6.0F), PartPose.m_171419_(0.0F, 22.0F, -2.0F));
        root.m_171599_("tail", CubeListBuilder.m_171558_().m_171514_(24, 0).m_171481_(0.0F, -2.0F, 0.0F, 0.0F, 4.0F, 5.0F), PartPose.m_171419_(0.0F, 21.0F, 4.0F));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.tail.f_104204_ = 0.3F * (float) Math.sin(ageInTicks * 0.6F);
    }
}
