/*
 * Checks that the client start loads the three mod shaders, and that loading stops at the first
 * missing shader file. The ClientShaders fields are static, so each test leaves them as its last
 * load set them, and the second test ends with a full reload.
 */
package com.jaldatix.goetyawaken.client;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.jaldatix.goetyawaken.TestStart;

import java.util.Optional;

import org.junit.jupiter.api.Test;

import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraftforge.client.event.RegisterShadersEvent;

class ClientShadersTest {

    @Test
    void clientStartLoadsTheThreeShadersWithTheirTimeUniform() {
        TestStart.start();
        assertNotNull(ClientShaders.RENDERTYPE_ENCHANT_BEAM.m_173348_("Time"));
        assertNotNull(ClientShaders.RENDERTYPE_GLINT_AURA.m_173348_("Time"));
        assertNotNull(ClientShaders.RENDERTYPE_SULFUR_BEAM.m_173348_("Time"));
    }

    @Test
    void aMissingShaderFileLeavesItAndEveryLaterShaderUnset() {
        TestStart.start();
        ResourceProvider shipped = ResourceProvider.fromClassPath(getClass().getClassLoader());
        // Hides any resource whose path contains glint_aura and passes every other request to the
        // class path provider.
        ResourceProvider withoutGlint = id -> id.getPath().contains("glint_aura") ? Optional.empty() : shipped.getResource(id);
        RegisterShadersEvent event = new RegisterShadersEvent(withoutGlint);
        ClientShaders.onRegisterShaders(event);
        event.finishLoading();
        assertNotNull(ClientShaders.RENDERTYPE_ENCHANT_BEAM);
        // Glint aura fails to load, and sulfur beam, which comes after it, is never set, while
        // enchant beam, which comes before it, is.
        assertNull(ClientShaders.RENDERTYPE_GLINT_AURA);
        assertNull(ClientShaders.RENDERTYPE_SULFUR_BEAM);
        // a full reload brings them back
        RegisterShadersEvent again = new RegisterShadersEvent(shipped);
        ClientShaders.onRegisterShaders(again);
        again.finishLoading();
        assertNotNull(ClientShaders.RENDERTYPE_SULFUR_BEAM);
    }
}
