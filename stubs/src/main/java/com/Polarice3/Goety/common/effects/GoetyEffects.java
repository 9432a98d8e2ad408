// Stand-in for Goety's GoetyEffects (parent mod, not available here).
package com.Polarice3.Goety.common.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The parent mod's status effects, by id; what each does is the parent mod's own work. */
public class GoetyEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "goety");

    public static final RegistryObject<MobEffect> ACID_VENOM = effect("acid_venom", MobEffectCategory.HARMFUL);
    public static final RegistryObject<MobEffect> ARROWMANTIC = effect("arrowmantic", MobEffectCategory.BENEFICIAL);
    public static final RegistryObject<MobEffect> BUFF = effect("buff", MobEffectCategory.BENEFICIAL);
    public static final RegistryObject<MobEffect> BURN_HEX = effect("burn_hex", MobEffectCategory.HARMFUL);
    public static final RegistryObject<MobEffect> CURSED = effect("cursed", MobEffectCategory.HARMFUL);
    public static final RegistryObject<MobEffect> ENDER_FLUX = effect("ender_flux", MobEffectCategory.HARMFUL);
    public static final RegistryObject<MobEffect> ENDER_GROUND = effect("ender_ground", MobEffectCategory.HARMFUL);
    public static final RegistryObject<MobEffect> FLAMMABLE = effect("flammable", MobEffectCategory.HARMFUL);
    public static final RegistryObject<MobEffect> FLIMSY = effect("flimsy", MobEffectCategory.HARMFUL);
    public static final RegistryObject<MobEffect> FREEZING = effect("freezing", MobEffectCategory.HARMFUL);
    public static final RegistryObject<MobEffect> HYSTERIA = effect("hysteria", MobEffectCategory.HARMFUL);
    public static final RegistryObject<MobEffect> NYCTOPHOBIA = effect("nyctophobia", MobEffectCategory.HARMFUL);
    public static final RegistryObject<MobEffect> PLUNGE = effect("plunge", MobEffectCategory.HARMFUL);
    public static final RegistryObject<MobEffect> SAPPED = effect("sapped", MobEffectCategory.HARMFUL);
    public static final RegistryObject<MobEffect> SENSE_LOSS = effect("sense_loss", MobEffectCategory.HARMFUL);
    public static final RegistryObject<MobEffect> SOUL_BURN = effect("soul_burn", MobEffectCategory.HARMFUL);
    public static final RegistryObject<MobEffect> SOUL_HUNGER = effect("soul_hunger", MobEffectCategory.HARMFUL);
    public static final RegistryObject<MobEffect> SPASMS = effect("spasms", MobEffectCategory.HARMFUL);
    public static final RegistryObject<MobEffect> STORMS_WRATH = effect("storms_wrath", MobEffectCategory.HARMFUL);
    public static final RegistryObject<MobEffect> SUMMON_DOWN = effect("summon_down", MobEffectCategory.HARMFUL);
    public static final RegistryObject<MobEffect> SUN_ALLERGY = effect("sun_allergy", MobEffectCategory.HARMFUL);
    public static final RegistryObject<MobEffect> SWIRLING = effect("swirling", MobEffectCategory.HARMFUL);
    public static final RegistryObject<MobEffect> TRIPPING = effect("tripping", MobEffectCategory.HARMFUL);
    public static final RegistryObject<MobEffect> WANE = effect("wane", MobEffectCategory.HARMFUL);

    private static RegistryObject<MobEffect> effect(String name, MobEffectCategory category) {
        // Every effect in this stub is a bare effect with one grey colour and no behaviour of its
        // own, unlike the parent mod's, whose effects have their own colours and work.
        return EFFECTS.register(name, () -> new MobEffect(category, 0x555555) {
        });
    }
}
