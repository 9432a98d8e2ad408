// Stand-in for Goety's SlimySpell (parent mod, not available here).
package com.Polarice3.Goety.common.magic.spells.wild;

import com.Polarice3.Goety.common.magic.SummonSpell;

import net.minecraft.world.item.ItemStack;

/** The spell that summons slime servants; its costs and result are the parent mod's. */
public abstract class SlimySpell extends SummonSpell {
    /** Whether the staff is one of the parent's special staffs, which summon their own kind; there are none here. */
    public boolean specialStaffs(ItemStack staff) {
        return false;
    }
}
