// Stand-in for Minecraft's DamageSources (host engine, not available here).
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Makes the damage sources of the vanilla damage types. */
public class DamageSources {
    private static final Map<ResourceKey<DamageType>, Holder<DamageType>> TYPES = new HashMap<>();

    static {
        type(DamageTypes.GENERIC, 0.0F);
        type(DamageTypes.GENERIC_KILL, 0.0F, DamageTypeTags.f_268490_, DamageTypeTags.f_268738_, DamageTypeTags.f_268640_, DamageTypeTags.f_268437_, DamageTypeTags.f_268413_);
        type(DamageTypes.FELL_OUT_OF_WORLD, 0.0F, DamageTypeTags.f_268490_, DamageTypeTags.f_268738_, DamageTypeTags.f_268640_, DamageTypeTags.f_268437_, DamageTypeTags.f_268413_);
        type(DamageTypes.MAGIC, 0.0F, DamageTypeTags.f_268490_, DamageTypeTags.f_268731_);
        type(DamageTypes.INDIRECT_MAGIC, 0.0F, DamageTypeTags.f_268490_, DamageTypeTags.f_268731_);
        type(DamageTypes.WITHER, 0.0F, DamageTypeTags.f_268490_);
        type(DamageTypes.MOB_ATTACK, 0.1F);
        type(DamageTypes.PLAYER_ATTACK, 0.1F);
        type(DamageTypes.MOB_PROJECTILE, 0.1F, DamageTypeTags.f_268524_);
        type(DamageTypes.THROWN, 0.1F, DamageTypeTags.f_268524_);
        type(DamageTypes.EXPLOSION, 0.1F, DamageTypeTags.f_268415_);
        type(DamageTypes.PLAYER_EXPLOSION, 0.1F, DamageTypeTags.f_268415_);
        type(DamageTypes.SONIC_BOOM, 0.0F, DamageTypeTags.f_268490_, DamageTypeTags.f_268640_, DamageTypeTags.f_268413_);
        type(DamageTypes.IN_WALL, 0.0F, DamageTypeTags.f_268490_);
        type(DamageTypes.ON_FIRE, 0.0F, DamageTypeTags.f_268490_, DamageTypeTags.f_268745_);
        type(DamageTypes.WITHER_SKULL, 0.1F, DamageTypeTags.f_268524_);
        type(DamageTypes.f_268440_, 0.1F);
    }

    @SafeVarargs
    private static void type(ResourceKey<DamageType> key, float exhaustion, TagKey<DamageType>... tags) {
        // The msgId here is always the key's path, while vanilla gives several types their own
        // msgId (out_of_world uses outOfWorld and in_wall uses inWall), so death message keys can
        // differ from vanilla's.
        DamageType type = new DamageType(key.location().m_135815_(), exhaustion);
        TYPES.put(key, Holder.reference(key, type));
        for (TagKey<DamageType> tag : tags) {
            tag.bind(type);
        }
    }

    /** The holder of a damage type, for making sources of it. */
    public static Holder<DamageType> holder(ResourceKey<DamageType> key) {
        // An unregistered key gets a new type here with exhaustion 0.1 and no tags, and it is
        // stored for later calls; vanilla's registry lookup throws for an unknown key.
        Holder<DamageType> holder = TYPES.get(key);
        if (holder == null) {
            holder = Holder.reference(key, new DamageType(key.location().m_135815_(), 0.1F));
            TYPES.put(key, holder);
        }
        return holder;
    }

    public DamageSource source(ResourceKey<DamageType> key) {
        return new DamageSource(holder(key));
    }

    public DamageSource source(ResourceKey<DamageType> key, Entity entity) {
        return new DamageSource(holder(key), entity);
    }

    public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) {
        return new DamageSource(holder(key), direct, causing);
    }

    /** generic */
    public DamageSource m_269264_() {
        return source(DamageTypes.GENERIC);
    }

    /** genericKill */
    public DamageSource m_287172_() {
        return source(DamageTypes.GENERIC_KILL);
    }

    /** magic */
    public DamageSource m_269425_() {
        return source(DamageTypes.MAGIC);
    }

    /** indirectMagic */
    public DamageSource m_269104_(Entity direct, Entity causing) {
        return source(DamageTypes.INDIRECT_MAGIC, direct, causing);
    }

    /** wither */
    public DamageSource wither() {
        return source(DamageTypes.WITHER);
    }

    /** inWall */
    public DamageSource m_269515_() {
        return source(DamageTypes.IN_WALL);
    }

    /** mobAttack */
    public DamageSource m_269333_(LivingEntity mob) {
        return source(DamageTypes.MOB_ATTACK, mob);
    }

    /** playerAttack */
    public DamageSource m_269075_(Player player) {
        return source(DamageTypes.PLAYER_ATTACK, player);
    }

    /** mobProjectile */
    public DamageSource m_269299_(Entity projectile, LivingEntity thrower) {
        return source(DamageTypes.MOB_PROJECTILE, projectile, thrower);
    }

    /** thrown */
    public DamageSource m_269390_(Entity projectile, Entity thrower) {
        return source(DamageTypes.THROWN, projectile, thrower);
    }

    /** explosion */
    public DamageSource m_269036_(Entity direct, Entity causing) {
        // Vanilla picks player_explosion whenever both entities are non-null, not only when the
        // causing entity is a player.
        return source(causing instanceof Player ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causing);
    }

    /** sonicBoom */
    public DamageSource m_269285_(Entity attacker) {
        return source(DamageTypes.SONIC_BOOM, attacker);
    }

    /** thorns */
    public DamageSource m_269374_(Entity attacker) {
        return source(DamageTypes.f_268440_, attacker);
    }
}
