// Stand-in for Minecraft's SkullModel (host renderer, not available here).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.RenderType;

/** A mob's head as a block or a flying skull: one head part turned by yaw and pitch. */
public class SkullModel extends Model {
    private final ModelPart root;
    protected final ModelPart head;

    public SkullModel(ModelPart root) {
        super(RenderType::m_110458_);
        this.root = root;
        this.head = root.m_171324_("head");
    }

    /** createMobHeadLayer */
    public static LayerDefinition m_170947_() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_().m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    /** setupAnim(mouthAnimation, yRot, xRot), the angles in degrees. */
    public void m_6251_(float mouthAnimation, float yRot, float xRot) {
        this.head.f_104204_ = yRot * ((float) Math.PI / 180F);
        this.head.f_104203_ = xRot * ((float) Math.PI / 180F);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
