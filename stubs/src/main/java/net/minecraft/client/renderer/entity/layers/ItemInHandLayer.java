// Stand-in for Minecraft's ItemInHandLayer (host renderer, not available here).
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Moves to each hand of the model and draws the item held there. */
public class ItemInHandLayer<T extends LivingEntity, M extends EntityModel<T> & ArmedModel> extends RenderLayer<T, M> {
    private final ItemInHandRenderer itemInHandRenderer;

    public ItemInHandLayer(RenderLayerParent<T, M> renderer, ItemInHandRenderer itemInHandRenderer) {
        super(renderer);
        this.itemInHandRenderer = itemInHandRenderer;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        boolean rightHanded = entity.m_5737_() == HumanoidArm.RIGHT;
        ItemStack left = rightHanded ? entity.m_21206_() : entity.m_21205_();
        ItemStack right = rightHanded ? entity.m_21205_() : entity.m_21206_();
        if (!left.m_41619_() || !right.m_41619_()) {
            // The host halves and lifts the held items on a young model; this stub draws them at
            // full size for every model.
            poseStack.m_85836_();
            this.m_117184_(entity, right, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, HumanoidArm.RIGHT, poseStack, buffer, packedLight);
            this.m_117184_(entity, left, ItemDisplayContext.THIRD_PERSON_LEFT_HAND, HumanoidArm.LEFT, poseStack, buffer, packedLight);
            poseStack.m_85849_();
        }
    }

    protected void m_117184_(LivingEntity entity, ItemStack stack, ItemDisplayContext context, HumanoidArm arm, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (!stack.m_41619_()) {
            poseStack.m_85836_();
            this.m_117386_().m_6002_(arm, poseStack);
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
            boolean leftHand = arm == HumanoidArm.LEFT;
            poseStack.m_252880_((float) (leftHand ? -1 : 1) / 16.0F, 0.125F, -0.625F);
            this.itemInHandRenderer.m_269530_(entity, stack, context, leftHand, poseStack, buffer, packedLight);
            poseStack.m_85849_();
        }
    }
}
