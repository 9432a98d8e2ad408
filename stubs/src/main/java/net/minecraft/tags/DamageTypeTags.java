// Stand-in for Minecraft's DamageTypeTags (host engine, not available here).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/** The vanilla damage type tags the mod asks about; DamageSources binds the vanilla types into them. */
public interface DamageTypeTags {
    /** BYPASSES_ARMOR */
    TagKey<DamageType> f_268490_ = create("bypasses_armor");
    /** BYPASSES_SHIELD */
    TagKey<DamageType> f_276146_ = create("bypasses_shield");
    /** BYPASSES_INVULNERABILITY */
    TagKey<DamageType> f_268738_ = create("bypasses_invulnerability");
    /** IS_PROJECTILE */
    TagKey<DamageType> f_268524_ = create("is_projectile");
    /** IS_EXPLOSION */
    TagKey<DamageType> f_268415_ = create("is_explosion");
    /** IS_FIRE */
    TagKey<DamageType> f_268745_ = create("is_fire");
    /** WITCH_RESISTANT_TO */
    TagKey<DamageType> f_268731_ = create("witch_resistant_to");
    /** BYPASSES_EFFECTS */
    TagKey<DamageType> f_268640_ = create("bypasses_effects");
    /** IS_FALL */
    TagKey<DamageType> f_268549_ = create("is_fall");
    /** BYPASSES_RESISTANCE */
    TagKey<DamageType> f_268437_ = create("bypasses_resistance");
    /** BYPASSES_ENCHANTMENTS */
    TagKey<DamageType> f_268413_ = create("bypasses_enchantments");

    private static TagKey<DamageType> create(String name) {
        return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation(name));
    }
}
