/*
 * Renders BoundEnvioker with its own baked model, an armor layer, and a held-item layer that hides
 * items while the arm pose is CROSSED. The texture swaps to a casting version whenever
 * isCastingSpell() is true. The model is scaled down uniformly, and an extra rotation driven by
 * m_20998_ is added after the superclass rotations.
 */
package com.jaldatix.goetyawaken.client.renderer.undead;

import com.Polarice3.Goety.client.render.layer.HierarchicalArmorLayer;
import com.Polarice3.Goety.common.entities.ally.undead.bound.AbstractBoundIllager;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.undead.BoundEnviokerModel;
import com.jaldatix.goetyawaken.common.entities.ally.undead.BoundEnvioker;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class BoundEnviokerRenderer extends MobRenderer<BoundEnvioker, BoundEnviokerModel<BoundEnvioker>> {
    private static final ResourceLocation BOUND_ENVIOKER = GoetyAwaken.location("textures/entity/mob/undead/bound/bound_envioker.png");
    /**
     * Picked by m_5478_ only while isCastingSpell() is true.
     */
    private static final ResourceLocation BOUND_ENVIOKER_CASTING = GoetyAwaken.location("textures/entity/mob/undead/bound/bound_envioker_casting.png");
    
    public BoundEnviokerRenderer(EntityRendererProvider.Context context) {
        super(context, new BoundEnviokerModel<>(context.m_174023_(ClientEventHandler.BOUND_ENVIOKER_LAYER)), 0.5F);
        // Added through a raw RenderLayer cast, so the compiler does not check its generic types
        // against this renderer.
        this.m_115326_((RenderLayer) new HierarchicalArmorLayer(this, context));
        this.m_115326_(new ItemInHandLayer<BoundEnvioker, BoundEnviokerModel<BoundEnvioker>>(this, context.m_234598_()) {
            @Override
            public void m_6494_(PoseStack matrixStack, MultiBufferSource bufferSource, int packedLight, BoundEnvioker boundEnvioker, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
                // Only the CROSSED pose suppresses items; for every other pose the standard
                // item-in-hand rendering runs unchanged.
                if (boundEnvioker.getArmPose() != AbstractBoundIllager.BoundArmPose.CROSSED) {
                    super.m_6494_(matrixStack, bufferSource, packedLight, boundEnvioker, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch);
                }
            }
        });
    }
    
    @Override
    public ResourceLocation m_5478_(BoundEnvioker entity) {
        // For example, an envioker that is casting gets BOUND_ENVIOKER_CASTING this frame and
        // BOUND_ENVIOKER once it stops.
        return entity.isCastingSpell() ? BOUND_ENVIOKER_CASTING : BOUND_ENVIOKER;
    }
    
    @Override
    protected void m_7546_(BoundEnvioker boundEnvioker, PoseStack matrixStack, float partialTickTime) {
        // 0.9375F is 15/16 and is applied on all three axes, so a part two units tall draws 1.875
        // units tall.
        float scale = 0.9375F;
        matrixStack.m_85841_(scale, scale, scale);
    }
    
    @Override
    protected void m_7523_(BoundEnvioker entity, PoseStack matrixStack, float ageInTicks, float rotationYaw, float partialTicks) {
        // The superclass rotations go first, so the extra tilt is added on top of them.
        super.m_7523_(entity, matrixStack, ageInTicks, rotationYaw, partialTicks);
        float swimAmount = entity.m_20998_(partialTicks);
        // When swimAmount is 0 no rotation is added. For example, swimAmount = 0.5 with m_146909_()
        // = 20 passes 0.5, 20 and -30 to m_14179_.
        if (swimAmount > 0.0F) {
            // The third argument is offset by -10 from the negated m_146909_(), so m_146909_() = 0
            // gives -10.
            matrixStack.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(swimAmount, entity.m_146909_(), -10.0F - entity.m_146909_())));
        }
    }
}
