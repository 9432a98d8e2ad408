/*
 * Opens the vizier servant's focus bag: ten bag slots in two rows of five, then the player
 * inventory and hotbar. The server constructor takes the entity and uses its focus bag. The client
 * constructor resolves the entity from an id in the packet, and when that fails an empty ten-slot
 * handler keeps the same layout. Shift-click moves stacks between the bag range 0..10 and the
 * player slots after it.
 */
package com.jaldatix.goetyawaken.common.container;

import com.jaldatix.goetyawaken.common.entities.ally.illager.VizierServant;
import com.jaldatix.goetyawaken.init.ModContainerTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * 宰相仆从的专注袋面板：10 个聚焦槽 + 玩家背包 + 热栏。
 */
public class VizierFocusBagMenu extends AbstractContainerMenu {
    /** 聚焦槽位数量（5 上排 + 5 下排） */
    public static final int FOCUS_SLOTS = 10;

    /**
     * May be null on the client when resolution failed; m_6875_ checks it before use.
     */
    private final VizierServant vizier;

    /** 客户端构造器：从 packet 读出实体 id 再解析仆从。 */
    public VizierFocusBagMenu(int containerId, Inventory playerInv, FriendlyByteBuf extra) {
        this(containerId, playerInv, resolveVizier(playerInv, extra));
    }

    /** 服务端构造器：直接拿仆从实体。 */
    public VizierFocusBagMenu(int containerId, Inventory playerInv, VizierServant vizier) {
        // The casts give both branches of the conditional the same IItemHandler type.
        this(containerId, playerInv, vizier,
                vizier != null ? (IItemHandler) vizier.getFocusBag() : (IItemHandler) new ItemStackHandler(FOCUS_SLOTS));
    }

    private VizierFocusBagMenu(int containerId, Inventory playerInv, VizierServant vizier, IItemHandler bag) {
        super(ModContainerTypes.VIZIER_FOCUS_BAG.get(), containerId);
        this.vizier = vizier;

        // 聚焦槽位：两行 5 槽，左起 X=44，节距 18px
        // 上排 y=25
        for (int i = 0; i < 5; i++) {
            // Top-row bag index i sits at x = 44 + 18i; the bottom row uses indexes 5..9 at y =
            // 43, e.g. index 7 at x = 80.
            this.m_38897_(new SlotItemHandler(bag, i,         44 + i * 18, 25));
        }
        // 下排 y=43
        for (int i = 0; i < 5; i++) {
            this.m_38897_(new SlotItemHandler(bag, 5 + i,     44 + i * 18, 43));
        }

        // 玩家背包 9×3
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Player inventory indexes 9..35 become menu slots 10..36, and hotbar indexes 0..8
                // become 37..45.
                this.m_38897_(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        // 玩家热栏
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(playerInv, col, 8 + col * 18, 142));
        }
    }

    private static VizierServant resolveVizier(Inventory playerInv, FriendlyByteBuf extra) {
        // A null packet, a missing entity or a non-vizier entity all give null, which selects the
        // placeholder bag.
        if (extra == null) return null;
        int entityId = extra.m_130242_();
        net.minecraft.world.entity.Entity entity = playerInv.f_35978_.m_9236_().m_6815_(entityId);
        return entity instanceof VizierServant v ? v : null;
    }

    public VizierServant getVizier() { return vizier; }

    @Override
    public net.minecraft.world.item.ItemStack m_7648_(Player player, int idx) {
        net.minecraft.world.item.ItemStack ret = net.minecraft.world.item.ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(idx);
        if (slot == null || !slot.m_6657_()) return ret;

        net.minecraft.world.item.ItemStack stack = slot.m_7993_();
        ret = stack.m_41777_();

        // 聚焦槽（idx < FOCUS_SLOTS）→ 玩家背包
        if (idx < FOCUS_SLOTS) {
            // Bag slots move into the player range FOCUS_SLOTS up to the live slot count, 46 with
            // the layout above.
            if (!this.m_38903_(stack, FOCUS_SLOTS, this.f_38839_.size(), true)) return net.minecraft.world.item.ItemStack.f_41583_;
        }
        // 玩家背包 → 聚焦槽
        else {
            // Player stacks only go into the bag range 0..10; when that call returns false EMPTY
            // is returned and the source slot is not updated.
            if (!this.m_38903_(stack, 0, FOCUS_SLOTS, false)) return net.minecraft.world.item.ItemStack.f_41583_;
        }

        if (stack.m_41619_()) {
            slot.m_5852_(net.minecraft.world.item.ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return ret;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Same validity rule as the angler panel: a resolved vizier that passes both entity
        // checks, is in the player's level and is within the 256.0 limit.
        return vizier != null && vizier.m_6084_() && !vizier.m_213877_()
                && player.m_9236_() == vizier.m_9236_()
                && player.m_20280_(vizier) <= 256.0D;
    }
}
