package com.jaldatix.goetyawaken.common.blocks.entity.vault;

/** The phases of a vault; each gives the block its light level. */
public enum VaultState {
    INACTIVE(6),
    ACTIVE(12),
    UNLOCKING(12),
    EJECTING(12);

    private final int luminance;

    VaultState(int luminance) {
        this.luminance = luminance;
    }

    public int getLuminance() {
        return this.luminance;
    }
}
