// Stand-in for Minecraft's GameRenderer (host renderer, not available here).
package net.minecraft.client.renderer;

/** Holds the core shaders once loaded; the stand-in loads none, so each getter returns null. */
public class GameRenderer {
    private final net.minecraft.client.Camera mainCamera = new net.minecraft.client.Camera();

    /** getMainCamera */
    public net.minecraft.client.Camera m_109153_() {
        return mainCamera;
    }

    private static ShaderInstance positionColorTexLightmapShader;
    private static ShaderInstance rendertypeEntityTranslucentEmissiveShader;

    public static ShaderInstance m_172679_() {
        return positionColorTexLightmapShader;
    }

    public static ShaderInstance m_234223_() {
        return rendertypeEntityTranslucentEmissiveShader;
    }
}
