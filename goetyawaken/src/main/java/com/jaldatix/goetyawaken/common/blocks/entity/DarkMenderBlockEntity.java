/*
 * Runs a one-slot workstation driven by tick. A placed item either counts up to a recipe's cooking
 * time and is then swapped for the cursed infuser result, or, in repair mode, is mended every
 * REPAIR_INTERVAL ticks. The fields progress and workTime hold this work: a workTime above zero
 * means recipe work, and zero means mending. Changes to the slot or progress go through
 * markUpdated, and each tick sets the block's LIT to whether any work was done.
 */
package com.jaldatix.goetyawaken.common.blocks.entity;

import com.Polarice3.Goety.common.crafting.CursedInfuserRecipes;
import com.Polarice3.Goety.common.crafting.ModRecipeSerializer;
import com.jaldatix.goetyawaken.common.blocks.DarkMenderBlock;
import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;
import com.jaldatix.goetyawaken.utils.ExtraDurabilityHelper;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds one item in slot 0 and works on it while lit: a worn item is mended (its damage first,
 * then its extra durability), and an item with a cursed infuser recipe becomes that recipe's
 * result once the recipe's cooking time has passed.
 */
public class DarkMenderBlockEntity extends BlockEntity implements Container {
    /** Ticks between two mending steps. */
    private static final int REPAIR_INTERVAL = 20;

    private ItemStack item = ItemStack.f_41583_;
    /**
     * Counts ticks toward the current goal. It is reset to 0 when the item changes and when a goal
     * is reached.
     */
    private int progress;
    /**
     * The cooking time of the running recipe. Zero means no recipe is running, so tick falls back
     * to mending.
     */
    private int workTime;

    public DarkMenderBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DARK_MENDER.get(), pos, state);
    }

    /** Takes one of the stack to mend; false when the slot is taken. */
    public boolean placeItem(ItemStack stack) {
        // A cooking time of 0 puts the item on the mending path.
        return this.place(stack, 0);
    }

    /** Takes one of the stack to infuse over the given time; false when the slot is taken. */
    public boolean placeRecipeItem(ItemStack stack, int cookingTime) {
        return this.place(stack, cookingTime);
    }

    private boolean place(ItemStack stack, int cookingTime) {
        // Refuses when the slot is already taken or the given stack is empty.
        if (!this.item.m_41619_() || stack.m_41619_()) {
            return false;
        }
        // One item is copied in and taken from the caller's stack, so a stack of 5 leaves 4 with
        // the caller.
        this.item = stack.m_255036_(1);
        stack.m_41774_(1);
        this.progress = 0;
        this.workTime = cookingTime;
        this.markUpdated();
        return true;
    }

    public void tick() {
        // The work below runs only with a level present and with f_46443_ unset.
        if (this.f_58857_ == null || this.f_58857_.f_46443_) {
            return;
        }
        boolean working = false;
        if (!this.item.m_41619_()) {
            if (this.workTime > 0) {
                working = true;
                // The increment comes first, so with a workTime of 100 the recipe completes on the
                // 100th tick after placement.
                if (++this.progress >= this.workTime) {
                    SimpleContainer container = new SimpleContainer(this.item);
                    // The recipe is looked up again at completion from a container holding the
                    // item. If none matches, the item stays as it was, but workTime is still
                    // cleared, so a later tick can switch to mending.
                    Optional<CursedInfuserRecipes> recipe = this.f_58857_.m_7465_().m_44015_(ModRecipeSerializer.CURSED_INFUSER.get(), container, this.f_58857_);
                    recipe.ifPresent(r -> this.item = r.m_5874_(container, this.f_58857_.m_9598_()));
                    this.progress = 0;
                    this.workTime = 0;
                    this.markUpdated();
                }
            } else if (ExtraDurabilityHelper.isRepairModeItem(this.item)) {
                working = true;
                // With REPAIR_INTERVAL at 20, one mend happens on every 20th tick while the item
                // stays in repair mode.
                if (++this.progress >= REPAIR_INTERVAL) {
                    this.progress = 0;
                    int amount = ExtraDurabilityHelper.getRepairAmount(this.item);
                    // Damage is mended first, floored at 0. Damage 3 with an amount of 5 ends at
                    // 0, and the spare 2 is not carried into extra durability. Only an undamaged
                    // item gains extra durability.
                    if (this.item.m_41768_()) {
                        this.item.m_41721_(Math.max(0, this.item.m_41773_() - amount));
                    } else {
                        ExtraDurabilityHelper.addExtra(this.item, amount);
                    }
                    this.markUpdated();
                }
            }
        }
        BlockState state = this.m_58900_();
        // LIT is written only when it differs, so a steady state causes no block update. An empty
        // slot, or an item in neither recipe work nor repair mode, turns it off.
        if (state.m_61143_(DarkMenderBlock.LIT) != working) {
            this.f_58857_.m_7731_(this.f_58858_, state.m_61124_(DarkMenderBlock.LIT, working), 3);
        }
    }

    /**
     * Marks the entity changed and sends a block update with the unchanged state, so clients
     * receive the new slot contents.
     */
    public void markUpdated() {
        this.m_6596_();
        if (this.f_58857_ != null) {
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A tag without Item empties the slot, so an empty item, which save leaves out, loads back
        // as empty.
        this.item = tag.m_128441_("Item") ? ItemStack.m_41712_(tag.m_128469_("Item")) : ItemStack.f_41583_;
        this.progress = tag.m_128451_("Progress");
        this.workTime = tag.m_128451_("WorkTime");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (!this.item.m_41619_()) {
            tag.m_128365_("Item", this.item.m_41739_(new CompoundTag()));
        }
        tag.m_128405_("Progress", this.progress);
        tag.m_128405_("WorkTime", this.workTime);
    }

    @Override
    public CompoundTag m_5995_() {
        // The update tag carries the same fields the save writes, sent through the packet from
        // m_58483_.
        return this.m_187482_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public int m_6643_() {
        return 1;
    }

    @Override
    public boolean m_7983_() {
        return this.item.m_41619_();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        // Every slot index other than 0 reads as empty.
        return slot == 0 ? this.item : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        // Splits up to count items off the held stack itself. markUpdated runs only if something
        // was actually taken.
        ItemStack taken = slot == 0 ? this.item.m_41620_(count) : ItemStack.f_41583_;
        if (!taken.m_41619_()) {
            this.markUpdated();
        }
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        // Returns the held stack and empties the slot through m_6836_, which also resets the work
        // counters.
        ItemStack taken = this.m_8020_(slot);
        this.m_6836_(slot, ItemStack.f_41583_);
        return taken;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // Any stack set through the container starts with workTime 0, so it can only be mended,
        // never infused.
        if (slot == 0) {
            this.item = stack;
            this.progress = 0;
            this.workTime = 0;
            this.markUpdated();
        }
    }

    @Override
    public boolean m_6542_(Player player) {
        return false;
    }

    @Override
    public void m_6211_() {
        this.item = ItemStack.f_41583_;
    }
}
