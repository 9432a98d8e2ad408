package com.jaldatix.goetyawaken;

import com.jaldatix.goetyawaken.common.CommonProxy;
import com.jaldatix.goetyawaken.common.network.ModNetwork;
import com.jaldatix.goetyawaken.init.ModParticleTypes;
import com.jaldatix.goetyawaken.init.ModProxy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's start: the loader constructs it, and it hands every register of the mod to the mod
 * event bus.
 */
@Mod(GoetyAwaken.MOD_ID)
public class GoetyAwaken {
    public static final String MOD_ID = "goetyawaken";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    public static ModProxy PROXY = new CommonProxy();
    public static ModNetwork network = new ModNetwork();

    public GoetyAwaken() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModParticleTypes.PARTICLE_TYPES.register(modEventBus);
        modEventBus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class, this::setup);
    }

    private void setup(FMLCommonSetupEvent event) {
        event.enqueueWork(ModNetwork::init);
    }

    public static ResourceLocation location(String path) {
        return new ResourceLocation(MOD_ID, path);
    }
}
