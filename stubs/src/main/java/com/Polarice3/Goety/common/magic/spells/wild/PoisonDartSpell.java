// Stand-in for Goety's PoisonDartSpell (parent mod, not available here).
package com.Polarice3.Goety.common.magic.spells.wild;

import com.Polarice3.Goety.common.magic.Spell;

/** The spell that shoots a poison dart; its costs and result are the parent mod's. */
public abstract class PoisonDartSpell extends Spell {
}
