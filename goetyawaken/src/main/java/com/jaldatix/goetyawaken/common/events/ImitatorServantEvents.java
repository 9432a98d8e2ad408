/*
 * Manages mobs whose persistent data holds an ImitatorServantMorph entry, and only acts when the
 * imitator mod is loaded and f_46443_ on the mob's level is false. Each tick counts the entry's
 * Time down and keeps its Health in step with the mob's m_21223_ value. When Time runs out,
 * morphBack turns the mob into an ImitatorServant. A hit that would be lethal, or a death, is
 * cancelled and passed through revealAndDie, which hands the servant a Float.MAX_VALUE hit. A tag
 * reload empties ImitatorServantMorphCache.
 */
package com.jaldatix.goetyawaken.common.events;

import com.jaldatix.goetyawaken.common.compat.ModLoadedUtil;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.ImitatorServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.ImitatorServantMorphCache;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.TagsUpdatedEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "goetyawaken", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ImitatorServantEvents {
    public static final String MORPH_TAG = "ImitatorServantMorph";

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        CompoundTag persistentData = entity.getPersistentData();
        if (!persistentData.m_128441_(MORPH_TAG)) return;
        if (!ModLoadedUtil.isModLoaded("imitator")) return;
        if (!(entity instanceof Mob mob) || mob.m_9236_().f_46443_) return;

        CompoundTag morphData = persistentData.m_128469_(MORPH_TAG);
        // Time drops by one per tick, so a stored Time of 3 reaches 0 on the third tick and only
        // then falls through to the conversion steps below.
        int time = morphData.m_128451_("Time") - 1;
        morphData.m_128405_("Time", time);

        float health = morphData.m_128457_("Health");
        // The Health sync sits before the Time check so it runs every tick, and onLivingDeath
        // later reads the latest value rather than the one stored at morph time.
        if (health != mob.m_21223_()) {
            health = mob.m_21223_();
            morphData.m_128350_("Health", health);
        }
        float maxHealth = morphData.m_128457_("MaxHealth");

        if (time > 0) return;

        // With nothing left to restore, the mob goes to m_146870_ and no servant is created.
        if (health <= 0) {
            mob.m_146870_();
            return;
        }

        if (!ImitatorServant.canConvertToServant(mob)) {
            // Setting Time to 1 makes the next tick decrement it to 0 and retry, so conversion is
            // reattempted every tick until canConvertToServant allows it.
            morphData.m_128405_("Time", 1);
            return;
        }

        ImitatorServant servant = ImitatorServant.morphBack(mob, health, maxHealth);
        // A null result means no servant was produced, and the expired mob is still sent to
        // m_146870_.
        if (servant == null) {
            mob.m_146870_();
        }
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (event.isCanceled()) return;
        LivingEntity entity = event.getEntity();
        CompoundTag persistentData = entity.getPersistentData();
        if (!persistentData.m_128441_(MORPH_TAG)) return;
        if (!ModLoadedUtil.isModLoaded("imitator")) return;
        if (!(entity instanceof Mob mob) || mob.m_9236_().f_46443_) return;

        // Only hits at least as large as the mob's m_21223_ value are taken over: 10 damage
        // against 10 health is intercepted, but 9.5 is not.
        if (event.getAmount() < mob.m_21223_()) return;
        if (!ImitatorServant.canConvertToServant(mob)) return;

        // The disguised mob never takes this hit. Its current m_21223_ value becomes the servant's
        // health, and the servant takes the blow instead.
        event.setCanceled(true);

        CompoundTag morphData = persistentData.m_128469_(MORPH_TAG);
        revealAndDie(mob, event.getSource(), mob.m_21223_(), morphData.m_128457_("MaxHealth"));
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.isCanceled()) return;
        LivingEntity entity = event.getEntity();
        CompoundTag persistentData = entity.getPersistentData();
        if (!persistentData.m_128441_(MORPH_TAG)) return;
        if (!ModLoadedUtil.isModLoaded("imitator")) return;
        if (!(entity instanceof Mob mob) || mob.m_9236_().f_46443_) return;

        CompoundTag morphData = persistentData.m_128469_(MORPH_TAG);
        float health = morphData.m_128457_("Health");
        float maxHealth = morphData.m_128457_("MaxHealth");

        // The death is cancelled and the mob handed to m_146870_ instead of being converted.
        if (health <= 0) {
            event.setCanceled(true);
            mob.m_146870_();
            return;
        }

        // If conversion is not allowed, the disguised mob dies normally.
        if (!ImitatorServant.canConvertToServant(mob)) return;

        event.setCanceled(true);
        revealAndDie(mob, event.getSource(), health, maxHealth);
    }

    /**
     * Used by both the damage and death paths, so either way the servant built by morphBack takes
     * the final hit with the original source.
     */
    private static void revealAndDie(Mob mob, DamageSource source, float health, float maxHealth) {
        ImitatorServant servant = ImitatorServant.morphBack(mob, health, maxHealth);
        if (servant == null) {
            mob.m_146870_();
            return;
        }
        // Fall back to another damage source if the original one was rejected
        if (!servant.m_6469_(source, Float.MAX_VALUE)) {
            servant.m_6469_(servant.m_269291_().m_287172_(), Float.MAX_VALUE);
        }
    }

    @SubscribeEvent
    public static void onTagsUpdated(TagsUpdatedEvent event) {
        // Cached results depend on tags, so every tag reload drops whatever was computed from the
        // previous tag set.
        ImitatorServantMorphCache.invalidate();
    }
}
