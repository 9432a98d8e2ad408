/*
 * Base for nameless-one entities: a summoned melee fighter with fixed attribute values and a
 * 40-point experience reward. It adds a float goal and a melee goal on top of the parent's goals.
 * A mirror flag is synced to clients and kept across saves under the key "Mirror".
 */
package com.jaldatix.goetyawaken.common.entities.neutral;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;

/**
 * The nameless one, shared by the hostile necromancer and its servant: a melee undead caster. A
 * mirror is one of its reflected copies, which takes no part in the boss bar.
 */
public abstract class AbstractNamelessOne extends Summoned {
    /**
     * Defaults to false, so only a call to setMirror marks an entity as a copy.
     */
    private static final EntityDataAccessor<Boolean> DATA_MIRROR = SynchedEntityData.m_135353_(AbstractNamelessOne.class, EntityDataSerializers.f_135035_);

    protected AbstractNamelessOne(EntityType<? extends Owned> type, Level level) {
        super(type, level);
        // The experience reward that xpReward returns.
        this.f_21364_ = 40;
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22284_, 6.0D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_MIRROR, false);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Priority 0 places floating ahead of every other goal this class adds.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // The true flag lets the melee goal keep chasing a target it cannot see.
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0D, true));
    }

    public boolean isMirror() {
        return this.f_19804_.m_135370_(DATA_MIRROR);
    }

    public void setMirror(boolean mirror) {
        this.f_19804_.m_135381_(DATA_MIRROR, mirror);
    }

    public int xpReward() {
        return this.f_21364_;
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128379_("Mirror", this.isMirror());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // A tag without the key loads as a non-mirror.
        this.setMirror(compound.m_128471_("Mirror"));
    }
}
