// Stand-in for Minecraft's Raider (host engine, not available here).
package net.minecraft.world.entity.raid;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.PatrollingMonster;
import net.minecraft.world.level.Level;

/** A patrolling monster that can join a raid and celebrates (a synched flag) when it wins. */
public abstract class Raider extends PatrollingMonster {
    protected static final EntityDataAccessor<Boolean> f_37839_ = SynchedEntityData.m_135353_(Raider.class, EntityDataSerializers.f_135035_);
    private boolean canJoinRaid;
    private boolean activeRaid;

    protected Raider(EntityType<? extends Raider> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(f_37839_, false);
    }

    /** applyRaidBuffs: what a raider of the given wave gets when it joins a raid. */
    public abstract void m_7895_(int wave, boolean unused);

    /** canJoinRaid */
    public boolean m_37882_() {
        return this.canJoinRaid;
    }

    public void setCanJoinRaid(boolean canJoinRaid) {
        this.canJoinRaid = canJoinRaid;
    }

    /** hasActiveRaid */
    public boolean m_37886_() {
        return this.activeRaid;
    }

    public void setActiveRaid(boolean activeRaid) {
        this.activeRaid = activeRaid;
    }

    /** isCelebrating */
    public boolean m_37888_() {
        return this.f_19804_.m_135370_(f_37839_);
    }

    /** setCelebrating */
    public void m_37899_(boolean celebrating) {
        this.f_19804_.m_135381_(f_37839_, celebrating);
    }

    /** getCelebrateSound */
    public abstract SoundEvent m_7930_();
}
