// Stand-in for Jade's IPluginConfig (tooltip mod, not available here).
package snownee.jade.api.config;

import net.minecraft.resources.ResourceLocation;

/** The player's settings for Jade's providers. */
public interface IPluginConfig {
    boolean get(ResourceLocation key);
}
