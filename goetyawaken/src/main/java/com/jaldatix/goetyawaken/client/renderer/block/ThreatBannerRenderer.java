/*
 * Draws a threat banner block entity from pole, bar and flag parts on one atlas material. m_6922_
 * first places the pose for one of three cases: no level (centred), a standing ThreatBannerBlock
 * (centred and turned by its rotation segment), or anything else treated as a wall banner
 * (lowered, turned and shifted, with the pole hidden). It then scales the model, draws the pole
 * and bar, and draws the flag with a sway keyed to world time and block position.
 */
package com.jaldatix.goetyawaken.client.renderer.block;

import com.jaldatix.goetyawaken.common.blocks.ThreatBannerBlock;
import com.jaldatix.goetyawaken.common.blocks.ThreatBannerWallBlock;
import com.jaldatix.goetyawaken.common.blocks.entity.ThreatBannerBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.RotationSegment;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ThreatBannerRenderer implements BlockEntityRenderer<ThreatBannerBlockEntity> {
    public static final ModelLayerLocation LAYER_LOCATION = 
        new ModelLayerLocation(new ResourceLocation("goetyawaken", "threat_banner"), "main");
    
    private static final ResourceLocation TEXTURE = new ResourceLocation("goetyawaken", "entity/banner/threat_banner");
    
    private final ModelPart flag;
    private final ModelPart pole;
    private final ModelPart bar;
    private final Material material;
    
    public ThreatBannerRenderer(BlockEntityRendererProvider.Context context) {
        this.material = new Material(Sheets.f_110737_, TEXTURE);
        ModelPart part = context.m_173582_(LAYER_LOCATION);
        this.flag = part.m_171324_("flag");
        this.pole = part.m_171324_("pole");
        this.bar = part.m_171324_("bar");
    }
    
    @Override
    public void m_6922_(ThreatBannerBlockEntity blockEntity, float partialTick, PoseStack poseStack, 
                        MultiBufferSource bufferSource, int combinedLight, int combinedOverlay) {
        float scale = 0.6666667F;
        boolean noLevel = blockEntity.m_58904_() == null;
        poseStack.m_85836_();
        
        long time;
        if (noLevel) {
            time = 0L;
            poseStack.m_252880_(0.5F, 0.5F, 0.5F);
            // Pole visibility is stored on the shared ModelPart, so every branch sets it;
            // otherwise a wall banner's hidden pole would carry over to the next banner drawn.
            this.pole.f_104207_ = true;
        } else {
            time = blockEntity.m_58904_().m_46467_();
            BlockState state = blockEntity.m_58900_();
            float rotation;
            if (state.m_60734_() instanceof ThreatBannerBlock) {
                poseStack.m_252880_(0.5F, 0.5F, 0.5F);
                rotation = -RotationSegment.m_245107_(state.m_61143_(ThreatBannerBlock.ROTATION));
                poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));
                this.pole.f_104207_ = true;
            } else {
                // -0.16666667 is -1/6 of a block, and the later shift moves it a further 0.3125
                // down and 0.4375 (7/16) along the turned z axis.
                poseStack.m_252880_(0.5F, -0.16666667F, 0.5F);
                rotation = -state.m_61143_(ThreatBannerWallBlock.FACING).m_122435_();
                poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));
                poseStack.m_252880_(0.0F, -0.3125F, -0.4375F);
                this.pole.f_104207_ = false;
            }
        }
        
        poseStack.m_85836_();
        // Shrinks the model to 2/3 on every axis while flipping y and z.
        poseStack.m_85841_(scale, -scale, -scale);
        VertexConsumer vertexconsumer = this.material.m_119194_(bufferSource, RenderType::m_110446_);
        this.pole.m_104301_(poseStack, vertexconsumer, combinedLight, combinedOverlay);
        this.bar.m_104301_(poseStack, vertexconsumer, combinedLight, combinedOverlay);
        
        BlockPos blockpos = blockEntity.m_58899_();
        // Phase = ((7x + 9y + 13z + time) mod 100 + partialTick) / 100, so banners at different
        // positions sway out of step; for example at (1, 2, 3) with time 40 and partialTick 0.5
        // the sum 104 gives 4, so the phase is 0.045. floorMod keeps the remainder non-negative
        // for negative coordinates.
        float swayPhase = ((float)Math.floorMod((long)(blockpos.m_123341_() * 7 + blockpos.m_123342_() * 9 + 
                blockpos.m_123343_() * 13) + time, 100L) + partialTick) / 100.0F;
        
        // The phase is multiplied by 2π before m_14089_, so one sway cycle lasts 100 ticks, and
        // the whole angle is then scaled by π.
        this.flag.f_104203_ = (-0.0125F + 0.01F * Mth.m_14089_((float)Math.PI * 2F * swayPhase)) * (float)Math.PI;
        this.flag.f_104201_ = -32.0F;
        this.flag.m_104301_(poseStack, vertexconsumer, combinedLight, combinedOverlay);
        
        // The two pops pair with the two pushes: the inner one undoes the scaling, the outer one
        // the placement.
        poseStack.m_85849_();
        poseStack.m_85849_();
    }
}
