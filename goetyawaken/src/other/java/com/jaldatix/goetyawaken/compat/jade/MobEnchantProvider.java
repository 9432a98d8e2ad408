/*
 * Adds a mob-enchant section to Jade's tooltip for a living entity. It reads the entity's
 * mob-enchant capability and, if any enchantment is present, writes a dark purple title line. Then
 * it writes one line for each enchant type whose level is above zero, giving the type's translated
 * name followed by its level in gold.
 */
package com.jaldatix.goetyawaken.compat.jade;

import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantCapability;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantEventHandler;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantType;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

public class MobEnchantProvider implements IEntityComponentProvider {

    @Override
    public ResourceLocation getUid() {
        return GAJadePlugin.MOB_ENCHANT;
    }

    @Override
    public int getDefaultPriority() {
        // Priority value that Jade uses to order this provider among the other tooltip providers.
        return 4500;
    }

    @Override
    public void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config) {
        if (!(accessor.getEntity() instanceof LivingEntity entity)) {
            return;
        }

        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(entity);
        // An entity without the capability, or with no enchantment, gets no section at all, not
        // even the title.
        if (cap == null || !cap.hasMobEnchantment()) {
            return;
        }

        MutableComponent enchantTitle = Component.m_237115_("goetyawaken.jade.mob_enchant.title")
                .m_130940_(ChatFormatting.DARK_PURPLE);
        tooltip.add(enchantTitle);

        // Types are visited in MobEnchantType declaration order, so the lines appear in that
        // order; any type at level 0 is skipped.
        for (MobEnchantType type : MobEnchantType.values()) {
            int level = cap.getMobEnchantLevel(type);
            if (level > 0) {
                Component typeName = Component.m_237115_("goetyawaken.mobenchant." + type.getName() + ".name");
                // The level becomes a translation key; for example, level 3 gives
                // enchantment.level.3.
                MutableComponent levelText = Component.m_237115_("enchantment.level." + level);
                // The name is copied into a mutable component, and then a space and the gold level
                // text are appended to it.
                tooltip.add(typeName.m_6881_()
                        .m_130946_(" ")
                        .m_7220_(levelText.m_130940_(ChatFormatting.GOLD)));
            }
        }
    }
}
