// Stand-in for Minecraft's ItemStack (host engine, not available here).
package net.minecraft.world.item;

import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/** A count of one item with optional NBT; EMPTY (or a count of 0) is the empty stack. */
public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    public static final ItemStack EMPTY = f_41583_;
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** of: reads a stack saved by save. */
    public static ItemStack m_41712_(CompoundTag nbt) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.m_128461_("id")));
        if (item == null) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, nbt.m_128445_("Count"));
        if (nbt.m_128425_("tag", 10)) {
            stack.tag = nbt.m_128469_("tag").m_6426_();
        }
        return stack;
    }

    /** save */
    public CompoundTag m_41739_(CompoundTag nbt) {
        ResourceLocation id = item == null ? null : ForgeRegistries.ITEMS.getKey(item);
        nbt.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        nbt.m_128344_("Count", (byte) count);
        if (tag != null) {
            nbt.m_128365_("tag", tag.m_6426_());
        }
        return nbt;
    }

    /** is(tag) */
    public boolean m_204117_(net.minecraft.tags.TagKey<Item> tag) {
        return item != null && tag.contains(item);
    }

    /** isEmpty */
    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.AIR || count <= 0;
    }

    /** getItem: air for an empty stack. */
    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    /** is(Item) */
    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    /** getAttributeModifiers: the modifiers the item gives when held or worn in the slot. */
    public com.google.common.collect.Multimap<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> m_41638_(net.minecraft.world.entity.EquipmentSlot slot) {
        return m_41720_().m_7167_(slot);
    }

    /** isCorrectToolForDrops */
    public boolean m_41735_(net.minecraft.world.level.block.state.BlockState state) {
        return m_41720_().isCorrectToolForDrops(state);
    }

    /** getCount */
    /** The food the stack gives the entity, or null for no food. */
    public net.minecraft.world.food.FoodProperties getFoodProperties(@javax.annotation.Nullable net.minecraft.world.entity.LivingEntity entity) {
        return this.m_41720_().getFoodProperties();
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    /** setCount */
    public void m_41764_(int count) {
        this.count = count;
    }

    /** grow */
    public void m_41769_(int n) {
        m_41764_(count + n);
    }

    /** shrink */
    public void m_41774_(int n) {
        m_41769_(-n);
    }

    /** split: takes up to n items off into a new stack. */
    public ItemStack m_41620_(int n) {
        int taken = Math.min(n, m_41613_());
        ItemStack out = m_255036_(taken);
        m_41774_(taken);
        return out;
    }

    /** copyWithCount */
    public ItemStack m_255036_(int n) {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack out = m_41777_();
        out.m_41764_(n);
        return out;
    }

    /** copyAndClear */
    public ItemStack m_278832_() {
        ItemStack copy = this.m_41777_();
        this.m_41764_(0);
        return copy;
    }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack out = new ItemStack(item, count);
        if (tag != null) {
            out.tag = tag.m_6426_();
        }
        return out;
    }

    /** getMaxStackSize */
    public int m_41741_() {
        return m_41619_() ? 64 : item.getMaxStackSize();
    }

    /** isStackable */
    public boolean m_41753_() {
        return m_41741_() > 1 && (!m_41763_() || !m_41768_());
    }

    /** hasTag */
    public boolean m_41782_() {
        return !m_41619_() && tag != null && !tag.m_128456_();
    }

    /** getTag */
    public CompoundTag m_41783_() {
        return tag;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    /** setTag */
    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    /** getTagElement */
    public CompoundTag m_41737_(String key) {
        return tag != null && tag.m_128425_(key, 10) ? tag.m_128469_(key) : null;
    }

    /** addTagElement */
    public void m_41700_(String key, net.minecraft.nbt.Tag value) {
        this.m_41784_().m_128365_(key, value);
    }

    public Item getItem() {
        return this.m_41720_();
    }

    /** isDamageableItem */
    public boolean m_41763_() {
        return !m_41619_() && item.getMaxDamage() > 0 && (tag == null || !tag.m_128471_("Unbreakable"));
    }

    /** isDamaged */
    public boolean m_41768_() {
        return m_41763_() && m_41773_() > 0;
    }

    /** getDamageValue */
    public int m_41773_() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    /** setDamageValue */
    public void m_41721_(int damage) {
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    /** getMaxDamage */
    public int m_41776_() {
        return m_41619_() ? 0 : item.getMaxDamage();
    }

    /** Forge: whether the item can perform the tool action. */
    public boolean canPerformAction(net.minecraftforge.common.ToolAction action) {
        return !this.m_41619_() && this.m_41720_().canPerformAction(this, action);
    }

    /** hurtAndBreak: wears the stack; when it breaks, calls onBroken and empties it. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (!m_41763_() || entity.m_9236_().f_46443_) {
            return;
        }
        int damage = m_41773_() + amount;
        m_41721_(damage);
        if (damage >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    /** Forge: whether the stack can be repaired (its item decides). */
    public boolean isRepairable() {
        return !this.m_41619_() && this.m_41720_().isRepairable(this);
    }

    /** enchant: adds the enchantment at the level to the stack's list. */
    public void m_41663_(net.minecraft.world.item.enchantment.Enchantment enchantment, int level) {
        net.minecraft.world.item.enchantment.EnchantmentHelper.enchant(this, enchantment, level);
    }

    /** isEnchanted */
    public boolean m_41793_() {
        return tag != null && tag.m_128425_("Enchantments", 9) && !tag.m_128437_("Enchantments", 10).isEmpty();
    }

    /** isSameItem */
    public static boolean m_41656_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_();
    }

    /** Forge: the level of the enchantment on this stack */
    public int getEnchantmentLevel(net.minecraft.world.item.enchantment.Enchantment enchantment) {
        return net.minecraft.world.item.enchantment.EnchantmentHelper.m_44843_(enchantment, this);
    }

    /** isSameItemSameTags */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return m_41656_(a, b) && Objects.equals(a.m_41619_() ? null : a.tag, b.m_41619_() ? null : b.tag);
    }

    /** matches: same item, count and tags. */
    public static boolean m_41728_(ItemStack a, ItemStack b) {
        return a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + (m_41619_() ? "air" : item);
    }
}
