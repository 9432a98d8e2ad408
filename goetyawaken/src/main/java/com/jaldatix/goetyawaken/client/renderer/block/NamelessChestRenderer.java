/*
 * Draws the nameless chest block entity as three model parts (bottom, lid and lock) on one
 * texture. createBodyLayer defines the cubes, and the constructor fetches the baked parts from
 * ModBlockLayer.NAMELESS_CHEST by the same names, so those names must stay in sync. Each frame
 * m_6922_ turns the pose to the block's facing and gets lid openness and light from a
 * DoubleBlockCombiner result. render then swings the lid and lock together and draws all three
 * parts.
 */
package com.jaldatix.goetyawaken.client.renderer.block;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.blocks.entity.NamelessChestBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import it.unimi.dsi.fastutil.floats.Float2FloatFunction;
import it.unimi.dsi.fastutil.ints.Int2IntFunction;

import javax.annotation.Nonnull;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BrightnessCombiner;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractChestBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DoubleBlockCombiner;
import net.minecraft.world.level.block.state.BlockState;

public class NamelessChestRenderer implements BlockEntityRenderer<NamelessChestBlockEntity> {
    private static final ResourceLocation TEXTURES = GoetyAwaken.location("textures/entity/chest/nameless/normal.png");
    private final ModelPart lid;
    private final ModelPart bottom;
    private final ModelPart lock;

    public NamelessChestRenderer(BlockEntityRendererProvider.Context context) {
        ModelPart modelpart = context.m_173582_(ModBlockLayer.NAMELESS_CHEST);
        this.bottom = modelpart.m_171324_("bottom");
        this.lid = modelpart.m_171324_("lid");
        this.lock = modelpart.m_171324_("lock");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition part = mesh.m_171576_();
        // The bottom is a 14x10x14 box inset one unit on x and z, running from y 0 to 10.
        part.m_171599_("bottom", CubeListBuilder.m_171558_().m_171514_(0, 19).m_171481_(1.0F, 0.0F, 1.0F, 14.0F, 10.0F, 14.0F), PartPose.f_171404_);
        // The lid pivots at (0, 9, 1), so its box spans y 9 to 14 and z 1 to 15, overlapping the
        // bottom's top unit and hinging along its back edge.
        part.m_171599_("lid", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(1.0F, 0.0F, 0.0F, 14.0F, 5.0F, 14.0F), PartPose.m_171419_(0.0F, 9.0F, 1.0F));
        // The lock shares the lid's pivot, so under the same rotation it stays on the lid; its box
        // sits at z 15 to 16, one unit in front of the lid.
        part.m_171599_("lock", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(7.0F, -2.0F, 14.0F, 2.0F, 4.0F, 1.0F), PartPose.m_171419_(0.0F, 9.0F, 1.0F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6922_(@Nonnull NamelessChestBlockEntity namelessChest, float partialTick, @Nonnull PoseStack poseStack, @Nonnull MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        Level level = namelessChest.m_58904_();
        boolean hasLevel = level != null;
        // Without a level a south-facing default chest state is used, so the facing lookup below
        // still has a value.
        BlockState blockState = hasLevel ? namelessChest.m_58900_() : Blocks.f_50087_.m_49966_().m_61124_(ChestBlock.f_51478_, Direction.SOUTH);
        if (blockState.m_60734_() instanceof AbstractChestBlock) {
            poseStack.m_85836_();
            float facingAngle = blockState.m_61143_(ChestBlock.f_51478_).m_122435_();
            // Moving to the block centre, rotating, then moving back turns the model about its
            // centre rather than about a corner.
            poseStack.m_252880_(0.5F, 0.5F, 0.5F);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-facingAngle));
            poseStack.m_252880_(-0.5F, -0.5F, -0.5F);
            DoubleBlockCombiner.NeighborCombineResult welder;
            if (hasLevel) {
                welder = ((AbstractChestBlock)blockState.m_60734_()).m_5641_(blockState, level, namelessChest.m_58899_(), true);
            } else {
                // With no level there are no neighbours to look up, so the result just applies
                // m_6502_ of whatever combiner it is given.
                welder = DoubleBlockCombiner.Combiner::m_6502_;
            }

            // Eases the raw progress p into openness = 1 - (1 - p)^3. For example, p = 0.5 gives
            // 0.875, so the lid moves fast at first and slows near fully open.
            float closedness = 1.0F - ((Float2FloatFunction)welder.m_5649_(ChestBlock.m_51517_(namelessChest))).get(partialTick);
            float openness = 1.0F - closedness * closedness * closedness;
            // The same combine result maps the incoming packed light to the light used for all
            // three parts.
            int combinedLight = ((Int2IntFunction)welder.m_5649_(new BrightnessCombiner())).applyAsInt(packedLight);
            VertexConsumer vertexconsumer = bufferSource.m_6299_(RenderType.m_110452_(TEXTURES));
            this.render(poseStack, vertexconsumer, this.lid, this.lock, this.bottom, openness, combinedLight, packedOverlay);
            // This pop pairs with the push above and runs only inside the same branch, so the
            // stack stays balanced when nothing is drawn.
            poseStack.m_85849_();
        }
    }

    private void render(PoseStack poseStack, VertexConsumer consumer, ModelPart lidPart, ModelPart lockPart, ModelPart bottomPart, float openness, int light, int overlay) {
        // 1.5707964 is π/2, so openness 1 swings the lid back a quarter turn and 0 leaves it shut;
        // for example openness 0.875 gives about -1.374 radians.
        lidPart.f_104203_ = -(openness * 1.5707964F);
        lockPart.f_104203_ = lidPart.f_104203_;
        lidPart.m_104301_(poseStack, consumer, light, overlay);
        lockPart.m_104301_(poseStack, consumer, light, overlay);
        bottomPart.m_104301_(poseStack, consumer, light, overlay);
    }
}
