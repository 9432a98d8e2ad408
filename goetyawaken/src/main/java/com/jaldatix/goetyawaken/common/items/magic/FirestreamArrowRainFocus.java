/*
 * Binds a new FirestreamArrowRainSpell to a MagicFocus item, so every constructed focus gets its
 * own spell instance.
 */
package com.jaldatix.goetyawaken.common.items.magic;

import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.jaldatix.goetyawaken.common.magic.spells.nether.FirestreamArrowRainSpell;

public class FirestreamArrowRainFocus extends MagicFocus {
    public FirestreamArrowRainFocus(){
        super(new FirestreamArrowRainSpell());
    }
}
