/*
 * Draws the flying axe by rendering its item stack in the ground display context, with no model of
 * its own. The pose is raised slightly and then turned one of two ways. While airborne the axe
 * faces its yaw and spins with the tick count. Once in the ground it holds its interpolated yaw
 * and pitch at fixed offsets.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.common.entities.projectiles.FlyingAxeEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class FlyingAxeRenderer extends EntityRenderer<FlyingAxeEntity> {

    private final ItemRenderer itemRenderer;

    public FlyingAxeRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Kept from the context so the stack is drawn with the game's own item models.
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public void m_7392_(FlyingAxeEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        ItemStack itemstack = entity.m_7846_();

        
        // Lifts the item 0.15 blocks above the entity origin before any rotation, so the spin
        // pivots around that raised point.
        poseStack.m_85837_(0.0, 0.15, 0.0);


        
        
        if (!entity.isInGround()) {
            
            // lerp blends last tick's yaw with the current one; at partialTick 0.25, with 10 and
            // 20 degrees, it gives 12.5.
            float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
            // 18 degrees per tick gives one full turn every 20 ticks, and partialTick keeps the
            // spin smooth between ticks.
            float spin = (entity.f_19797_ + partialTick) * 18.0F;  
            poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw + 90.0F));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(spin));
        } else {
            
            // There is no spin in the ground: the item keeps its interpolated yaw and pitch,
            // offset by -90 and -45 degrees, and stays still at that tilt.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_()) - 90.0F));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_()) - 45.0F));
        }

        // The final 0 is the seed for models with random variants, so a given stack always picks
        // the same variant.
        itemRenderer.m_269128_(
                itemstack,
                ItemDisplayContext.GROUND,
                packedLight,
                OverlayTexture.f_118083_,
                poseStack,
                buffer,
                entity.m_9236_(),
                0
        );

        poseStack.m_85849_();
        // Called after popping, so the base renderer's extras, such as a name tag, use the
        // unmodified pose.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(FlyingAxeEntity entity) {
        // Returns the block atlas, the sheet that item sprites are stitched into, since the axe is
        // drawn as an item.
        return InventoryMenu.f_39692_;
    }
}
