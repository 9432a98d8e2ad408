// Stand-in for the parent mod's soul totem item (parent mod, not available here).
package com.Polarice3.Goety.common.items.magic;

import com.Polarice3.Goety.api.items.magic.ITotem;

import net.minecraft.world.item.Item;

/** A totem that keeps souls in its tag (see ITotem); one to a stack. */
public class TotemOfSouls extends Item implements ITotem {
    public TotemOfSouls() {
        super(new Item.Properties().m_41487_(1));
    }
}
