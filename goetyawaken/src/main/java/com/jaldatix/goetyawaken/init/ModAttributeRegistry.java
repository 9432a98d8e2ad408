package com.jaldatix.goetyawaken.init;

import com.jaldatix.goetyawaken.GoetyAwaken;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's attributes, and the readings the mixins take of them. An entity that lacks an
 * attribute reads as its default.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModAttributeRegistry {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, GoetyAwaken.MOD_ID);

    /** How many more targets a bouncing spell jumps to. */
    public static final RegistryObject<Attribute> SPELL_BOUNCE = register("spell_bounce", 0.0D, 0.0D, 64.0D);
    /** The chance (0..1) that a ritual hands back each material it takes. */
    public static final RegistryObject<Attribute> RITUAL_MATERIAL_RETURN_CHANCE = register("ritual_material_return_chance", 0.0D, 0.0D, 1.0D);
    /** How many more servants a summoning spell allows. */
    public static final RegistryObject<Attribute> SERVANT_CAPACITY = register("servant_capacity", 0.0D, 0.0D, 1024.0D);
    /** Scales the summoning cooldown: 1 leaves it, 0.75 makes it a quarter shorter. */
    public static final RegistryObject<Attribute> SUMMON_COOLDOWN_MULTIPLIER = register("summon_cooldown_multiplier", 1.0D, 0.0D, 10.0D);
    /** Potency added to summoning spells. */
    public static final RegistryObject<Attribute> SUMMON_POTENCY = register("summon_potency", 0.0D, -10.0D, 10.0D);

    private static RegistryObject<Attribute> register(String name, double defaultValue, double min, double max) {
        return ATTRIBUTES.register(name, () -> new RangedAttribute("attribute.name." + GoetyAwaken.MOD_ID + "." + name, defaultValue, min, max));
    }

    /** Every player has each of them, at its default until a modifier changes it. */
    @SubscribeEvent
    public static void addToPlayer(EntityAttributeModificationEvent event) {
        ATTRIBUTES.getEntries().forEach(attribute -> event.add(EntityType.PLAYER, attribute.get()));
    }

    private static double read(LivingEntity entity, RegistryObject<Attribute> attribute) {
        AttributeInstance instance = entity == null ? null : entity.m_21051_(attribute.get());
        return instance == null ? attribute.get().getDefaultValue() : instance.m_22135_();
    }

    public static double getRitualMaterialReturnChance(LivingEntity entity) {
        return read(entity, RITUAL_MATERIAL_RETURN_CHANCE);
    }

    public static int getServantCapacityLevel(LivingEntity entity) {
        return (int) read(entity, SERVANT_CAPACITY);
    }

    public static double getSummonCooldownMultiplier(LivingEntity entity) {
        return read(entity, SUMMON_COOLDOWN_MULTIPLIER);
    }

    public static double getSummonPotency(LivingEntity entity) {
        return read(entity, SUMMON_POTENCY);
    }
}
