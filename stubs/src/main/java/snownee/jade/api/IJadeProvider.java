// Stand-in for Jade's IJadeProvider (tooltip mod, not available here).
package snownee.jade.api;

import net.minecraft.resources.ResourceLocation;

/** A provider Jade knows by its id and sorts by its priority. */
public interface IJadeProvider {
    ResourceLocation getUid();

    default int getDefaultPriority() {
        return 0;
    }
}
