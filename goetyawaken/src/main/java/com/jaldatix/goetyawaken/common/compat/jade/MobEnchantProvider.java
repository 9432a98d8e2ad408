/*
 * Lists a mob's active Mob Enchant entries in the Jade tooltip, read from its
 * MobEnchantCapability. It adds a purple title, then beneficial types followed by curses, one line
 * each with a coloured level. Entities without the capability, or whose capability holds no
 * enchantment, get nothing added.
 */
package com.jaldatix.goetyawaken.common.compat.jade;

import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantCapability;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantCategory;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantEventHandler;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantType;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

/**
 * 在 jade 信息框里为带有 Mob Enchant 的生物追加词条行。
 * <p>
 * 数据读自 {@link MobEnchantCapability}。
 */
public class MobEnchantProvider implements IEntityComponentProvider {
    @Override
    public ResourceLocation getUid() {
        return GAJadePlugin.MOB_ENCHANT;
    }

    @Override
    public int getDefaultPriority() {
        // 4500 is lower than AnglerStatusProvider's 4600, which relies on this value to place the
        // angler section after the enchant lines.
        return 4500;
    }

    @Override
    public void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config) {
        if (!(accessor.getEntity() instanceof LivingEntity living)) {
            return;
        }
        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(living);
        // A null capability and a capability with no enchantment both return before the title is
        // added, so an empty heading never appears.
        if (cap == null || !cap.hasMobEnchantment()) {
            return;
        }

        tooltip.add(Component.m_237115_("goetyawaken.jade.mob_enchant.title")
                .m_130940_(ChatFormatting.DARK_PURPLE));

        appendEntries(tooltip, cap, MobEnchantCategory.BENEFICIAL);
        appendEntries(tooltip, cap, MobEnchantCategory.CURSE);
    }

    private static void appendEntries(ITooltip tooltip, MobEnchantCapability cap, MobEnchantCategory category) {
        // Every type of the given category is checked and levels of zero or below are skipped.
        // Name keys follow goetyawaken.mobenchant.<name>.name; curse names and their levels are
        // red, other levels gold.
        for (MobEnchantType type : MobEnchantType.byCategory(category)) {
            int level = cap.getMobEnchantLevel(type);
            if (level <= 0) {
                continue;
            }
            MutableComponent name = Component.m_237115_("goetyawaken.mobenchant." + type.getName() + ".name");
            if (type.isCurse()) {
                name = name.m_130940_(ChatFormatting.RED);
            }
            tooltip.add(name.m_6881_().m_130946_(" ").m_7220_(levelComponent(level,
                    type.isCurse() ? ChatFormatting.RED : ChatFormatting.GOLD)));
        }
    }

    /**
     * 等级文本：有 "enchantment.level.N" 翻译时用翻译，否则回退到纯数字。
     */
    private static Component levelComponent(int level, ChatFormatting color) {
        String key = "enchantment.level." + level;
        // Example: level 3 uses the key enchantment.level.3 when the current language has it,
        // while a level with no such entry, say 12, falls back to the plain text 12.
        if (Language.m_128107_().m_6722_(key)) {
            return Component.m_237115_(key).m_130940_(color);
        }
        return Component.m_237113_(String.valueOf(level)).m_130940_(color);
    }
}
