// Stand-in for Goety's IFocus (parent mod, not available here).
package com.Polarice3.Goety.api.items.magic;

import com.Polarice3.Goety.api.magic.ISpell;

/** An item that carries a spell for a wand to cast. */
public interface IFocus {
    ISpell getSpell();
}
