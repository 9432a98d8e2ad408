package com.jaldatix.goetyawaken.common.blocks.entity.vault;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/** The phases of a vault; each gives the block its light level. */
public enum VaultState implements StringRepresentable {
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

    @Override
    public String m_7912_() {
        return this.name().toLowerCase(Locale.ROOT);
    }
}
