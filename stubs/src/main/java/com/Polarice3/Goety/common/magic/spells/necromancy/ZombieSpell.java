// Stand-in for Goety's ZombieSpell (parent mod, not available here).
package com.Polarice3.Goety.common.magic.spells.necromancy;

import com.Polarice3.Goety.common.magic.SummonSpell;

/** The spell that summons zombie servants; its costs and result are the parent mod's. */
public abstract class ZombieSpell extends SummonSpell {
}
