/*
 * Adds an angler section to the Jade entity tooltip for AnglerServant. It shows a gold title, the
 * current state, the catch count with free slots, and a grey reason line. The reason line appears
 * only when the angler reports a reason other than NONE.
 */
package com.jaldatix.goetyawaken.common.compat.jade;

import com.jaldatix.goetyawaken.common.entities.ai.angler.AnglerState;
import com.jaldatix.goetyawaken.common.entities.ally.illager.AnglerServant;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

/**
 * 在 jade 信息框里为渔人仆从追加一段"渔人状态"：状态、渔获计数、空槽位，以及停机原因。
 */
public class AnglerStatusProvider implements IEntityComponentProvider {
    @Override
    public ResourceLocation getUid() {
        // Returns the id declared in GAJadePlugin, so this provider and the plugin refer to the
        // same constant.
        return GAJadePlugin.ANGLER_STATUS;
    }

    @Override
    public int getDefaultPriority() {
        // 排在 MobEnchant（4500）之后
        return 4600;
    }

    @Override
    public void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config) {
        // Registration already limits this provider to AnglerServant, but the pattern check also
        // binds the typed variable and quietly skips any other entity.
        if (!(accessor.getEntity() instanceof AnglerServant angler)) {
            return;
        }

        // Only the title is gold; the state and catch lines below keep the default colour.
        tooltip.add(Component.m_237115_("goetyawaken.jade.angler.title").m_130940_(ChatFormatting.GOLD));

        // 状态行
        tooltip.add(Component.m_237110_("goetyawaken.jade.angler.state",
                Component.m_237115_(angler.state().key())));

        // 渔获计数 / 剩余空格
        tooltip.add(Component.m_237110_("goetyawaken.jade.angler.catch",
                angler.catchCountView(), angler.freeSlotsView()));

        // 有原因时附带原因行（灰色）
        if (angler.reason() != AnglerState.Reason.NONE) {
            // Like the state line, the reason is passed as a nested translation key inside the
            // outer key's arguments.
            tooltip.add(Component.m_237110_("gui.goetyawaken.angler.reason",
                    Component.m_237115_(angler.reason().key())).m_130940_(ChatFormatting.GRAY));
        }
    }
}
