// Stand-in for Goety's AbstractIllagerServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.illager;

import java.util.UUID;

import javax.annotation.Nullable;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.level.Level;

/** An illager servant: celebrates (synched), holds its arms by what it does, may serve an idol. */
public abstract class AbstractIllagerServant extends com.Polarice3.Goety.common.entities.ally.illager.raider.RaiderServant implements ICustomAttributes {
    private static final EntityDataAccessor<Boolean> IS_CELEBRATING = SynchedEntityData.m_135353_(AbstractIllagerServant.class, EntityDataSerializers.f_135035_);
    @Nullable
    private UUID idolUUID;
    private final net.minecraft.world.SimpleContainer inventory = new net.minecraft.world.SimpleContainer(8);
    @Nullable
    private net.minecraft.core.BlockPos chestPos;
    @Nullable
    private net.minecraft.resources.ResourceKey<Level> chestDim;
    @Nullable
    private net.minecraft.core.BlockPos dumpChestPos;
    @Nullable
    private net.minecraft.resources.ResourceKey<Level> dumpChestDim;
    private boolean raiding;

    protected AbstractIllagerServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    /** The base attributes of the builder stay; subclasses set theirs from the config. */
    @Override
    public void setConfigurableAttributes() {
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(IS_CELEBRATING, false);
    }

    public boolean isCelebrating() {
        return this.f_19804_.m_135370_(IS_CELEBRATING);
    }

    public void setCelebrating(boolean celebrating) {
        this.f_19804_.m_135381_(IS_CELEBRATING, celebrating);
    }

    public SoundEvent getCelebrateSound() {
        return this.m_7515_();
    }

    public boolean canBeLeader() {
        return false;
    }

    /** The undead form the servant rises as when it dies while its owner wears the nameless set; none by default. */
    @Nullable
    public EntityType<? extends net.minecraft.world.entity.Mob> getNecroConvert() {
        return null;
    }

    /** die: a servant with an undead form, without an idol, comes back in that form to an owner wearing the nameless set. */
    @Override
    public void m_6667_(net.minecraft.world.damagesource.DamageSource cause) {
        EntityType<? extends net.minecraft.world.entity.Mob> convert = this.getNecroConvert();
        if (!this.m_9236_().f_46443_ && convert != null && this.getIdol() == null && this.getTrueOwner() != null
                && com.Polarice3.Goety.utils.CuriosFinder.hasNamelessSet(this.getTrueOwner())) {
            net.minecraft.world.entity.Mob undead = this.m_21406_(convert, true);
            if (undead instanceof com.Polarice3.Goety.api.entities.IOwned owned) {
                owned.setTrueOwner(this.getTrueOwner());
            }
        }
        super.m_6667_(cause);
    }

    /** The entity this servant keeps to instead of its owner, if any (kept by UUID). */
    @Nullable
    public Entity getIdol() {
        return this.idolUUID != null && this.m_9236_() instanceof ServerLevel serverLevel ? serverLevel.m_8791_(this.idolUUID) : null;
    }

    /** getInventory: the servant's own 8 slots. */
    public net.minecraft.world.SimpleContainer m_35311_() {
        return this.inventory;
    }

    /** Whether the servant takes the stack as food: anything edible. */
    public boolean validFood(net.minecraft.world.item.ItemStack stack) {
        return stack.m_41720_().isEdible();
    }

    /** The inventory's stacks that pass the test, in slot order. */
    public java.util.List<net.minecraft.world.item.ItemStack> itemsInInv(java.util.function.Predicate<net.minecraft.world.item.ItemStack> test) {
        java.util.List<net.minecraft.world.item.ItemStack> stacks = new java.util.ArrayList<>();
        for (int i = 0; i < this.inventory.m_6643_(); ++i) {
            net.minecraft.world.item.ItemStack stack = this.inventory.m_8020_(i);
            if (!stack.m_41619_() && test.test(stack)) {
                stacks.add(stack);
            }
        }
        return stacks;
    }

    /** Whether the servant would eat the stack now: it is food and the servant is hurt. */
    public boolean canEat(net.minecraft.world.item.ItemStack stack) {
        return stack.getFoodProperties(this) != null && this.m_21223_() < this.m_21233_();
    }

    /** Whether the servant keeps fewer than 16 food items in its inventory. */
    public boolean canHaveMoreFood() {
        int food = 0;
        for (int i = 0; i < this.inventory.m_6643_(); ++i) {
            net.minecraft.world.item.ItemStack stack = this.inventory.m_8020_(i);
            if (this.validFood(stack)) {
                food += stack.m_41613_();
            }
        }
        return food < 16;
    }

