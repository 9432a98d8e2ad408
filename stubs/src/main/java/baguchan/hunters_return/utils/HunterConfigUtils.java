// Stand-in for Hunter's Return's HunterConfigUtils (other mod, not available here).
package baguchan.hunters_return.utils;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.EntityType;

/** The animal types hunters may hunt (the mod's config list; empty until something is added). */
public class HunterConfigUtils {
    public static final Set<EntityType<?>> WHITELIST = new HashSet<>();

    public static boolean isWhitelistedEntity(EntityType<?> type) {
        return WHITELIST.contains(type);
    }
}
