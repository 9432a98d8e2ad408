package com.jaldatix.goetyawaken.common.entities.ai.apostle;

import com.jaldatix.goetyawaken.common.entities.ally.illager.ApostleServant;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;

/** What the apostle's spells share: who counts as an apostle, how hard it fights, and its title's mark on its arrows. */
public final class ApostleSpellHelper {
    /** The extra arrow damage of the fourth title, the same four points its own arrows add. */
    public static final double TITLE_FOUR_ARROW_DAMAGE = 4.0D;

    private ApostleSpellHelper() {
    }

    public static boolean isApostleLike(@Nullable LivingEntity living) {
        return living instanceof ApostleServant;
    }

    /**
     * From 0 to 2: one point in the second phase (half health or less) and one once promoted by
     * the apostle upgrade; 0 for anyone who is not an apostle.
     */
    public static int difficulty(LivingEntity living) {
        if (!(living instanceof ApostleServant apostle)) {
            return 0;
        }
        int level = 0;
        if (apostle.isSecondPhase()) {
            level++;
        }
        if (apostle.isApostleUpgraded()) {
            level++;
        }
        return level;
    }

    /** An upgraded apostle of the fourth title makes the arrow hit four points harder. */
    public static void applyTitleEffect(AbstractArrow arrow, LivingEntity owner) {
        if (owner instanceof ApostleServant apostle && apostle.isApostleUpgraded() && apostle.getTitleNumber() == 4) {
            arrow.m_36781_(arrow.m_36789_() + TITLE_FOUR_ARROW_DAMAGE);
        }
    }
}
