/*
 * Hostile boss form of the arch illusioner servant: it is marked hostile, targets players and
 * keeps a boss bar in step with its state. When a player starts tracking it, the player joins the
 * bar, the bar's id is registered with the proxy and an add packet of type 8 is sent. Stopping
 * tracking undoes each step, using the remove flag. On death the bar is cleared before the
 * parent's death handling runs.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager;

import com.Polarice3.Goety.common.network.ModServerBossInfo;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.entities.ally.illager.ArchIllusionerServant;
import com.jaldatix.goetyawaken.common.entities.ally.illager.IllusionerServant;
import com.jaldatix.goetyawaken.common.network.ModNetwork;
import com.jaldatix.goetyawaken.common.network.server.SBossBarPacket;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The hostile arch illusioner, a mini-boss: it hunts players and shows its own boss bar (type 8)
 * to each player that sees it.
 */
public class ArchIllusioner extends ArchIllusionerServant implements Enemy {
    /** Assigned after the parent constructor, so code reached from it sees null. */
    private final ModServerBossInfo bossInfo;

    public ArchIllusioner(EntityType<? extends IllusionerServant> type, Level level) {
        super(type, level);
        this.setHostile(true);
        this.m_21530_();
        this.bossInfo = new ModServerBossInfo(this, BossEvent.BossBarColor.BLUE, false, false);
    }

    /** Players are targeted first at priority 1, and whoever hurt it second at 2. */
    @Override
    public void targetSelectGoal() {
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this));
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // The null guard covers calls made before the field is assigned, and the level check keeps
        // updates on the server side.
        if (this.bossInfo != null && this.m_9236_() instanceof ServerLevel) {
            this.bossInfo.update();
        }
    }

    @Override
    public void m_6457_(ServerPlayer pPlayer) {
        super.m_6457_(pPlayer);
        if (this.bossInfo != null) {
            this.bossInfo.m_6543_(pPlayer);
            // The proxy registration and the packet both use the id from m_18860_, and the removal
            // path passes that same id.
            GoetyAwaken.PROXY.addBossBar(this.bossInfo.m_18860_(), this);
            if (this.m_20194_() != null) {
                ModNetwork.sendTo(pPlayer, new SBossBarPacket(this.bossInfo.m_18860_(), this, false, 8));
            }
        }
    }

    @Override
    public void m_6452_(ServerPlayer pPlayer) {
        super.m_6452_(pPlayer);
        if (this.bossInfo != null) {
            this.bossInfo.m_6539_(pPlayer);
            GoetyAwaken.PROXY.removeBossBar(this.bossInfo.m_18860_(), this);
            if (this.m_20194_() != null) {
                // Mirrors the add packet, but with true as the flag.
                ModNetwork.sendTo(pPlayer, new SBossBarPacket(this.bossInfo.m_18860_(), this, true, 8));
            }
        }
    }

    @Override
    public void m_6667_(DamageSource cause) {
        // The bar is cleared first, under the same null guard as the other hooks, and the parent's
        // death handling runs after it.
        if (this.bossInfo != null) {
            this.bossInfo.m_7706_();
        }
        super.m_6667_(cause);
    }
}
