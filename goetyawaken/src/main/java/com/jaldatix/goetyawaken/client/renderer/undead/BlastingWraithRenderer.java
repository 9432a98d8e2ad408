/*
 * Renders BlastingWraith with a model baked from ClientEventHandler.BLASTING_WRAITH_LAYER, a 0.5
 * shadow radius and a glow layer. The texture follows the entity's variant through m_5478_, and
 * m_7225_ reuses that same texture for the body's render type, so the variant drives both. The
 * m_7392_ override only delegates to the superclass.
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
     * Base texture, used for any variant that the switch in m_5478_ does not name.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/projectiles/blasting_wraith/blasting_wraith.png");
    private static final ResourceLocation VOID_TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/projectiles/blasting_wraith/blasting_wraith_void.png");
    private static final ResourceLocation WILD_TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/projectiles/blasting_wraith/blasting_wraith_wild.png");
    private static final ResourceLocation NETHER_TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/projectiles/blasting_wraith/blasting_wraith_nether.png");
    private static final ResourceLocation NAMELESS_TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/projectiles/blasting_wraith/blasting_wraith_nameless.png");

    public BlastingWraithRenderer(EntityRendererProvider.Context context) {
        super(context, new BlastingWraithModel(context.m_174023_(ClientEventHandler.BLASTING_WRAITH_LAYER)), 0.5f);
        // The glow layer is given this renderer as its parent.
        this.m_115326_(new BlastingWraithGlowLayer(this));
    }

    public void m_7392_(BlastingWraith blastingWraith, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight) {
        super.m_7392_(blastingWraith, entityYaw, partialTicks, poseStack, multiBufferSource, packedLight);
    }

    @Nullable
    protected RenderType m_7225_(BlastingWraith blastingWraith, boolean visible, boolean invisibleToClient, boolean translucent) {
        // The visible, invisibleToClient and translucent flags are not read, so the render type
        // depends only on the variant texture.
        ResourceLocation texturelocation = this.m_5478_(blastingWraith);
        return RenderType.m_110473_(texturelocation);
    }

    public ResourceLocation m_5478_(BlastingWraith blastingWraith) {
        // Every switch branch, default included, overwrites this initial value.
        ResourceLocation texture = TEXTURE;
        // For example, a wraith whose getVariant() returns NETHER takes the NETHER case and gets
        // NETHER_TEXTURE; a null variant would make the enum switch throw a NullPointerException.
        switch (blastingWraith.getVariant()) {
            case VOID:
                texture = VOID_TEXTURE;
                break;
            case WILD:
                texture = WILD_TEXTURE;
                break;
            case NETHER:
                texture = NETHER_TEXTURE;
                break;
            case NAMELESS:
                texture = NAMELESS_TEXTURE;
                break;
            // Any variant besides VOID, WILD, NETHER and NAMELESS ends here with the base texture.
            default:
                texture = TEXTURE;
                break;
        }
        return texture;
    }
}
