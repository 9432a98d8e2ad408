/*
 * Draws a text list of the local player's own mob enchantments in the top-level HUD, shown only
 * while a wand is held and at least one enchantment is present. render runs the gates, draws a
 * title, then calls renderCategory once for beneficial and once for curse types, passing the
 * running y so rows stack. Each row is the translated name plus a level from levelComponent, and
 * appendTemporary may add a temporary tag and the living source's name.
 */
package com.jaldatix.goetyawaken.client.hud;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantCapability;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantCategory;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantEventHandler;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantType;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class SelfMobEnchantOverlay implements IGuiOverlay {
    /**
     * Vertical step in pixels after every drawn row, title included.
     */
    private static final int LINE_HEIGHT = 10;

    @Override
    public void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        if (!Config.showSelfMobEnchantHud) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        Player player = minecraft.f_91074_;
        if (player == null || minecraft.f_91066_.f_92062_ || minecraft.f_91066_.f_92063_) {
            return;
        }

        // Only the item in the main hand counts; a wand in the off hand does not show the list.
        if (!(player.m_21205_().m_41720_() instanceof IWand)) {
            return;
        }

        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(player);
        if (cap == null || !cap.hasMobEnchantment()) {
            return;
        }

        Font font = minecraft.f_91062_;
        int x = Config.selfMobEnchantHudX;
        int y = Config.selfMobEnchantHudY;

        // The white int is only a fallback colour, since the styled component carries its own
        // colour.
        graphics.m_280430_(font, Component.m_237115_("goetyawaken.hud.self_mob_enchant.title").m_130940_(ChatFormatting.DARK_PURPLE), x, y, 0xFFFFFF);
        y += LINE_HEIGHT;
        // The returned y feeds the curse pass, so curses start right under the last beneficial
        // row: with two beneficial entries at y 10 and 20 after a title at 0, curses begin at 30.
        y = renderCategory(graphics, font, minecraft.f_91073_, cap, MobEnchantCategory.BENEFICIAL, x, y);
        renderCategory(graphics, font, minecraft.f_91073_, cap, MobEnchantCategory.CURSE, x, y);
    }

    private static int renderCategory(GuiGraphics graphics, Font font, Level level, MobEnchantCapability cap, MobEnchantCategory category, int x, int y) {
        for (MobEnchantType type : MobEnchantType.byCategory(category)) {
            int enchantLevel = cap.getMobEnchantLevel(type);
            // Types at level zero or below take no row, so the list has no gaps.
            if (enchantLevel <= 0) {
                continue;
            }

            // Colour follows isCurse on the type itself, not the category being drawn.
            ChatFormatting color = type.isCurse() ? ChatFormatting.RED : ChatFormatting.GOLD;
            MutableComponent line = Component.m_237115_("goetyawaken.mobenchant." + type.getName() + ".name")
                    .m_130940_(color)
                    .m_130946_(" ")
                    .m_7220_(levelComponent(enchantLevel, color));
            appendTemporary(line, level, cap, type);
            graphics.m_280430_(font, line, x, y, 0xFFFFFF);
            y += LINE_HEIGHT;
        }
        return y;
    }

    private static void appendTemporary(MutableComponent line, Level level, MobEnchantCapability cap, MobEnchantType type) {
        int ownerEntityId = cap.getEnchantOwnerEntityId(type);
        // An owner id of -1 marks an enchantment with no owner, which gets no temporary tag.
        if (ownerEntityId == -1) {
            return;
        }

        line.m_130946_(" ").m_7220_(Component.m_237115_("goetyawaken.hud.self_mob_enchant.temporary").m_130940_(ChatFormatting.GRAY));

        // The source name is added only when the owner is found in the client level and is a
        // living, alive entity; otherwise the tag appears alone.
        Entity owner = level == null ? null : level.m_6815_(ownerEntityId);
        if (owner instanceof LivingEntity living && living.m_6084_()) {
            line.m_130946_(" ").m_7220_(Component.m_237110_("goetyawaken.hud.self_mob_enchant.source", living.m_5446_()).m_130940_(ChatFormatting.GRAY));
        }
    }

    private static Component levelComponent(int level, ChatFormatting color) {
        String key = "enchantment.level." + level;
        // A translated level such as a numeral is used when the language has the key; level 12
        // with no key falls back to the digits "12".
        if (Language.m_128107_().m_6722_(key)) {
            return Component.m_237115_(key).m_130940_(color);
        }
        return Component.m_237113_(String.valueOf(level)).m_130940_(color);
    }
}
