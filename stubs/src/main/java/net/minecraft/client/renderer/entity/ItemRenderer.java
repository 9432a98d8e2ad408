// Stand-in for Minecraft's ItemRenderer (host renderer, not available here).
package net.minecraft.client.renderer.entity;

/** Draws items; the stand-in draws nothing. */
public class ItemRenderer {
    /** renderStatic: draws an item in a block or world context (draws nothing here). */
    public void m_269128_(net.minecraft.world.item.ItemStack stack, net.minecraft.world.item.ItemDisplayContext context, int light, int overlay, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffer, @javax.annotation.Nullable net.minecraft.world.level.Level level, int seed) {
    }

    /** renderStatic: an item held by an entity; nothing is drawn. */
    public void m_269491_(net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.item.ItemStack stack, net.minecraft.world.item.ItemDisplayContext context, boolean leftHand, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffer, net.minecraft.world.level.Level level, int light, int overlay, int seed) {
    }

    /** renderModelLists: the model's quads of every side, then those facing none, into the consumer. */
    public void m_115189_(net.minecraft.client.resources.model.BakedModel model, net.minecraft.world.item.ItemStack stack, int light, int overlay, com.mojang.blaze3d.vertex.PoseStack poseStack, com.mojang.blaze3d.vertex.VertexConsumer consumer) {
        net.minecraft.util.RandomSource random = net.minecraft.util.RandomSource.m_216327_();
        java.util.List<net.minecraft.core.Direction> sides = new java.util.ArrayList<>(java.util.Arrays.asList(net.minecraft.core.Direction.values()));
        sides.add(null);
        for (net.minecraft.core.Direction side : sides) {
            for (net.minecraft.client.renderer.block.model.BakedQuad quad : model.m_213637_(null, side, random)) {
                consumer.m_85987_(poseStack.m_85850_(), quad, 1.0F, 1.0F, 1.0F, light, overlay);
            }
        }
    }

    /** getModel: the stack's model (the stand-in keeps no quads or transforms). */
    public net.minecraft.client.resources.model.BakedModel m_174264_(net.minecraft.world.item.ItemStack stack, @javax.annotation.Nullable net.minecraft.world.level.Level level, @javax.annotation.Nullable net.minecraft.world.entity.LivingEntity entity, int seed) {
        return new net.minecraft.client.resources.model.BakedModel() { };
    }
}
