package com.jaldatix.goetyawaken.common.entities.ai.towerwitch;

import com.Polarice3.Goety.utils.CuriosFinder;

import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

/**
 * Shared accessors of the tower witches. The spell cadence lives in
 * {@link TowerWitchCaster}.
 */
public interface ITowerWitch {

    /** Scale factor applied to tower witches. */
    float TOWER_WITCH_SCALE = 1.15F;

    /** The witch as a mob ({@code this} in the concrete class). */
    Mob towerWitchMob();

    TowerWitchCaster towerWitchCaster();

    /**
     * Difficulty level of the current fight. Contributions:
     * <ul>
     * <li>Hard difficulty → 1</li>
     * <li>local effective difficulty &gt; 5.5 → 1</li>
     * <li>own health at or below 70/40/10% of max → 1 each</li>
     * <li>target is a witch-friendly player → 1</li>
     * <li>target is a living non-player → 1</li>
     * </ul>
     */
    default int towerWitchDifficulty() {
        Mob w = towerWitchMob();
        int level = 0;
        if (w.m_9236_().m_46791_() == Difficulty.HARD) level++;
        // The value must be strictly above 5.5; exactly 5.5 adds nothing.
        if (w.m_9236_().m_6436_(w.m_20183_()).m_19056_() > 5.5F) level++; // local difficulty
        float max = w.m_21233_();
        // The health thresholds stack: at or below 10% of max all three apply and add 3.
        if (w.m_21223_() <= max * 0.7F)  level++;
        if (w.m_21223_() <= max * 0.4F)  level++;
        if (w.m_21223_() <= max * 0.1F)  level++;
        // A null target fails both this instanceof and the null check below, so it adds nothing.
        if (w.m_5448_() instanceof Player tp) {
            if (CuriosFinder.isWitchFriendly(tp)) level++;
        }
        // A living non-player target also counts
        LivingEntity tt = w.m_5448_();
        // A player target never passes this check, so it and the witch-friendly check cannot both
        // count, and the level tops out at 6.
        if (tt != null && tt.m_6084_() && !(tt instanceof Player)) level++;
        return level;
    }

    /**
     * The witch's overall multiplier: attack damage / 6, plus 18% per
     * {@link #towerWitchDifficulty() difficulty} level.
     */
    default float towerWitchMultiplier() {
        // Example: attack damage 9 at difficulty 2 gives 1.5 × 1.36 = 2.04; at level 6 the factor
        // peaks at 2.08.
        return ((float) towerWitchMob().m_21133_(Attributes.f_22281_) / 6.0F) * (1.0F + 0.18F * towerWitchDifficulty());
    }

    /** Whether this witch may use the cloud attack. */
    boolean towerWitchCloudAllowed();

    /** Whether this witch alerts nearby mobs. Default false. */
    default boolean towerWitchIdleAlert() { return false; }

    // --- animation and held-bottle state ---
    int towerWitchAnim();

    void towerWitchSetAnim(int a);

    void towerWitchBumpAnimSeq();

    byte towerWitchBottle();

    byte towerWitchGiant();

    int towerWitchColor();

    void towerWitchSetBottle(byte b, byte giant, int color);

    AnimationState towerWitchState(int anim);
}
