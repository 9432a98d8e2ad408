// Stand-in for Minecraft's ChestBoat (host engine, not available here).
package net.minecraft.world.entity.vehicle;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** A boat carrying a 27-slot chest. */
public class ChestBoat extends Boat implements ContainerEntity {
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_);
    @Nullable
    private ResourceLocation lootTable;

    public ChestBoat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    public ChestBoat(Level level, double x, double y, double z) {
        this(EntityType.CHEST_BOAT, level);
        this.m_6034_(x, y, z);
    }

    @Override
    public Item m_38369_() {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", this.m_28554_().m_7912_() + (this.m_28554_().raft ? "_chest_raft" : "_chest_boat")));
        return item != null ? item : Items.AIR;
    }

    @Nullable
    @Override
    public ResourceLocation m_214142_() {
        return this.lootTable;
    }

    public void setLootTable(@Nullable ResourceLocation lootTable) {
        this.lootTable = lootTable;
    }

    @Override
    public int m_6643_() {
        return this.items.size();
    }

    @Override
    public boolean m_7983_() {
        return this.items.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        // The slot is returned as it is, whereas the game's chest boat first rolls any pending
        // loot table into its slots, which this stub never does.
        return this.items.get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack stack = this.items.get(slot);
        return stack.m_41619_() ? ItemStack.f_41583_ : stack.m_41620_(count);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack stack = this.items.get(slot);
        this.items.set(slot, ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        this.items.set(slot, stack);
    }

    @Override
    public void m_6596_() {
    }

    @Override
    public boolean m_6542_(Player player) {
        return !this.m_213877_() && player.m_20280_(this) <= 64.0D;
    }

    @Override
    public void m_6211_() {
        // The slots are emptied but the loot table is kept, which the game's version clears as
        // well.
        this.items.replaceAll(s -> ItemStack.f_41583_);
    }
}
