/*
 * Builds the angler servant's control panel menu. Slots are added in a fixed order: catch box, the
 * servant's inventory, a rod slot, and two waystone binding slots, then the player inventory and
 * hotbar. The server passes the entity directly. The client rebuilds it from an entity id in the
 * opening packet; if that fails, each panel slot gets a placeholder container so indexes still
 * line up. Button ids from the screen go to the angler's toggles, bind, unbind and haul calls, and
 * shift-click moves stacks between panel range 0..27 and player range 27..63.
 */
package com.jaldatix.goetyawaken.common.container;

import com.jaldatix.goetyawaken.common.container.slot.AnglerInventorySlot;
import com.jaldatix.goetyawaken.common.container.slot.AnglerRodSlot;
import com.jaldatix.goetyawaken.common.container.slot.WaystoneSlot;
import com.jaldatix.goetyawaken.common.entities.ally.illager.AnglerServant;
import com.jaldatix.goetyawaken.init.ModContainerTypes;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * 渔人仆从操作面板容器。
 * <ul>
 *   <li>渔获箱：16 格（2×8）</li>
 *   <li>渔人背包：8 格（2×4）</li>
 *   <li>钓竿槽：1 格</li>
 *   <li>绑定位：2 格（渔获箱 / 工具箱）</li>
 *   <li>玩家背包：标准 9×3 + 热栏 1×9</li>
 * </ul>
 * 状态按钮即时切换开关（钓鱼 / 用船），绑箱/解绑走按钮，
 * 强制回收调用 {@link AnglerServant#requestHaul()}。
 */
public class AnglerPanelMenu extends AbstractContainerMenu {
    /** 按钮 id：钓鱼开关 */
    public static final int BUTTON_TOGGLE_FISHING = 0;
    /** 按钮 id：用船开关 */
    public static final int BUTTON_TOGGLE_BOAT = 1;
    /** 解绑渔获箱 */
    public static final int BUTTON_UNBIND_CATCH = 10;
    /** 解绑工具箱 */
    public static final int BUTTON_UNBIND_TOOL = 11;
    /** 用绑定位里的路石绑渔获箱 */
    public static final int BUTTON_BIND_CATCH = 12;
    /** 用绑定位里的路石绑工具箱 */
    public static final int BUTTON_BIND_TOOL = 13;
    /** 强制回收 */
    public static final int BUTTON_FORCE_HAUL = 20;

    /** "绑定位"槽下标：渔获箱 */
    public static final int BIND_SLOT_CATCH = 0;
    /** "绑定位"槽下标：工具箱 */
    public static final int BIND_SLOT_TOOL = 1;

    /** 面板侧槽数：渔获箱 16 + 渔人背包 8 + 钓竿槽 1 + 绑定位 2 */
    public static final int SERVANT_SLOTS = 27;

    /** 容器内总槽数：面板侧 27 + 玩家 36 */
    public static final int TOTAL_SLOTS = 63;

    /**
     * Pixel positions of each slot group; every grid step below adds 18 pixels.
     */
    private static final int CATCH_X = 12;
    private static final int CATCH_Y = 64;
    private static final int SERVANT_X = 12;
    private static final int SERVANT_Y = 117;
    private static final int ROD_X = 92;
    private static final int ROD_Y = 117;
    private static final int BIND_X = 180;
    private static final int BIND_CATCH_Y = 77;
    private static final int BIND_TOOL_Y = 107;
    private static final int PLAYER_X = 89;
    private static final int PLAYER_Y = 216;
    private static final int HOTBAR_Y = 274;

    /** 面板对应的渔人实体（客户端解析失败时为 null）。 */
    @Nullable
    private final AnglerServant angler;

    public AnglerPanelMenu(int containerId, Inventory playerInv, @Nullable AnglerServant angler) {
        super(ModContainerTypes.ANGLER_PANEL.get(), containerId);
        this.angler = angler;

        // 没有实体时用占位容器，保证槽位布局一致
        SimpleContainer workC = angler != null ? angler.getCatchBox() : new SimpleContainer(16);
        SimpleContainer workS = angler != null ? angler.m_35311_() : new SimpleContainer(8);
        SimpleContainer bindC = angler != null ? angler.getBindSlots() : new SimpleContainer(2);

        // 渔获箱 16 格（2×8）
        for (int row = 0; row < 2; ++row) {
            for (int col = 0; col < 8; ++col) {
                // Example: row 1, col 2 gives index 10 at x = 12 + 36 = 48, y = 64 + 18 = 82.
                int index = col + row * 8;
                int x = CATCH_X + col * 18;
                int y = CATCH_Y + row * 18;
                // With an angler the slot is an AnglerInventorySlot tied to the entity; without
                // one a plain Slot over the placeholder is used.
                this.m_38897_(angler != null
                        ? new AnglerInventorySlot(angler, workC, index, x, y)
                        : new Slot(workC, index, x, y));
            }
        }
        // 渔人背包 8 格（2×4）
        for (int row = 0; row < 2; ++row) {
            for (int col = 0; col < 4; ++col) {
                int index = col + row * 4;
                int x = SERVANT_X + col * 18;
                int y = SERVANT_Y + row * 18;
                this.m_38897_(angler != null
                        ? new AnglerInventorySlot(angler, workS, index, x, y)
                        : new Slot(workS, index, x, y));
            }
        }

        // 钓竿槽 1 格
        this.m_38897_(angler != null
                ? new AnglerRodSlot(angler, ROD_X, ROD_Y)
                : new Slot(new SimpleContainer(1), 0, ROD_X, ROD_Y));

        // 绑定位 2 格：渔获箱 / 工具箱
        this.m_38897_(new WaystoneSlot(bindC, BIND_SLOT_CATCH, BIND_X, BIND_CATCH_Y));
        // The binding slots are menu indexes 25 and 26 but container indexes BIND_SLOT_CATCH and
        // BIND_SLOT_TOOL, which bind() reads from the angler's bind container.
        this.m_38897_(new WaystoneSlot(bindC, BIND_SLOT_TOOL, BIND_X, BIND_TOOL_Y));

        // 玩家 9×3
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Player inventory indexes 9..35 fill menu slots 27..53; the hotbar indexes 0..8
                // follow as 54..62, giving TOTAL_SLOTS 63.
                this.m_38897_(new Slot(playerInv, col + row * 9 + 9, PLAYER_X + col * 18, PLAYER_Y + row * 18));
            }
        }
        // 玩家热栏
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(playerInv, col, PLAYER_X + col * 18, HOTBAR_Y));
        }
    }

    /** 客户端构造器：从 packet 读出实体 id 再喂给真构造器。 */
    public AnglerPanelMenu(int containerId, Inventory playerInv, FriendlyByteBuf extra) {
        // The packet is read by resolve before the main constructor runs; a null result produces
        // the placeholder layout.
        this(containerId, playerInv, resolve(playerInv, extra));
    }

    @Nullable
    private static AnglerServant resolve(Inventory playerInv, FriendlyByteBuf extra) {
        if (extra == null) return null;
        // The entity id is looked up in the player's current level; a missing entity or one that
        // is not an AnglerServant yields null.
        int entityId = extra.m_130242_();
        Entity e = playerInv.f_35978_.m_9236_().m_6815_(entityId);
        return e instanceof AnglerServant as ? as : null;
    }

    @Nullable
    public AnglerServant anglerView() { return angler; }

    /** 钓鱼开关当前状态 */
    public boolean isFishingEnabled() { return angler == null || angler.isFishingEnabled(); }
    /** 用船开关当前状态 */
    public boolean isBoatEnabled() { return angler == null || angler.isBoatEnabled(); }
    /** 是否能强制回收：渔人存在且未被移除。 */
    public boolean canForceHaul() { return angler != null && !angler.m_213877_(); }

    @Override
    public boolean m_6366_(Player player, int id) {
        // Every button needs a resolved angler and a menu that m_6875_ still accepts, so clicks on
        // an angler that fails those checks are rejected. The two toggles flip the current value
        // and return true.
        if (angler == null || !m_6875_(player)) return false;
        switch (id) {
            case BUTTON_TOGGLE_FISHING -> {
                angler.setFishingEnabled(!angler.isFishingEnabled());
                return true;
            }
            case BUTTON_TOGGLE_BOAT -> {
                angler.setBoatEnabled(!angler.isBoatEnabled());
                return true;
            }
            case BUTTON_UNBIND_CATCH -> { return unbind(true); }
            case BUTTON_UNBIND_TOOL -> { return unbind(false); }
            case BUTTON_BIND_CATCH -> { return bind(player, true); }
            case BUTTON_BIND_TOOL -> { return bind(player, false); }
            case BUTTON_FORCE_HAUL -> {
                // Force haul also requires the clicking player to be the angler's true owner,
                // compared by reference.
                boolean ok = angler.getTrueOwner() == player;
                if (!ok) return false;
                angler.requestHaul();
                return true;
            }
            // Unknown ids return false.
            default -> { return false; }
        }
    }

    /**
     * 取出绑定位的路石（没有就从玩家身上找），交给 {@link AnglerServant#bindFromWaystone} 绑定对应的箱子。
     * 找不到路石时提示玩家并返回 false。
     */
    private boolean bind(Player player, boolean catchEntry) {
        // Example: BUTTON_BIND_TOOL reads bind slot 1; if that is empty, findHeldWaystone searches
        // the player. This method passes the stone on and does not take it out of the slot.
        ItemStack stone = angler.getBindSlots().m_8020_(catchEntry ? BIND_SLOT_CATCH : BIND_SLOT_TOOL);
        if (stone.m_41619_()) stone = AnglerServant.findHeldWaystone(player);
        if (stone.m_41619_()) {
            // Only a notice is sent here; the angler's bindings are left unchanged.
            angler.notice("info.goetyawaken.angler.bind_need_stone");
            return false;
        }
        angler.bindFromWaystone(stone, catchEntry);
        return true;
    }

    private boolean unbind(boolean catchEntry) {
        // 已绑才解绑
        boolean bound = catchEntry ? angler.getDumpChestPos() != null : angler.getChestPos() != null;
        if (!bound) return false;
        angler.unbindStorage(catchEntry);
        return true;
    }

    /**
     * shift-click 互转。
     * 渔获箱(0..16)、渔人背包(16..24)、钓竿槽(24)、绑定位(25..27) → 玩家背包(27..63)；
     * 玩家背包 → 钓竿槽/绑定位优先，再渔获箱/渔人背包。
     */
    @Override
    public ItemStack m_7648_(Player player, int slotIndex) {
        // Empty or missing slots return EMPTY right away; otherwise a copy of the stack is taken
        // before any move.
        Slot slot = this.f_38839_.get(slotIndex);
        if (slot == null || !slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // 面板槽 → 玩家背包（27..63）
        if (slotIndex < SERVANT_SLOTS) {
            // Panel slots 0..26 try only the player range 27..63.
            if (!this.m_38903_(stack, SERVANT_SLOTS, TOTAL_SLOTS, true)) {
                return ItemStack.f_41583_;
            }
        }
        // 玩家背包 → 钓竿槽/绑定位，再渔获箱/渔人背包
        else {
            // Player slots try the rod and binding range 24..27 first; the catch box and servant
            // inventory range 0..24 is tried only when that first call returns false.
            if (!this.m_38903_(stack, 24, SERVANT_SLOTS, false)
                    && !this.m_38903_(stack, 0, 24, false)) {
                return ItemStack.f_41583_;
            }
        }
        // The source slot is cleared when the stack ended up empty, otherwise it is marked
        // changed; the copy from before the move is returned.
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        return copy;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Valid only while the angler exists, passes both entity checks, shares the player's level
        // and the distance value stays within 256.0; this also gates every button.
        return angler != null && angler.m_6084_() && !angler.m_213877_()
                && player.m_9236_() == angler.m_9236_()
                && player.m_20280_(angler) <= 256.0D;
    }
}
