/*
 * Binds a new SerpentineFangFocusSpell to a MagicFocus item, giving each constructed focus its own
 * spell instance.
 */
package com.jaldatix.goetyawaken.common.items.magic;

import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.jaldatix.goetyawaken.common.magic.spells.ill.SerpentineFangFocusSpell;

public class SerpentineFangFocus extends MagicFocus {
    public SerpentineFangFocus(){
        super(new SerpentineFangFocusSpell());
    }
}
