/*
 * Builds the mod when the loader constructs its @Mod class: the constructor attaches each deferred
 * register to the mod event bus, registers two COMMON configs and adds a common setup listener.
 * Only when ModLoadedUtil reports "immersiveengineering" as loaded does it also register a combat
 * event class on the Forge bus. The static PROXY and network are created when the class
 * initializes, before the constructor body runs, while ModNetwork.init waits for common setup.
 */
package com.jaldatix.goetyawaken;

import com.jaldatix.goetyawaken.client.ClientProxy;
import com.jaldatix.goetyawaken.common.CommonProxy;
import com.jaldatix.goetyawaken.common.advancements.ModCriteriaTriggers;
import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;
import com.jaldatix.goetyawaken.common.blocks.ModBlocks;
import com.jaldatix.goetyawaken.common.crafting.ModRecipeSerializers;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.jaldatix.goetyawaken.common.network.ModNetwork;
import com.jaldatix.goetyawaken.common.ritual.ModRituals;
import com.jaldatix.goetyawaken.config.AttributesConfig;
import com.jaldatix.goetyawaken.init.ModAttributeRegistry;
import com.jaldatix.goetyawaken.init.ModContainerTypes;
import com.jaldatix.goetyawaken.init.ModPaintings;
import com.jaldatix.goetyawaken.init.ModParticleTypes;
import com.jaldatix.goetyawaken.init.ModProxy;
import com.jaldatix.goetyawaken.init.ModEffects;
import com.jaldatix.goetyawaken.init.ModSounds;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * The mod's start: the loader constructs it, and it hands every register of the mod to the mod
 * event bus.
 */
@Mod(GoetyAwaken.MOD_ID)
public class GoetyAwaken {
    public static final String MOD_ID = "goetyawaken";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Chosen once from FMLEnvironment.dist when the class initializes: ClientProxy on the client
     * side, CommonProxy otherwise.
     */
    public static ModProxy PROXY = FMLEnvironment.dist.isClient() ? new ClientProxy() : new CommonProxy();
    public static ModNetwork network = new ModNetwork();

    public GoetyAwaken() {
        // Every register call below must happen here in the constructor, before the bus fires its
        // registry events; a register attached later would miss them.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModParticleTypes.PARTICLE_TYPES.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);
        ModEffects.EFFECTS.register(modEventBus);
        ModEntityType.ENTITY_TYPES.register(modEventBus);
        com.jaldatix.goetyawaken.common.ModIntegrationRegistry.ENTITY_TYPES.register(modEventBus);
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModAttributeRegistry.ATTRIBUTES.register(modEventBus);
        ModPaintings.OMINOUS_PAINTING_VARIANTS.register(modEventBus);
        ModRecipeSerializers.RECIPE_SERIALIZERS.register(modEventBus);
        ModRituals.RITUALS.register(modEventBus);
        ModContainerTypes.CONTAINERS.register(modEventBus);
        ModCriteriaTriggers.init();
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // The explicit file name keeps this second COMMON config apart from the one for
        // Config.SPEC, which takes the default name; Config.onLoad tells their events apart by
        // spec.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, AttributesConfig.SPEC, "goetyawaken-attributes.toml");
        modEventBus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class, this::setup);
        if (com.jaldatix.goetyawaken.common.compat.ModLoadedUtil.isModLoaded("immersiveengineering")) {
            // Registering a class rather than an instance subscribes only its static event
            // methods.
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.register(com.jaldatix.goetyawaken.common.events.ImmersiveEngineeringCombatEvents.class);
        }
    }

    private void setup(FMLCommonSetupEvent event) {
        // enqueueWork defers ModNetwork.init to run on the main thread after the parallel setup
        // work, rather than inside this listener.
        event.enqueueWork(ModNetwork::init);
    }

    /**
     * Puts any path in the mod's namespace, so location("chip_focus") gives
     * goetyawaken:chip_focus.
     */
    public static ResourceLocation location(String path) {
        return new ResourceLocation(MOD_ID, path);
    }
}
