/*
 * Renders the crone servant with a custom-head layer and its own held-item layer. Before each
 * draw, the renderer tells the model whether the main-hand item is a brew or a potion. When the
 * item is a plain potion or a brew, the item layer moves it from the crossed-arms position to the
 * face at the nose. Every crone servant uses the same texture.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.Polarice3.Goety.common.items.brew.BrewItem;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.illager.CroneServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.illager.CroneServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.CrossedArmsItemLayer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;

public class CroneServantRenderer extends MobRenderer<CroneServant, CroneServantModel<CroneServant>> {
    private static final ResourceLocation CRONE_SERVANT = new ResourceLocation("goetyawaken", "textures/entity/mob/illager/crone/crone_servant.png");

    public CroneServantRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new CroneServantModel<>(pContext.m_174023_(ClientEventHandler.CRONE_SERVANT_LAYER)), 0.5F);
        this.m_115326_(new CustomHeadLayer<>(this, pContext.m_174027_(), pContext.m_234598_()));
        this.m_115326_(new ModWitchItemLayer(this, pContext.m_234598_()));
    }

    public void m_7392_(CroneServant pEntity, float pEntityYaw, float pPartialTicks, PoseStack pMatrixStack, MultiBufferSource pBuffer, int pPackedLight) {
        // Set on each frame before the base render so the flag follows the current main-hand item;
        // an empty hand always gives false. Any PotionItem counts here, but the layer below moves
        // only plain potions and brews.
        this.f_115290_.setHoldingItem(!pEntity.m_21205_().m_41619_() && (pEntity.m_21205_().m_41720_() instanceof BrewItem || pEntity.m_21205_().m_41720_() instanceof PotionItem));
        super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pMatrixStack, pBuffer, pPackedLight);
    }

    protected void m_7546_(CroneServant pLivingEntity, PoseStack pMatrixStack, float pPartialTickTime) {
        // A scale of 1 keeps the model at its default size; change scale to resize it.
        float scale = 1.0F;
        pMatrixStack.m_85841_(scale, scale, scale);
    }

    public ResourceLocation m_5478_(CroneServant pEntity) {
        return CRONE_SERVANT;
    }

    /**
     * Held-item layer that keeps the crossed-arms placement for most items but repositions drinks
     * at the face.
     */
    public static class ModWitchItemLayer extends CrossedArmsItemLayer<CroneServant, CroneServantModel<CroneServant>> {
        public ModWitchItemLayer(RenderLayerParent<CroneServant, CroneServantModel<CroneServant>> pRenderer, ItemInHandRenderer pItemInHandRenderer) {
            super(pRenderer, pItemInHandRenderer);
        }

        public void m_6494_(PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight, CroneServant pLivingEntity, float pLimbSwing, float pLimbSwingAmount, float pPartialTicks, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
            ItemStack itemstack = pLivingEntity.m_21205_();
            // The push and pop wrap the whole call, so the head and nose transforms do not leak
            // into later layers.
            pPoseStack.m_85836_();
            if (itemstack.m_150930_(Items.f_42589_) || itemstack.m_41720_() instanceof BrewItem) {
                // Follows the head and then the nose so the item tracks head turns, then offsets
                // and rotates it to sit in front of the mouth. Other items skip this and keep the
                // parent layer's placement.
                this.m_117386_().m_5585_().m_104299_(pPoseStack);
                this.m_117386_().getNose().m_104299_(pPoseStack);
                pPoseStack.m_252880_(0.0625F, 0.25F, 0.0F);
                pPoseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));
                pPoseStack.m_252781_(Axis.f_252529_.m_252977_(140.0F));
                pPoseStack.m_252781_(Axis.f_252403_.m_252977_(10.0F));
                pPoseStack.m_252880_(0.0F, -0.4F, 0.4F);
            }

            super.m_6494_(pPoseStack, pBuffer, pPackedLight, pLivingEntity, pLimbSwing, pLimbSwingAmount, pPartialTicks, pAgeInTicks, pNetHeadYaw, pHeadPitch);
            pPoseStack.m_85849_();
        }
    }
}
