// Stand-in for Minecraft's GameRenderer (host renderer, not available here).
package net.minecraft.client.renderer;

/** Holds the core shaders once loaded; the stand-in loads none, so each getter returns null. */
public class GameRenderer {
    private static ShaderInstance positionColorTexLightmapShader;
    private static ShaderInstance rendertypeEntityTranslucentEmissiveShader;

    public static ShaderInstance m_172679_() {
        return positionColorTexLightmapShader;
    }

    public static ShaderInstance m_234223_() {
        return rendertypeEntityTranslucentEmissiveShader;
    }
}
