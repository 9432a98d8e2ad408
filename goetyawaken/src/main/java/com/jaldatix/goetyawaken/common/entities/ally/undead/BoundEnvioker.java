/*
 * Defines an undead bound illager servant that fights with a sword and a set of prioritized spell
 * goals: fang lines, fangs around the target, a fang ring, summoning an allied tormentor, throwing
 * its held sword, and a group ritual that turns a nearby pillager into a trampler servant. The
 * spell goals are inner classes that read the outer entity's target, owner and companions. The
 * ritual keeps its victim in tramplerTarget and a shared cooldown in tramplerCool, which m_8119_
 * counts down. The main-hand weapon is picked at spawn from the owner's soul amount and randomly
 * enchanted, and the owner can swap it by handing over a sword.
 */
package com.jaldatix.goetyawaken.common.entities.ally.undead;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.entities.ally.illager.PillagerServant;
import com.Polarice3.Goety.common.entities.ally.illager.raider.RaiderServant;
import com.Polarice3.Goety.common.entities.ally.undead.bound.AbstractBoundIllager;
import com.Polarice3.Goety.common.entities.projectiles.SwordProjectile;
import com.Polarice3.Goety.common.research.ResearchList;
import com.Polarice3.Goety.config.MobsConfig;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MiscCapHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.illager.TormentorServant;
import com.jaldatix.goetyawaken.common.items.curios.FangArtItem;
import com.jaldatix.goetyawaken.common.magic.FangArtFangs;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

public class BoundEnvioker extends AbstractBoundIllager {
    /**
     * Boolean flag kept in the entity's synced data; defaulted to false in m_8097_, read and
     * written through the two accessors below, and saved under the HasFakeAppointment key.
     */
    private static final EntityDataAccessor<Boolean> HAS_FAKE_APPOINTMENT =
            SynchedEntityData.m_135353_(BoundEnvioker.class, EntityDataSerializers.f_135035_);
    /**
     * Victim picked by the trampler goal's start check and cleared when that goal stops; it is not
     * written to the tag, so it is null after a reload.
     */
    @Nullable
    private Mob tramplerTarget;
    /**
     * Ticks before this envioker can lead or join another trampler ritual; set on every
     * participant after a conversion, saved under TramplerCool, and decremented in m_8119_ down to
     * 0.
     */
    private int tramplerCool;

    public BoundEnvioker(EntityType<? extends AbstractBoundIllager> type, Level worldIn) {
        super(type, worldIn);
    }

    /**
     * In Minecraft's goal selector a lower number takes precedence. The casting goal (1) and the
     * trampler ritual (2) therefore come before summoning (4), the three fang spells (5 to 7) and
     * the sword throw (8).
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new EnviokerCastingSpellGoal());
        this.f_21345_.m_25352_(2, new EnviokerTramplerSpellGoal());
        this.f_21345_.m_25352_(4, new EnviokerSummonSpellGoal());
        this.f_21345_.m_25352_(5, new EnviokerFangAroundTargetSpellGoal());
        this.f_21345_.m_25352_(6, new EnviokerFangLineSpellGoal());
        this.f_21345_.m_25352_(7, new EnviokerFangSurroundSpellGoal());
        this.f_21345_.m_25352_(8, new EnviokerProjectileSpellGoal());
    }

    /**
     * Idle behaviour: wandering at speed 0.6, looking at players within 3 blocks and at any mob
     * within 8. The wander goal shares priority 8 with the sword-throw goal.
     */
    public void miscGoal() {
        this.f_21345_.m_25352_(8, new RaiderServant.RaiderWanderGoal(this, 0.6D));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
    }

