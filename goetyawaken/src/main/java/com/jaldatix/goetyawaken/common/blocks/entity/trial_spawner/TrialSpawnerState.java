package com.jaldatix.goetyawaken.common.blocks.entity.trial_spawner;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/** The phases of a trial spawner, kept in its block state. */
public enum TrialSpawnerState implements StringRepresentable {
    INACTIVE,
    WAITING_FOR_PLAYERS,
    ACTIVE,
    WAITING_FOR_REWARD_EJECTION,
    EJECTING_REWARD,
    COOLDOWN;

    @Override
    public String m_7912_() {
        return this.name().toLowerCase(Locale.ROOT);
    }
}
