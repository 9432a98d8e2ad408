/*
 * Draws an arrow-type projectile as the item stack it supplies, turned to follow its interpolated
 * heading and optionally lit at full brightness. Both constructors fill the same fields; the short
 * one uses scale 1 and normal light. Rendering skips the entity's first ticks. After that it
 * pushes a pose, applies scale, yaw, pitch and a shake wobble, draws the item in the GROUND
 * display context, pops the pose, and then lets the base renderer finish.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;

public class ModSwordProjectileRenderer<T extends AbstractArrow & ItemSupplier> extends EntityRenderer<T> {
    private final ItemRenderer itemRenderer;
    private final float scale;
    /**
     * When true, m_6086_ reports light level 15 instead of the level at the block; when false it
     * defers to the superclass.
     */
    private final boolean fullBright;

    public ModSwordProjectileRenderer(EntityRendererProvider.Context pContext, ItemRenderer pItemRenderer, float pScale, boolean pFullBright) {
        super(pContext);
        this.itemRenderer = pItemRenderer;
        this.scale = pScale;
        this.fullBright = pFullBright;
    }

    public ModSwordProjectileRenderer(EntityRendererProvider.Context pContext, ItemRenderer pItemRenderer) {
        this(pContext, pItemRenderer, 1.0F, false);
    }

    @Override
    protected int m_6086_(@Nonnull T pEntity, @Nonnull BlockPos pPos) {
        return this.fullBright ? 15 : super.m_6086_(pEntity, pPos);
    }

    @Override
    public void m_7392_(@Nonnull T pEntity, float pEntityYaw, float pPartialTicks, @Nonnull PoseStack pPoseStack, @Nonnull MultiBufferSource pBuffer, int pPackedLight) {
        // Nothing is drawn while f_19797_ is 0 or 1, and that includes the base renderer's call
        // below.
        if (pEntity.f_19797_ >= 2) {
            pPoseStack.m_85836_();
            pPoseStack.m_85841_(this.scale, this.scale, this.scale);
            // Yaw and pitch are each interpolated between the previous and current values by
            // pPartialTicks. The -90 and -45 degree offsets are added to the item model's own
            // orientation.
            pPoseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(pPartialTicks, pEntity.f_19859_, pEntity.m_146908_()) - 90.0F));
            pPoseStack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14179_(pPartialTicks, pEntity.f_19860_, pEntity.m_146909_()) - 45.0F));
            // While shake time is left, the item wobbles by -sin(shake*5)*shake degrees. The swing
            // shrinks as shake counts down, so at shake = 7 it stays within 7 degrees.
            float shake = pEntity.f_36706_ - pPartialTicks;
            // Once shake reaches 0 or goes below it, no wobble rotation is applied at all.
            if (shake > 0.0F) {
                float shakeAngle = -Mth.m_14031_(shake * 5.0F) * shake;
                pPoseStack.m_252781_(Axis.f_252403_.m_252977_(shakeAngle));
            }
            this.itemRenderer.m_269128_(pEntity.m_7846_(), ItemDisplayContext.GROUND, pPackedLight, OverlayTexture.f_118083_, pPoseStack, pBuffer, pEntity.m_9236_(), 0);
            // Popping before the super call keeps the scale and rotations from carrying over into
            // whatever the base renderer draws.
            pPoseStack.m_85849_();
            
            super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
        }
    }

    @Override
    public @Nonnull ResourceLocation m_5478_(@Nonnull AbstractArrow pEntity) {
        return InventoryMenu.f_39692_;
    }
}
