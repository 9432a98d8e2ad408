// Stand-in for Minecraft's ModelManager (host renderer's baked models, not available here).
package net.minecraft.client.resources.model;

public class ModelManager {
    private final net.minecraft.client.renderer.block.BlockModelShaper blockModelShaper = new net.minecraft.client.renderer.block.BlockModelShaper();

    /** getBlockModelShaper */
    public net.minecraft.client.renderer.block.BlockModelShaper m_119430_() {
        return this.blockModelShaper;
    }
}
