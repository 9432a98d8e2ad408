package com.jaldatix.goetyawaken.common.mobenchant;

import com.jaldatix.goetyawaken.config.AttributesConfig;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Curse level pools for Cursechanter with per-curse max levels.
 * <p>
 * Cursechanter applies only curses listed here (levels 1–max),
 * one level per pick. Curses not listed are not applied.
 */
public class CursechanterCursePool {

    /** Per-curse max levels. */
    private static final Map<MobEnchantType, Integer> CURSE_CAPS = new EnumMap<>(MobEnchantType.class);

    static {
        // This is an EnumMap, so getAvailableTypes lists curses in enum declaration order, not in
        // the order they are put here.
        CURSE_CAPS.put(MobEnchantType.HEAVY, 3);
        CURSE_CAPS.put(MobEnchantType.FRAGILE, 3);
        CURSE_CAPS.put(MobEnchantType.WEAK, 3);
        CURSE_CAPS.put(MobEnchantType.SLUGGISH, 3);

        CURSE_CAPS.put(MobEnchantType.VULNERABLE, 5);
        CURSE_CAPS.put(MobEnchantType.ARCANE_FRAIL, 5);
        CURSE_CAPS.put(MobEnchantType.WITHERING, 3);
        CURSE_CAPS.put(MobEnchantType.SOUL_DRAIN, 5);

        // With a cap of 1, EXPOSED is applied at most once and never raised.
        CURSE_CAPS.put(MobEnchantType.EXPOSED, 1);
        CURSE_CAPS.put(MobEnchantType.FLAMMABLE, 3);
    }

    /** Returns max level for a curse, or 0 if not applied. */
    public static int getMaxLevel(MobEnchantType type) {
        return CURSE_CAPS.getOrDefault(type, 0);
    }

    /** Returns whether this curse is applied by Cursechanter. */
    public static boolean isSupported(MobEnchantType type) {
        return CURSE_CAPS.containsKey(type);
    }

    /** Returns whether Cursechanter can curse this entity (not lifespan-limited, not maxed out, a curse available). */
    public static boolean canCurse(LivingEntity entity) {
        return !CursechanterEnchantPool.isLifespanLimited(entity)
                && !isMaxedOut(entity)
                && !getAvailableTypes(entity).isEmpty();
    }

    /**
     * Returns whether this entity has reached the Cursechanter curse limits
     * (max curse types, max total curse levels).
     */
    public static boolean isMaxedOut(LivingEntity entity) {
        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(entity);
        // An entity without the capability never counts as maxed out.
        if (cap == null) return false;

        int curseTypes = 0;
        int curseLevels = 0;
        // Counts every curse type on the entity, including ones this pool never applies.
        for (MobEnchantType type : MobEnchantType.values()) {
            if (type.isCurse()) {
                int lvl = cap.getMobEnchantLevel(type);
                if (lvl > 0) {
                    curseTypes++;
                    curseLevels += lvl;
                }
            }
        }

        // Both limits are inclusive: with a limit of 3 curse types, the third curse already blocks
        // further curses.
        return curseTypes >= AttributesConfig.CursechanterMaxCursesPerEntity.get()
                || curseLevels >= AttributesConfig.CursechanterMaxTotalCurseLevels.get();
    }

    /** Returns curse types available for this entity: supported, below cap, target valid. */
    public static List<MobEnchantType> getAvailableTypes(LivingEntity entity) {
        List<MobEnchantType> list = new ArrayList<>();
        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(entity);
        for (Map.Entry<MobEnchantType, Integer> entry : CURSE_CAPS.entrySet()) {
            MobEnchantType type = entry.getKey();
            if (!isAllowedForTarget(entity, type)) continue;
            // Without the capability every allowed curse is offered, and pickCurse then treats the
            // current level as 0.
            if (cap == null) {
                list.add(type);
                continue;
            }
            int current = cap.getMobEnchantLevel(type);
            int cap_ = entry.getValue();
            if (current >= cap_) continue;
            // An existing curse can only be raised while it is still temporary.
            if (current > 0 && cap.getTemporaryTicks(type) <= 0) continue;
            list.add(type);
        }
        return list;
    }

    /**
     * Picks a random available curse and returns the result: one pick applies one level,
     * capped at the curse's max level.
     * Returns null if no curse can be applied.
     */
    public static CurseResult pickCurse(LivingEntity entity, RandomSource random) {
        List<MobEnchantType> types = getAvailableTypes(entity);
        if (types.isEmpty()) return null;

        MobEnchantType type = types.get(random.m_188503_(types.size()));
        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(entity);
        int current = cap == null ? 0 : cap.getMobEnchantLevel(type);
        // One pick applies one level, but cannot exceed the curse's max level.
        int resultLevel = Math.min(current + 1, getMaxLevel(type));
        // For example, FRAGILE at level 2 becomes 3. At level 3 it is already excluded by
        // getAvailableTypes.
        if (resultLevel <= current) return null;

        return new CurseResult(type, resultLevel);
    }

    private static boolean isAllowedForTarget(LivingEntity entity, MobEnchantType type) {
        // SOUL_DRAIN is offered only when the target is a Player. Every other curse is allowed on
        // any entity.
        if (type == MobEnchantType.SOUL_DRAIN) {
            return entity instanceof Player;
        }
        return true;
    }

    /** Result of a curse pick: the type and the resulting level. */
    public record CurseResult(MobEnchantType type, int level) {}
}
