package com.jaldatix.goetyawaken.common.mobenchant;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Arcane Frail curse: increases magic damage taken
 * <p>
 * Uses LivingDamageEvent to check if damage is magic type,
 * then increases the damage amount by 20% per level.
 * <p>
 * Detection uses two methods:
 * 1. Vanilla magic DamageTypeTag
 * 2. Forge is_magic DamageTypeTag
 */
@Mod.EventBusSubscriber(modid = "goetyawaken")
public class ArcaneFrailMobEnchant {

    /**
     * Each level adds 0.20 to a base multiplier of 1, so level 3 turns 10 magic damage into 16.
     */
    private static final float MAGIC_PERCENT_PER_LEVEL = 0.20f;
    /**
     * Tag key for #forge:is_magic. It is checked alongside the vanilla tag, so damage types tagged
     * by either one count.
     */
    private static final TagKey<DamageType> FORGE_IS_MAGIC =
            TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("forge", "is_magic"));

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        LivingEntity entity = event.getEntity();

        if (entity.m_9236_().f_46443_) return;
        // Non-positive amounts are left untouched.
        if (event.getAmount() <= 0) return;

        // Only affect magic damage types
        if (!isMagicDamage(event.getSource())) return;

        MobEnchantCapability capability = MobEnchantEventHandler.getCapability(entity);
        if (capability == null) return;

        int level = capability.getMobEnchantLevel(MobEnchantType.ARCANE_FRAIL);
        if (level <= 0) return;

        // Increase magic damage: each level adds 20%
        float multiplier = 1f + MAGIC_PERCENT_PER_LEVEL * level;
        // The multiplier has no cap, so its only bound is the curse level stored on the entity.
        event.setAmount(event.getAmount() * multiplier);
    }

    /**
     * Check if the damage source is magic type using dual-check:
     * 1. Vanilla magic tag
     * 2. Forge #forge:is_magic
     */
    public static boolean isMagicDamage(DamageSource source) {
        // Check vanilla magic tag
        if (source.m_269533_(DamageTypeTags.f_268731_)) return true;
        // Check forge magic tag
        return source.m_269533_(FORGE_IS_MAGIC);
    }
}
