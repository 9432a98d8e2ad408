// Stand-in for the parent mod's main class (Goety, not available here).
package com.Polarice3.Goety;

import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.init.ModAttributes;
import com.Polarice3.Goety.init.ModSounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** The parent mod's id and its ids; constructed by the loader, it hands its registers to the mod event bus. */
@Mod(Goety.MOD_ID)
public class Goety {
    public static final String MOD_ID = "goety";

    public Goety() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEnchantments.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);
        ModAttributes.ATTRIBUTES.register(modEventBus);
        ModParticleTypes.PARTICLE_TYPES.register(modEventBus);
        com.Polarice3.Goety.common.entities.ModEntityType.ENTITY_TYPES.register(modEventBus);
        com.Polarice3.Goety.common.effects.GoetyEffects.EFFECTS.register(modEventBus);
        com.Polarice3.Goety.common.items.ModItems.ITEMS.register(modEventBus);
        com.Polarice3.Goety.common.blocks.ModBlocks.BLOCKS.register(modEventBus);
    }

    public static ResourceLocation location(String path) {
        return new ResourceLocation(MOD_ID, path);
    }
}
