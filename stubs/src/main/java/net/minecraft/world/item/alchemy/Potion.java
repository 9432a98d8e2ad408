// Stand-in for Minecraft's Potion (host engine, not available here).
package net.minecraft.world.item.alchemy;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.effect.MobEffectInstance;

/** A kind of potion: its name and the effects it gives. */
public class Potion {
    private static final Map<String, Potion> BY_NAME = new ConcurrentHashMap<>();
    private final String name;
    private final List<MobEffectInstance> effects;

    public Potion(String name, MobEffectInstance... effects) {
        this.name = name;
        this.effects = List.of(effects);
        BY_NAME.putIfAbsent(name, this);
    }

    /** byName: the potion of that name (with or without the "minecraft:" prefix), else the empty one. */
    public static Potion m_43489_(String name) {
        Potion potion = BY_NAME.get(name.startsWith("minecraft:") ? name.substring("minecraft:".length()) : name);
        return potion != null ? potion : Potions.f_43598_;
    }

    /** hasInstantEffects */
    public boolean m_43491_() {
        for (MobEffectInstance effect : this.effects) {
            if (effect.m_19544_().m_8093_()) {
                return true;
            }
        }
        return false;
    }

    /** getEffects */
    public List<MobEffectInstance> m_43488_() {
        return this.effects;
    }

    /** getName with a prefix */
    public String m_43492_(String prefix) {
        return prefix + this.name;
    }

    public String getName() {
        return this.name;
    }
}
