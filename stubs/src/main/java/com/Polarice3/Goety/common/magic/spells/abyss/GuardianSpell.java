// Stand-in for Goety's GuardianSpell (parent mod, not available here).
package com.Polarice3.Goety.common.magic.spells.abyss;

import com.Polarice3.Goety.common.magic.SummonSpell;

/** The spell that summons guardian servants; its costs and result are the parent mod's. */
public abstract class GuardianSpell extends SummonSpell {
}
