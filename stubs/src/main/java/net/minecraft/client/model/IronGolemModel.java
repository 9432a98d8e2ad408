// Stand-in for Minecraft's IronGolemModel (host renderer, not available here).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/** The iron golem's body layer: head, body, two arms and two legs. */
public class IronGolemModel {
    /** createBodyLayer */
    public static LayerDefinition m_170698_() {
        // Unlike Minecraft's IronGolemModel, which is an entity model with its own arm, leg and
        // attack animation, this stub is a plain class that only builds the body layer.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.0F, -12.0F, -5.5F, 8.0F, 10.0F, 8.0F)
            .m_171514_(24, 0).m_171481_(-1.0F, -5.0F, -7.5F, 2.0F, 4.0F, 2.0F), PartPose.m_171419_(0.0F, -7.0F, -2.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 40).m_171481_(-9.0F, -2.0F, -6.0F, 18.0F, 12.0F, 11.0F)
            .m_171514_(0, 70).m_171488_(-4.5F, 10.0F, -3.0F, 9.0F, 5.0F, 6.0F, new CubeDeformation(0.5F)), PartPose.m_171419_(0.0F, -7.0F, 0.0F));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(60, 21).m_171481_(-13.0F, -2.5F, -3.0F, 4.0F, 30.0F, 6.0F), PartPose.m_171419_(0.0F, -7.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(60, 58).m_171481_(9.0F, -2.5F, -3.0F, 4.0F, 30.0F, 6.0F), PartPose.m_171419_(0.0F, -7.0F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(37, 0).m_171481_(-3.5F, -3.0F, -3.0F, 6.0F, 16.0F, 5.0F), PartPose.m_171419_(-4.0F, 11.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(60, 0).m_171481_(-3.5F, -3.0F, -3.0F, 6.0F, 16.0F, 5.0F), PartPose.m_171419_(5.0F, 11.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }
}
