// Stand-in for Minecraft's ModelManager (host renderer's baked models, not available here).
package net.minecraft.client.resources.model;

public class ModelManager {
}
