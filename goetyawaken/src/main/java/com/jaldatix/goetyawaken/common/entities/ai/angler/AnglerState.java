package com.jaldatix.goetyawaken.common.entities.ai.angler;

import java.util.Locale;

/**
 * The angler's coarse internal state. {@link AnglerState#IDLE} is the fallback
 * for unknown ids.
 */
public enum AnglerState {
    /**
     * The ordinal is the synced id, so reordering or inserting constants changes what already
     * synced ids mean.
     */
    IDLE,
    SCAN,
    PREPARE_BOAT,
    TRAVEL,
    CAST,
    WATCH,
    RESUPPLY,
    HAUL_TRAVEL,
    HAUL_STORE,
    DELIVER,
    COLLECT_BOAT;

    /** Translation key of the state. */
    public String key() {
        // Root locale keeps the lowercase key the same on every system locale.
        return "gui.goetyawaken.angler.state." + name().toLowerCase(Locale.ROOT);
    }

    /** The state behind a synced id, {@link #IDLE} when the id is out of range. */
    public static AnglerState byId(int id) {
        AnglerState[] states = values();
        // Negative or too-large ids fall back to IDLE instead of throwing.
        return id >= 0 && id < states.length ? states[id] : IDLE;
    }

    /**
     * Why the angler is in its coarse state. {@link #NONE} is the fallback for
     * unknown ids.
     */
    public enum Reason {
        /**
         * As with the states, the ordinal is the synced id, so order matters.
         */
        NONE,
        DISABLED,
        NO_OWNER,
        NO_WATER,
        NO_ROD,
        STORAGE_FULL,
        OWNER_FAR,
        OWNER_FULL,
        CONTAINER_FULL,
        CONTAINER_INVALID,
        STAY_OUT_OF_RANGE,
        BOAT_MISSING;

        /** Translation key of the reason. */
        public String key() {
            return "gui.goetyawaken.angler.reason." + name().toLowerCase(Locale.ROOT);
        }

        /** The reason behind a synced id, {@link #NONE} when the id is out of range. */
        public static Reason byId(int id) {
            Reason[] reasons = values();
            return id >= 0 && id < reasons.length ? reasons[id] : NONE;
        }
    }
}
