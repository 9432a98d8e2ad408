/*
 * Builds the gargoyle statue as one part tree and never poses it, so it always renders exactly as
 * built. The plinth is the top part under the root. The body and legs hang from it, and the head
 * and wings hang from the body, so moving one part carries everything below it. Since no entity
 * data is read, any entity type can drive it.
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
 * The gargoyle statue on its block: a crouching winged figure on a plinth. It does not move.
 */
public class GargoyleStatueModel<T extends Entity> extends HierarchicalModel<T> {
    /**
     * Layer key made from the mod's location helper with the path gargoyle_statue and the layer
     * name main.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyAwaken.location("gargoyle_statue"), "main");
    private final ModelPart root;

    public GargoyleStatueModel(ModelPart root) {
        this.root = root;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // The plinth pivots at row 24 and its 16 by 16 cube rises 4 above that pivot, so its top
        // face is at -4 in plinth space.
        PartDefinition statue = partdefinition.m_171599_("statue", CubeListBuilder.m_171558_()
            .m_171514_(0, 44).m_171481_(-8.0F, -4.0F, -8.0F, 16.0F, 4.0F, 16.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        // The body pivots 6 above the plinth pivot and tilts by 0.2618 radians, 15 degrees. The
        // head and both wings inherit that tilt.
        PartDefinition body = statue.m_171599_("body", CubeListBuilder.m_171558_()
            .m_171514_(0, 20).m_171481_(-4.0F, -12.0F, -3.0F, 8.0F, 12.0F, 6.0F), PartPose.m_171423_(0.0F, -6.0F, 0.0F, 0.2618F, 0.0F, 0.0F));
        body.m_171599_("head", CubeListBuilder.m_171558_()
            .m_171514_(0, 0).m_171481_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.m_171419_(0.0F, -12.0F, -1.0F));
        // The wings turn by 0.5236 radians, 30 degrees, in opposite directions. The right wing
        // reuses the left's texture origin with the extra m_171480_ call and builds its cube
        // toward negative x, so the two mirror each other.
        body.m_171599_("left_wing", CubeListBuilder.m_171558_()
            .m_171514_(32, 0).m_171481_(0.0F, -10.0F, 0.0F, 12.0F, 14.0F, 1.0F), PartPose.m_171423_(2.0F, -10.0F, 3.0F, 0.0F, -0.5236F, 0.0F));
        body.m_171599_("right_wing", CubeListBuilder.m_171558_()
            .m_171514_(32, 0).m_171480_().m_171481_(-12.0F, -10.0F, 0.0F, 12.0F, 14.0F, 1.0F), PartPose.m_171423_(-2.0F, -10.0F, 3.0F, 0.0F, 0.5236F, 0.0F));
        // The legs pivot at -4, the plinth's top face, and their 6-tall cubes rise from it. The
        // right leg again shares the left's texture origin through m_171480_.
        statue.m_171599_("left_leg", CubeListBuilder.m_171558_()
            .m_171514_(28, 20).m_171481_(-2.0F, -6.0F, -3.0F, 4.0F, 6.0F, 6.0F), PartPose.m_171419_(3.0F, -4.0F, 0.0F));
        statue.m_171599_("right_leg", CubeListBuilder.m_171558_()
            .m_171514_(28, 20).m_171480_().m_171481_(-2.0F, -6.0F, -3.0F, 4.0F, 6.0F, 6.0F), PartPose.m_171419_(-3.0F, -4.0F, 0.0F));
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    /**
     * Empty, so the statue keeps its built pose whatever arguments arrive.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }
}
