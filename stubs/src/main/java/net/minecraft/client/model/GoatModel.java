// Stand-in for Minecraft's GoatModel (host renderer, not available here).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;

/** A goat: a horned head, a body and four legs. */
public class GoatModel<T extends Entity> extends QuadrupedModel<T> {
    public GoatModel(ModelPart root) {
        super(root);
    }

    /**
     * Unlike Minecraft's GoatModel, the horns here are plain cubes on the head rather than child
     * parts, and the class does not override setupAnim. The horns therefore show on young goats
     * too, and no ramming head tilt is ever applied.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(34, 46).m_171481_(-3.0F, -4.0F, -8.0F, 5.0F, 7.0F, 10.0F)
            .m_171514_(12, 55).m_171481_(-0.01F, -16.0F, -1.0F, 2.0F, 7.0F, 2.0F).m_171514_(12, 55).m_171481_(-2.99F, -16.0F, -1.0F, 2.0F, 7.0F, 2.0F), PartPose.m_171419_(1.0F, 14.0F, 0.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(1, 1).m_171481_(-4.0F, -17.0F, -7.0F, 9.0F, 11.0F, 16.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        CubeListBuilder hindLeg = CubeListBuilder.m_171558_().m_171514_(36, 29).m_171481_(0.0F, 4.0F, 0.0F, 3.0F, 6.0F, 3.0F);
        CubeListBuilder frontLeg = CubeListBuilder.m_171558_().m_171514_(49, 29).m_171481_(0.0F, 0.0F, 0.0F, 3.0F, 10.0F, 3.0F);
        root.m_171599_("left_hind_leg", hindLeg, PartPose.m_171419_(1.0F, 14.0F, 4.0F));
        root.m_171599_("right_hind_leg", hindLeg, PartPose.m_171419_(-3.0F, 14.0F, 4.0F));
        root.m_171599_("left_front_leg", frontLeg, PartPose.m_171419_(1.0F, 14.0F, -6.0F));
        root.m_171599_("right_front_leg", frontLeg, PartPose.m_171419_(-3.0F, 14.0F, -6.0F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}
