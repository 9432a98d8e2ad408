// Stand-in for Minecraft's RandomizableContainerBlockEntity (host engine, not available here).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A container block entity whose stacks may still be a loot table to roll; no loot tables are
 * loaded here, so a pending one is only kept and saved.
 */
public abstract class RandomizableContainerBlockEntity extends BaseContainerBlockEntity {
    /** lootTable */
    protected ResourceLocation f_59605_;
    /** lootTableSeed */
    protected long f_59606_;

    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** getItems */
    protected abstract NonNullList<ItemStack> m_7086_();

    /** setItems */
    protected abstract void m_6520_(NonNullList<ItemStack> items);

    /** tryLoadLootTable: true when the tag names a loot table, which then stands for the contents */
    protected boolean m_59631_(CompoundTag tag) {
        if (tag.m_128425_("LootTable", 8)) {
            this.f_59605_ = new ResourceLocation(tag.m_128461_("LootTable"));
            this.f_59606_ = tag.m_128454_("LootTableSeed");
            return true;
        }
        return false;
    }

    /** trySaveLootTable: true when a loot table is pending and was written instead of the contents */
    protected boolean m_59634_(CompoundTag tag) {
        if (this.f_59605_ == null) {
            return false;
        }
        tag.m_128359_("LootTable", this.f_59605_.toString());
        if (this.f_59606_ != 0L) {
            tag.m_128356_("LootTableSeed", this.f_59606_);
        }
        return true;
    }

    @Override
    public boolean m_7983_() {
        return this.m_7086_().stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return this.m_7086_().get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack taken = ContainerHelper.m_18969_(this.m_7086_(), slot, count);
        if (!taken.m_41619_()) {
            this.m_6596_();
        }
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack stack = this.m_7086_().get(slot);
        this.m_7086_().set(slot, ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        this.m_7086_().set(slot, stack);
        if (stack.m_41613_() > this.m_6893_()) {
            stack.m_41764_(this.m_6893_());
        }
        this.m_6596_();
    }

    @Override
    public void m_6211_() {
        this.m_7086_().clear();
    }
}
