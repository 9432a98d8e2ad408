/*
 * Client-side control panel for an angler servant, opened over an AnglerPanelMenu. Widgets built
 * in init read their toggle state from the menu. Clicks only send numbered button ids to the
 * server through press, and the screen never changes the angler itself. Each frame, the labels
 * read a nullable angler view from the menu for state, reason, catch count, free slots and the two
 * bound store positions; with no angler they fall back to disabled, blank, zero and unbound. A
 * tick check closes the screen once the menu is no longer valid for the player.
 */
package com.jaldatix.goetyawaken.client.screen;

import com.jaldatix.goetyawaken.client.screen.widget.AnglerWidgets;
import com.jaldatix.goetyawaken.common.container.AnglerPanelMenu;
import com.jaldatix.goetyawaken.common.entities.ally.illager.AnglerServant;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Angler 控制面板界面。
 * 开关与绑定按钮通过菜单按钮点击通知服务端。
 */
@OnlyIn(Dist.CLIENT)
public class AnglerPanelScreen extends AbstractContainerScreen<AnglerPanelMenu> {
    // 布局常量
    private static final int TITLE_X = 10, TITLE_Y = 10;
    /**
     * Positions are offsets from the panel's top-left corner. Widgets add the panel origin
     * themselves, while label drawing uses the offsets as they are.
     */
    private static final int STATE_X = 10, STATE_Y = 20;
    private static final int REASON_X = 10, REASON_Y = 30;
    private static final int FISH_X = 188, FISH_Y = 20;
    private static final int CATCH_X = 206, CATCH_Y = 20;
    private static final int FREE_X = 206, FREE_Y = 30;
    /**
     * The haul button spans x 296 to 324, inside the 340-pixel panel width set in the constructor.
     */
    private static final int HAUL_X = 296, HAUL_Y = 15, HAUL_W = 28, HAUL_H = 18;
    private static final int BOX_LABEL_X = 12, BOX_LABEL_Y = 54;
    private static final int INV_LABEL_X = 12, INV_LABEL_Y = 107, ROD_LABEL_X = 92, ROD_LABEL_Y = 107;
    private static final int CFG_LABEL_X = 12, CFG_LABEL_Y = 160;
    private static final int TOGGLE_A_X = 12, TOGGLE_B_X = 86, TOGGLE_Y = 170;
    /**
     * Toggle captions sit 24 pixels right of their toggle icons and 6 pixels below them.
     */
    private static final int TOGGLE_TEXT_A_X = 36, TOGGLE_TEXT_B_X = 110, TOGGLE_TEXT_Y = 176;
    private static final int CHEST_X = 180, CHEST_Y = 55;
    private static final int STORE_LABEL_X = 198, STORE_LABEL_Y = 58;
    /**
     * The catch and tool store rows are 30 pixels apart, and the status lines and bind/unbind
     * buttons use the same spacing.
     */
    private static final int STORE_NAME_X = 202, STORE_ROW_Y = 74, STORE_ROW2_Y = 104;
    // 状态文字在名字下方，绿/灰显示，最大宽度 86 像素
    private static final int STORE_STATUS_X = 202, STORE_STATUS_Y = 88, STORE_STATUS2_Y = 118, STORE_STATUS_WIDTH = 86;
    /**
     * Bind buttons end at x 320 (292 + 28), leaving a 2-pixel gap before the unbind crosses at
     * 322.
     */
    private static final int BIND_BTN_X = 292, BIND_BTN_W = 28, BIND_BTN_H = 18, BIND_BTN_Y = 80, BIND_BTN2_Y = 110;
    private static final int CROSS_X = 322, CROSS_Y = 80, CROSS2_Y = 110;
    private static final int PLAYER_LABEL_X = 89, PLAYER_LABEL_Y = 204;

