// Stand-in for Goety's SkeletonSpell (parent mod, not available here).
package com.Polarice3.Goety.common.magic.spells.necromancy;

import com.Polarice3.Goety.common.magic.SummonSpell;

/** The spell that summons skeleton servants; its costs and result are the parent mod's. */
public abstract class SkeletonSpell extends SummonSpell {
}
