// Stand-in for Goety's SEHelper (parent mod, not available here).
package com.Polarice3.Goety.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

/**
 * A player's soul energy: the souls it holds and the cooldowns of its foci (kept as the game time
 * at which each ends).
 */
public class SEHelper {
    private static final Map<Player, SoulData> DATA = new WeakHashMap<>();

    private static class SoulData {
        int souls;
        final Map<Item, Long> cooldowns = new HashMap<>();
        final java.util.Set<java.util.UUID> grounded = new java.util.HashSet<>();
        final java.util.Set<java.util.UUID> allies = new java.util.HashSet<>();
        long restUntil;
        final java.util.Set<com.Polarice3.Goety.common.research.Research> research = new java.util.HashSet<>();
        final java.util.List<net.minecraft.world.entity.EntityType<?>> grudgeTypes = new java.util.ArrayList<>();
    }

    private static SoulData data(Player player) {
        return DATA.computeIfAbsent(player, p -> new SoulData());
    }

    public static boolean hasResearch(Player player, com.Polarice3.Goety.common.research.Research research) {
        return data(player).research.contains(research);
    }

    public static void addResearch(Player player, com.Polarice3.Goety.common.research.Research research) {
        data(player).research.add(research);
    }

    /** The kinds of mob the player holds a grudge against (the live list, so it can be changed). */
    public static java.util.List<net.minecraft.world.entity.EntityType<?>> getGrudgeEntityTypes(Player player) {
        return data(player).grudgeTypes;
    }

    /** Spares the player from illager assaults for the given ticks from now. */
    public static void setRestPeriod(Player player, int ticks) {
        data(player).restUntil = player.m_9236_().m_46467_() + ticks;
    }

    public static int getSoulAmountInt(Player player) {
        return data(player).souls;
    }

    /** True when the player's soul energy is in use: it holds souls. */
    public static boolean getSEActive(Player player) {
        return data(player).souls > 0;
    }

    /** True when the player holds at least the given souls. */
    public static boolean getSoulsAmount(Player player, int souls) {
        return data(player).souls >= souls;
    }

    public static void setSoulsAmount(Player player, int souls) {
        data(player).souls = Math.max(0, souls);
    }

    /** The souls a creature yields: one for each point of its maximum health. */
    public static int getSoulGiven(net.minecraft.world.entity.LivingEntity entity) {
        return (int) entity.m_21233_();
    }

    public static void increaseSouls(Player player, int souls) {
        data(player).souls += souls;
    }

    public static void decreaseSouls(Player player, int souls) {
        data(player).souls = Math.max(0, data(player).souls - souls);
    }

    public static void addCooldown(Player player, Item item, int cooldown) {
        data(player).cooldowns.put(item, player.m_9236_().m_46467_() + cooldown);
    }

    public static boolean isOnCooldown(Player player, Item item) {
        Long until = data(player).cooldowns.get(item);
        return until != null && player.m_9236_().m_46467_() < until;
    }

    /** Takes souls from the player's soul energy; false, taking nothing, when it holds none. */
    public static boolean decreaseSESouls(Player player, int souls) {
        if (data(player).souls <= 0) {
            return false;
        }
        decreaseSouls(player, souls);
        return true;
    }

    public static void sendSEUpdatePacket(Player player) {
    }

    /** Whether the player keeps the entity grounded (bound to stay where it is put). */
    public static boolean isGrounded(Player player, net.minecraft.world.entity.Entity entity) {
        return data(player).grounded.contains(entity.m_20148_());
    }

    public static void addGroundedEntity(Player player, net.minecraft.world.entity.Entity entity) {
        data(player).grounded.add(entity.m_20148_());
    }

    public static void removeGroundedEntity(Player player, net.minecraft.world.entity.Entity entity) {
        data(player).grounded.remove(entity.m_20148_());
    }

    public static void addAlly(Player player, net.minecraft.world.entity.Entity entity) {
        data(player).allies.add(entity.m_20148_());
    }

    /** Whether the entity is on the player's list of allies; an owner that is no player has none. */
    public static boolean isAlly(net.minecraft.world.entity.LivingEntity owner, net.minecraft.world.entity.LivingEntity entity) {
        return owner instanceof Player player && data(player).allies.contains(entity.m_20148_());
    }
}
