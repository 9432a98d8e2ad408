// Stand-in for Minecraft's Container (host engine, not available here).
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A fixed number of item slots. */
public interface Container {
    /** getContainerSize */
    int m_6643_();

    /** isEmpty */
    boolean m_7983_();

    /** getItem */
    ItemStack m_8020_(int slot);

    /** removeItem */
    ItemStack m_7407_(int slot, int count);

    /** removeItemNoUpdate */
    ItemStack m_8016_(int slot);

    /** setItem */
    void m_6836_(int slot, ItemStack stack);

    /** getMaxStackSize */
    default int m_6893_() {
        return 64;
    }

    /** startOpen: a player opened it */
    default void m_5856_(Player player) {
    }

    /** stopOpen: a player closed it */
    default void m_5785_(Player player) {
    }

    /** setChanged */
    void m_6596_();

    /** stillValid */
    boolean m_6542_(Player player);

    /** clearContent */
    void m_6211_();

    /** canPlaceItem */
    default boolean m_7013_(int slot, ItemStack stack) {
        return true;
    }

    /** stillValidBlockEntity: the block entity is still in place and the player within 8 blocks */
    static boolean m_272074_(net.minecraft.world.level.block.entity.BlockEntity blockEntity, Player player) {
        net.minecraft.world.level.Level level = blockEntity.m_58904_();
        return level != null && level.m_7702_(blockEntity.m_58899_()) == blockEntity
                && blockEntity.m_58899_().m_203193_(player.m_20182_()) <= 64.0D;
    }
}
