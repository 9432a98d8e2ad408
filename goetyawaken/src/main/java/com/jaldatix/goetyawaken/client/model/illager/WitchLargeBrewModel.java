/*
 * Builds a two-piece bottle: the glass with its cork, and a separate liquid block. Each piece
 * renders with its own color and alpha, so a caller can tint the liquid on its own. The glass and
 * the liquid are siblings under the root, so drawing one never draws the other.
 */
package com.jaldatix.goetyawaken.client.model.illager;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * The large brew bottle a tower witch holds or throws: a glass flask with a neck and cork, and the
 * liquid inside it, drawn separately so the liquid can take the brew's tint.
 */
public class WitchLargeBrewModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyAwaken.location("witch_large_brew"), "main");
    private final ModelPart glass;
    private final ModelPart liquid;

    public WitchLargeBrewModel(ModelPart root) {
        this.glass = root.m_171324_("glass");
        this.liquid = root.m_171324_("liquid");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // The 6-unit flask and its 2-unit neck rise from a pivot at y 24, the base line of the
        // entity frame.
        PartDefinition glass = partdefinition.m_171599_("glass", CubeListBuilder.m_171558_()
            .m_171514_(0, 0).m_171481_(-3.0F, -6.0F, -3.0F, 6.0F, 6.0F, 6.0F)
            .m_171514_(0, 12).m_171481_(-1.0F, -8.0F, -1.0F, 2.0F, 2.0F, 2.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        // The cork is a child of the glass with a zero pose, so it is drawn with the glass, one
        // unit above the neck.
        glass.m_171599_("cork", CubeListBuilder.m_171558_()
            .m_171514_(8, 12).m_171481_(-1.0F, -9.0F, -1.0F, 2.0F, 1.0F, 2.0F), PartPose.f_171404_);
        // The liquid is 5 wide against the flask's 6, pivoted at 23.5 and shrunk by 0.01, so it
        // sits inside the glass without touching its faces.
        partdefinition.m_171599_("liquid", CubeListBuilder.m_171558_()
            .m_171514_(0, 16).m_171488_(-2.5F, -5.0F, -2.5F, 5.0F, 5.0F, 5.0F, new CubeDeformation(-0.01F)), PartPose.m_171419_(0.0F, 23.5F, 0.0F));
        return LayerDefinition.m_171565_(meshdefinition, 32, 32);
    }

    public void renderGlass(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        this.glass.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
    }

    public void renderLiquid(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        this.liquid.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
    }
}
