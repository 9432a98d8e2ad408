/*
 * Flat card model for FortunaDameCardEntity. It is a single thin panel that the animation hook
 * turns to follow the entity's head yaw and pitch. The render method draws it with the caller's
 * light, overlay and colour.
 */
package com.jaldatix.goetyawaken.client.model.ally.Integration;

import com.jaldatix.goetyawaken.common.entities.ally.Integration.FortunaDameCardEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import lykrast.meetyourfight.MeetYourFight;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;

public class FortunaDameCardModel extends EntityModel<FortunaDameCardEntity> {
	/**
	 * Reuses the Meet Your Fight mod's fortuna_card layer key instead of a key of this mod.
	 */
	public static final ModelLayerLocation MODEL = new ModelLayerLocation(MeetYourFight.rl("fortuna_card"), "main");
	private final ModelPart renderer;

	public FortunaDameCardModel(ModelPart root) {
		super(RenderType::m_110458_);
		this.renderer = root.m_171324_("main");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();

		// The panel is 28 wide, 40 tall and 1 deep, spanning y -40..0 relative to its pivot. The
		// pivot at y 24 puts the bottom edge at that height.
		meshdefinition.m_171576_().m_171599_("main", CubeListBuilder.m_171558_()
		.m_171514_(0, 0).m_171481_(-14.0F, -40.0F, -0.5F, 28.0F, 40.0F, 1.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}
	@Override
	public void m_6973_(FortunaDameCardEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Adds 180 so the panel faces the opposite way, wraps the result into the degree range,
        // then converts it to radians. For example, a yaw of 30 gives 210, which wraps to -150,
        // about -2.62 rad.
        renderer.f_104204_ = Mth.m_14177_(180 + netHeadYaw) * ((float)Math.PI / 180);
        renderer.f_104203_ = headPitch  * ((float)Math.PI / 180);
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		renderer.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
