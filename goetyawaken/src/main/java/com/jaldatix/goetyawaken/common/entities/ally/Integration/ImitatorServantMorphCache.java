package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import com.Polarice3.Goety.common.entities.ally.Doppelganger;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import com.Polarice3.Goety.common.entities.ally.illager.raider.RaiderServant;
import com.Polarice3.Goety.init.ModTags;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.entities.ally.illager.VizierCloneServant;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.JITBZombieServant;
import com.jaldatix.goetyawaken.common.entities.neutral.AbstractCreeperServant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Caches the set of valid morph targets for the Imitator Servant.
 *
 * Building the list walks the whole entity-type registry and instantiates
 * each type, so the result is kept until {@link #invalidate()} is called.
 */
public final class ImitatorServantMorphCache {
    /**
     * Volatile, so readers always see a fully assigned list. Concurrent first callers may each
     * build one, and the last store wins.
     */
    private static volatile List<EntityType<?>> cachedTargets;

    /**
     * Servant types that should never appear as morph targets.
     */
    private static final Set<Class<?>> EXCLUDED_TYPES = Set.of(
            AbstractCreeperServant.class,
            VizierCloneServant.class,
            Doppelganger.class,
            JITBZombieServant.class,
            MasqueraderServantClone.class
    );

    private ImitatorServantMorphCache() {
    }

    /**
     * Drop the cached list so that the next query rebuilds it.
     */
    public static void invalidate() {
        cachedTargets = null;
    }

    public static List<EntityType<?>> getValidTargets(Level level) {
        // Read once into a local so a concurrent invalidate() between the null check and the
        // return cannot make this return null.
        List<EntityType<?>> list = cachedTargets;
        if (list == null) {
            list = build(level);
            // The list is shared by every caller and is never copied, so callers must not modify
            // it.
            cachedTargets = list;
        }
        return list;
    }

    private static List<EntityType<?>> build(Level level) {
        // An unset mode falls back to ILLAGER.
        Config.ImitatorServantMorph mode = Config.imitatorServantMorphMode != null
                ? Config.imitatorServantMorphMode
                : Config.ImitatorServantMorph.ILLAGER;

        // Pre-build lookup sets once instead of doing a List.contains()
        // on every iteration of the registry loop.
        Set<String> customNames = toStringSet(Config.imitatorServantCustomEntities);
        Set<String> additionalNames = toStringSet(Config.imitatorServantAdditionalEntities);
        Set<String> excludedNames = toStringSet(Config.imitatorServantExcludedEntities);

        List<EntityType<?>> validTargets = new ArrayList<>();

        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
            if (key == null) continue;

            // Check if explicitly excluded by config
            if (excludedNames.contains(key.toString())) continue;

            // Types whose construction throws a RuntimeException for this level are skipped.
            // Errors still propagate, and a null result fails the Summoned check below.
            Entity entity;
            try {
                entity = type.m_20615_(level);
            } catch (RuntimeException ignored) {
                continue;
            }
            if (!(entity instanceof Summoned summoned)) continue;

            // Skip hostile and excluded types
            if (summoned instanceof Enemy || summoned.isHostile()) continue;
            // isInstance also matches subclasses of the excluded classes.
            if (EXCLUDED_TYPES.stream().anyMatch(c -> c.isInstance(summoned))) continue;

            boolean isValidMode;
            switch (mode) {
                case ILLAGER -> isValidMode = summoned instanceof AbstractIllagerServant;
                case RAIDER -> isValidMode = summoned instanceof RaiderServant;
                // BOSS needs only the tag, with no illager or raider check.
                case BOSS -> isValidMode = type.m_204039_(ModTags.EntityTypes.POWERFUL_SERVANTS);
                case ILLAGER_BOSS -> isValidMode = summoned instanceof AbstractIllagerServant && type.m_204039_(ModTags.EntityTypes.POWERFUL_SERVANTS);
                case RAIDER_BOSS -> isValidMode = summoned instanceof RaiderServant && type.m_204039_(ModTags.EntityTypes.POWERFUL_SERVANTS);
                case ALL -> isValidMode = true;
                case CUSTOM -> isValidMode = customNames.contains(key.toString());
                // Only reached by a mode with no case above. Then only the additional names can
                // select a type.
                default -> isValidMode = false;
            }

            // additionalEntities is always checked, whatever the mode
            if (!isValidMode && additionalNames.contains(key.toString())) {
                // This cannot bring back a type already skipped above, such as a config-excluded,
                // non-Summoned, hostile or EXCLUDED_TYPES entry.
                isValidMode = true;
            }

            if (isValidMode) {
                validTargets.add(type);
            }
        }
        return validTargets;
    }

    /**
     * Build a fast lookup set from a config list, handling null/empty lists.
     */
    private static Set<String> toStringSet(List<? extends String> list) {
        if (list == null || list.isEmpty()) return Collections.emptySet();
        return new HashSet<>(list);
    }
}
