// Stand-in for Goety's ReviveServantItem (parent mod, not available here).
package com.Polarice3.Goety.common.items.revive;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** An item that holds a servant: the stack's "Summon" tag keeps the servant's saved data (with its "id"). */
public class ReviveServantItem {
    /** The servant held by the stack, made anew in the level from its saved data; null if it holds none. */
    @Nullable
    public static Entity getSummon(ItemStack stack, Level level) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128425_("Summon", 10)) {
            return null;
        }
        return EntityType.m_20642_(tag.m_128469_("Summon"), level).orElse(null);
    }
}
