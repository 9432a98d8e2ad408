// Stand-in for Goety's FangSpell (parent mod, not available here).
package com.Polarice3.Goety.common.magic.spells;

import com.Polarice3.Goety.common.magic.Spell;

/** The spell that raises a line of evoker fangs toward the target; its costs and result are the parent mod's. */
public abstract class FangSpell extends Spell {
}
