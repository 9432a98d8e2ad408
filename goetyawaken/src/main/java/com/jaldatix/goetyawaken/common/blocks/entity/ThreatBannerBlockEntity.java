/*
 * Block entity that holds one banner item stack. setBannerStack replaces the stack and calls
 * m_6596_. The save override writes the stack under the "Banner" key only when it is not empty by
 * m_41619_, and the load override rebuilds it from that same key. m_5995_ and m_58483_ supply the
 * tag and the ClientboundBlockEntityDataPacket that carry this entity's data.
 */
package com.jaldatix.goetyawaken.common.blocks.entity;

import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.NotNull;

public class ThreatBannerBlockEntity extends BlockEntity {
    private static final String TAG_BANNER = "Banner";
    /**
     * Holds ItemStack.f_41583_ until a stack is set or loaded.
     */
    private ItemStack banner = ItemStack.f_41583_;

    public ThreatBannerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.THREAT_BANNER.get(), pos, state);
    }

    public ItemStack getBannerStack() {
        return this.banner;
    }

    public void setBannerStack(ItemStack banner) {
        // Keeps the value that m_41777_ returns for the argument rather than the argument itself,
        // then calls m_6596_.
        this.banner = banner.m_41777_();
        this.m_6596_();
    }

    @Override
    protected void m_183515_(@NotNull CompoundTag tag) {
        super.m_183515_(tag);
        // An empty stack writes no key, yet the load override still reads "Banner" and passes
        // whatever that gives to ItemStack.m_41712_.
        if (!this.banner.m_41619_()) {
            tag.m_128365_("Banner", this.banner.m_41739_(new CompoundTag()));
        }

    }

    @Override
    public void m_142466_(@NotNull CompoundTag tag) {
        super.m_142466_(tag);
        this.banner = ItemStack.m_41712_(tag.m_128469_("Banner"));
    }

    @Override
    public @NotNull CompoundTag m_5995_() {
        return this.m_187482_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    public @NotNull Packet m_58483_() {
        return (Packet)this.getUpdatePacket();
    }
}
