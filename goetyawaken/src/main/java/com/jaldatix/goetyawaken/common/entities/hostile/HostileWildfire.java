/*
 * Makes a hostile Wildfire that targets players, Wither Necromancers and their servants, and
 * carries a red boss bar. The constructor creates the bar. Ticks and incoming damage refresh it on
 * the server, and the start and stop tracking pair adds or removes each player as a viewer. A
 * NATURAL or SPAWNER spawn reason sets isNaturalSpawn, which is saved under IsNaturalSpawn and
 * read back, so such an instance shows no bar even after a reload. Both spawn checks read world
 * data for one fixed level key and refuse to spawn until it records a Wither Necromancer defeat.
 */
package com.jaldatix.goetyawaken.common.entities.hostile;

import com.Polarice3.Goety.common.entities.ally.undead.skeleton.WitherNecromancerServant;
import com.Polarice3.Goety.common.entities.hostile.WitherNecromancer;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.common.entities.neutral.Wildfire;
import com.Polarice3.Goety.common.network.ModServerBossInfo;
import com.Polarice3.Goety.utils.MiscCapHelper;
import com.jaldatix.goetyawaken.api.IAncientGlint;
import com.jaldatix.goetyawaken.common.world.data.GAWorldData;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;

public class HostileWildfire extends Wildfire implements Enemy {

    /**
     * The bar is red, with both of its extra flags false. It is built once in the constructor and
     * then shared by tick, damage and the tracking methods.
     */
    private final ModServerBossInfo bossInfo;

    /**
     * Set in m_6518_, for NATURAL or SPAWNER reasons, and restored from saved data. While true, the boss bar is never
     * updated, shown or hidden.
     */
    private boolean isNaturalSpawn = false;

    public HostileWildfire(EntityType<? extends Owned> type, Level worldIn) {
        super(type, worldIn);
        this.setHostile(true);
        this.bossInfo = new ModServerBossInfo(this, BossEvent.BossBarColor.RED, false, false);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Players are targeted at priority 1, with line of sight required.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true).m_26146_(300));
        // Wither Necromancers and their servants share priority 2, and neither goal needs line of
        // sight.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, WitherNecromancer.class, false));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, WitherNecromancerServant.class, false));
    }

    public boolean m_142391_() {
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        MiscCapHelper.updateMobTarget(this);
        // The bar is refreshed every tick, but only on a server level and only for instances that
        // were not spawned naturally or by a spawner.
        if (!this.isNaturalSpawn && this.bossInfo != null && this.m_9236_() instanceof ServerLevel) {
            this.bossInfo.update();
        }
    }

    protected void m_8097_() {
        super.m_8097_();
    }

    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
    }

    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // A tag without this key reads back as false, so such an entity gets a bar after loading.
        compound.m_128379_("IsNaturalSpawn", this.isNaturalSpawn);
    }

    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.isNaturalSpawn = compound.m_128471_("IsNaturalSpawn");
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The bar is refreshed before the parent handles the hit, whether or not the hit then
        // lands.
        if (!this.isNaturalSpawn && this.bossInfo != null && this.m_9236_() instanceof ServerLevel) {
            this.bossInfo.update();
        }
        return super.m_6469_(source, amount);
    }

    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);

        // An entity with the ancient glint and texture type "ancient" returns early, so it never
        // adds a bar viewer.
        if ((Object)this instanceof IAncientGlint) {
            IAncientGlint ancientEntity = (IAncientGlint)(Object)this;
            if (ancientEntity.hasAncientGlint() && "ancient".equals(ancientEntity.getGlintTextureType())) {
                return;
            }
        }

        // Natural and spawner spawns never add a viewer, which matches tick and damage never
        // refreshing their bar.
        if (!this.isNaturalSpawn && this.bossInfo != null) {
            this.bossInfo.m_6543_(player);
        }
    }

    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);

        // The same early return on stop tracking keeps adding and removing viewers symmetric for
        // glinted entities.
        if ((Object)this instanceof IAncientGlint) {
            IAncientGlint ancientEntity = (IAncientGlint)(Object)this;
            if (ancientEntity.hasAncientGlint() && "ancient".equals(ancientEntity.getGlintTextureType())) {
                return;
            }
        }

        if (!this.isNaturalSpawn && this.bossInfo != null) {
            this.bossInfo.m_6539_(player);
        }
    }

    // Only spawns once the Wither Necromancer has been defeated
    public boolean m_5545_(LevelAccessor worldIn, MobSpawnType spawnReasonIn) {
        // A non-server accessor or missing world data gives false. The spawn reason is ignored.
        if (worldIn instanceof ServerLevel) {
            ServerLevel serverLevel = (ServerLevel)worldIn;
            GAWorldData data = GAWorldData.get(serverLevel, Level.f_46429_);

            if (data != null && data.isWitherNecromancerDefeatedOnce()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // The flag is set before the parent's setup runs, so it is already true during that setup.
        // Any other reason leaves it false and keeps the bar.
        if (reason == MobSpawnType.NATURAL || reason == MobSpawnType.SPAWNER) {
            this.isNaturalSpawn = true;
        }
        return super.m_6518_(world, difficulty, reason, spawnData, dataTag);
    }

    public int xpReward() {
        return 40;
    }

    /**
     * Unlike the instance check above, an accessor that is not a ServerLevel skips the world-data
     * test and falls through to the standard Monster check. On a ServerLevel, missing data or no
     * recorded defeat returns false before that check.
     */
    public static boolean checkWildfireSpawnRules(EntityType type, ServerLevelAccessor worldIn, MobSpawnType reason, BlockPos pos, RandomSource random) {
        if (worldIn instanceof ServerLevel) {
            ServerLevel serverLevel = (ServerLevel)worldIn;
            GAWorldData data = GAWorldData.get(serverLevel, Level.f_46429_);

            if (data == null || !data.isWitherNecromancerDefeatedOnce()) {
                return false;
            }
        }

        return Monster.m_219013_(type, worldIn, reason, pos, random);
    }
}
