// Stand-in for Minecraft's BaseContainerBlockEntity (host engine, not available here).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

/** A block entity holding a container that opens a menu; players within 8 blocks may use it. */
public abstract class BaseContainerBlockEntity extends BlockEntity implements Container, MenuProvider {
    protected BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** getDefaultName */
    protected abstract Component m_6820_();

    /** createMenu(containerId, inventory) */
    protected abstract AbstractContainerMenu m_6555_(int containerId, Inventory inventory);

    @Override
    public Component m_5446_() {
        return this.m_6820_();
    }

    /**
     * The menu is built with no lock check, unlike Minecraft, which gives no menu to a player
     * lacking the lock's key.
     */
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return this.m_6555_(containerId, inventory);
    }

    @Override
    public boolean m_6542_(Player player) {
        return this.f_58857_ != null && this.f_58857_.m_7702_(this.f_58858_) == this
                && player.m_20275_(this.f_58858_.m_123341_() + 0.5D, this.f_58858_.m_123342_() + 0.5D, this.f_58858_.m_123343_() + 0.5D) <= 64.0D;
    }
}
