/*
 * Builds once, then reuses, the list of entity types an imitator servant may morph into. The first
 * getValidTargets call scans every registered entity type against the configured mode and id
 * lists. invalidate clears the result so the next call rebuilds it. The field is volatile and
 * unlocked, so two threads may both build the list, and the last write is kept.
 */
package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import com.Polarice3.Goety.common.entities.ally.illager.raider.RaiderServant;
import com.Polarice3.Goety.init.ModTags;
import com.jaldatix.goetyawaken.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class ImitatorServantMorphCache {

    private static volatile List<EntityType<?>> cachedTargets;

    private ImitatorServantMorphCache() {
    }

    public static void invalidate() {
        cachedTargets = null;
    }

    public static List<EntityType<?>> getValidTargets(Level level) {
        List<EntityType<?>> result = cachedTargets;
        if (result == null) {
            result = build(level);
            cachedTargets = result;
        }
        return result;
    }

    @SuppressWarnings("deprecation")
    private static List<EntityType<?>> build(Level level) {
        // A null mode falls back to ILLAGER.
        Config.ImitatorServantMorph mode = Config.imitatorServantMorphMode != null
                ? Config.imitatorServantMorphMode
                : Config.ImitatorServantMorph.ILLAGER;

        Set<String> custom = toStringSet(Config.imitatorServantCustomEntities);
        Set<String> additional = toStringSet(Config.imitatorServantAdditionalEntities);
        Set<String> excluded = toStringSet(Config.imitatorServantExcludedEntities);

        List<EntityType<?>> result = new ArrayList<>();

        // For each registered type, excluded ids are skipped first. Then one instance is made with
        // m_20615_ to test its class, and types that are not Summoned are skipped even when listed
        // in additional.
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
            if (key == null) {
                continue;
            }
            if (excluded.contains(key.toString())) {
                continue;
            }

            Entity probe = type.m_20615_(level);
            if (!(probe instanceof Summoned)) {
                continue;
            }

            // For example, in RAIDER_BOSS mode a type matches only if its instance is a
            // RaiderServant and the type is tagged POWERFUL_SERVANTS.
            boolean match = switch (mode) {
                case ILLAGER -> probe instanceof AbstractIllagerServant;
                case RAIDER -> probe instanceof RaiderServant;
                case BOSS -> type.m_204039_(ModTags.EntityTypes.POWERFUL_SERVANTS);
                case ILLAGER_BOSS -> probe instanceof AbstractIllagerServant
                        && type.m_204039_(ModTags.EntityTypes.POWERFUL_SERVANTS);
                case RAIDER_BOSS -> probe instanceof RaiderServant
                        && type.m_204039_(ModTags.EntityTypes.POWERFUL_SERVANTS);
                case ALL -> true;
                case CUSTOM -> custom.contains(key.toString());
                default -> false;
            };

            // Ids in additional are added in every mode, so they extend even CUSTOM.
            if (match || additional.contains(key.toString())) {
                result.add(type);
            }
        }

        return result;
    }

    /**
     * A null or empty list becomes an empty set, so the contains checks above need no null
     * handling.
     */
    private static Set<String> toStringSet(List<? extends String> list) {
        if (list == null || list.isEmpty()) {
            return Collections.emptySet();
        }
        return new HashSet<>(list);
    }
}
