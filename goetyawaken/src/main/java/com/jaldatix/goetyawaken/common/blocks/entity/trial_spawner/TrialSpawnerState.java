package com.jaldatix.goetyawaken.common.blocks.entity.trial_spawner;

/** The phases of a trial spawner, kept in its block state. */
public enum TrialSpawnerState {
    INACTIVE,
    WAITING_FOR_PLAYERS,
    ACTIVE,
    WAITING_FOR_REWARD_EJECTION,
    EJECTING_REWARD,
    COOLDOWN
}
