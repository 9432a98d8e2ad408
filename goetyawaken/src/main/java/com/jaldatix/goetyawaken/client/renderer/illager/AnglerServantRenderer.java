/*
 * Renders the angler servant with AnglerServantModel, one fixed texture and a 0.5 shadow radius,
 * scaled to 0.9375. Two layers are added: a custom main-hand item layer and hierarchical armour.
 * The item layer places the item using the model's arm position and its own arms angle instead of
 * a per-arm rotation. The render override only delegates to MobRenderer, so the layers run through
 * the normal mob rendering pass.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.Polarice3.Goety.client.render.layer.HierarchicalArmorLayer;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.illager.AnglerServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.illager.AnglerServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class AnglerServantRenderer extends MobRenderer<AnglerServant, AnglerServantModel<AnglerServant>> {
    protected static final ResourceLocation TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/angler/angler_servant.png");
    
    public AnglerServantRenderer(EntityRendererProvider.Context pContext) {
        // The model is baked from the layer definition registered in ClientEventHandler under
        // ANGLER_SERVANT_LAYER.
        super(pContext, new AnglerServantModel<>(pContext.m_174023_(ClientEventHandler.ANGLER_SERVANT_LAYER)), 0.5F);
        this.m_115326_(new AnglerArmsItemLayer<>(this, pContext.m_234598_()));
        this.m_115326_(new HierarchicalArmorLayer(this, pContext));
    }
    
    @Override
    public void m_7392_(AnglerServant entityIn, float entityYaw, float partialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        // Pure delegation; removing this override would not change the output.
        super.m_7392_(entityIn, entityYaw, partialTicks, matrixStackIn, bufferIn, packedLightIn);
    }
    
    @Override
    protected void m_7546_(AnglerServant pLivingEntity, PoseStack pMatrixStack, float pPartialTickTime) {
        // 0.9375 is 15/16, which shrinks the servant slightly below its baked size.
        pMatrixStack.m_85841_(0.9375F, 0.9375F, 0.9375F);
    }
    
    @Override
    public ResourceLocation m_5478_(AnglerServant entity) {
        // Every angler servant gets the same texture, whatever its state.
        return TEXTURE;
    }
    
    /**
     * Draws only the main-hand stack, never the offhand. The item is aligned with the model's arms
     * by reading getArmsXRot from the model after it has been posed for this frame.
     */
    public static class AnglerArmsItemLayer<T extends AnglerServant, M extends AnglerServantModel<T>> extends RenderLayer<T, M> {
        private final ItemInHandRenderer itemInHandRenderer;
        
        public AnglerArmsItemLayer(RenderLayerParent<T, M> pRenderer, ItemInHandRenderer pItemInHandRenderer) {
            super(pRenderer);
            this.itemInHandRenderer = pItemInHandRenderer;
        }

        @Override
        public void m_6494_(PoseStack pMatrixStack, MultiBufferSource pBuffer, int pPackedLight, T pLivingEntity, float pLimbSwing, float pLimbSwingAmount, float pPartialTicks, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
            ItemStack itemstack = pLivingEntity.m_6844_(EquipmentSlot.MAINHAND);
            // An empty main hand skips the whole transform, so no push or pop happens that frame.
            if (!itemstack.m_41619_()) {
                pMatrixStack.m_85836_();
                
                // Moves the pose to the hand on the entity's main-arm side.
                this.m_117386_().m_6002_(pLivingEntity.m_5737_(), pMatrixStack);
                
                // getArmsXRot is in radians and 57.295776 is 180/π, so an arms angle of -0.5 rad
                // becomes a rotation of +28.6°. The sign is inverted so the item follows the arms.
                pMatrixStack.m_252781_(Axis.f_252529_.m_252977_(-this.m_117386_().getArmsXRot() * 57.295776F));
                
                pMatrixStack.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
                
                // The fixed -90° X turn and 180° Y turn orient the item to point out of the hand;
                // the order matters, since rotations compose.
                pMatrixStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
                
                // The item is always drawn with the third-person right-hand display context and
                // the left-hand flag false, whichever arm the translation used.
                this.itemInHandRenderer.m_269530_(pLivingEntity, itemstack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, false, pMatrixStack, pBuffer, pPackedLight);
                pMatrixStack.m_85849_();
            }
        }
    }
}
