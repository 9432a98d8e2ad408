package com.jaldatix.goetyawaken.common.items.curios;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.items.ModItems;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class JellyRibbonItemTest {
    @Test
    void attributeTooltipKeepsOneGenericCurioHeader() {
        TestStart.start();
        JellyRibbonItem ribbon = (JellyRibbonItem) ModItems.JELLY_RIBBON.get();
        List<Component> tooltip = List.of(Component.m_237113_(""),
                Component.m_237115_("curios.modifiers.necklace"), Component.m_237113_("+3 Spell Bounce"),
                Component.m_237115_("curios.modifiers.ring"), Component.m_237113_("+3 Spell Bounce"));

        List<Component> shown = ribbon.getAttributesTooltip(tooltip, new ItemStack(ribbon));

        assertEquals(3, shown.size());
        assertEquals("curios.modifiers.curio", ((TranslatableContents) shown.get(1).m_214077_()).m_237508_());
        assertEquals("+3 Spell Bounce", shown.get(2).getString());
    }
}
