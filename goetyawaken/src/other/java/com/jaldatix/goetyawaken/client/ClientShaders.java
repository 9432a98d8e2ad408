/*
 * Loads the mod's two shaders when Forge fires RegisterShadersEvent on the client mod bus, and
 * publishes them through static fields. Each registration's callback stores the finished
 * ShaderInstance, so a field is null from the start of this handler until its callback runs, and
 * it stays null if loading fails. Both constructors sit in one try, so an IOException from the
 * first one also skips the second registration.
 */
package com.jaldatix.goetyawaken.client;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.renderer.EnchanterBeamRenderer;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.IOException;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "goetyawaken", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientShaders {

    public static ShaderInstance RENDERTYPE_ENCHANT_BEAM;
    public static ShaderInstance RENDERTYPE_GLINT_AURA;

    @SubscribeEvent
    public static void onRegisterShaders(RegisterShadersEvent event) {
        // Cleared first so that, when the event fires again on a later reload, a failed load
        // leaves null rather than an instance from the earlier load.
        RENDERTYPE_ENCHANT_BEAM = null;
        RENDERTYPE_GLINT_AURA = null;
        EnchanterBeamRenderer.resetCachedRenderTypes();

        try {
            event.registerShader(
                    new ShaderInstance(event.getResourceProvider(),
                            GoetyAwaken.location("rendertype_enchant_beam"),
                            DefaultVertexFormat.f_85812_),
                    shader -> {
                        RENDERTYPE_ENCHANT_BEAM = shader;
                    });
            event.registerShader(
                    new ShaderInstance(event.getResourceProvider(),
                            GoetyAwaken.location("rendertype_glint_aura"),
                            DefaultVertexFormat.f_85812_),
                    shader -> {
                        RENDERTYPE_GLINT_AURA = shader;
                    });
        } catch (IOException e) {
            // The error is logged and not rethrown, so the handler returns normally with one or
            // both fields still null.
            GoetyAwaken.LOGGER.error("Failed to load goetyawaken shader", e);
        }
    }
}
