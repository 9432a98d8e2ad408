/*
 * Draws the hostile Enchanter illager using a model baked from the enchanter model layer, then a
 * glow layer, a hierarchical armor layer and a held-item layer, added in that order. The whole
 * pose is shrunk slightly before drawing, and every Enchanter uses one fixed texture.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.Polarice3.Goety.client.render.layer.HierarchicalArmorLayer;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.illager.EnchanterModel;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.Enchanter;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.AbstractIllager;

import org.jetbrains.annotations.NotNull;

public class EnchanterRenderer extends MobRenderer<Enchanter, EnchanterModel<Enchanter>> {
    private static final ResourceLocation TEXTURE = GoetyAwaken.location("textures/entity/illager/enchanter.png");

    public EnchanterRenderer(EntityRendererProvider.Context context) {
        // Bakes the model from ClientEventHandler.ENCHANTER_LAYER; 0.5F is the shadow radius
        // passed to MobRenderer.
        super(context, new EnchanterModel<>(context.m_174023_(ClientEventHandler.ENCHANTER_LAYER)), 0.5F);
        // Reuses the servant glow layer, so Enchanters get the same glow texture as servants.
        this.m_115326_(new EnchanterServantGlowLayer<>(this));
        // The raw RenderLayer cast sidesteps the generic type check on the add call.
        this.m_115326_((RenderLayer) new HierarchicalArmorLayer(this, context));
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()) {
            public void m_6494_(@NotNull PoseStack pMatrixStack, @NotNull MultiBufferSource pBuffer, int pPackedLight,
                                @NotNull Enchanter pLivingEntity,
                                float pLimbSwing, float pLimbSwingAmount,
                                float pPartialTicks, float pAgeInTicks,
                                float pNetHeadYaw, float pHeadPitch) {
                // Held items are skipped while the arm pose is CROSSED, so nothing is drawn in
                // folded arms; any other pose draws them normally.
                if (pLivingEntity.m_6768_() != AbstractIllager.IllagerArmPose.CROSSED) {
                    super.m_6494_(pMatrixStack, pBuffer, pPackedLight, pLivingEntity,
                            pLimbSwing, pLimbSwingAmount, pPartialTicks,
                            pAgeInTicks, pNetHeadYaw, pHeadPitch);
                }
            }
        });
    }

    @Override
    protected void m_7546_(Enchanter entity, PoseStack poseStack, float partialTickTime) {
        // Scales all three axes by 0.9375 (15/16), so a model part 16 units tall is drawn 15 units
        // tall.
        poseStack.m_85841_(0.9375F, 0.9375F, 0.9375F);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull Enchanter pEntity) {
        return TEXTURE;
    }
}
