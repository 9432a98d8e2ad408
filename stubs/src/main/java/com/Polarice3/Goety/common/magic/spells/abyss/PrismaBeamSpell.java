// Stand-in for Goety's PrismaBeamSpell (parent mod, not available here).
package com.Polarice3.Goety.common.magic.spells.abyss;

import com.Polarice3.Goety.common.magic.Spell;

/** The channelled prisma beam spell; its costs and result are the parent mod's. */
public abstract class PrismaBeamSpell extends Spell {
}
