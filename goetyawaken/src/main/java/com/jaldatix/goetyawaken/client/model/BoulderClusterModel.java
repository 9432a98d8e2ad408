/*
 * Describes the geometry for the boulder cluster layer: createBodyLayer builds one cube on a
 * root-level part named bb_main. LAYER_LOCATION is the key for this model. The constructor keeps a
 * handle to that same part, taken by name from the baked root.
 */
package com.jaldatix.goetyawaken.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class BoulderClusterModel<T extends Entity> extends EntityModel<T> {
	/**
	 * The key is the goetyawaken namespace, the boulder_cluster path and the main layer name.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("goetyawaken", "boulder_cluster"), "main");
	private final ModelPart bb_main;

	public BoulderClusterModel(ModelPart root) {
		// This name must match the part name given in createBodyLayer, because the lookup is by
		// that string.
		this.bb_main = root.m_171324_("bb_main");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The box starts at -8 on each axis and is 16 units long, so it spans -8 to 8 and is
		// centred on the part's pivot at the origin. It has no inflation, and its texture offset
		// is 0,0.
		partdefinition.m_171599_("bb_main", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-8.0F, -8.0F, -8.0F, 16.0F, 16.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// The layer declares a texture size of 32 by 32 for its UV mapping.
		return LayerDefinition.m_171565_(meshdefinition, 32, 32);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {

	}
}
