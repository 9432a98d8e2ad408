package com.jaldatix.goetyawaken.common.compat.jei;

import com.jaldatix.goetyawaken.GoetyAwaken;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import net.minecraft.resources.ResourceLocation;

/** JEI's entry to the mod: lets any recipe be moved into the ender access lectern's grid. */
@JeiPlugin
public class GAJeiPlugin implements IModPlugin {
    @Override
    public ResourceLocation getPluginUid() {
        return GoetyAwaken.location("jei_plugin");
    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        registration.addUniversalRecipeTransferHandler(new GridRecipeTransferHandler());
    }
}