    private static final int COLOR_TITLE = 0xFFE2A0;
    private static final int COLOR_TEXT = 0xE8E0D0;
    private static final int COLOR_DIM = 0xA89884;     // 灰（disabled/未绑定）
    private static final int COLOR_OK = 0x96DC96;      // 绿（已绑定）

    public AnglerPanelScreen(AnglerPanelMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The panel size must be set before init runs, because init centres the panel origin from
        // these values and every widget is placed from that origin.
        this.f_97726_ = 340;
        this.f_97727_ = 296;
    }

    @Override
    protected void m_7856_() {
        // super computes the panel origin first and the widgets below are placed from it. That is
        // why they are rebuilt whenever init runs again, such as after a resize.
        super.m_7856_();
        this.f_97728_ = 10;
        this.f_97729_ = 10;
        this.f_97730_ = PLAYER_LABEL_X;
        this.f_97731_ = PLAYER_LABEL_Y;

        // 功能开关：UI 状态来自菜单，点击通过菜单按钮通知服务端
        AnglerWidgets.Toggle fishing = m_142416_(new AnglerWidgets.Toggle(f_97735_ + TOGGLE_A_X, f_97736_ + TOGGLE_Y,
                new ItemStack(Items.f_42523_), f_97732_::isFishingEnabled, () -> press(0)));
        fishing.m_257544_(Tooltip.m_257550_(Component.m_237115_("gui.goetyawaken.angler.opt.fishing.desc")));
        // Toggles take a supplier of the menu's flag, so their look follows whatever the menu
        // holds instead of flipping locally on a click.
        AnglerWidgets.Toggle boat = m_142416_(new AnglerWidgets.Toggle(f_97735_ + TOGGLE_B_X, f_97736_ + TOGGLE_Y,
                new ItemStack(Items.f_42453_), f_97732_::isBoatEnabled, () -> press(1)));
        boat.m_257544_(Tooltip.m_257550_(Component.m_237115_("gui.goetyawaken.angler.opt.boat.desc")));

        // 绑定/解绑收纳箱
        AnglerWidgets.TextButton bindCatch = m_142416_(new AnglerWidgets.TextButton(f_97735_ + BIND_BTN_X, f_97736_ + BIND_BTN_Y,
                BIND_BTN_W, BIND_BTN_H, Component.m_237115_("gui.goetyawaken.angler.bind"),
                () -> press(12), () -> true));
        // Both bind buttons share one description and add a row-specific hint on a second line.
        // Their enabled check always returns true.
        bindCatch.m_257544_(Tooltip.m_257550_(Component.m_237115_("gui.goetyawaken.angler.bind.desc")
                .m_130946_("\n").m_7220_(Component.m_237115_("gui.goetyawaken.angler.store.catch.hint"))));
        AnglerWidgets.TextButton bindTool = m_142416_(new AnglerWidgets.TextButton(f_97735_ + BIND_BTN_X, f_97736_ + BIND_BTN2_Y,
                BIND_BTN_W, BIND_BTN_H, Component.m_237115_("gui.goetyawaken.angler.bind"),
                () -> press(13), () -> true));
        bindTool.m_257544_(Tooltip.m_257550_(Component.m_237115_("gui.goetyawaken.angler.bind.desc")
                .m_130946_("\n").m_7220_(Component.m_237115_("gui.goetyawaken.angler.store.tool.hint"))));
        AnglerWidgets.Cross unbindCatch = m_142416_(new AnglerWidgets.Cross(f_97735_ + CROSS_X, f_97736_ + CROSS_Y,
                () -> press(10)));
        unbindCatch.m_257544_(Tooltip.m_257550_(Component.m_237115_("gui.goetyawaken.angler.unbind.desc")));
        AnglerWidgets.Cross unbindTool = m_142416_(new AnglerWidgets.Cross(f_97735_ + CROSS_X, f_97736_ + CROSS2_Y,
                () -> press(11)));
        unbindTool.m_257544_(Tooltip.m_257550_(Component.m_237115_("gui.goetyawaken.angler.unbind.desc")));

        AnglerWidgets.TextButton haul = m_142416_(new AnglerWidgets.TextButton(f_97735_ + HAUL_X, f_97736_ + HAUL_Y, HAUL_W, HAUL_H,
                Component.m_237115_("gui.goetyawaken.angler.haul"),
                () -> press(20), () -> true));
        haul.m_257544_(Tooltip.m_257550_(Component.m_237115_("gui.goetyawaken.angler.haul.desc")));
    }

