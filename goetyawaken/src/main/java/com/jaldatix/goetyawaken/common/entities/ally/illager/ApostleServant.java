/*
 * Gives an allied apostle a bow attack that fires burning death arrows, plus a goal that calls a
 * zombified piglin to fight beside it on a fixed cooldown. Two synced values, the title and the
 * upgraded flag, are set together by setTitleNumber and written to and read from NBT along with
 * the cooldown. The tick counts the cooldown down on the server. SummonPiglinsGoal starts only
 * when that count reaches zero, spawns one piglin, and resets the count. isSecondPhase, which
 * compares health with half the maximum, decides whether a normal piglin or a brute is summoned.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.illager.cultist.CultistServant;
import com.Polarice3.Goety.common.entities.neutral.ZPiglinServant;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.common.entities.projectiles.DeathArrow;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * The apostle as a servant, raised by the summon apostle servant ritual: a cultist that shoots
 * burning death arrows with its bow and calls zombified piglins to its side; at half health or
 * below it is in its second phase and calls brutes instead. A mob promoted through the apostle
 * upgrade carries a title (0 to 11) that its arrows act on.
 */
public class ApostleServant extends CultistServant implements RangedAttackMob {
    /**
     * The title is synced to clients and starts at -1; only setTitleNumber changes it, and that
     * call also raises APOSTLE_UPGRADED.
     */
    private static final EntityDataAccessor<Integer> TITLE_NUMBER = SynchedEntityData.m_135353_(ApostleServant.class, EntityDataSerializers.f_135028_);
    /**
     * Stays false until the first setTitleNumber call. On load it decides whether the stored title
     * is applied at all.
     */
    private static final EntityDataAccessor<Boolean> APOSTLE_UPGRADED = SynchedEntityData.m_135353_(ApostleServant.class, EntityDataSerializers.f_135035_);
    /** Ticks between two calls for piglins. */
    public static final int SUMMON_COOLDOWN = 300;
    /**
     * Ticks left before SummonPiglinsGoal may start again. The tick lowers it on the server only,
     * each summon attempt sets it to SUMMON_COOLDOWN, and it is kept across saves.
     */
    private int summonCooldown;

