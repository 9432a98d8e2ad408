/*
 * Draws the no-block-break wither skull at full brightness, using the vanilla skull model and the
 * wither's own textures. On each frame it pushes and mirrors the pose, interpolates yaw and pitch,
 * and sets up the skull model with them. It then renders the model with the texture chosen by
 * m_5478_, pops the pose, and hands off to the base renderer.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.common.entities.projectiles.ModWitherSkullNoBlockBreak;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nonnull;

import net.minecraft.client.model.SkullModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class ModWitherSkullNoBlockBreakRenderer extends EntityRenderer<ModWitherSkullNoBlockBreak> {
    private static final ResourceLocation WITHER_INVULNERABLE_LOCATION = new ResourceLocation("textures/entity/wither/wither_invulnerable.png");
    private static final ResourceLocation WITHER_LOCATION = new ResourceLocation("textures/entity/wither/wither.png");
    /**
     * Built once from the skull model layer in the constructor and reused for every skull drawn.
     */
    private final SkullModel model;

    public ModWitherSkullNoBlockBreakRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
        this.model = new SkullModel(pContext.m_174023_(ModelLayers.f_171220_));
    }

    @Override
    protected int m_6086_(@Nonnull ModWitherSkullNoBlockBreak pEntity, @Nonnull BlockPos pPos) {
        // The value is always 15, whatever the block, so the skull is lit the same even in
        // darkness.
        return 15;
    }

    @Override
    public void m_7392_(@Nonnull ModWitherSkullNoBlockBreak pEntity, float pEntityYaw, float pPartialTicks, @Nonnull PoseStack pPoseStack, @Nonnull MultiBufferSource pBuffer, int pPackedLight) {
        pPoseStack.m_85836_();
        // Negating x and y together is the same as a 180-degree turn about z; z is left unchanged.
        pPoseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        // Yaw uses m_14189_ and pitch uses m_14179_; they are two different interpolation helpers,
        // each driven by pPartialTicks.
        float yaw = Mth.m_14189_(pPartialTicks, pEntity.f_19859_, pEntity.m_146908_());
        float pitch = Mth.m_14179_(pPartialTicks, pEntity.f_19860_, pEntity.m_146909_());
        VertexConsumer vertexconsumer = pBuffer.m_6299_(this.model.m_103119_(this.m_5478_(pEntity)));
        this.model.m_6251_(0.0F, yaw, pitch);
        this.model.m_7695_(pPoseStack, vertexconsumer, pPackedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        pPoseStack.m_85849_();
        super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
    }

    @Override
    public @Nonnull ResourceLocation m_5478_(@Nonnull ModWitherSkullNoBlockBreak pEntity) {
        // When m_37635_ is true the invulnerable wither texture is used, otherwise the normal one.
        // The result feeds the render type that m_7392_ builds for the vertex consumer.
        return pEntity.m_37635_() ? WITHER_INVULNERABLE_LOCATION : WITHER_LOCATION;
    }
}
