/*
 * Draws the fang trap entity with its own model and texture, turned to match the entity's yaw.
 * Each frame the pose is pushed, then rotated, flipped and lifted. The model is animated from the
 * tick count and drawn, and the pose is popped.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.client.model.FangTrapModel;
import com.jaldatix.goetyawaken.common.entities.util.FangTrap;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class FangTrapRenderer extends EntityRenderer<FangTrap> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/projectiles/fang_trap/fang_trap.png");
    private final FangTrapModel<FangTrap> model;

    public FangTrapRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new FangTrapModel<>(context.m_174023_(FangTrapModel.LAYER_LOCATION));
        // A zero shadow radius stops the base renderer from casting any shadow under the trap.
        this.f_114477_ = 0.0F;
    }

    @Override
    public void m_7392_(FangTrap entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        
        // Turning by 180 minus yaw points the model's front along the entity's facing; at yaw 0
        // the model is turned half a circle.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entityYaw));
        
        // Flipping X and Y and then lifting by 1.501 follows the usual entity-model convention.
        // There Y grows downward and the ground line sits 24 pixels (1.5 blocks) from the origin,
        // so the model lands on the entity's feet.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        
        // Only age in ticks drives the animation, and adding partialTicks smooths it between
        // ticks; tick 40 at partial 0.25 gives 40.25.
        model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partialTicks, 0.0F, 0.0F);
        
        VertexConsumer vertexConsumer = buffer.m_6299_(model.m_103119_(TEXTURE));
        // Full white and full alpha leave the texture colours unchanged, and the no-overlay value
        // skips the red hurt tint.
        model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        
        // Popping undoes every transform above, so none of them carry over to the next entity
        // drawn.
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(FangTrap entity) {
        return TEXTURE;
    }
}
