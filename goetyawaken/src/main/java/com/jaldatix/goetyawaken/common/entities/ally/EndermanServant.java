/*
 * A Summoned servant whose extras live in three synced data values: a carried ItemStack, a creepy
 * flag and a poisonous-potato flag. The creepy flag follows m_6710_, set whenever a target is set
 * and cleared when the target is set to null. The other two values are written to and read from
 * the entity tag under CarriedItem and PoisonousPotato. Combat uses a plain MeleeAttackGoal with
 * wandering and looking around.
 */
package com.jaldatix.goetyawaken.common.entities.ally;

import com.Polarice3.Goety.common.entities.ally.Summoned;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * An enderman that serves its owner, summoned by the stare focus: it follows and fights in melee,
 * stares with its jaw open while it has a target, and may hold an item. One summoned with the
 * potato staff is a poisonous potato enderman.
 */
public class EndermanServant extends Summoned {
    /**
     * Registered against EndermanServant.class. Each accessor must be given its default in m_8097_
     * before any getter or setter uses it.
     */
    private static final EntityDataAccessor<ItemStack> DATA_CARRIED_ITEM = SynchedEntityData.m_135353_(EndermanServant.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<Boolean> DATA_CREEPY = SynchedEntityData.m_135353_(EndermanServant.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_POISONOUS_POTATO = SynchedEntityData.m_135353_(EndermanServant.class, EntityDataSerializers.f_135035_);

    public EndermanServant(EntityType<? extends EndermanServant> type, Level level) {
        super(type, level);
    }

    /** An enderman's build: 40 health, 7 attack, quick on its feet. */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22281_, 7.0D)
                .m_22268_(Attributes.f_22277_, 64.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults are an empty stack and both flags false, so a fresh servant carries nothing and
        // is neither creepy nor a poisonous potato.
        this.f_19804_.m_135372_(DATA_CARRIED_ITEM, ItemStack.f_41583_);
        this.f_19804_.m_135372_(DATA_CREEPY, false);
        this.f_19804_.m_135372_(DATA_POISONOUS_POTATO, false);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // false: unlike the mooshroom and the rabbit, it does not keep chasing a target it cannot
        // see.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, false));
        this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
    }

    public ItemStack getCarriedItem() {
        return this.f_19804_.m_135370_(DATA_CARRIED_ITEM);
    }

    public void setCarriedItem(ItemStack stack) {
        this.f_19804_.m_135381_(DATA_CARRIED_ITEM, stack);
    }

    public boolean isCreepy() {
        return this.f_19804_.m_135370_(DATA_CREEPY);
    }

    public boolean isPoisonousPotato() {
        return this.f_19804_.m_135370_(DATA_POISONOUS_POTATO);
    }

    public void setPoisonousPotato(boolean poisonousPotato) {
        this.f_19804_.m_135381_(DATA_POISONOUS_POTATO, poisonousPotato);
    }

    /** It stares, jaw open, at whatever it is set on. */
    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        super.m_6710_(target);
        // Set after super so the flag mirrors the target just set. It is not written to the tag.
        this.f_19804_.m_135381_(DATA_CREEPY, target != null);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The CarriedItem key is written only when m_41619_ is false for the stack, so an empty
        // hand leaves no key.
        if (!this.getCarriedItem().m_41619_()) {
            tag.m_128365_("CarriedItem", this.getCarriedItem().m_41739_(new CompoundTag()));
        }
        // Written on every save, whether true or false.
        tag.m_128379_("PoisonousPotato", this.isPoisonousPotato());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Without the key, the carried item keeps its current value, which is the empty default
        // for a new entity.
        if (tag.m_128441_("CarriedItem")) {
            this.setCarriedItem(ItemStack.m_41712_(tag.m_128469_("CarriedItem")));
        }
        this.setPoisonousPotato(tag.m_128471_("PoisonousPotato"));
    }
}
