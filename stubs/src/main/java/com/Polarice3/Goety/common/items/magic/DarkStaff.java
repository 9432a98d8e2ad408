// Stand-in for the parent mod's DarkStaff (parent mod, not available here).
package com.Polarice3.Goety.common.items.magic;

import com.Polarice3.Goety.api.magic.SpellType;

/** A wand that is also a melee weapon of a given attack damage. */
public class DarkStaff extends DarkWand {
    private final double damage;

    public DarkStaff(double damage, SpellType spellType) {
        super(spellType);
        this.damage = damage;
    }

    public double getDamage() {
        return this.damage;
    }
}
