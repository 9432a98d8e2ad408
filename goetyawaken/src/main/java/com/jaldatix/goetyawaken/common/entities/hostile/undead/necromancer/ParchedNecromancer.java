/*
 * Defines the hostile Parched Necromancer, which is persistent, hostile, targets players, is worth
 * 40 experience and has a yellow boss bar whose progress follows health every tick. Players coming
 * into or leaving view are added to or removed from the bar unless the entity carries the ancient
 * glint, and adding also needs the SpecialBossBar config option to be on. On death it drops one to
 * four taboo fragments, one treasure pouch and, a quarter of the time, a music disc, on top of the
 * parent's loot.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.undead.necromancer;

import com.Polarice3.Goety.common.network.ModServerBossInfo;
import com.Polarice3.Goety.config.MainConfig;
import com.Polarice3.Goety.utils.MiscCapHelper;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.api.IAncientGlint;
import com.jaldatix.goetyawaken.common.entities.neutral.AbstractParchedNecromancer;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.jaldatix.goetyawaken.common.network.server.SBossBarPacket;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ParchedNecromancer extends AbstractParchedNecromancer implements Enemy {
    private final ModServerBossInfo bossInfo;

    public ParchedNecromancer(EntityType<? extends AbstractParchedNecromancer> type, Level worldIn) {
        super(type, worldIn);
        this.m_21530_();
        this.bossInfo = new ModServerBossInfo(this, BossEvent.BossBarColor.YELLOW, false, false);
        this.setHostile(true);
    }

    @Override
    protected void m_8099_() {
        // Only player targeting is added here, at priority 1 and before the parent's goals; unlike
        // the Nameless One there is no retaliation goal.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        super.m_8099_();
    }

    @Override
    public int xpReward() {
        // A fixed reward of 40, with no scaling.
        return 40;
    }

    public void m_8119_() {
        super.m_8119_();
        MiscCapHelper.updateMobTarget(this);
        if (!this.m_9236_().m_5776_()) {
            this.m_21561_(this.m_5448_() != null);
        }
        // There is no mirror check here; the bar is updated every fifth tick and its progress set
        // every tick, e.g. 60 of 240 health gives 0.25.
        if (this.f_19797_ % 5 == 0) {
            this.bossInfo.update();
        }
        this.bossInfo.m_142711_(this.m_21223_() / this.m_21233_());
    }

    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Only loading copies the custom name onto the bar; saving is left entirely to the parent.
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
        
        // 检查古韵状态，如果有古韵则不显示SpecialBossBar
        if (this instanceof IAncientGlint ancientGlint) {
            // The skip needs both the glint and a texture type equal to "ancient"; with the
            // constant first, a null type simply fails the test.
            if (ancientGlint.hasAncientGlint() && "ancient".equals(ancientGlint.getGlintTextureType())) {
                return; // 有古韵时不显示BossBar
            }
        }
        
        // The config option gates only adding, so no player is put on the bar while it is off.
        if (MainConfig.SpecialBossBar.get()) {
            this.bossInfo.m_6543_(playerMP);
            GoetyAwaken.PROXY.addBossBar(this.bossInfo.m_18860_(), this);
            if (this.m_20194_() != null) {
                GoetyAwaken.network.sendTo(playerMP, new SBossBarPacket(this.bossInfo.m_18860_(), this, false, 10));
            }
        }
    }

    public void m_6452_(ServerPlayer playerMP) {
        super.m_6452_(playerMP);
        
        // 检查古韵状态，如果有古韵则不处理SpecialBossBar
        if (this instanceof IAncientGlint ancientGlint) {
            if (ancientGlint.hasAncientGlint() && "ancient".equals(ancientGlint.getGlintTextureType())) {
                return; // 有古韵时不移除BossBar
            }
        }
        
        // This path never reads the config, so removal runs for each player leaving view whenever
        // the glint skip does not apply.
        this.bossInfo.m_6539_(playerMP);
        GoetyAwaken.PROXY.removeBossBar(this.bossInfo.m_18860_(), this);
        if (this.m_20194_() != null) {
            // The flag is true here and false on add; 10 is passed where the Nameless One passes
            // 2.
            GoetyAwaken.network.sendTo(playerMP, new SBossBarPacket(this.bossInfo.m_18860_(), this, true, 10));
        }
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHitIn) {
        super.m_7472_(source, looting, recentlyHitIn);
        // nextInt(4) yields 0 to 3, so the count runs from 1 to 4; e.g. a roll of 2 drops three
        // fragments, each as its own single-item stack.
        int i = 1 + this.f_19796_.m_188503_(4);

        for(int j = 0; j < i; ++j) {
            this.m_19983_(new ItemStack(ModItems.TABOO_FRAGMENT.get()));
        }

        // The pouch comes from the Goety item registry, written out in full because this package's
        // own ModItems is the one imported.
        this.m_19983_(new ItemStack(com.Polarice3.Goety.common.items.ModItems.TREASURE_POUCH.get()));
	    // nextFloat below 0.25 drops the disc on roughly one death in four.
	    if (this.f_19796_.m_188501_() < 0.25F){
		    this.m_19983_(new ItemStack(ModItems.MUSIC_DISC_RUINS_NECR.get()));
	    }
    }
}
