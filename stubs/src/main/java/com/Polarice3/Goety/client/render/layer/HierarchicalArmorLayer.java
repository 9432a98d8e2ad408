// Stand-in for the parent mod's HierarchicalArmorLayer (parent mod, not available here).
package com.Polarice3.Goety.client.render.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.client.renderer.ItemInHandRenderer;

/**
 * Draws worn armor on a model whose parts do not follow the humanoid layout: for each worn piece it
 * moves to every part the model names for that slot, through the model's own hooks.
 */
public class HierarchicalArmorLayer<T extends LivingEntity, M extends EntityModel<T> & HierarchicalArmor> extends RenderLayer<T, M> {
    private final ItemInHandRenderer itemInHandRenderer;

    public HierarchicalArmorLayer(RenderLayerParent<T, M> renderer, EntityRendererProvider.Context context) {
        super(renderer);
        this.itemInHandRenderer = context.m_234598_();
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        M model = this.m_117386_();
        this.renderPiece(entity, EquipmentSlot.HEAD, model.headPartArmors(), model::translateToHead, poseStack, buffer, packedLight);
        this.renderPiece(entity, EquipmentSlot.CHEST, model.bodyPartArmors(), model::translateToChest, poseStack, buffer, packedLight);
        this.renderPiece(entity, EquipmentSlot.CHEST, model.rightHandArmors(), model::translateToArms, poseStack, buffer, packedLight);
        this.renderPiece(entity, EquipmentSlot.CHEST, model.leftHandArmors(), model::translateToArms, poseStack, buffer, packedLight);
        this.renderPiece(entity, EquipmentSlot.LEGS, model.rightLegPartArmors(), model::translateToLeg, poseStack, buffer, packedLight);
        this.renderPiece(entity, EquipmentSlot.LEGS, model.leftLegPartArmors(), model::translateToLeg, poseStack, buffer, packedLight);
        this.renderPiece(entity, EquipmentSlot.FEET, model.rightLegPartArmors(), model::translateToLeg, poseStack, buffer, packedLight);
        this.renderPiece(entity, EquipmentSlot.FEET, model.leftLegPartArmors(), model::translateToLeg, poseStack, buffer, packedLight);
    }

    private void renderPiece(T entity, EquipmentSlot slot, Iterable<ModelPart> parts, java.util.function.BiConsumer<ModelPart, PoseStack> translate, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        ItemStack stack = entity.m_6844_(slot);
        if (stack.m_41720_() instanceof Equipable equipable && equipable.m_40402_() == slot) {
            for (ModelPart part : parts) {
                poseStack.m_85836_();
                translate.accept(part, poseStack);
                this.itemInHandRenderer.m_269530_(entity, stack, ItemDisplayContext.HEAD, false, poseStack, buffer, packedLight);
                poseStack.m_85849_();
            }
        }
    }
}
