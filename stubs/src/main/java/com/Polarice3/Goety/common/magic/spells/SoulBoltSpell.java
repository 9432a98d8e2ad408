// Stand-in for Goety's SoulBoltSpell (parent mod, not available here).
package com.Polarice3.Goety.common.magic.spells;

import com.Polarice3.Goety.common.magic.Spell;

/** The spell that shoots a soul bolt; its costs and result are the parent mod's. */
public abstract class SoulBoltSpell extends Spell {
}
