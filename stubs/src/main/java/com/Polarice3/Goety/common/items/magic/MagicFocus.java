// Stand-in for Goety's MagicFocus (parent mod, not available here).
package com.Polarice3.Goety.common.items.magic;

import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.api.magic.ISpell;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** A focus item built with its spell; put in a wand, the wand casts it. */
public class MagicFocus extends Item implements IFocus {
    private final ISpell spell;

    public MagicFocus(ISpell spell) {
        super(new Item.Properties().m_41487_(1));
        this.spell = spell;
    }

    @Override
    public ISpell getSpell() {
        return this.spell;
    }

    /** The lines shown with shift held: what the focus costs and how long it takes. */
    public void addInformationAfterShift(List<Component> tooltip) {
        tooltip.add(Component.m_237110_("info.goety.focus.castTime", this.spell.defaultCastDuration()));
        tooltip.add(Component.m_237110_("info.goety.focus.coolDown", this.spell.defaultSpellCooldown()));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237110_("info.goety.focus.cost", this.spell.defaultSoulCost()));
    }
}
