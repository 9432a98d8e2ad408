/*
 * A DrownedNecromancer that is made hostile, kept through m_21530_, and given its own blue
 * ModServerBossInfo bar. m_8099_ adds roaming and target goals on top of the inherited ones.
 * m_6518_ may mark a newly spawned one as upgraded. m_8119_ and m_6469_ both call
 * bossInfo.update() on the server. m_6457_ adds each ServerPlayer to the bar and m_6452_ removes
 * them, except when the object carries an 'ancient' IAncientGlint, in which case neither method
 * touches the bar.
 */
package com.jaldatix.goetyawaken.common.entities.hostile;

import com.Polarice3.Goety.common.entities.neutral.DrownedNecromancer;
import com.Polarice3.Goety.common.network.ModServerBossInfo;
import com.Polarice3.Goety.utils.MiscCapHelper;
import com.jaldatix.goetyawaken.api.IAncientGlint;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * 敌对Boss溺尸死灵
 */
public class HostileDrownedNecromancer extends DrownedNecromancer implements Enemy {
    /**
     * Created once in the constructor and never replaced. The null checks elsewhere guard against
     * calls that arrive while the super constructor is still running, before this field is
     * assigned.
     */
    private final ModServerBossInfo bossInfo;

    public HostileDrownedNecromancer(EntityType<? extends DrownedNecromancer> type, Level worldIn) {
        super((EntityType) type, worldIn);
        this.setHostile(true);
        this.m_21530_(); // setPersistenceRequired
        this.bossInfo = new ModServerBossInfo(this, BossEvent.BossBarColor.BLUE, false, false);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.addBehaviourGoals();
    }

    /**
     * m_8099_ calls this after super. In f_21346_ a lower number ranks higher: the
     * HurtByTargetGoal (with ZombifiedPiglin passed to m_26044_) is at 1, Player at 2, villagers
     * and iron golems share 3, and turtles are at 5.
     */
    protected void addBehaviourGoals() {
        this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this)).m_26044_(ZombifiedPiglin.class));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        // Turtles count as targets only when they pass Turtle.f_30122_; the other target goals
        // take no filter.
        this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, Turtle.class, 10, true, false, Turtle.f_30122_));
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor accessor, DifficultyInstance instance, MobSpawnType type,
            @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        // Super runs first, so the base spawn setup is finished before the roll. A roll of 0.04
        // sets upgraded; 0.1 or above leaves the flag as super left it.
        SpawnGroupData spawnData = super.m_6518_(accessor, instance, type, data, tag);

        // 10%几率升级为进阶版本
        if (this.f_19796_.m_188500_() < 0.1D) {
            this.setUpgraded(true);
        }

        return spawnData;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        MiscCapHelper.updateMobTarget(this);

        // 非客户端设置战斗状态
        if (!this.m_9236_().m_5776_()) {
            this.m_21561_(this.m_5448_() != null);
        }

        // Boss血条更新
        if (this.bossInfo != null && this.m_9236_() instanceof ServerLevel) {
            this.bossInfo.update();
        }
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // 每次受伤都更新Boss血条
        if (this.bossInfo != null && this.m_9236_() instanceof ServerLevel) {
            this.bossInfo.update();
        }
        return super.m_6469_(pSource, pAmount);
    }

    @Override
    public void m_6457_(ServerPlayer pPlayer) {
        super.m_6457_(pPlayer);
        // 检查是否是古意进阶版本
        if (this instanceof IAncientGlint ag && ag.hasAncientGlint() && "ancient".equals(ag.getGlintTextureType())) {
            return; // 古意进阶版本不手动添加BossBar
        }
        if (this.bossInfo != null) {
            this.bossInfo.m_6543_(pPlayer);
        }
    }

    @Override
    public void m_6452_(ServerPlayer pPlayer) {
        super.m_6452_(pPlayer);
        // 检查是否是古意进阶版本
        if (this instanceof IAncientGlint ag && ag.hasAncientGlint() && "ancient".equals(ag.getGlintTextureType())) {
            return; // 古意进阶版本不手动移除BossBar
        }
        if (this.bossInfo != null) {
            this.bossInfo.m_6539_(pPlayer);
        }
    }
}
