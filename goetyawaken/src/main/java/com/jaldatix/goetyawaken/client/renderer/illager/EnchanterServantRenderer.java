/*
 * Draws the allied Enchanter servant with the same layer stack and scale as the hostile Enchanter
 * renderer: a baked servant model, the glow layer, hierarchical armor and held items. The texture
 * is picked per entity on each call, so a servant flagged hostile looks like a plain Enchanter.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.Polarice3.Goety.client.render.layer.HierarchicalArmorLayer;
import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.illager.EnchanterServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.illager.EnchanterServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class EnchanterServantRenderer extends MobRenderer<EnchanterServant, EnchanterServantModel<EnchanterServant>> {
    private static final ResourceLocation TEXTURE = GoetyAwaken.location("textures/entity/illager/enchanter_servant.png");
    /**
     * Same path as the Enchanter renderer's texture, used for servants whose isHostile() is true.
     */
    private static final ResourceLocation HOSTILE_TEXTURE = GoetyAwaken.location("textures/entity/illager/enchanter.png");

    public EnchanterServantRenderer(EntityRendererProvider.Context context) {
        // Baked from ClientEventHandler.ENCHANTER_SERVANT_LAYER, a different layer from the
        // Enchanter's; 0.5F is the shadow radius.
        super(context, new EnchanterServantModel<>(context.m_174023_(ClientEventHandler.ENCHANTER_SERVANT_LAYER)), 0.5F);
        this.m_115326_(new EnchanterServantGlowLayer<>(this));
        this.m_115326_((RenderLayer) new HierarchicalArmorLayer(this, context));
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()) {
            public void m_6494_(@NotNull PoseStack pMatrixStack, @NotNull MultiBufferSource pBuffer, int pPackedLight,
                                @NotNull EnchanterServant pLivingEntity,
                                float pLimbSwing, float pLimbSwingAmount,
                                float pPartialTicks, float pAgeInTicks,
                                float pNetHeadYaw, float pHeadPitch) {
                // Checks the servant's own arm pose enum, not AbstractIllager's; while the pose is
                // CROSSED, no held item is drawn.
                if (pLivingEntity.getArmPose() != AbstractIllagerServant.IllagerServantArmPose.CROSSED) {
                    super.m_6494_(pMatrixStack, pBuffer, pPackedLight, pLivingEntity,
                            pLimbSwing, pLimbSwingAmount, pPartialTicks,
                            pAgeInTicks, pNetHeadYaw, pHeadPitch);
                }
            }
        });
    }

    @Override
    protected void m_7546_(EnchanterServant entity, PoseStack poseStack, float partialTickTime) {
        // Shrinks to 0.9375 on every axis, matching EnchanterRenderer so both are drawn at the
        // same size.
        poseStack.m_85841_(0.9375F, 0.9375F, 0.9375F);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull EnchanterServant pEntity) {
        // Evaluated every frame, so if isHostile() changes, the texture switches on the next frame
        // without rebuilding the renderer.
        return pEntity.isHostile() ? HOSTILE_TEXTURE : TEXTURE;
    }
}