    public ApostleServant(EntityType<? extends ApostleServant> type, Level level) {
        super(type, level);
        this.f_21364_ = 60;
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        // Health, armor and damage come from the config when the type's defaults are built; speed
        // 0.3 and follow range 32 are fixed.
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, AttributesConfig.ApostleServantHealth.get())
                .m_22268_(Attributes.f_22284_, AttributesConfig.ApostleServantArmor.get())
                .m_22268_(Attributes.f_22281_, AttributesConfig.ApostleServantDamage.get())
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    public void setConfigurableAttributes() {
        // Copies the current config values onto this mob's own base attributes, so an existing
        // apostle follows the config as well as a new one.
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.ApostleServantHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.ApostleServantArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.ApostleServantDamage.get());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults: no title (-1) and not upgraded.
        this.f_19804_.m_135372_(TITLE_NUMBER, -1);
        this.f_19804_.m_135372_(APOSTLE_UPGRADED, false);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new SummonPiglinsGoal());
        this.f_21345_.m_25352_(4, new RangedBowAttackGoal<>(this, 1.0D, 20, 30.0F));
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag tag) {
        // The main-hand item is set before the parent spawn setup runs, so a freshly spawned
        // apostle already holds the weapon its bow goal uses.
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
        return super.m_6518_(level, difficulty, spawnType, spawnGroupData, tag);
    }

    /** The second phase starts once health has fallen to half of the maximum. */
    public boolean isSecondPhase() {
        // Uses <= on half the maximum, so with 100 max health the apostle enters the second phase
        // at exactly 50 and stays in it until healed above 50.
        return this.m_21223_() <= this.m_21233_() / 2.0F;
    }

    public boolean isApostleUpgraded() {
        return this.f_19804_.m_135370_(APOSTLE_UPGRADED);
    }

    /** The title given by the apostle upgrade, or -1 for none. */
    public int getTitleNumber() {
        return this.f_19804_.m_135370_(TITLE_NUMBER);
    }

    /** Gives the title and marks the apostle as upgraded. */
    public void setTitleNumber(int titleNumber) {
        this.f_19804_.m_135381_(TITLE_NUMBER, titleNumber);
        this.f_19804_.m_135381_(APOSTLE_UPGRADED, true);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("ApostleUpgraded", this.isApostleUpgraded());
        tag.m_128405_("TitleNumber", this.getTitleNumber());
        tag.m_128405_("SummonCooldown", this.summonCooldown);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The title is applied only when the flag was saved as true. Applying it always would mark
        // every loaded apostle as upgraded, because setTitleNumber also sets the flag.
        if (tag.m_128471_("ApostleUpgraded")) {
            this.setTitleNumber(tag.m_128451_("TitleNumber"));
        }
        // An absent key reads as 0, so an apostle saved without a cooldown may summon at once.
        this.summonCooldown = tag.m_128451_("SummonCooldown");
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Counting only on the server keeps the goal, which also requires a ServerLevel, from
        // seeing a client-side count. The check for > 0 stops the value at zero.
        if (!this.m_9236_().f_46443_ && this.summonCooldown > 0) {
            --this.summonCooldown;
        }
    }

    @Override
    public void m_6504_(LivingEntity target, float pullProgress) {
        AbstractArrow arrow = new DeathArrow(this.m_9236_(), this);
        // Base damage is pull progress × 2, plus a Gaussian × 0.25, plus the difficulty id × 0.11.
        // On hard (id 3) at full pull with no noise this gives 2 + 0.33 = 2.33.
        arrow.m_36781_(pullProgress * 2.0D + this.f_19796_.m_188583_() * 0.25D + this.m_9236_().m_46791_().m_19028_() * 0.11D);
        // The apostle's death arrows always burn; its title acts on them when they hit.
        arrow.m_20254_(100);
        double dx = target.m_20185_() - this.m_20185_();
        // Aims at one third of the target's height, measured from the arrow's own spawn height
        // rather than the apostle's feet.
        double dy = target.m_20227_(0.3333333333333333D) - arrow.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        // Adds 0.2 per horizontal block to the rise, to offset the drop (10 blocks away adds 2).
        // The spread is 14 − difficulty id × 4, so 10 on easy and 2 on hard.
        arrow.m_6686_(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2D, dz, 1.6F, (float) (14 - this.m_9236_().m_46791_().m_19028_() * 4));
        this.m_5496_(SoundEvents.f_12382_, 1.0F, 1.0F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));
        this.m_9236_().m_7967_(arrow);
    }

    /**
     * While it has a living target and the cooldown is over, calls a zombified piglin (a brute in
     * the second phase) within three blocks; it serves the apostle and goes for the same target.
     */
    class SummonPiglinsGoal extends Goal {
        @Override
        public boolean m_8036_() {
            LivingEntity target = ApostleServant.this.m_5448_();
            // The ServerLevel check guards the cast in m_8056_. A dead or missing target, or a
            // running cooldown, keeps the goal idle.
            return target != null && target.m_6084_() && ApostleServant.this.summonCooldown <= 0
                    && ApostleServant.this.m_9236_() instanceof ServerLevel;
        }

        @Override
        public void m_8056_() {
            ApostleServant apostle = ApostleServant.this;
            ServerLevel serverLevel = (ServerLevel) apostle.m_9236_();
            // The phase is read at the moment of summoning, so an apostle at half health or below
            // gets a brute.
            EntityType<?> type = apostle.isSecondPhase() ? ModEntityType.ZPIGLIN_BRUTE_SERVANT.get() : ModEntityType.ZPIGLIN_SERVANT.get();
            if (type.m_20615_(serverLevel) instanceof ZPiglinServant piglin) {
                // nextInt(7) − 3 gives an offset of −3 to 3 on each horizontal axis at the
                // apostle's own height, so the piglin lands within three blocks and is centred on
                // its block by the +0.5.
                BlockPos pos = apostle.m_20183_().m_7918_(apostle.m_217043_().m_188503_(7) - 3, 0, apostle.m_217043_().m_188503_(7) - 3);
                piglin.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, apostle.m_146908_(), 0.0F);
                // The owner is set before the spawn setup and before the piglin is added to the
                // world; the piglin then takes the apostle's current target.
                piglin.setTrueOwner(apostle);
                piglin.m_6518_(serverLevel, serverLevel.m_6436_(pos), MobSpawnType.MOB_SUMMONED, null, null);
                piglin.m_6710_(apostle.m_5448_());
                serverLevel.m_7967_(piglin);
                apostle.m_5496_(SoundEvents.f_11862_, 1.0F, 1.0F);
            }
            // The cooldown is reset even when the created entity is not a ZPiglinServant, so a
            // failed summon still waits the full 300 ticks.
            apostle.summonCooldown = SUMMON_COOLDOWN;
        }

        @Override
        public boolean m_8045_() {
            // Returning false makes each start a single summon; the goal cannot run again until
            // the cooldown clears.
            return false;
        }
    }
}
