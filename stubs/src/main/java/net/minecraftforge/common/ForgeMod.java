// Stand-in for Forge's ForgeMod (host loader, not available here).
package net.minecraftforge.common;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Forge's own registry entries: the attributes it adds to living entities. */
public class ForgeMod {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "forge");
    public static final RegistryObject<Attribute> STEP_HEIGHT_ADDITION = ATTRIBUTES.register("step_height_addition",
            () -> new RangedAttribute("forge.step_height", 0.0D, -512.0D, 512.0D).setSyncable(true));
    public static final RegistryObject<Attribute> ENTITY_REACH = ATTRIBUTES.register("entity_reach",
            () -> new RangedAttribute("forge.entity_reach", 3.0D, 0.0D, 1024.0D).setSyncable(true));
    public static final DeferredRegister<net.minecraftforge.fluids.FluidType> FLUID_TYPES = DeferredRegister.create(ForgeRegistries.FLUID_TYPES, "minecraft");
    /**
     * Forge's own water and lava types set more properties, such as lava's light level and
     * temperature. These set only the description id.
     */
    public static final RegistryObject<net.minecraftforge.fluids.FluidType> WATER_TYPE = FLUID_TYPES.register("water",
            () -> new net.minecraftforge.fluids.FluidType(net.minecraftforge.fluids.FluidType.Properties.create().descriptionId("block.minecraft.water")));
    public static final RegistryObject<net.minecraftforge.fluids.FluidType> LAVA_TYPE = FLUID_TYPES.register("lava",
            () -> new net.minecraftforge.fluids.FluidType(net.minecraftforge.fluids.FluidType.Properties.create().descriptionId("block.minecraft.lava")));
}
