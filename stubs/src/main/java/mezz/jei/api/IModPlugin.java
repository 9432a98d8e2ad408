// Stand-in for JEI's IModPlugin (recipe viewer mod, not available here).
package mezz.jei.api;

import mezz.jei.api.registration.IRecipeTransferRegistration;
import net.minecraft.resources.ResourceLocation;

/** A mod's JEI plugin; JEI calls each registration method it overrides. */
public interface IModPlugin {
    ResourceLocation getPluginUid();

    default void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
    }
}
