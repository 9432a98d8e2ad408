/*
 * Draws the blasting wraith with one of five textures chosen by its variant. Both the base model
 * pass and the render type use that texture, through RenderType.m_110473_. A
 * BlastingWraithGlowLayer is added on top, and the m_7392_ override simply defers to the parent.
 */
package com.jaldatix.goetyawaken.client.renderer.undead;

import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.undead.BlastingWraithModel;
import com.jaldatix.goetyawaken.client.renderer.layers.BlastingWraithGlowLayer;
import com.jaldatix.goetyawaken.common.entities.neutral.BlastingWraith;
import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BlastingWraithRenderer extends MobRenderer<BlastingWraith, BlastingWraithModel<BlastingWraith>> {
    /**
     * The five texture paths are fixed under the "goetyawaken" namespace, one per variant case
     * handled below plus a default.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/undead/blasting_wraith/blasting_wraith.png");
    private static final ResourceLocation VOID_TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/undead/blasting_wraith/blasting_wraith_void.png");
    private static final ResourceLocation WILD_TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/undead/blasting_wraith/blasting_wraith_wild.png");
    private static final ResourceLocation NETHER_TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/undead/blasting_wraith/blasting_wraith_nether.png");
    private static final ResourceLocation NAMELESS_TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/undead/blasting_wraith/blasting_wraith_nameless.png");
    
    public BlastingWraithRenderer(EntityRendererProvider.Context manager) {
        super(manager, new BlastingWraithModel<>(manager.m_174023_(ClientEventHandler.BLASTING_WRAITH_LAYER)), 0.5F);
        // The glow layer is given this renderer, so it is drawn after the base model in the same
        // render pass.
        this.m_115326_(new BlastingWraithGlowLayer<>(this));
    }
    
    @Override
    public void m_7392_(BlastingWraith entity, float entityYaw, float partialTicks, PoseStack poseStack, 
                      MultiBufferSource buffer, int packedLight) {
        // This only forwards to the parent, so the wraith is drawn exactly as MobRenderer would
        // draw it.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }
    
    @Override
    protected @Nullable RenderType m_7225_(BlastingWraith entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        // The bodyVisible, translucent and glowing flags are ignored; the type is always built
        // from the texture that m_5478_ picks for this entity.
        return RenderType.m_110473_(this.m_5478_(entity));
    }
    
    @Override
    public ResourceLocation m_5478_(BlastingWraith entity) {
        return switch (entity.getVariant()) {
            case VOID -> VOID_TEXTURE;
            case WILD -> WILD_TEXTURE;
            case NETHER -> NETHER_TEXTURE;
            case NAMELESS -> NAMELESS_TEXTURE;
            // Any variant not named above falls back to the plain texture.
            default -> TEXTURE;
        };
    }
}
