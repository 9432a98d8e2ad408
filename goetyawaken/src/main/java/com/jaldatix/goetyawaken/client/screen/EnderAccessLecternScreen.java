package com.jaldatix.goetyawaken.client.screen;

import com.jaldatix.goetyawaken.client.screen.grid.view.CraftableItemCache;
import com.jaldatix.goetyawaken.common.storage.container.EnderAccessLecternContainer;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The ender access lectern's terminal, drawn as a plain panel: a search box, the stored items nine
 * to a row (scrolled with the wheel), then the crafting grid, its result and the player's
 * inventory. The lectern's settings pick what is listed and how: sorting type 0 by id, 1 by count;
 * sorting direction 0 ascending, 1 descending; view type 0 all, 1 only craftable items, 2 only
 * items no recipe makes; search box mode 0 matches the id's name, 1 the whole id with its mod;
 * size 0 to 3 shows three to six rows.
 */
@OnlyIn(Dist.CLIENT)
public class EnderAccessLecternScreen extends AbstractContainerScreen<EnderAccessLecternContainer> {
    private static final int COLOR_SLOT = 0xFF8B8B8B;
    private static final int COLOR_TEXT = 0xFFFFFFFF;
    private static final int COLUMNS = 9;
    private String search = "";
    private int scroll;

    public EnderAccessLecternScreen(EnderAccessLecternContainer menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97727_ = 274;
        this.f_97731_ = this.f_97727_ - 94;
    }

    private static ResourceLocation id(ItemStack stack) {
        return ForgeRegistries.ITEMS.getKey(stack.m_41720_());
    }

    /** The stored items the settings and the search let through, in the settings' order. */
    private List<ItemStack> shownItems() {
        EnderAccessLecternContainer menu = this.f_97732_;
        Comparator<ItemStack> order = menu.getSortingType() == 1 ? Comparator.comparingInt(ItemStack::m_41613_) : Comparator.comparing(stack -> id(stack).toString());
        String query = this.search.toLowerCase(Locale.ROOT);
        return menu.getStoredItems().stream()
                .filter(stack -> menu.getViewType() == 0 || CraftableItemCache.isCraftable(stack.m_41720_()) == (menu.getViewType() == 1))
                .filter(stack -> (menu.getSearchBoxMode() == 1 ? id(stack).toString() : id(stack).m_135815_()).contains(query))
                .sorted(menu.getSortingDirection() == 1 ? order.reversed() : order)
                .toList();
    }

    private int rows() {
        return 3 + Mth.m_14045_(this.f_97732_.getSize(), 0, 3);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int left = this.f_97735_;
        int top = this.f_97736_;
        VizierFocusBagScreen.drawPanel(graphics, left, top, this.f_97726_, this.f_97727_, this.f_97732_.f_38839_);
        graphics.m_280509_(left + 80, top + 4, left + 168, top + 16, COLOR_SLOT);
        graphics.m_280056_(this.f_96547_, this.search, left + 82, top + 6, COLOR_TEXT, false);
        List<ItemStack> items = this.shownItems();
        for (int i = 0; i < this.rows() * COLUMNS; ++i) {
            int x = left + 8 + i % COLUMNS * 18;
            int y = top + 18 + i / COLUMNS * 18;
            graphics.m_280509_(x - 1, y - 1, x + 17, y + 17, COLOR_SLOT);
            int index = this.scroll * COLUMNS + i;
            if (index < items.size()) {
                graphics.m_280480_(items.get(index), x, y);
                graphics.m_280056_(this.f_96547_, String.valueOf(items.get(index).m_41613_()), x, y + 9, COLOR_TEXT, true);
            }
        }
    }

    /** mouseScrolled: one row per step, no further than the last row of items. */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int lastRow = Math.max(0, (this.shownItems().size() + COLUMNS - 1) / COLUMNS - this.rows());
        this.scroll = Mth.m_14045_(this.scroll - (int) Math.signum(delta), 0, lastRow);
        return true;
    }

    /** charTyped: typing goes into the search box. */
    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        this.search += codePoint;
        this.scroll = 0;
        return true;
    }

    /** keyPressed: Backspace takes back a letter; only Escape reaches the screen, so letters never close it. */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 259 && !this.search.isEmpty()) {
            this.search = this.search.substring(0, this.search.length() - 1);
            this.scroll = 0;
        }
        return keyCode != 256 || super.m_7933_(keyCode, scanCode, modifiers);
    }
}
