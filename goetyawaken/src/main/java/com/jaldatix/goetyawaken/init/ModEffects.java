/*
 * Registers the mod's single status effect, potent venom, in Forge's effect registry under the mod
 * id.
 */
package com.jaldatix.goetyawaken.init;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.effects.PotentVenomEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's status effects. */
public class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, GoetyAwaken.MOD_ID);

    /**
     * PotentVenomEffect::new runs only when the register fires, so the effect object is not built
     * at class load.
     */
    public static final RegistryObject<MobEffect> POTENT_VENOM = EFFECTS.register("potent_venom", PotentVenomEffect::new);
}
