package com.jaldatix.goetyawaken.utils;

import com.jaldatix.goetyawaken.client.animation.EmergingUndeadAnimations;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Resolves the {@link ModelPart} cuboids referenced by {@link EmergingUndeadAnimations}.
 *
 * <p>Walks every {@link ModelPart} reachable from the model (its {@code root()} for
 * {@code HierarchicalModel}s plus any field whose declared type is {@link ModelPart}, climbing the
 * superclass chain) and indexes the ones named by one of the animation's part names.</p>
 */
@OnlyIn(Dist.CLIENT)
public final class ModelPartResolver {

    /** Weak-keyed so a discarded model doesn't pin its parts. */
    private static final Map<EntityModel<?>, Map<String, ModelPart>> CACHE = new WeakHashMap<>();

    private ModelPartResolver() {
    }

    /**
     * Returns a map from part name to the matching {@link ModelPart} for a model, resolving it
     * once per model instance and caching the result.
     */
    public static Map<String, ModelPart> resolve(EntityModel<?> model) {
        // A failed build is cached too (as an empty map), so a model that cannot be resolved is
        // not retried on every call.
        Map<String, ModelPart> cached = CACHE.get(model);
        if (cached != null) {
            return cached;
        }
        Map<String, ModelPart> built;
        try {
            built = buildIndex(model);
        } catch (Exception ignored) {
            // Never let a resolution failure break rendering — fall back to "no parts".
            built = Collections.emptyMap();
        }
        CACHE.put(model, built);
        return built;
    }

    private static Map<String, ModelPart> buildIndex(EntityModel<?> model) {
        // The animation definition knows every part name it touches — index exactly those,
        // which keeps the search independent of each model's internal child structure.
        Set<String> names = new HashSet<>(EmergingUndeadAnimations.EMERGE.f_232257_().keySet());
        // "all" is taken out of the lookup, so it never appears as a key in the result.
        names.remove("all");

        List<ModelPart> origins = collectOrigins(model);
        // Identity-based, so a part reached both as the hierarchical root and through a field is
        // walked only once.
        Set<ModelPart> visitedRoots = Collections.newSetFromMap(new IdentityHashMap<>());
        Map<String, ModelPart> found = new HashMap<>();

        for (ModelPart origin : origins) {
            if (origin == null || !visitedRoots.add(origin)) {
                continue;
            }
            // getAllParts() recursively walks the origin and every child.
            origin.m_171331_().forEach(part -> {
                // The first match for each name wins. Origins list the hierarchical root before
                // any field, so the root's tree takes precedence.
                for (String name : names) {
                    if (!found.containsKey(name) && part.m_233562_(name)) {
                        found.put(name, part.m_171324_(name));
                    }
                }
            });
        }
        return found;
    }

    /** The roots we walk: the hierarchical root (if any) plus every {@link ModelPart} field. */
    private static List<ModelPart> collectOrigins(EntityModel<?> model) {
        List<ModelPart> origins = new ArrayList<>();
        if (model instanceof HierarchicalModel<?> hierarchical) {
            origins.add(hierarchical.m_142109_());
        }
        Class<?> clazz = model.getClass();
        // Climbs the superclass chain so parts declared in parent model classes are included. The
        // walk stops before Object.
        while (clazz != null && clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                // Filters on the declared type, so a ModelPart held in a field of a wider type is
                // not picked up. A null value fails the instanceof and is skipped.
                if (!ModelPart.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    if (field.get(model) instanceof ModelPart part) {
                        origins.add(part);
                    }
                } catch (Exception ignored) {
                    // Inaccessible field — skip it.
                }
            }
            clazz = clazz.getSuperclass();
        }
        return origins;
    }
}
