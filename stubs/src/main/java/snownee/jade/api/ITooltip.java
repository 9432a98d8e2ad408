// Stand-in for Jade's ITooltip (tooltip mod, not available here).
package snownee.jade.api;

import net.minecraft.network.chat.Component;

/** The lines of one tooltip. */
public interface ITooltip {
    void add(Component component);
}