    /**
     * Starts from the base monster attributes, adds two fixed values, and takes follow range,
     * health, armor and damage from AttributesConfig at the moment this builder runs.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22280_, 0.15D)
                .m_22268_(Attributes.f_22277_, AttributesConfig.BoundEnviokerFollowRange.get())
                .m_22268_(Attributes.f_22276_, AttributesConfig.BoundEnviokerHealth.get())
                .m_22268_(Attributes.f_22284_, AttributesConfig.BoundEnviokerArmor.get())
                .m_22268_(Attributes.f_22281_, AttributesConfig.BoundEnviokerDamage.get());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        // Pairs with m_7380_: both use the keys TramplerCool and HasFakeAppointment, so a renamed
        // key must change in both methods.
        super.m_7378_(compound);
        this.tramplerCool = compound.m_128451_("TramplerCool");
        this.setHasFakeAppointment(compound.m_128471_("HasFakeAppointment"));
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("TramplerCool", this.tramplerCool);
        compound.m_128379_("HasFakeAppointment", this.hasFakeAppointment());
    }

    public boolean hasFakeAppointment() {
        return this.f_19804_.m_135370_(HAS_FAKE_APPOINTMENT);
    }

    public void setHasFakeAppointment(boolean hasFakeAppointment) {
        this.f_19804_.m_135381_(HAS_FAKE_APPOINTMENT, hasFakeAppointment);
    }

    @Override
    public float m_6100_() {
        return 0.45F;
    }

    public int xpReward() {
        return 20;
    }

    public SoundEvent getCelebrateSound() {
        return SoundEvents.f_11863_;
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_11861_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11864_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11866_;
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor levelAccessor, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // Weapons are chosen before the superclass call, so createMainHandWeapon sees whatever
        // owner is set at this point. With no Player owner it takes the plain branch.
        this.equipWeapons();
        return super.m_6518_(levelAccessor, difficulty, spawnType, spawnData, dataTag);
    }

    /**
     * Does nothing when the level flag f_46443_ is set, the same flag that gates particle spawning
     * in m_8119_. The offhand always gets the same fixed item, whoever the owner is.
     */
    private void equipWeapons() {
        if (!this.m_9236_().f_46443_) {
            this.m_8061_(EquipmentSlot.MAINHAND, this.createMainHandWeapon());
            this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42747_));
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(HAS_FAKE_APPOINTMENT, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Counts down one per call and stops at 0, so the checks tramplerCool > 0 and <= 0
        // elsewhere flip exactly when it reaches 0.
        if (this.tramplerCool > 0) {
            this.tramplerCool--;
        }

        if (this.m_9236_().f_46443_) {
            // Two particles per call around the body. Horizontal drift is (0.5 - r) × 0.15 with r
            // in [0, 1), so each axis stays between -0.075 and +0.075.
            for(int j = 0; j < 2; ++j) {
                this.m_9236_().m_7106_(ParticleTypes.f_123796_, this.m_20208_(0.5D), this.m_20186_() + 0.5D, this.m_20262_(0.5D), (0.5D - this.f_19796_.m_188500_()) * 0.15D, 0.01F, (0.5D - this.f_19796_.m_188500_()) * 0.15D);
            }
        }
    }

    protected SoundEvent getCastingSoundEvent() {
        return SoundEvents.f_11862_;
    }

    private ItemStack createMainHandWeapon() {
        // A Player owner with at least 12500 souls gets the first item. Every other case gets the
        // second, including no owner, a non-player owner, or 12499 souls.
        LivingEntity owner = this.getTrueOwner();
        boolean hasFullSoulGem = false;
        if (owner instanceof Player player) {
            hasFullSoulGem = SEHelper.getSoulAmountInt(player) >= 12500;
        }

        ItemStack weapon;
        if (hasFullSoulGem) {
            weapon = new ItemStack(Items.f_42388_);
        } else {
            weapon = new ItemStack(Items.f_42383_);
        }

        enchantWeapon(weapon);
        return weapon;
    }

    private void enchantWeapon(ItemStack weapon) {
        // Seeds a separate java.util.Random from one draw of the entity's own random. There is a
        // 30% chance of enchanting at all. Within that, a sword gets one of four enchantments,
        // chosen evenly, at level 1 to 3. An independent 10% roll then adds a fifth enchantment at
        // level 1 to 3, so about 3% (0.3 × 0.1) of weapons carry it.
        Random random = new Random(this.m_217043_().m_188505_());

        if (random.nextFloat() < 0.3F) {
            int level = random.nextInt(3) + 1;

            if (weapon.m_41720_() instanceof SwordItem) {
                switch (random.nextInt(4)) {
                    case 0:
                        weapon.m_41663_(Enchantments.f_44977_, level);
                        break;
                    case 1:
                        weapon.m_41663_(Enchantments.f_44978_, level);
                        break;
                    case 2:
                        weapon.m_41663_(Enchantments.f_44979_, level);
                        break;
                    case 3:
                        weapon.m_41663_(Enchantments.f_44980_, level);
                        break;
                }
            }

            if (random.nextFloat() < 0.1F) {
                weapon.m_41663_(Enchantments.f_44986_, random.nextInt(3) + 1);
            }
        }
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);
        Item item = itemStack.m_41720_();
        ItemStack oldWeapon = this.m_21205_();

