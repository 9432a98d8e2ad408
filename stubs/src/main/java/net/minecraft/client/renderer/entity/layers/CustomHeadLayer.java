// Stand-in for Minecraft's CustomHeadLayer (host renderer, not available here).
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Draws the item worn in the head slot on the model's head. */
public class CustomHeadLayer<T extends LivingEntity, M extends EntityModel<T> & HeadedModel> extends RenderLayer<T, M> {
    private final float scaleX;
    private final float scaleY;
    private final float scaleZ;
    private final ItemInHandRenderer itemInHandRenderer;

    public CustomHeadLayer(RenderLayerParent<T, M> renderer, EntityModelSet modelSet, ItemInHandRenderer itemInHandRenderer) {
        this(renderer, modelSet, 1.0F, 1.0F, 1.0F, itemInHandRenderer);
    }

    public CustomHeadLayer(RenderLayerParent<T, M> renderer, EntityModelSet modelSet, float scaleX, float scaleY, float scaleZ, ItemInHandRenderer itemInHandRenderer) {
        super(renderer);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.scaleZ = scaleZ;
        this.itemInHandRenderer = itemInHandRenderer;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        ItemStack stack = entity.m_6844_(EquipmentSlot.HEAD);
        // Every non-empty head stack is drawn as an item here; the host skips head-slot armor,
        // which the armor layer draws, gives skull blocks their own model and shrinks the item on
        // baby entities.
        if (!stack.m_41619_()) {
            poseStack.m_85836_();
            poseStack.m_85841_(this.scaleX, this.scaleY, this.scaleZ);
            this.m_117386_().m_5585_().m_104299_(poseStack);
            poseStack.m_252880_(0.0F, -0.25F, 0.0F);
            poseStack.m_85841_(0.625F, -0.625F, -0.625F);
            this.itemInHandRenderer.m_269530_(entity, stack, ItemDisplayContext.HEAD, false, poseStack, buffer, packedLight);
            poseStack.m_85849_();
        }
    }
}
