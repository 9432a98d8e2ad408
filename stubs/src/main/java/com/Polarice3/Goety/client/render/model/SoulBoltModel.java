// Stand-in for Goety's SoulBoltModel (parent mod, not available here).
package com.Polarice3.Goety.client.render.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.Entity;

/** A soul bolt: one small glowing cube turned along its flight. */
public class SoulBoltModel<T extends Entity> extends Model {
    private final ModelPart root;
    private final ModelPart bolt;

    public SoulBoltModel(ModelPart root) {
        super(RenderType::m_110458_);
        this.root = root;
        this.bolt = root.m_171324_("bolt");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_().m_171599_("bolt", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 32, 16);
    }

    /** Turns the bolt: spin, then yaw and pitch in degrees. */
    public void setupAnim(float spin, float yRot, float xRot) {
        this.bolt.f_104204_ = yRot * ((float) Math.PI / 180F);
        this.bolt.f_104203_ = xRot * ((float) Math.PI / 180F);
        this.bolt.f_104205_ = spin;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