    /** The banner a leading servant wears: an ominous banner. */
    public net.minecraft.world.item.ItemStack getLeaderBannerInstance() {
        net.minecraft.world.item.ItemStack banner = new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.WHITE_BANNER);
        banner.m_41784_().m_128359_("Pattern", "ominous");
        return banner;
    }

    /** The banner pattern a leader's banner is recognised by. */
    public net.minecraft.world.item.ItemStack getBannerPatternInstance() {
        return this.getLeaderBannerInstance();
    }

    /** Whether a looted stack may be stored; any stack by default. */
    public boolean validLootToStore(net.minecraft.world.item.ItemStack stack) {
        return true;
    }

    /** Whether the servant is out raiding chests; no raid was started here. */
    public boolean isRaiding() {
        return this.raiding;
    }

    /** The bound tool chest (a waystone-bound container), or null. */
    @Nullable
    public net.minecraft.core.BlockPos getChestPos() {
        return this.chestPos;
    }

    public void setChestPos(@Nullable net.minecraft.core.BlockPos pos) {
        this.chestPos = pos;
    }

    public net.minecraft.resources.ResourceKey<Level> getChestLevel() {
        return this.chestDim != null ? this.chestDim : Level.OVERWORLD;
    }

    public void setChestDim(net.minecraft.resources.ResourceKey<Level> dim) {
        this.chestDim = dim;
    }

    /** The bound chest loot is dumped into, or null. */
    @Nullable
    public net.minecraft.core.BlockPos getDumpChestPos() {
        return this.dumpChestPos;
    }

    public void setDumpChestPos(@Nullable net.minecraft.core.BlockPos pos) {
        this.dumpChestPos = pos;
    }

    public net.minecraft.resources.ResourceKey<Level> getDumpChestLevel() {
        return this.dumpChestDim != null ? this.dumpChestDim : Level.OVERWORLD;
    }

    public void setDumpChestDim(net.minecraft.resources.ResourceKey<Level> dim) {
        this.dumpChestDim = dim;
    }

    public IllagerServantArmPose getArmPose() {
        return this.isCelebrating() ? IllagerServantArmPose.CELEBRATING : IllagerServantArmPose.CROSSED;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21643_;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.idolUUID != null) {
            tag.m_128362_("Idol", this.idolUUID);
        }
        net.minecraft.nbt.ListTag items = new net.minecraft.nbt.ListTag();
        for (int i = 0; i < this.inventory.m_6643_(); ++i) {
            if (!this.inventory.m_8020_(i).m_41619_()) {
                CompoundTag slot = new CompoundTag();
                slot.m_128344_("Slot", (byte) i);
                this.inventory.m_8020_(i).m_41739_(slot);
                items.add(slot);
            }
        }
        tag.m_128365_("Inventory", items);
        if (this.chestPos != null) {
            tag.m_128356_("ChestPos", this.chestPos.m_121878_());
            tag.m_128359_("ChestDim", this.getChestLevel().m_135782_().toString());
        }
        if (this.dumpChestPos != null) {
            tag.m_128356_("DumpChestPos", this.dumpChestPos.m_121878_());
            tag.m_128359_("DumpChestDim", this.getDumpChestLevel().m_135782_().toString());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Idol")) {
            this.idolUUID = tag.m_128342_("Idol");
        }
        net.minecraft.nbt.ListTag items = tag.m_128437_("Inventory", 10);
        for (int i = 0; i < items.size(); ++i) {
            CompoundTag slot = items.m_128728_(i);
            int index = slot.m_128445_("Slot") & 255;
            if (index < this.inventory.m_6643_()) {
                this.inventory.m_6836_(index, net.minecraft.world.item.ItemStack.m_41712_(slot));
            }
        }
        if (tag.m_128441_("ChestPos")) {
            this.chestPos = net.minecraft.core.BlockPos.m_122022_(tag.m_128454_("ChestPos"));
            this.chestDim = net.minecraft.resources.ResourceKey.m_135785_(net.minecraft.core.registries.Registries.DIMENSION, new net.minecraft.resources.ResourceLocation(tag.m_128461_("ChestDim")));
        }
        if (tag.m_128441_("DumpChestPos")) {
            this.dumpChestPos = net.minecraft.core.BlockPos.m_122022_(tag.m_128454_("DumpChestPos"));
            this.dumpChestDim = net.minecraft.resources.ResourceKey.m_135785_(net.minecraft.core.registries.Registries.DIMENSION, new net.minecraft.resources.ResourceLocation(tag.m_128461_("DumpChestDim")));
        }
    }

    public enum IllagerServantArmPose {
        CROSSED, ATTACKING, SPELLCASTING, BOW_AND_ARROW, CROSSBOW_HOLD, CROSSBOW_CHARGE, CELEBRATING, NEUTRAL
    }
}
