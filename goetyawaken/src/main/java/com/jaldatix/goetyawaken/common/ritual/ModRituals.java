/*
 * Registers this mod's ritual factories in Goety's ritual_factory registry under the goetyawaken
 * namespace, each pairing a name with a way to build the ritual from a RitualRecipe. The three
 * nether conversion entries share one class and differ only in the radius their factory method
 * passes: 8, 36 or 64.
 */
package com.jaldatix.goetyawaken.common.ritual;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.common.ritual.ModRitualFactory;

import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModRituals
{
    /**
     * The entries below are built from their suppliers only when RITUALS is attached to an event
     * bus and the registry fires.
     */
    public static final DeferredRegister<ModRitualFactory> RITUALS = DeferredRegister.create(Goety.location("ritual_factory"), "goetyawaken");

    public static final RegistryObject<ModRitualFactory> SUMMON_APOSTLE_SERVANT = RITUALS.register("summon_apostle_servant", () -> new ModRitualFactory(SummonApostleServantRitual::new));
    public static final RegistryObject<ModRitualFactory> SUMMON_PROPHET = RITUALS.register("summon_prophet", () -> new ModRitualFactory(SummonProphetRitual::new));
    public static final RegistryObject<ModRitualFactory> SUMMON_PROPHET_SERVANT = RITUALS.register("summon_prophet_servant", () -> new ModRitualFactory(SummonProphetServantRitual::new));

    public static final RegistryObject<ModRitualFactory> NETHER_CONVERSION_8 = RITUALS.register("nether_conversion_8", () -> new ModRitualFactory(NetherConversionRitual::create8));
    public static final RegistryObject<ModRitualFactory> NETHER_CONVERSION_36 = RITUALS.register("nether_conversion_36", () -> new ModRitualFactory(NetherConversionRitual::create36));
    public static final RegistryObject<ModRitualFactory> NETHER_CONVERSION_64 = RITUALS.register("nether_conversion_64", () -> new ModRitualFactory(NetherConversionRitual::create64));
    /** The ritual type GrimoireAffixHelper.AFFIX_RITUAL names. */
    public static final RegistryObject<ModRitualFactory> GRIMOIRE_AFFIX = RITUALS.register("grimoire_affix", () -> new ModRitualFactory(GrimoireAffixRitual::new));
}
