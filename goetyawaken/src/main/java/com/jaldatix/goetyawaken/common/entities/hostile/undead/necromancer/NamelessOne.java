/*
 * Defines the hostile variant of the Nameless One, which is made persistent and hostile when
 * built, targets players and anything that hurts it, and drives a yellow boss bar. Each tick sets
 * aggression on the server from whether a target exists and, unless the entity is a mirror, pushes
 * its health as a fraction to the bar. Players are added to the bar when they start seeing the
 * entity and removed when they stop, with a matching packet sent through the mod network.
 * Renaming, saving and loading copy the display name onto the bar.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.undead.necromancer;

import com.Polarice3.Goety.common.network.ModServerBossInfo;
import com.Polarice3.Goety.utils.MiscCapHelper;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.entities.neutral.AbstractNamelessOne;
import com.jaldatix.goetyawaken.common.network.server.SBossBarPacket;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class NamelessOne extends AbstractNamelessOne implements Enemy {
    /**
     * Created once per entity; its id is what gets registered with the proxy and sent in every bar
     * packet.
     */
    private final ModServerBossInfo bossInfo = new ModServerBossInfo(this, BossEvent.BossBarColor.YELLOW, false, false);

    public NamelessOne(EntityType<? extends AbstractNamelessOne> type, Level worldIn) {
        super(type, worldIn);
        this.setHostile(true);
        this.m_21530_();
    }

    protected void m_8099_() {
        // Player targeting gets priority 1 and retaliation priority 2, and both are added before
        // the parent registers its own goals.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Player.class, true));
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this, new Class[0]));
        super.m_8099_();
    }

    public void m_8119_() {
        super.m_8119_();
        MiscCapHelper.updateMobTarget(this);
        // Aggression is set only on the server side and simply follows whether a target is
        // currently held.
        if (!this.m_9236_().m_5776_()) {
            this.m_21561_(this.m_5448_() != null);
        }
        if (!isMirror()) {
            // The bar's update runs every fifth tick, but progress is set every tick; e.g. 150 of
            // 300 health gives 0.5.
            if (this.f_19797_ % 5 == 0) {
                this.bossInfo.update();
            }
            this.bossInfo.m_142711_(this.m_21223_() / this.m_21233_());
        }
    }

    /**
     * This and the next three overrides each return false unconditionally, whatever the parent
     * would decide.
     */
    protected boolean m_7341_(Entity entityIn) {
        return false;
    }

    protected boolean m_6129_() {
        return false;
    }

    protected boolean m_8028_() {
        return false;
    }

    public boolean m_6063_() {
        return false;
    }

    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Both saving and loading copy the display name onto the bar, but only when a custom name
        // is set.
        if (this.m_8077_()) {
            this.bossInfo.m_6456_(this.m_5446_());
        }
    }

    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (this.m_8077_()) {
            this.bossInfo.m_6456_(this.m_5446_());
        }
    }

    public void m_6593_(@Nullable Component name) {
        super.m_6593_(name);
        this.bossInfo.m_6456_(this.m_5446_());
    }

    public void m_6457_(ServerPlayer playerMP) {
        super.m_6457_(playerMP);
        if (!isMirror()) {
            bossInfo.m_6543_(playerMP);
            // The bar id is tied to this entity in the proxy before the packet goes out; this path
            // passes false where the removal path passes true.
            GoetyAwaken.PROXY.addBossBar(this.bossInfo.m_18860_(), this);
            // The packet is sent only when a server can be reached from this entity.
            if (this.m_20194_() != null) {
                GoetyAwaken.network.sendTo(playerMP, new SBossBarPacket(this.bossInfo.m_18860_(), this, false, 2));
            }
        }
    }

    public void m_6452_(ServerPlayer playerMP) {
        super.m_6452_(playerMP);
        if (!isMirror()) {
            bossInfo.m_6539_(playerMP);
            GoetyAwaken.PROXY.removeBossBar(this.bossInfo.m_18860_(), this);
            if (this.m_20194_() != null) {
                GoetyAwaken.network.sendTo(playerMP, new SBossBarPacket(this.bossInfo.m_18860_(), this, true, 2));
            }
        }
    }


    /**
     * Adds nothing to the parent's drops.
     */
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHitIn) {
        super.m_7472_(source, looting, recentlyHitIn);
    }
}
