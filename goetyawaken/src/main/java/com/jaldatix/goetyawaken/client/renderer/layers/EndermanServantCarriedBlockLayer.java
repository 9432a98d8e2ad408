/*
 * Renders the block an EndermanServant carries. getCarriedBlockState derives a block state from
 * the servant's carried item. When one is found, the render method pushes a pose and moves,
 * rotates and scales it to place a half-size block relative to the model. It draws the block with
 * the dispatcher given at construction, then pops the pose.
 */
package com.jaldatix.goetyawaken.client.renderer.layers;

import com.jaldatix.goetyawaken.client.model.EndermanServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.EndermanServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class EndermanServantCarriedBlockLayer extends RenderLayer<EndermanServant, EndermanServantModel> {
    private final BlockRenderDispatcher blockRenderer;

    public EndermanServantCarriedBlockLayer(RenderLayerParent<EndermanServant, EndermanServantModel> parent, BlockRenderDispatcher blockRenderer) {
        super(parent);
        this.blockRenderer = blockRenderer;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, EndermanServant served,
                        float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        
        BlockState carriedBlockState = getCarriedBlockState(served);
        if (carriedBlockState != null) {
            // This push and the pop after drawing must stay paired, so the translations, rotations
            // and scale do not carry into later layers.
            poseStack.m_85836_(); 
            poseStack.m_252880_(0.0F, 0.6875F, -0.75F);
            poseStack.m_252781_(Axis.f_252529_.m_252977_(20.0F));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(45.0F));
            poseStack.m_252880_(0.25F, 0.1875F, 0.25F);
            float scale = 0.5F;
            // The negative x and y factors mirror the block on those two axes while halving its
            // size.
            poseStack.m_85841_(-scale, -scale, scale);
            
            poseStack.m_252781_(Axis.f_252436_.m_252977_(90.0F));
            
            // 渲染方块
            this.blockRenderer.m_110912_(
                    carriedBlockState,
                    poseStack,
                    buffer,
                    packedLight,
                    OverlayTexture.f_118083_
            );
            
            poseStack.m_85849_(); 
        }
    }
    
    private BlockState getCarriedBlockState(EndermanServant served) {
        // Returning null, when m_41619_ is true for the carried item, makes the render method skip
        // drawing. Otherwise the block comes from the item through Block.m_49814_.
        if (!served.getCarriedItem().m_41619_()) {
            if (served.getCarriedItem().m_41782_() && served.getCarriedItem().m_41783_().m_128441_("BlockEntityTag")) {
                return Block.m_49814_(served.getCarriedItem().m_41720_()).m_49966_();
            }
            return Block.m_49814_(served.getCarriedItem().m_41720_()).m_49966_();
        }
        return null;
    }
}