    @Override
    public void m_181908_() {
        super.m_181908_();
        // 菜单失效时自动关闭
        if (f_96541_ != null && f_96541_.f_91074_ != null
                && !f_97732_.m_6875_(f_96541_.f_91074_)) {
            // The screen closes as soon as the menu reports it is no longer valid for the local
            // player.
            m_7379_();
        }
    }

    /**
     * Sends only the id and this menu's container id to the server, and sends nothing if the
     * client or its game mode is missing. The ids are 0 fishing, 1 boat, 10/11 unbind catch/tool,
     * 12/13 bind catch/tool and 20 haul. They must match what the menu handles on the server.
     */
    private void press(int buttonId) {
        if (f_96541_ != null && f_96541_.f_91072_ != null) {
            f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, buttonId);
        }
    }

    @Nullable
    private AnglerServant angler() {
        // The result may be null, so every reader below supplies its own fallback.
        return f_97732_.anglerView();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The screen background is drawn first, then the panel, slots and labels via super, and
        // tooltips last so they sit on top.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Resets the shader tint to opaque white so colour left by earlier drawing does not tint
        // the panel.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        AnglerWidgets.drawPanel(graphics, f_97735_, f_97736_);
        // 图标（背景装饰）
        graphics.m_280480_(new ItemStack(Items.f_42526_), f_97735_ + FISH_X, f_97736_ + FISH_Y);
        // The icons are decoration only. Each sits 18 pixels left of its text: the fishing icon
        // before the catch count, and the chest before the store label.
        graphics.m_280480_(new ItemStack(Items.f_42009_), f_97735_ + CHEST_X, f_97736_ + CHEST_Y);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        AnglerServant angler = angler();
        // 标题
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, COLOR_TITLE, false);
        // UI.state(status)
        Component stateValue = angler == null
                ? Component.m_237115_("gui.goetyawaken.angler.state.disabled")
                : Component.m_237115_("gui.goetyawaken.angler.state." + angler.state().name().toLowerCase(Locale.ROOT));
        graphics.m_280614_(f_96547_, Component.m_237110_("gui.goetyawaken.angler.state", stateValue),
                STATE_X, STATE_Y, COLOR_TEXT, false);
        // UI.reason(原因)
        Component reasonValue = angler == null
                ? Component.m_237119_()
                : Component.m_237115_(angler.reason().key());
        // With no angler, the reason argument is an empty component, so only the label's own text
        // shows.
        graphics.m_280614_(f_96547_, Component.m_237110_("gui.goetyawaken.angler.reason", reasonValue),
                REASON_X, REASON_Y, COLOR_DIM, false);
        // UI.catch(数量) / UI.free(空格)
        int catchNow = angler == null ? 0 : angler.catchCountView();
        int freeNow = angler == null ? 0 : angler.freeSlotsView();
        graphics.m_280614_(f_96547_, Component.m_237110_("gui.goetyawaken.angler.catch", catchNow),
                CATCH_X, CATCH_Y, COLOR_TEXT, false);
        graphics.m_280614_(f_96547_, Component.m_237110_("gui.goetyawaken.angler.free", freeNow),
                FREE_X, FREE_Y, COLOR_TEXT, false);
        // UI.box
        graphics.m_280614_(f_96547_, Component.m_237115_("gui.goetyawaken.angler.box"),
                BOX_LABEL_X, BOX_LABEL_Y, COLOR_TITLE, false);
        // UI.inv / UI.rod
        graphics.m_280614_(f_96547_, Component.m_237115_("gui.goetyawaken.angler.inv"),
                INV_LABEL_X, INV_LABEL_Y, COLOR_TITLE, false);
        graphics.m_280614_(f_96547_, Component.m_237115_("gui.goetyawaken.angler.rod"),
                ROD_LABEL_X, ROD_LABEL_Y, COLOR_TITLE, false);
        // The player inventory label reuses the position set in init but is drawn in the dim
        // colour.
        graphics.m_280614_(f_96547_, this.f_169604_, PLAYER_LABEL_X, PLAYER_LABEL_Y, COLOR_DIM, false);
        // UI.cfg（开关文字）
        graphics.m_280614_(f_96547_, Component.m_237115_("gui.goetyawaken.angler.cfg"),
                CFG_LABEL_X, CFG_LABEL_Y, COLOR_TITLE, false);
        graphics.m_280614_(f_96547_, Component.m_237115_("gui.goetyawaken.angler.opt.fishing"),
                TOGGLE_TEXT_A_X, TOGGLE_TEXT_Y, COLOR_TEXT, false);
        graphics.m_280614_(f_96547_, Component.m_237115_("gui.goetyawaken.angler.opt.boat"),
                TOGGLE_TEXT_B_X, TOGGLE_TEXT_Y, COLOR_TEXT, false);
        // UI.store：标签 + 状态行
        graphics.m_280614_(f_96547_, Component.m_237115_("gui.goetyawaken.angler.store"),
                STORE_LABEL_X, STORE_LABEL_Y, COLOR_TITLE, false);
        graphics.m_280614_(f_96547_, Component.m_237115_("gui.goetyawaken.angler.store.catch"),
                STORE_NAME_X, STORE_ROW_Y, COLOR_TEXT, false);
        graphics.m_280614_(f_96547_, Component.m_237115_("gui.goetyawaken.angler.store.tool"),
                STORE_NAME_X, STORE_ROW2_Y, COLOR_TEXT, false);
        // 绿/灰：已绑定绿，未绑定灰
        BlockPos catchStore = angler == null ? null : angler.catchStoreView();
        // A null position means unbound and selects both the unbound text and the dim colour. A
        // bound store shows its coordinates in green.
        BlockPos toolStore = angler == null ? null : angler.toolStoreView();
        // 按像素宽度裁剪（超宽时截断并加 ..）
        drawClipped(graphics, storeText(catchStore), STORE_STATUS_Y,
                catchStore == null ? COLOR_DIM : COLOR_OK);
        drawClipped(graphics, storeText(toolStore), STORE_STATUS2_Y,
                toolStore == null ? COLOR_DIM : COLOR_OK);
    }

    private void drawClipped(GuiGraphics graphics, Component text, int yOffset, int color) {
        String raw = text.getString();
        // Text that fits in 86 pixels is drawn unchanged. Longer text is cut to 80 pixels and ".."
        // is appended, which leaves room for the dots; for example, a 120-pixel line becomes its
        // first 80 pixels plus "..".
        String clipped = f_96547_.m_92834_(raw, STORE_STATUS_WIDTH);
        if (!clipped.equals(raw)) {
            clipped = f_96547_.m_92834_(raw, STORE_STATUS_WIDTH - 6) + "..";
        }
        // Clipping works on the already translated string, so long translations are cut in the
        // same way.
        graphics.m_280056_(f_96547_, clipped, STORE_NAME_X, yOffset, color, false);
    }

    private Component storeText(@Nullable BlockPos storePos) {
        // The bound text gets x, y and z as three separate arguments, so a store at (10, 64, -3)
        // is passed as 10, 64 and -3.
        return storePos == null
                ? Component.m_237115_("gui.goetyawaken.angler.unbound")
                : Component.m_237110_("gui.goetyawaken.angler.bound",
                        storePos.m_123341_(), storePos.m_123342_(), storePos.m_123343_());
    }
}
