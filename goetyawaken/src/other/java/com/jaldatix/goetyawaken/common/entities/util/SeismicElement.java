/*
 * Lists the elements a seismic effect can take, each with a name suffix and a 0xRRGGBB tint that
 * can be split into float channels. Elements can be obtained from a SpellType or from a stored
 * integer id.
 */
package com.jaldatix.goetyawaken.common.entities.util;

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

    /**
     * Ids are ordinals, so byId(9) is ILL. Reordering or inserting constants changes what stored
     * ids decode to. SeismicMonolithData keeps the id in a 4-bit field, which holds at most 16
     * constants.
     */
    private static final SeismicElement[] BY_ID = values();

    private final String suffix;
    private final int color;

    SeismicElement(String suffix, int color) {
        this.suffix = suffix;
        this.color = color;
    }

    public String getSuffix() {
        return suffix;
    }

    public int getColor() {
        return color;
    }

    /**
     * For NONE's 0xFFE899, red is 0xFF/255 = 1.0, green is 0xE8/255 ≈ 0.91 and blue is 0x99/255 =
     * 0.6.
     */
    public float red() {
        return ((color >> 16) & 0xFF) / 255.0F;
    }

    public float green() {
        return ((color >> 8) & 0xFF) / 255.0F;
    }

    public float blue() {
        return (color & 0xFF) / 255.0F;
    }

    /**
     * Negative or too-large ids, such as -1 or 10, fall back to NONE instead of throwing.
     */
    public static SeismicElement byId(int id) {
        if (id >= 0 && id < BY_ID.length) {
            return BY_ID[id];
        }
        return NONE;
    }

    /**
     * Null, and any SpellType not listed below, give NONE. NECROMANCY is the one listed case whose
     * element name differs.
     */
    public static SeismicElement fromSpellType(SpellType spellType) {
        if (spellType == null) {
            return NONE;
        }
        SeismicElement result;
        switch (spellType) {
            case STORM -> result = STORM;
            case WIND -> result = WIND;
            case NETHER -> result = NETHER;
            case FROST -> result = FROST;
            case ABYSS -> result = ABYSS;
            case NECROMANCY -> result = NECRO;
            case WILD -> result = WILD;
            case VOID -> result = VOID;
            case ILL -> result = ILL;
            default -> result = NONE;
        }
        return result;
    }
}
