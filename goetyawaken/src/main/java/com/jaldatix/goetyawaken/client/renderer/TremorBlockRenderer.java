/*
 * Draws the block state held by the entity as a full block model through the game's block render
 * dispatcher, centred on the entity in x and z, then runs the base renderer's drawing.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.common.entities.projectiles.TremorBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.state.BlockState;

public class TremorBlockRenderer extends EntityRenderer<TremorBlockEntity> {
    public TremorBlockRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Sets the inherited f_114477_ field to zero for every instance.
        this.f_114477_ = 0.0F;
    }

    @Override
    public void m_7392_(TremorBlockEntity entity, float yaw, float partialTicks, PoseStack matrices, MultiBufferSource buffers, int light) {
        BlockState blockState = entity.getBlockState();
        // When the state reports m_60795_ nothing is drawn, not even the base renderer's part.
        if (blockState.m_60795_()) return;

        BlockRenderDispatcher dispatcher = Minecraft.m_91087_().m_91289_();
        matrices.m_85836_();
        // The block model runs from 0 to 1 from its corner, so shifting by half a block on x and z
        // centres it on the entity.
        matrices.m_85837_(-0.5, 0.0, -0.5);
        dispatcher.m_110912_(blockState, matrices, buffers, light, OverlayTexture.f_118083_);
        matrices.m_85849_();
        super.m_7392_(entity, yaw, partialTicks, matrices, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(TremorBlockEntity entity) {
        // The shared InventoryMenu constant is returned, since the block itself is drawn through
        // the dispatcher.
        return InventoryMenu.f_39692_;
    }
}
