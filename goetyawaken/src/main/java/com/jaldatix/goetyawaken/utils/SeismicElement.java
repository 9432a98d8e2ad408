/*
 * Lists the elements a seismic effect can take, each with a string suffix and a packed RGB colour
 * whose channels red, green and blue return as 0–1 floats. byId turns an ordinal back into a
 * constant and fromSpellType maps a SpellType onto one, with NONE as the fallback for both.
 */
package com.jaldatix.goetyawaken.utils;

import com.Polarice3.Goety.api.magic.SpellType;

public enum SeismicElement {

    NONE("", 0xFFE899),
    STORM("storm", 0xC8BDFD),
    WIND("wind", 0xD4F4C0),
    NETHER("nether", 0xFFB97A),
    FROST("ice", 0x9FE4FF),
    ABYSS("abyss", 0xC5EDFF),
    NECRO("necro", 0xDAC5E8),
    WILD("wild", 0xE1FFAE),
    VOID("void", 0xB79BE8),
    ILL("ominous", 0xFBB0AB);

    private final String suffix;
    private final int color;

    SeismicElement(String suffix, int color) {
        this.suffix = suffix;
        this.color = color;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public int getColor() {
        return this.color;
    }

    /**
     * The shift by 16 and mask take the top channel; for 0xFFB97A that is 0xFF, so red() returns
     * 1.0.
     */
    public float red() {
        return ((this.color >> 16) & 0xFF) / 255.0F;
    }

    public float green() {
        return ((this.color >> 8) & 0xFF) / 255.0F;
    }

    public float blue() {
        return (this.color & 0xFF) / 255.0F;
    }

    /**
     * values() builds a new array on each call, so it is cached once; any id outside 0..9 gives
     * NONE.
     */
    private static final SeismicElement[] BY_ID = values();

    public static SeismicElement byId(int id) {
        return id >= 0 && id < BY_ID.length ? BY_ID[id] : NONE;
    }

    /**
     * Null and any spell type without a case give NONE; NECROMANCY maps to NECRO.
     */
    public static SeismicElement fromSpellType(SpellType type) {
        if (type == null) {
            return NONE;
        }
        switch (type) {
            case STORM: return STORM;
            case WIND: return WIND;
            case NETHER: return NETHER;
            case FROST: return FROST;
            case ABYSS: return ABYSS;
            case NECROMANCY: return NECRO;
            case WILD: return WILD;
            case VOID: return VOID;
            case ILL: return ILL;
            default: return NONE;
        }
    }
}
