/*
 * Draws the endermite servant as a mob with a baked model, a base skin and a second glowing pass.
 * The constructor bakes the model and attaches the eyes layer. Both static render resources are
 * built once, when the class loads, and shared by every instance.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.EndermiteServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.EndermiteServant;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

public class EndermiteServantRenderer extends MobRenderer<EndermiteServant, EndermiteServantModel> {
    
    private static final ResourceLocation ENDERMITE_SERVANT_TEXTURE = 
        new ResourceLocation("goetyawaken", "textures/entity/mob/ender/endermite/endermite_servant.png");
    
    /**
     * The eyes render type draws this texture at full brightness over the base skin, so its marked
     * parts stay visible in darkness whatever the entity's packed light.
     */
    private static final RenderType GLOW_RENDER_TYPE = 
        RenderType.m_110488_(
            new ResourceLocation("goetyawaken", "textures/entity/mob/ender/endermite/endermite_servant_glow.png")
        );
    
    public EndermiteServantRenderer(EntityRendererProvider.Context context) {
        // Model parts come from the layer definition registered under the servant layer key, which
        // must exist before renderers are created or baking fails. The 0.3 is the shadow radius in
        // blocks.
        super(context, new EndermiteServantModel(context.m_174023_(ClientEventHandler.ENDERMITE_SERVANT_LAYER)), 0.3F);
        // Once added, this layer draws after the main model on every frame.
        this.m_115326_(new EndermiteServantEyesLayer(this));
    }
    
    @Override
    public ResourceLocation m_5478_(EndermiteServant entity) {
        return ENDERMITE_SERVANT_TEXTURE;
    }
    
    public static class EndermiteServantEyesLayer extends EyesLayer<EndermiteServant, EndermiteServantModel> {
        
        public EndermiteServantEyesLayer(RenderLayerParent<EndermiteServant, EndermiteServantModel> renderer) {
            super(renderer);
        }
        
        @Override
        public RenderType m_5708_() {
            // EyesLayer asks for its render type each frame, and returning the shared constant
            // avoids rebuilding it.
            return GLOW_RENDER_TYPE;
        }
    }
}
