// Stand-in for Minecraft's TargetingConditions (host engine, not available here).
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Whether one living entity may target another: range, line of sight, a selector. */
public class TargetingConditions {
    private final boolean isCombat;
    private double range = -1.0;
    private boolean checkLineOfSight = true;
    private boolean testInvisible = true;
    private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean isCombat) {
        this.isCombat = isCombat;
    }

    public static TargetingConditions forCombat() {
        return new TargetingConditions(true);
    }

    /** forNonCombat */
    public static TargetingConditions m_148353_() {
        return new TargetingConditions(false);
    }

    public TargetingConditions copy() {
        TargetingConditions c = isCombat ? forCombat() : m_148353_();
        c.range = range;
        c.checkLineOfSight = checkLineOfSight;
        c.testInvisible = testInvisible;
        c.selector = selector;
        return c;
    }

    /** range */
    public TargetingConditions m_26883_(double range) {
        this.range = range;
        return this;
    }

    /** ignoreLineOfSight */
    public TargetingConditions m_26893_() {
        this.checkLineOfSight = false;
        return this;
    }

    /** ignoreInvisibilityTesting */
    public TargetingConditions m_148355_() {
        this.testInvisible = false;
        return this;
    }

    /** selector */
    public TargetingConditions m_26888_(Predicate<LivingEntity> selector) {
        this.selector = selector;
        return this;
    }

    /** can the looker target the target? */
    public boolean test(LivingEntity looker, LivingEntity target) {
        if (looker == target || !target.m_6084_() || target.m_5833_()) {
            return false;
        }
        if (selector != null && !selector.test(target)) {
            return false;
        }
        if (looker != null) {
            // Combat checks stop at these two here; Minecraft also asks whether the looker can
            // attack the target and its type.
            if (isCombat && (looker.m_7307_(target) || target.m_20147_())) {
                return false;
            }
            if (range > 0.0) {
                // A fixed 0.07 for invisible targets; Minecraft's visibility also weighs worn
                // armour and mob heads.
                double visibility = testInvisible && target.m_20145_() ? 0.07 : 1.0;
                double max = Math.max(range * visibility, 2.0);
                if (looker.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_()) > max * max) {
                    return false;
                }
            }
            if (checkLineOfSight && looker instanceof Mob mob && !mob.m_21574_().m_148306_(target)) {
                return false;
            }
        }
        return true;
    }
}