        // Only the true owner can swap the weapon, and only with no IWand in the hand from
        // m_21206_ and a held sword or tagged item. Any other click goes to the superclass.
        if (this.getTrueOwner() != null && player == this.getTrueOwner() &&
                !(player.m_21206_().m_41720_() instanceof IWand) &&
                (item instanceof SwordItem || itemStack.m_204117_(ItemTags.f_271388_))) {

            this.m_5496_(SoundEvents.f_11675_, 1.0F, 1.0F);
            // The new weapon is equipped before the old one is dropped, so the main hand is never
            // left empty between the two calls.
            this.m_8061_(EquipmentSlot.MAINHAND, itemStack.m_41777_());
            this.dropEquipment(EquipmentSlot.MAINHAND, oldWeapon);
            this.m_21508_(EquipmentSlot.MAINHAND);

            // Seven particles around the body, each with random velocity components scaled by
            // 0.02.
            for(int i = 0; i < 7; ++i) {
                double velX = this.f_19796_.m_188583_() * 0.02D;
                double velY = this.f_19796_.m_188583_() * 0.02D;
                double velZ = this.f_19796_.m_188583_() * 0.02D;
                this.m_9236_().m_7106_(ParticleTypes.f_123748_, this.m_20208_(1.0D), this.m_20187_() + 0.5D, this.m_20262_(1.0D), velX, velY, velZ);
            }

            // The held stack loses one item only when the player's f_35937_ flag is off; otherwise
            // the player keeps it.
            if (!player.m_150110_().f_35937_) {
                itemStack.m_41774_(1);
            }

            return InteractionResult.SUCCESS;
        }

