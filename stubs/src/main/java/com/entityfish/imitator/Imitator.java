// Stand-in for Imitator's mod class (other mod, not available here).
package com.entityfish.imitator;

import com.entityfish.imitator.config.ImitatorConfig;
import com.entityfish.imitator.init.ImitatorItems;
import com.entityfish.imitator.init.ImitatorSounds;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Hands the mod's registers and its config to the loader. */
@Mod(Imitator.MOD_ID)
public class Imitator {
    public static final String MOD_ID = "imitator";

    public Imitator() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ImitatorSounds.SOUNDS.register(bus);
        ImitatorItems.ITEMS.register(bus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ImitatorConfig.SPEC, "imitator-common.toml");
    }
}
