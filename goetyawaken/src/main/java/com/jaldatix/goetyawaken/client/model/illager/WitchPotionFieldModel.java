package com.jaldatix.goetyawaken.client.model.illager;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.Direction;

/**
 * The flat square a potion field or pool is drawn on: one block wide, lying on the ground. It is
 * built in code, so it needs no model layer.
 */
public class WitchPotionFieldModel {
    private final ModelPart plane;

    public WitchPotionFieldModel() {
        this.plane = new ModelPart(List.of(new ModelPart.Cube(-16, 0, -8.0F, 0.0F, -8.0F, 16.0F, 0.0F, 16.0F, 0.0F, 0.0F, 0.0F, false, 16.0F, 16.0F, EnumSet.of(Direction.DOWN))), Map.of());
    }

    public void render(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        this.plane.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
    }
}
