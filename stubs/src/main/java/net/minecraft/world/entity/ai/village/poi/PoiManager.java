// Stand-in for Minecraft's PoiManager (host engine, not available here).
package net.minecraft.world.entity.ai.village.poi;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

/** The points of interest of a level (beds, job sites...), each with its kind and the tickets taken. */
public class PoiManager {
    private final Map<BlockPos, Holder<PoiType>> types = new LinkedHashMap<>();
    private final Map<BlockPos, Integer> taken = new LinkedHashMap<>();

    /** add: a point of the kind at the position, with all its tickets free. */
    public void m_217919_(BlockPos pos, Holder<PoiType> type) {
        this.types.put(pos.m_7949_(), type);
        this.taken.put(pos.m_7949_(), 0);
    }

    /** remove */
    public void m_27079_(BlockPos pos) {
        this.types.remove(pos);
        this.taken.remove(pos);
    }

    /** take: claims a ticket of the point; false when none is free. */
    public boolean take(BlockPos pos) {
        Holder<PoiType> type = this.types.get(pos);
        if (type == null || this.taken.get(pos) >= type.m_203334_().maxTickets()) {
            return false;
        }
        this.taken.merge(pos, 1, Integer::sum);
        return true;
    }

    /** findClosest: the nearest point within the distance whose kind and position pass the tests. */
    public Optional<BlockPos> m_27186_(Predicate<Holder<PoiType>> typePredicate, Predicate<BlockPos> posPredicate, BlockPos center, int distance, Occupancy occupancy) {
        double max = (double) distance * distance;
        return this.types.entrySet().stream()
                .filter(e -> e.getKey().m_123331_(center) <= max)
                .filter(e -> typePredicate.test(e.getValue()) && posPredicate.test(e.getKey()))
                .filter(e -> occupancy.test(this.taken.get(e.getKey()), e.getValue().m_203334_().maxTickets()))
                .map(Map.Entry::getKey)
                .min(Comparator.comparingDouble(pos -> pos.m_123331_(center)));
    }

    public enum Occupancy {
        HAS_SPACE, IS_OCCUPIED, ANY;

        boolean test(int taken, int max) {
            return switch (this) {
                case HAS_SPACE -> taken < max;
                case IS_OCCUPIED -> taken > 0;
                case ANY -> true;
            };
        }
    }
}
