/*
 * Builds the ruby sorcerer's stats, its two goals and its bolt attack, and keeps a red server boss
 * bar. Each tick on the server the bar is updated. A player who comes into view is added to it,
 * and a player who leaves view is removed. In both cases the proxy is told, and that player gets a
 * boss-bar packet of type 5. On death the bar is torn down before the parent's death handling
 * runs.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager;

import com.Polarice3.Goety.common.entities.hostile.illagers.HuntingIllagerEntity;
import com.Polarice3.Goety.common.entities.projectiles.MagicBolt;
import com.Polarice3.Goety.common.network.ModServerBossInfo;
import com.Polarice3.Goety.init.ModSounds;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.network.ModNetwork;
import com.jaldatix.goetyawaken.common.network.server.SBossBarPacket;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.level.Level;

/**
 * The ruby sorcerer, a hostile illager mini-boss: it hunts players, casts magic bolts at its target
 * and shows its own boss bar (type 5) to each player that sees it.
 */
public class RubySorcerer extends HuntingIllagerEntity implements RangedAttackMob {
    /** Assigned after the parent constructor, so code reached from it sees null. */
    private final ModServerBossInfo bossInfo;

    public RubySorcerer(EntityType<? extends RubySorcerer> type, Level level) {
        super(type, level);
        this.m_21530_();
        // The bar is built last, after super; the null checks below guard calls made before this
        // point.
        this.bossInfo = new ModServerBossInfo(this, BossEvent.BossBarColor.RED, false, false);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 80.0D)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    /** Casts a bolt every 40 ticks at a target within 16 blocks. */
    @Override
    public void extraGoals() {
        // FloatGoal at priority 0 keeps it swimming ahead of the bolt attack at priority 2.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new RangedAttackGoal(this, 1.0D, 40, 16.0F));
    }

    @Override
    public void m_6504_(LivingEntity target, float velocity) {
        // The aim runs from the sorcerer's eye to the middle of the target's height; the bolt's
        // own code turns this into motion.
        double dx = target.m_20185_() - this.m_20185_();
        double dy = target.m_20227_(0.5D) - this.m_20188_();
        double dz = target.m_20189_() - this.m_20189_();
        MagicBolt bolt = new MagicBolt(this.m_9236_(), this, dx, dy, dz);
        // The bolt is placed 0.2 below eye height, at the sorcerer's horizontal position.
        bolt.m_6034_(this.m_20185_(), this.m_20188_() - 0.2D, this.m_20189_());
        this.m_9236_().m_7967_(bolt);
    }

    @Override
    public SoundEvent m_7930_() {
        return ModSounds.SORCERER_AMBIENT.get();
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // Refreshes the bar from the server AI step, and only once the bar exists.
        if (this.bossInfo != null && this.m_9236_() instanceof ServerLevel) {
            this.bossInfo.update();
        }
    }

    @Override
    public void m_6457_(ServerPlayer pPlayer) {
        super.m_6457_(pPlayer);
        if (this.bossInfo != null) {
            this.bossInfo.m_6543_(pPlayer);
            // Registers the bar with the proxy by its id, so that id maps to this entity.
            GoetyAwaken.PROXY.addBossBar(this.bossInfo.m_18860_(), this);
            if (this.m_20194_() != null) {
                // The false flag marks an add. The packet goes only when a server is reachable
                // from the entity.
                ModNetwork.sendTo(pPlayer, new SBossBarPacket(this.bossInfo.m_18860_(), this, false, 5));
            }
        }
    }

    @Override
    public void m_6452_(ServerPlayer pPlayer) {
        super.m_6452_(pPlayer);
        if (this.bossInfo != null) {
            this.bossInfo.m_6539_(pPlayer);
            // Unregisters the bar from the proxy, mirroring the add when the player came into
            // view.
            GoetyAwaken.PROXY.removeBossBar(this.bossInfo.m_18860_(), this);
            if (this.m_20194_() != null) {
                // Same packet with the flag set to true, marking removal.
                ModNetwork.sendTo(pPlayer, new SBossBarPacket(this.bossInfo.m_18860_(), this, true, 5));
            }
        }
    }

    @Override
    public void m_6667_(DamageSource cause) {
        if (this.bossInfo != null) {
            // Tears down the bar before the parent's death logic, so viewers lose it when the
            // sorcerer dies.
            this.bossInfo.m_7706_();
        }
        super.m_6667_(cause);
    }
}
