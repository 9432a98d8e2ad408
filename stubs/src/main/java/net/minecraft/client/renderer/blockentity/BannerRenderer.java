// Stand-in for Minecraft's BannerRenderer (host renderer, not available here).
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/** The banner's model: a flag hanging from a bar on a pole. */
public class BannerRenderer {
    /** createBodyLayer */
    public static LayerDefinition m_173543_() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("flag", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-10.0F, 0.0F, -2.0F, 20.0F, 40.0F, 1.0F), PartPose.f_171404_);
        root.m_171599_("pole", CubeListBuilder.m_171558_().m_171514_(44, 0).m_171481_(-1.0F, -30.0F, -1.0F, 2.0F, 42.0F, 2.0F), PartPose.f_171404_);
        root.m_171599_("bar", CubeListBuilder.m_171558_().m_171514_(0, 42).m_171481_(-10.0F, -32.0F, -1.0F, 20.0F, 2.0F, 2.0F), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}
