/*
 * Lets undead mobs keep targeting players in crypt-like structures despite the armour sets that
 * normally make them neutral. It runs at the lowest priority and also receives cancelled events.
 * It acts only when four checks all pass: the player wears a neutral necro or nameless set, the
 * mob counts as valid necro or nameless undead, HostileCryptUndead is on, and a NECRO_HOSTILE
 * structure is found at the player's position.
 */
package com.jaldatix.goetyawaken.common.events;

import com.Polarice3.Goety.common.world.structures.ModStructureTags;
import com.Polarice3.Goety.config.MobsConfig;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.CuriosFinder;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registration on the FORGE bus delivers LivingChangeTargetEvent to the static handler without
 * manual subscription.
 */
@Mod.EventBusSubscriber(modid = "goetyawaken", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class StructureHostileEvents {

    // Undead inside necro-hostile structures keep targeting players even when they wear a necro or nameless set.
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onTargetChange(LivingChangeTargetEvent event) {
        LivingEntity attacker = event.getEntity();
        // The original target is used, so the checks see the player first proposed even if an
        // earlier listener swapped or cleared it.
        LivingEntity target = event.getOriginalTarget();

        if (attacker instanceof Mob mobAttacker) {
            if (target instanceof Player player) {
                boolean isWearingNecroSet = CuriosFinder.neutralNecroSet(player) ||
                        CuriosFinder.neutralNamelessSet(player);

                if (isWearingNecroSet) {
                    boolean isUndead = CuriosFinder.validNecroUndead(mobAttacker) ||
                            CuriosFinder.validNamelessUndead(mobAttacker);

                    if (isUndead) {
                        // The structure lookup needs a ServerLevel; on any other level the event
                        // is left untouched.
                        if (target.m_9236_() instanceof ServerLevel serverLevel) {
                            if (MobsConfig.HostileCryptUndead.get()) {
                                if (BlockFinder.findStructure(serverLevel, target.m_20183_(),
                                        ModStructureTags.NECRO_HOSTILE)) {
                                    // This listener runs last, so it can undo a cancel set by
                                    // earlier handlers.
                                    if (event.isCanceled()) {
                                        event.setCanceled(false);
                                    }

                                    // A replacement target chosen elsewhere is kept; the player is
                                    // restored only when the new target was cleared and this is a
                                    // MOB_TARGET change.
                                    if (event.getNewTarget() == null &&
                                            event.getTargetType() == LivingChangeTargetEvent.LivingTargetType.MOB_TARGET) {
                                        event.setNewTarget(target);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
