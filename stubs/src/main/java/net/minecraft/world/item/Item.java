// Stand-in for Minecraft's Item (host engine, not available here).
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/** A kind of item; stacks of it are ItemStacks. */
public class Item implements ItemLike {
    private final int maxStackSize;
    private final int maxDamage;
    private final Rarity rarity;
    private final boolean fireResistant;
    private final Item craftingRemainingItem;
    private final net.minecraft.world.food.FoodProperties foodProperties;
    private final boolean canRepair;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.rarity = properties.rarity;
        this.fireResistant = properties.fireResistant;
        this.craftingRemainingItem = properties.craftingRemainingItem;
        this.foodProperties = properties.foodProperties;
        this.canRepair = properties.canRepair;
    }

    /** Whether the item can be eaten. */
    public boolean isEdible() {
        return this.foodProperties != null;
    }

    public net.minecraft.world.food.FoodProperties getFoodProperties() {
        return this.foodProperties;
    }

    /** Forge: whether the item can perform the tool action; plain items can't. */
    /** Whether this item mines the block so that it drops; no plain item is such a tool. */
    public boolean isCorrectToolForDrops(net.minecraft.world.level.block.state.BlockState state) {
        return false;
    }

    public boolean canPerformAction(ItemStack stack, net.minecraftforge.common.ToolAction action) {
        return false;
    }

    /** Forge: whether a crafting grid keeps something of this item (a bucket of a milk bucket). */
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return craftingRemainingItem != null;
    }

    /** Forge: what a crafting grid keeps of this item. */
    public ItemStack getCraftingRemainingItem(ItemStack stack) {
        return craftingRemainingItem == null ? ItemStack.f_41583_ : new ItemStack(craftingRemainingItem);
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    /** canBeDepleted */
    public boolean canBeDepleted() {
        return maxDamage > 0;
    }

    /** Forge: a damageable item can be repaired. */
    public boolean isRepairable(ItemStack stack) {
        return this.canRepair && this.canBeDepleted();
    }

    public Rarity getRarity() {
        return rarity;
    }

    public boolean isFireResistant() {
        return fireResistant;
    }

    /** Forge: whether the held item bobs as if swapped, when the stack in hand changes */
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return !oldStack.equals(newStack);
    }

    /** BASE_ATTACK_DAMAGE_UUID, BASE_ATTACK_SPEED_UUID: the ids of a weapon's own modifiers */
    protected static final java.util.UUID f_41374_ = java.util.UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    protected static final java.util.UUID f_41375_ = java.util.UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");

    /** getDefaultAttributeModifiers: a plain item gives none */
    public com.google.common.collect.Multimap<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> m_7167_(net.minecraft.world.entity.EquipmentSlot slot) {
        return com.google.common.collect.ImmutableMultimap.of();
    }

    /** canAttackBlock */
    public boolean m_6777_(net.minecraft.world.level.block.state.BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, net.minecraft.world.entity.player.Player player) {
        return true;
    }

    /** mineBlock: after the item breaks a block; a plain item does nothing. */
    public boolean m_6813_(ItemStack stack, net.minecraft.world.level.Level level, net.minecraft.world.level.block.state.BlockState state, net.minecraft.core.BlockPos pos, net.minecraft.world.entity.LivingEntity miner) {
        return false;
    }

    /** getRarity(stack) */
    public Rarity m_41460_(ItemStack stack) {
        return this.getRarity();
    }

    /** hurtEnemy: after the item hits a mob; a plain item does nothing. */
    public boolean m_7579_(ItemStack stack, net.minecraft.world.entity.LivingEntity target, net.minecraft.world.entity.LivingEntity attacker) {
        return false;
    }

    /** Forge: hands the item's client extensions (renderers) to the client; nothing here. */
    public void initializeClient(java.util.function.Consumer<net.minecraftforge.client.extensions.common.IClientItemExtensions> consumer) {
    }

    /** use: what using the item in the hand does; a plain item does nothing. */
    /** useOn: used on a block */
    public net.minecraft.world.InteractionResult m_6225_(net.minecraft.world.item.context.UseOnContext context) {
        return net.minecraft.world.InteractionResult.PASS;
    }

    public net.minecraft.world.InteractionResultHolder<ItemStack> m_7203_(net.minecraft.world.level.Level level,
            net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        return net.minecraft.world.InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    /** interactLivingEntity: used on a living entity; a plain item does nothing. */
    public net.minecraft.world.InteractionResult m_6880_(ItemStack stack, net.minecraft.world.entity.player.Player player, net.minecraft.world.entity.LivingEntity target, net.minecraft.world.InteractionHand hand) {
        return net.minecraft.world.InteractionResult.PASS;
    }

    /** onUseTick: each tick the item is being used. */
    public void m_5551_(net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity living, ItemStack stack, int remainingTicks) {
    }

    /** finishUsingItem: the use ran its whole duration. */
    public ItemStack m_5922_(ItemStack stack, net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity living) {
        return stack;
    }

    /** releaseUsing: the use was let go before its end. */
    public void m_5929_(ItemStack stack, net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity living, int timeLeft) {
    }

    /** getUseAnimation: food is eaten, anything else is held plainly. */
    public UseAnim m_6164_(ItemStack stack) {
        return this.isEdible() ? UseAnim.EAT : UseAnim.NONE;
    }

    /** getUseDuration: 0 for an item that is not used over time. */
    public int m_8105_(ItemStack stack) {
        return 0;
    }

    /** inventoryTick: each tick the stack sits in an entity's inventory. */
    public void m_6883_(ItemStack stack, net.minecraft.world.level.Level level, net.minecraft.world.entity.Entity entity, int slot, boolean selected) {
    }

    /** isFoil: an enchanted stack glints. */
    public boolean m_5812_(ItemStack stack) {
        return stack.m_41793_();
    }

    /** appendHoverText */
    public void m_7373_(ItemStack stack, net.minecraft.world.level.Level level, java.util.List<net.minecraft.network.chat.Component> tooltip,
            TooltipFlag flag) {
    }

    /** getDescriptionId: "item.namespace.path". */
    public String m_5524_() {
        Object id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.toString().replace(':', '.').replace('/', '.');
    }

    @Override
    public String toString() {
        Object id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? super.toString() : id.toString();
    }

    /** The settings an item is built with. */
    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Rarity rarity = Rarity.COMMON;
        boolean fireResistant;
        Item craftingRemainingItem;
        net.minecraft.world.food.FoodProperties foodProperties;
        boolean canRepair = true;

        /** Forge: the item can't be repaired. */
        public Properties setNoRepair() {
            this.canRepair = false;
            return this;
        }

        public Properties food(net.minecraft.world.food.FoodProperties foodProperties) {
            this.foodProperties = foodProperties;
            return this;
        }

        /** craftRemainder */
        public Properties m_41495_(Item item) {
            this.craftingRemainingItem = item;
            return this;
        }

        /** stacksTo */
        public Properties m_41487_(int size) {
            if (maxDamage > 0) {
                throw new RuntimeException("Unable to have damage AND stack.");
            }
            this.maxStackSize = size;
            return this;
        }

        /** durability */
        public Properties m_41503_(int damage) {
            this.maxDamage = damage;
            this.maxStackSize = 1;
            return this;
        }

        /** rarity */
        public Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        public Properties fireResistant() {
            this.fireResistant = true;
            return this;
        }
    }
}
