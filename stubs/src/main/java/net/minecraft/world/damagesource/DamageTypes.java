// Stand-in for Minecraft's DamageTypes (host engine, not available here).
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The keys of the vanilla damage types. */
public interface DamageTypes {
    /**
     * Only these seventeen keys are defined in this stub; vanilla defines many more, such as fall,
     * drown and lava.
     */
    ResourceKey<DamageType> GENERIC = create("generic");
    ResourceKey<DamageType> GENERIC_KILL = create("generic_kill");
    ResourceKey<DamageType> MAGIC = create("magic");
    ResourceKey<DamageType> INDIRECT_MAGIC = create("indirect_magic");
    ResourceKey<DamageType> WITHER = create("wither");
    ResourceKey<DamageType> MOB_ATTACK = create("mob_attack");
    ResourceKey<DamageType> PLAYER_ATTACK = create("player_attack");
    ResourceKey<DamageType> MOB_PROJECTILE = create("mob_projectile");
    ResourceKey<DamageType> THROWN = create("thrown");
    ResourceKey<DamageType> EXPLOSION = create("explosion");
    ResourceKey<DamageType> PLAYER_EXPLOSION = create("player_explosion");
    ResourceKey<DamageType> SONIC_BOOM = create("sonic_boom");
    ResourceKey<DamageType> IN_WALL = create("in_wall");
    ResourceKey<DamageType> ON_FIRE = create("on_fire");
    ResourceKey<DamageType> WITHER_SKULL = create("wither_skull");
    ResourceKey<DamageType> FELL_OUT_OF_WORLD = create("out_of_world");
    /** THORNS */
    ResourceKey<DamageType> f_268440_ = create("thorns");

    private static ResourceKey<DamageType> create(String name) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(name));
    }
}
