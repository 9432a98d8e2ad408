// Stand-in for Minecraft's Player (host engine, not available here).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A player: profile, abilities, inventory, experience and chat messages (kept, not shown). */
public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory(this);
    private final java.util.List<Component> messages = new java.util.ArrayList<>();
    /** containerMenu: the open menu, or null when none is. */
    public net.minecraft.world.inventory.AbstractContainerMenu f_36096_;
    private int containerCounter;
    private int attackStrengthTicker;
    public int experienceLevel;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.setUUID(profile.getId());
        this.gameProfile = profile;
        this.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
    }

    /** createAttributes */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1).m_22268_(Attributes.f_22283_, 4.0).m_22268_(Attributes.f_22286_, 0.0)
                .m_22268_(net.minecraftforge.common.ForgeMod.ENTITY_REACH.get(), 3.0);
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    /** sweepAttack: the sweep shown one block ahead at half height */
    public void m_36346_() {
        double dx = -Math.sin(this.m_146908_() * Math.PI / 180.0D);
        double dz = Math.cos(this.m_146908_() * Math.PI / 180.0D);
        if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            serverLevel.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123766_, this.m_20185_() + dx, this.m_20227_(0.5D), this.m_20189_() + dz, 0, dx, 0.0D, dz, 0.0D);
        }
    }

    /** getAbilities */
    public Abilities m_150110_() {
        return abilities;
    }

    /** getInventory */
    public Inventory m_150109_() {
        return inventory;
    }

    /** isCreative: a player that builds instantly. */
    public boolean m_7500_() {
        return abilities.f_35937_;
    }

    /** mayUseItemAt */
    public boolean m_36204_(BlockPos pos, net.minecraft.core.Direction side, ItemStack stack) {
        return abilities.mayBuild;
    }

    /** getLuck */
    public float m_36336_() {
        return (float) this.m_21133_(Attributes.f_22286_);
    }

    /** getAttackStrengthScale: how charged the next attack is, 0 to 1. */
    public float m_36403_(float partialTick) {
        float delay = (float) (1.0 / this.m_21133_(Attributes.f_22283_) * 20.0);
        return Math.max(0.0F, Math.min(1.0F, ((float) this.attackStrengthTicker + partialTick) / delay));
    }

    /** resetAttackStrengthTicker */
    public void resetAttackStrengthTicker() {
        this.attackStrengthTicker = 0;
    }

    @Override
    public void m_8119_() {
        ++this.attackStrengthTicker;
        super.m_8119_();
    }

    /** drop: throws the stack in front of the player; null for an empty stack. */
    public net.minecraft.world.entity.item.ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
        if (stack.m_41619_()) {
            return null;
        }
        net.minecraft.world.entity.item.ItemEntity item = new net.minecraft.world.entity.item.ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20188_() - 0.3, this.m_20189_(), stack);
        item.m_32010_(40);
        if (includeThrower) {
            item.setTarget(this.m_20148_());
        }
        this.m_9236_().m_7967_(item);
        return item;
    }

    /** openMenu: makes the provider's menu the open one; empty when it gives none. */
    public java.util.OptionalInt m_5893_(net.minecraft.world.MenuProvider provider) {
        if (provider == null) {
            return java.util.OptionalInt.empty();
        }
        this.containerCounter = this.containerCounter % 100 + 1;
        net.minecraft.world.inventory.AbstractContainerMenu menu = provider.m_7208_(this.containerCounter, this.inventory, this);
        if (menu == null) {
            return java.util.OptionalInt.empty();
        }
        this.f_36096_ = menu;
        return java.util.OptionalInt.of(this.containerCounter);
    }

    /** sendMerchantOffers: the open trading menu of that id gets the offers and the trader's XP. */
    public void m_7662_(int containerId, net.minecraft.world.item.trading.MerchantOffers offers, int level, int xp, boolean showProgress, boolean canRestock) {
        if (this.f_36096_ instanceof net.minecraft.world.inventory.MerchantMenu menu && menu.f_38840_ == containerId) {
            menu.m_40046_(offers);
            menu.m_40066_(xp);
        }
    }

    /**
     * interactOn: the player uses the hand on the entity: the entity's own interaction first, then,
     * when it takes nothing, the held item's use on a living entity (an emptied stack leaves the hand).
     */
    public net.minecraft.world.InteractionResult interactOn(net.minecraft.world.entity.Entity entity, net.minecraft.world.InteractionHand hand) {
        if (this.m_5833_()) {
            return net.minecraft.world.InteractionResult.PASS;
        }
        net.minecraft.world.InteractionResult result = entity.interact(this, hand);
        if (result.m_19077_()) {
            return result;
        }
        net.minecraft.world.item.ItemStack stack = this.m_21120_(hand);
        if (!stack.m_41619_() && entity instanceof net.minecraft.world.entity.LivingEntity living) {
            result = stack.m_41720_().m_6880_(stack, this, living, hand);
            if (result.m_19077_()) {
                if (stack.m_41619_()) {
                    this.m_21008_(hand, net.minecraft.world.item.ItemStack.f_41583_);
                }
                return result;
            }
        }
        return net.minecraft.world.InteractionResult.PASS;
    }

    /** awardStat: the stat's count goes up by one. */
    public void m_36220_(net.minecraft.resources.ResourceLocation stat) {
        this.stats.merge(stat, 1, Integer::sum);
    }

    /** awardStat(Stat): the stat's count goes up by one. */
    public void m_36246_(net.minecraft.stats.Stat<?> stat) {
        this.typedStats.merge(stat, 1, Integer::sum);
    }

    /** How often the stat was awarded. */
    public int getStat(net.minecraft.stats.Stat<?> stat) {
        return this.typedStats.getOrDefault(stat, 0);
    }

    private final java.util.Map<net.minecraft.stats.Stat<?>, Integer> typedStats = new java.util.HashMap<>();

    /** How often the stat was awarded. */
    public int getStat(net.minecraft.resources.ResourceLocation stat) {
        return this.stats.getOrDefault(stat, 0);
    }

    private final java.util.Map<net.minecraft.resources.ResourceLocation, Integer> stats = new java.util.HashMap<>();

    public void closeContainer() {
        if (this.f_36096_ != null) {
            this.f_36096_.m_6877_(this);
        }
        this.f_36096_ = null;
    }

    /** addItem */
    public boolean m_36356_(ItemStack stack) {
        return inventory.m_36054_(stack);
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) {
            return inventory.getSelected();
        } else if (slot == EquipmentSlot.OFFHAND) {
            return inventory.offhand.get(0);
        }
        return inventory.armor.get(slot.getIndex());
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            inventory.items.set(inventory.selected, stack);
        } else if (slot == EquipmentSlot.OFFHAND) {
            inventory.offhand.set(0, stack);
        } else {
            inventory.armor.set(slot.getIndex(), stack);
        }
    }

    /** displayClientMessage: kept in the player's message list. */
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }

    /** The messages shown to this player, oldest first. */
    public java.util.List<Component> getMessages() {
        return messages;
    }

    /** experienceProgress: the part of the way to the next level, 0 to 1. */
    public float experienceProgress;
    /** totalExperience: every point held. */
    public int totalExperience;

    /**
     * giveExperiencePoints: the points fill (or, taken, empty) the bar level by level, each level
     * needing its own count of points; a player at level 0 keeps an empty bar.
     */
    public void m_6756_(int points) {
        this.totalExperience = Math.max(0, this.totalExperience + points);
        float held = this.experienceProgress * xpNeededForNextLevel() + points;
        while (held < 0.0F && this.experienceLevel > 0) {
            --this.experienceLevel;
            held += xpNeededForNextLevel();
        }
        while (held >= xpNeededForNextLevel()) {
            held -= xpNeededForNextLevel();
            ++this.experienceLevel;
        }
        this.experienceProgress = Math.max(0.0F, held) / xpNeededForNextLevel();
    }

    private int xpNeededForNextLevel() {
        return this.experienceLevel >= 30 ? 112 + (this.experienceLevel - 30) * 9 : this.experienceLevel >= 15 ? 37 + (this.experienceLevel - 15) * 5 : 7 + this.experienceLevel * 2;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(gameProfile.getName());
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("XpLevel", this.experienceLevel);
        tag.m_128350_("XpP", this.experienceProgress);
        tag.m_128405_("XpTotal", this.totalExperience);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.experienceLevel = tag.m_128451_("XpLevel");
        this.experienceProgress = tag.m_128457_("XpP");
        this.totalExperience = tag.m_128451_("XpTotal");
    }

    /** The recipes the player has unlocked in its recipe book, by id. */
    public final java.util.Set<net.minecraft.resources.ResourceLocation> knownRecipes = new java.util.HashSet<>();

    /** awardRecipes: unlocks the recipes; returns how many were new */
    public int m_7281_(java.util.Collection<net.minecraft.world.item.crafting.Recipe<?>> recipes) {
        int added = 0;
        for (net.minecraft.world.item.crafting.Recipe<?> recipe : recipes) {
            if (this.knownRecipes.add(recipe.m_6423_())) {
                ++added;
            }
        }
        return added;
    }

    /** triggerRecipeCrafted: tells the recipe-crafted criterion (no advancements here) */
    public void m_280300_(net.minecraft.world.item.crafting.Recipe<?> recipe, java.util.List<ItemStack> items) {
    }

    /** getYHeadRot: a player's head turns with its view. */
    @Override
    public float m_6080_() {
        return this.m_146908_();
    }
}
