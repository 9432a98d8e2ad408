/*
 * Defines a static wildfire statue model for a block renderer. The mesh is one chain, statue to
 * rod to head and shields, so moving the statue part moves all of it. Because setupAnim is empty,
 * the root is drawn in exactly the pose the layer builds.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.GoetyAwaken;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;

/**
 * The wildfire statue on its block: a helmeted head on a rod, ringed by four shields, on a
 * plinth. It does not move.
 */
public class WildfireStatueModel<T extends Entity> extends HierarchicalModel<T> {
    /**
     * The layer is baked under this key, from createBodyLayer.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyAwaken.location("wildfire_statue"), "main");
    private final ModelPart root;

    public WildfireStatueModel(ModelPart root) {
        this.root = root;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // The pivot sits at y 24. The 16x4x16 plinth spans y -4 to 0 from there, which is upward
        // because model y grows downward.
        PartDefinition statue = partdefinition.m_171599_("statue", CubeListBuilder.m_171558_()
            .m_171514_(0, 44).m_171481_(-8.0F, -4.0F, -8.0F, 16.0F, 4.0F, 16.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        // The rod pivots on top of the plinth and rises 16 units.
        PartDefinition rod = statue.m_171599_("rod", CubeListBuilder.m_171558_()
            .m_171514_(0, 16).m_171481_(-1.0F, -16.0F, -1.0F, 2.0F, 16.0F, 2.0F), PartPose.m_171419_(0.0F, -4.0F, 0.0F));
        // The 8x8x8 head sits at the rod's top.
        rod.m_171599_("head", CubeListBuilder.m_171558_()
            .m_171514_(0, 0).m_171481_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.m_171419_(0.0F, -16.0F, 0.0F));
        for (int i = 0; i < 4; i++) {
            // The shields stand at 0, 90, 180 and 270 degrees. Each is set 9 units out, with sin
            // giving x and cos giving z, halfway up the rod, and turned by the same yaw so its
            // thin side faces the rod. For i = 1, the angle π/2 gives x 9, z about 0 and a yaw of
            // 90 degrees.
            float angle = i * (float) Math.PI / 2.0F;
            rod.m_171599_("shield_" + i, CubeListBuilder.m_171558_()
                .m_171514_(32, 0).m_171481_(-5.0F, -8.0F, -1.0F, 10.0F, 16.0F, 2.0F),
                PartPose.m_171423_((float) Math.sin(angle) * 9.0F, -8.0F, (float) Math.cos(angle) * 9.0F, 0.0F, angle, 0.0F));
        }
        // All texture offsets above fall within the 64x64 sheet.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    /**
     * This is left empty so the statue never moves from its built pose.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }
}