        return super.m_6071_(player, hand);
    }

    /**
     * Package-private accessors used by the trampler goal to share its victim across start,
     * update, stop and cast.
     */
    void setTramplerTarget(@Nullable Mob target) {
        this.tramplerTarget = target;
    }

    @Nullable Mob getTramplerTarget() {
        return this.tramplerTarget;
    }

    public boolean canWearArmor() {
        return true;
    }

    public boolean canHaveWeapon() {
        return true;
    }

    /**
     * Uses the same sword-or-tag test as the weapon swap in m_6071_.
     */
    public boolean isMainWeapon(ItemStack stack) {
        return stack.m_41720_() instanceof SwordItem || stack.m_204117_(ItemTags.f_271388_);
    }

    /**
     * Replaces the base update entirely. While the goal runs, it turns toward the current target
     * on each call and does nothing when there is no target.
     */
    class EnviokerCastingSpellGoal extends BoundCastingSpellGoal {

        EnviokerCastingSpellGoal() {
            super(BoundEnvioker.this);
        }

        @Override
        public void m_8037_() {
            if (BoundEnvioker.this.m_5448_() != null) {
                BoundEnvioker.this.m_21563_().m_24960_(BoundEnvioker.this.m_5448_(), BoundEnvioker.this.m_8085_(), BoundEnvioker.this.m_8132_());
            }
        }
    }

    /**
     * Shared base for the three fang spells: start conditions with an optional approach, a warmup
     * countdown that fires the spell once, the fang sound, and a cooldown counted from when the
     * goal stops.
     */
    abstract class EnviokerFangSpellGoal extends BoundUseSpellGoal {

        EnviokerFangSpellGoal() {
            super(BoundEnvioker.this);
        }

        @Override
        public boolean m_8036_() {
            // Needs the base checks, a target, and a passing m_142582_ check on that target before
            // distance is even considered.
            boolean canCast = super.m_8036_() && BoundEnvioker.this.m_5448_() != null && BoundEnvioker.this.m_142582_(BoundEnvioker.this.m_5448_());
            if (canCast) {
                LivingEntity target = BoundEnvioker.this.m_5448_();
                if (target != null && target.m_6084_()) {
                    // Too far away: walk towards the target instead of casting
                    if (this.needsToBeClose() && BoundEnvioker.this.m_20270_(target) > this.distanceToCast()) {
                        BoundEnvioker.this.m_21573_().m_5624_(target, 1.0D);
                        canCast = false;
                    }
                }
            }
            return canCast;
        }

        @Override
        public void m_8056_() {
            // Navigation is stopped before the base start so the caster stands still through the
            // warmup.
            BoundEnvioker.this.m_21573_().m_26573_();
            super.m_8056_();
        }

        @Override
        public void m_8037_() {
            // Fires only when the countdown lands exactly on 0. A delay that starts at 0 or below
            // goes negative and this run casts nothing.
            --this.attackWarmupDelay;
            if (this.attackWarmupDelay == 0) {
                this.performSpellCasting();
                BoundEnvioker.this.m_5496_(ModSounds.MASTER_FANG_SUMMON.get(), 1.0F, 1.0F);
            }
        }

        @Override
        public void m_8041_() {
            super.m_8041_();
            // Sets nextAttackTickCount from the moment the goal stops. Stopping at tick 1000 with
            // interval 40, for example, gives 1040.
            this.nextAttackTickCount = BoundEnvioker.this.f_19797_ + this.getCastingInterval();
        }

        public boolean needsToBeClose() {
            return true;
        }

        public double distanceToCast() {
            return 8.0D;
        }

        protected SoundEvent getSpellPrepareSound() {
            return ModSounds.MASTER_FANG_TELEGRAPH.get();
        }

        protected BoundSpell getSpell() {
            return BoundSpell.FANGS;
        }
    }

    /**
     * Shortest fang spell: warmup 14, casting time 30, interval 40, and it keeps the inherited
     * 8-block range.
     */
    class EnviokerFangLineSpellGoal extends EnviokerFangSpellGoal {
        EnviokerFangLineSpellGoal() {
            super();
        }

        protected int getCastWarmupTime() {
            return 14;
        }

        @Override
        protected int getCastingTime() {
            return 30;
        }

        @Override
        protected int getCastingInterval() {
            return 40;
        }

        @Override
        protected void performSpellCasting() {
            LivingEntity target = BoundEnvioker.this.m_5448_();
            if (target != null) {
                // If the owner has the fang art item, FangArtFangs draws the line; with no owner,
                // or an owner without it, WandUtil draws it.
                if (BoundEnvioker.this.getTrueOwner() != null && FangArtItem.hasFangArt(BoundEnvioker.this.getTrueOwner())) {
                    FangArtFangs.spawnLine(BoundEnvioker.this, target.m_20182_());
                } else {
                    WandUtil.spawnFangLine(BoundEnvioker.this, target.m_20182_());
                }
            }
        }
    }

    /**
     * The only fang spell that ignores distance, so it can start from any range that passes the
     * line-of-sight check; interval 100.
     */
    class EnviokerFangAroundTargetSpellGoal extends EnviokerFangSpellGoal {
        EnviokerFangAroundTargetSpellGoal() {
            super();
        }

        @Override
        public boolean needsToBeClose() {
            return false;
        }

        protected int getCastWarmupTime() {
            return 16;
        }

        @Override
        protected int getCastingTime() {
            return 46;
        }

        @Override
        protected int getCastingInterval() {
            return 100;
        }

        @Override
        protected void performSpellCasting() {
            LivingEntity target = BoundEnvioker.this.m_5448_();
            if (target != null) {
                WandUtil.spawnFangsAroundTarget(BoundEnvioker.this, target.m_20182_());
            }
        }
    }

    /**
     * Keeps the inherited warmup and 8-block range, and has the longest casting time (60) and
     * interval (160) of the fang spells.
     */
    class EnviokerFangSurroundSpellGoal extends EnviokerFangSpellGoal {
        EnviokerFangSurroundSpellGoal() {
            super();
        }

        @Override
        protected int getCastingTime() {
            return 60;
        }

        @Override
        protected int getCastingInterval() {
            return 160;
        }

        @Override
        protected void performSpellCasting() {
            LivingEntity target = BoundEnvioker.this.m_5448_();
            if (target != null) {
                WandUtil.spawnFangRound(BoundEnvioker.this, target.m_20182_());
            }
        }
    }

    class EnviokerSummonSpellGoal extends BoundUseSpellGoal {
        /**
         * Matches TormentorServant entities within 16 blocks that MobUtil.areAllies counts as
         * allied with this envioker.
         */
        private final TargetingConditions tormentorTargeting = TargetingConditions.m_148353_()
                .m_26883_(16.0D)
                .m_148355_()
                .m_26893_()
                .m_26888_(entity ->
                        entity instanceof TormentorServant && MobUtil.areAllies(BoundEnvioker.this, entity));

        EnviokerSummonSpellGoal() {
            super(BoundEnvioker.this);
        }

        @Override
        public boolean m_8036_() {
            if (!super.m_8036_()) {
                return false;
            } else {
                // The search box is this envioker's bounding box grown 16 in every direction,
                // matching the 16-block range of tormentorTargeting.
                int nearbyTormentors = BoundEnvioker.this.m_9236_().m_45971_(TormentorServant.class, this.tormentorTargeting,
                        BoundEnvioker.this, BoundEnvioker.this.m_20191_().m_82400_(16.0D)).size();
                // Even one allied tormentor nearby blocks the cast, so a new one is summoned only
                // when none are left in range.
                return BoundEnvioker.this.m_5448_() != null && nearbyTormentors < 1 && BoundEnvioker.this.m_142582_(BoundEnvioker.this.m_5448_());
            }
        }

        @Override
        protected int getCastingTime() {
            return 100;
        }

        @Override
        protected int getCastingInterval() {
            return 340;
        }

        @Override
        protected void performSpellCasting() {
            ServerLevel serverWorld = (ServerLevel) BoundEnvioker.this.m_9236_();
            // Offsets X and Z by -2 plus a draw from 0 to 4, and Y by +1. Draws of 0 and 4 give an
            // offset of (-2, 1, +2).
            BlockPos blockpos = BoundEnvioker.this.m_20183_().m_7918_(-2 + BoundEnvioker.this.f_19796_.m_188503_(5), 1, -2 + BoundEnvioker.this.f_19796_.m_188503_(5));
            TormentorServant tormentor = ModEntityType.TORMENTOR_SERVANT.get().m_20615_(BoundEnvioker.this.m_9236_());
            if (tormentor != null) {
                tormentor.m_20035_(blockpos, 0.0F, 0.0F);
                tormentor.m_6518_(serverWorld, BoundEnvioker.this.m_9236_().m_6436_(blockpos), MobSpawnType.MOB_SUMMONED, null, null);
                // The tormentor is owned by this envioker, not by the player, and is bound to its
                // own spawn position.
                tormentor.setTrueOwner(BoundEnvioker.this);
                tormentor.setBoundOrigin(blockpos);
                // Lifetime of 20 × (30 + a draw below 90) ticks, so 600 to 2380. A draw of 45
                // gives 20 × 75 = 1500.
                tormentor.setLimitedLife(20 * (30 + BoundEnvioker.this.f_19796_.m_188503_(90)));
                serverWorld.m_47205_(tormentor);
            }
        }

        protected SoundEvent getSpellPrepareSound() {
            return SoundEvents.f_11868_;
        }

        protected BoundSpell getSpell() {
            return BoundSpell.SUMMON_VEX;
        }
    }

    class EnviokerProjectileSpellGoal extends BoundUseSpellGoal {

        EnviokerProjectileSpellGoal() {
            super(BoundEnvioker.this);
        }

        @Override
        public boolean m_8036_() {
            if (!super.m_8036_()) {
                return false;
            } else {
                // Needs the config switch, a target, a SwordItem in the main hand (tag-only
                // weapons do not qualify), and the m_142582_ check.
                return Config.allowEnviokerSword && BoundEnvioker.this.m_5448_() != null && (BoundEnvioker.this.m_21205_().m_41720_() instanceof SwordItem) &&
                        BoundEnvioker.this.m_142582_(BoundEnvioker.this.m_5448_());
            }
        }

        @Override
        protected int getCastingTime() {
            return 20;
        }

        @Override
        protected int getCastingInterval() {
            return 20;
        }

        @Override
        protected void performSpellCasting() {
            LivingEntity livingentity = BoundEnvioker.this.m_5448_();
            // Checks the target again with m_21574_ at release time; if that fails, nothing is
            // thrown.
            if (livingentity != null && BoundEnvioker.this.m_21574_().m_148306_(livingentity)) {
                SwordProjectile sword = new SwordProjectile(BoundEnvioker.this, BoundEnvioker.this.m_9236_(), BoundEnvioker.this.m_21205_());
                double dx = livingentity.m_20185_() - BoundEnvioker.this.m_20185_();
                // dy aims at the m_20227_(1/3) point of the target, measured from the sword's own
                // height. 0.2 × horizontal distance is added to lift the throw: dx 6 and dz 8 give
                // 10, adding 2 to dy.
                double dy = livingentity.m_20227_(0.3333333333333333D) - sword.m_20186_();
                double dz = livingentity.m_20189_() - BoundEnvioker.this.m_20189_();
                double horizontalDistance = Mth.m_14116_((float)(dx * dx + dz * dz));
                // CREATIVE_ONLY keeps players outside creative mode from picking up the thrown
                // sword.
                sword.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
                sword.m_6686_(dx, dy + horizontalDistance * (double)0.2F, dz, 1.6F, 1.0F);
                BoundEnvioker.this.m_9236_().m_7967_(sword);
                if (!BoundEnvioker.this.m_20067_()) {
                    BoundEnvioker.this.m_5496_(SoundEvents.f_11821_, 1.0F, 1.0F);
                }
            }
        }

        protected SoundEvent getSpellPrepareSound() {
            return null;
        }

        protected BoundSpell getSpell() {
            return BoundSpell.WOLOLO;
        }
    }

    /**
     * Leader-only ritual. This envioker and at least two idle envioker companions circle a
     * pillager, hold it in place through the warmup, then convert it into a trampler servant and
     * put everyone on cooldown.
     */
    class EnviokerTramplerSpellGoal extends BoundUseSpellGoal {
        /**
         * Matches any Pillager or PillagerServant within 16 blocks; unlike the tormentor search,
         * it has no ally filter.
         */
        private final TargetingConditions tramplerTargeting = TargetingConditions.m_148353_()
                .m_26883_(16.0D)
                .m_26888_(entity ->
                        entity instanceof Pillager || entity instanceof PillagerServant);

        EnviokerTramplerSpellGoal() {
            super(BoundEnvioker.this);
        }

        @Override
        public boolean m_8036_() {
            // Checked in order: leader, no target, not casting, interval passed, own cooldown at
            // 0, companions present, two or more eligible helpers, and a Player owner with
            // RAVAGING research. A ritual therefore needs three enviokers in all.
            if (!BoundEnvioker.this.isLeader()) {
                return false;
            } else if (BoundEnvioker.this.m_5448_() != null) {
                return false;
            } else if (BoundEnvioker.this.isCastingSpell()) {
                return false;
            } else if (BoundEnvioker.this.f_19797_ < this.nextAttackTickCount) {
                return false;
            } else if (BoundEnvioker.this.tramplerCool > 0) {
                return false;
            } else if (BoundEnvioker.this.getNearbyCompanions().isEmpty()) {
                return false;
            } else if (this.otherEnviokers().size() < 2) {
                return false;
            } else if (BoundEnvioker.this.getTrueOwner() instanceof Player player) {
                if (!SEHelper.hasResearch(player, ResearchList.RAVAGING)) {
                    return false;
                } else if (SEHelper.getGrudgeEntityTypes(player).contains(EntityType.f_20513_)) {
                    List<Mob> targets = BoundEnvioker.this.m_9236_().m_45971_(
                            Mob.class,
                            this.tramplerTargeting,
                            BoundEnvioker.this,
                            BoundEnvioker.this.m_20191_().m_82377_(16.0D, 4.0D, 16.0D));

                    if (targets.isEmpty()) {
                        return false;
                    }

                    // Picks one candidate at random; three candidates give an index from 0 to 2.
                    BoundEnvioker.this.setTramplerTarget(targets.get(BoundEnvioker.this.f_19796_.m_188503_(targets.size())));
                    return true;
                } else {
                    if (BoundEnvioker.this.getCommandPosEntity() != null &&
                            (BoundEnvioker.this.getCommandPosEntity() instanceof Pillager ||
                                    BoundEnvioker.this.getCommandPosEntity() instanceof PillagerServant)) {
                        if (BoundEnvioker.this.getCommandPosEntity().m_20270_(BoundEnvioker.this) <= 16) {
                            BoundEnvioker.this.setTramplerTarget((Mob) BoundEnvioker.this.getCommandPosEntity());
                            return true;
                        } else return false;
                    } else return false;
                }
            } else {
                return false;
            }
        }

        @Override
        public boolean m_8045_() {
            // Stops as soon as the victim dies or is cleared, helpers drop below two, this
            // envioker gains a target, or the warmup delay runs out.
            return BoundEnvioker.this.getTramplerTarget() != null && BoundEnvioker.this.getTramplerTarget().m_6084_() &&
                    this.otherEnviokers().size() >= 2 && BoundEnvioker.this.m_5448_() == null && attackWarmupDelay > 0;
        }

        @Override
        public void m_8037_() {
            super.m_8037_();
            Mob tramplerTarget = BoundEnvioker.this.getTramplerTarget();
            if (tramplerTarget != null && tramplerTarget.m_6084_()) {
                MobUtil.instaLook(BoundEnvioker.this, tramplerTarget);
                // Each call pins the victim: shaking for 20, aggro from m_6703_ set to this
                // envioker, navigation stopped and movement zeroed.
                MiscCapHelper.setShakeTime(tramplerTarget, 20);
                tramplerTarget.m_6703_(BoundEnvioker.this);
                tramplerTarget.m_21573_().m_26573_();
                tramplerTarget.m_21566_().m_24988_(0, 0);
                // Particles appear on every 20th tick of the victim's own tick count, not this
                // envioker's.
                if (tramplerTarget.f_19797_ % 20 == 0 && tramplerTarget.m_9236_() instanceof ServerLevel serverLevel) {
                    ServerParticleUtil.addParticlesAroundSelf(serverLevel, ParticleTypes.f_123809_, tramplerTarget);
                }
                // The leader's spot is 2 blocks along +X from the victim, moved to ground level by
                // groundOf.
                Vec3 center = new Vec3(2, 0, 0);
                Vec3 centerTarget = this.groundOf(tramplerTarget.m_20182_().m_82549_(center));
                BoundEnvioker.this.m_21573_().m_26519_(centerTarget.f_82479_, centerTarget.f_82480_, centerTarget.f_82481_, 0.75D);
                // Spread the other enviokers evenly on a circle around the target
                for (int i = 0; i < this.otherEnviokers().size(); i++) {
                    BoundEnvioker evoker = this.otherEnviokers().get(i);
                    // Helper i of n stands at (i+1)/(n+1) of a full turn on a 2-block circle. With
                    // n = 2 that is 1/3 and 2/3 of a turn, leaving angle 0 for the leader.
                    float count = (float) (i + 1) / (otherEnviokers().size() + 1);
                    Vec3 rotationVec = new Vec3(2, 0, 0).m_82524_(count * 6.28318548F);
                    Vec3 targetPos = this.groundOf(tramplerTarget.m_20182_().m_82549_(rotationVec));
                    evoker.m_21573_().m_26519_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, 0.75D);
                    MobUtil.instaLook(evoker, tramplerTarget);
                    // Marking helpers as casting DISAPPEAR with 20 ticks left keeps them eligible
                    // in otherEnviokers, which admits casting enviokers only for that spell. The
                    // cast is refreshed on every call.
                    evoker.setIsCastingSpell(BoundSpell.DISAPPEAR);
                    evoker.spellCastingTickCount = 20;
                }
            }
        }

        @Override
        public void m_8041_() {
            super.m_8041_();
            // Besides resetting the cast, it clears the command entity, so the next ritual without
            // a grudge needs a new command.
            this.attackWarmupDelay = 0;
            BoundEnvioker.this.spellCastingTickCount = 0;
            BoundEnvioker.this.setIsCastingSpell(BoundSpell.NONE);
            BoundEnvioker.this.setTramplerTarget(null);
            BoundEnvioker.this.setCommandPosEntity(null);
        }

        // Moves up out of solid blocks, then down onto the first block below
        private Vec3 groundOf(Vec3 target) {
            BlockPos.MutableBlockPos pos = (BlockPos.m_274446_(target)).m_122032_();
            // Example: a point inside a hill at y 64 with air at 66 climbs to 66. The second loop
            // stops at once because the block below is solid. The height limits stop both loops in
            // a column with no air or no floor.
            while (!BoundEnvioker.this.m_9236_().m_46859_(pos) && pos.m_123342_() < BoundEnvioker.this.m_9236_().m_151558_()) {
                pos.m_122184_(0, 1, 0);
            }
            while (BoundEnvioker.this.m_9236_().m_46859_(pos.m_7495_()) && pos.m_123342_() > BoundEnvioker.this.m_9236_().m_141937_()) {
                pos.m_122184_(0, -1, 0);
            }
            // X and Z keep the input's exact values, so the move target can be off-center within
            // the block.
            return new Vec3(target.f_82479_, pos.m_123342_(), target.f_82481_);
        }

        @Override
        protected void performSpellCasting() {
            Mob tramplerTarget = BoundEnvioker.this.getTramplerTarget();
            if (tramplerTarget != null && tramplerTarget.m_6084_()) {
                Player player = null;
                if (BoundEnvioker.this.getTrueOwner() instanceof Player ownerPlayer) {
                    player = ownerPlayer;
                }
                // The new servant goes to the owning player if there is one, else to null, and
                // takes on the victim's two rotation values.
                if (MobUtil.convertTo(tramplerTarget, com.Polarice3.Goety.common.entities.ModEntityType.TRAMPLER_SERVANT.get(),
                        true, player) instanceof Mob tramplerServant) {
                    tramplerServant.m_5616_(tramplerTarget.m_6080_());
                    tramplerServant.m_146922_(tramplerTarget.m_146908_());
                    tramplerServant.m_21373_();
                }
                // Every participant gets the config cooldown, so all of them fail the tramplerCool
                // checks until it counts down.
                BoundEnvioker.this.tramplerCool = MathHelper.secondsToTicks(MobsConfig.EvokerServantRavagedCooldown.get());
                for (BoundEnvioker evoker : this.otherEnviokers()) {
                    evoker.tramplerCool = MathHelper.secondsToTicks(MobsConfig.EvokerServantRavagedCooldown.get());
                }
            }
        }

        /**
         * Builds a new list on each call: envioker companions with no cooldown and no target that
         * are idle or already casting DISAPPEAR.
         */
        public List<BoundEnvioker> otherEnviokers() {
            List<BoundEnvioker> envokers = new ArrayList<>();
            for (RaiderServant raiderServant : (List<RaiderServant>) (List) BoundEnvioker.this.getNearbyCompanions()) {
                if (raiderServant instanceof BoundEnvioker evoker) {
                    if (evoker.tramplerCool <= 0 && evoker.m_5448_() == null &&
                            (!evoker.isCastingSpell() || evoker.getCurrentSpell() == BoundSpell.DISAPPEAR)) {
                        envokers.add(evoker);
                    }
                }
            }
            return envokers;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        protected int getCastWarmupTime() {
            // Warmup is 30 seconds against a 31-second casting time. The continue check stops the
            // goal once the warmup delay reaches 0.
            return MathHelper.secondsToTicks(30);
        }

        @Override
        protected int getCastingTime() {
            return MathHelper.secondsToTicks(31);
        }

        @Override
        protected int getCastingInterval() {
            return 140;
        }

        protected SoundEvent getSpellPrepareSound() {
            return SoundEvents.f_11869_;
        }

        protected BoundSpell getSpell() {
            return BoundSpell.DISAPPEAR;
        }
    }
}
