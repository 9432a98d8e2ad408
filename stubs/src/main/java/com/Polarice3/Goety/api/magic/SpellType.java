// Stand-in for Goety's SpellType (parent mod, not available here).
package com.Polarice3.Goety.api.magic;

/** The school a spell belongs to; a staff of the same school is the spell's "right staff". */
public enum SpellType {
    NONE,
    NECROMANCY,
    ILL,
    VOID,
    NETHER,
    FROST,
    WIND,
    STORM,
    GEOMANCY,
    WILD,
    ABYSS
}
