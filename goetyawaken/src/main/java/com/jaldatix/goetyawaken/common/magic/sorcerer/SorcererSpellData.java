package com.jaldatix.goetyawaken.common.magic.sorcerer;

import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.magic.Spell;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

/**
 * A sorcerer's cast in progress: the spell being cast, how long the cast lasts and has run, the
 * pause before the next one and the wand it is cast with.
 */
public class SorcererSpellData {
    /** Ticks the sorcerer still stands casting; the casting goal runs while this is positive. */
    public int castingTime;
    /** Ticks the current cast has run. */
    public int castTimeCounter;
    /** Ticks before another cast may start. */
    public int coolDown;
    /** Ticks left of the current spell's use. */
    public int spellUseTimeRemaining;
    /** The wand the current cast is made with, empty between casts. */
    public ItemStack virtualWand = ItemStack.f_41583_;
    @Nullable
    public SorcererSpell currentSpell;

    /** A focus a sorcerer casts, with the staff it casts it from and the staff it moves up to. */
    public static class SorcererSpell {
        private final ItemStack focusStack;
        private final Item staff;
        @Nullable
        private final Item upgradeStaff;
        private final int upgradeLevel;

        public SorcererSpell(ItemStack focusStack, Item staff, @Nullable Item upgradeStaff, int upgradeLevel) {
            this.focusStack = focusStack;
            this.staff = staff;
            this.upgradeStaff = upgradeStaff;
            this.upgradeLevel = upgradeLevel;
        }

        public ItemStack getFocusStack() {
            return this.focusStack;
        }

        @Nullable
        public Spell getSpell() {
            return this.focusStack.m_41720_() instanceof IFocus focus && focus.getSpell() instanceof Spell spell ? spell : null;
        }

        /** The staff for this level, holding a copy of the focus. */
        public ItemStack resolveUpgradeStaff(int sorcererLevel) {
            Item item = this.upgradeStaff != null && sorcererLevel >= this.upgradeLevel ? this.upgradeStaff : this.staff;
            ItemStack wand = new ItemStack(item);
            IItemHandler handler = IWand.getItemHandler(wand);
            if (handler != null && handler.getSlots() > 0) {
                handler.insertItem(0, this.focusStack.m_41777_(), false);
            }
            return wand;
        }
    }
}
