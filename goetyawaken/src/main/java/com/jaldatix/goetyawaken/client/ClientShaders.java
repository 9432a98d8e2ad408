/*
 * Loads three custom shaders during the client's shader registration event and publishes each into
 * a static field for renderers to read. The fields are cleared and the sulfur beam's cached render
 * types reset first, so nothing from an earlier load survives a reload.
 */
package com.jaldatix.goetyawaken.client;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.utils.SulfurBeamRender;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "goetyawaken", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientShaders {
    public static ShaderInstance RENDERTYPE_ENCHANT_BEAM;
    public static ShaderInstance RENDERTYPE_GLINT_AURA;
    public static ShaderInstance RENDERTYPE_SULFUR_BEAM;

    @SubscribeEvent
    public static void onRegisterShaders(net.minecraftforge.client.event.RegisterShadersEvent event) {
        // Nulled before loading, so a failed load leaves them null rather than pointing at stale
        // instances.
        RENDERTYPE_ENCHANT_BEAM = null;
        RENDERTYPE_GLINT_AURA = null;
        RENDERTYPE_SULFUR_BEAM = null;
        SulfurBeamRender.resetCachedRenderTypes();
        try {
            // The field is set from the callback, once the event hands back the registered
            // instance.
            event.registerShader(new ShaderInstance(event.getResourceProvider(), GoetyAwaken.location("rendertype_enchant_beam"), DefaultVertexFormat.f_85812_), (instance) -> {
                RENDERTYPE_ENCHANT_BEAM = instance;
            });
            event.registerShader(new ShaderInstance(event.getResourceProvider(), GoetyAwaken.location("rendertype_glint_aura"), DefaultVertexFormat.f_85812_), (instance) -> {
                RENDERTYPE_GLINT_AURA = instance;
            });
            event.registerShader(new ShaderInstance(event.getResourceProvider(), GoetyAwaken.location("rendertype_sulfur_beam"), DefaultVertexFormat.f_85812_), (instance) -> {
                RENDERTYPE_SULFUR_BEAM = instance;
            });
        } catch (java.io.IOException e) {
            // An IOException skips the remaining registrations, and any field not yet assigned
            // stays null.
            GoetyAwaken.LOGGER.error("Failed to load goetyawaken shader", e);
        }
    }
}
