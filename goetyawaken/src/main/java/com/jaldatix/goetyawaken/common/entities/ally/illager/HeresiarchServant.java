/*
 * Implements an allied spellcaster servant that fights with a rotating cycle of spells, supports
 * an allied monolith, and trades with its owner through the Merchant interface. Each combat goal
 * may start only while the synced animation code is idle, and it shows its own animation while it
 * runs. When a goal stops, it sets the animation back to idle, moves spellType on to the next
 * spell and raises START_TELEPORTING. The server step then counts aboutToTeleport up and moves the
 * servant near its target. Animation codes travel from server to client through ANIM_STATE, and
 * the client starts the matching AnimationState. Offers are generated once and discounted on each
 * owner interaction, and they are restocked only when a reachable vacant POI is nearby; faith
 * stance, held while the owning player wears the unholy set, strengthens most attacks and shortens
 * restock waits.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ai.WitchServantBarterGoal;
import com.Polarice3.Goety.common.entities.ally.illager.cultist.CultistServant;
import com.Polarice3.Goety.common.entities.ally.illager.cultist.HereticServant;
import com.Polarice3.Goety.common.entities.ally.illager.cultist.MaverickServant;
import com.Polarice3.Goety.common.entities.neutral.BurningHoglin;
import com.Polarice3.Goety.common.entities.projectiles.FlyingItem;
import com.Polarice3.Goety.common.entities.projectiles.HellBolt;
import com.Polarice3.Goety.common.entities.projectiles.SurgingOrb;
import com.Polarice3.Goety.common.entities.util.EffectBlastTrap;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.network.ModNetwork;
import com.Polarice3.Goety.common.network.server.SRepositionPacket;
import com.Polarice3.Goety.config.AttributesConfig;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.init.ModTags;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModelSnapshot;
import com.Polarice3.Goety.utils.ServantUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.entities.ally.ObsidianMonolithServant;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.EntityTeleportEvent;

import org.jetbrains.annotations.Nullable;

public class HeresiarchServant extends CultistServant implements Merchant {
    /**
     * Set when the owner opens trading and read through m_7962_, which forgets the player once it
     * reports m_213877_. It is not saved.
     */
    @Nullable
    private Player tradingPlayer;
    /**
     * Starts empty. generateOffers fills it only while it is empty, and it is written to and read
     * from the "Offers" tag, so the same trades survive reloads.
     */
    private MerchantOffers offers = new MerchantOffers();
    /**
     * Grows by each completed trade's m_45379_ value in m_6996_ and is stored as HeresiarchXp.
     */
    private int villagerXp = 0;
    /**
     * Game time of the last restock or restock-window reset. Both shouldRestock and
     * allowedToRestock measure their waits from it.
     */
    private long lastRestockGameTime = 0;
    /**
     * Counts restocks since the last reset in shouldRestock; allowedToRestock compares it with
     * Config.heresiarchServantRestockLimit.
     */
    private int numberOfRestocksToday = 0;
    /**
     * Day time seen by the previous shouldRestock call. Zero means no earlier call, which skips
     * the day-rollover test.
     */
    private long lastRestockCheckDayTime = 0;
    /**
     * Synced integer animation code from getAnimationState, 0 for idle through 8 for chant. Server
     * goals write it and m_7350_ reacts to it on the client.
     */
    private static final EntityDataAccessor<Integer> ANIM_STATE;
    /**
     * Synced flag raised when a combat goal ends. While it is set, m_8107_ counts aboutToTeleport
     * and shouldAddTrailSnapshot may return true.
     */
    private static final EntityDataAccessor<Boolean> START_TELEPORTING;
    /**
     * Animation names that getAnimationState maps to codes. The goals pass the same text as string
     * literals, so renaming one here must be matched there.
     */
    public static String IDLE;
    public static String BLESS;
    public static String SUMMON;
    public static String BLAST;
    public static String SHOOT;
    public static String BARRAGE;
    public static String MELEE;
    public static String INSPECT;
    public static String CHANT;
    /**
     * Allied monolith this servant empowers and chants at. It is neither synced nor saved, so
     * after a reload m_8107_ finds one again by searching nearby.
     */
    private ObsidianMonolithServant monolith;
    /**
     * Position just before a teleport. teleportHits uses it as the start of the particle trail and
     * as the spot for the departure sound.
     */
    public double prevX;
    public double prevY;
    public double prevZ;
    /**
     * Index of the next spell in the rotation: 0 summon, 1 blast, 2 shoot, 3 barrage. Each spell
     * goal's stop moves it on, BarrageGoal wraps it back to 0, and it is saved as SpellType.
     */
    public int spellType = 0;
    /**
     * Tick cooldowns counted down on the server in m_8107_. HysteriaGoal and MeleeGoal start only
     * when theirs is zero or less.
     */
    public int hysteriaCool;
    public int meleeCool;
    /**
     * Set by ChantGoal when it stops and counted down only while there is no target, so chanting
     * cannot resume until the servant has spent that long without a target.
     */
    public int fightTick;
    /**
     * Ticks spent with START_TELEPORTING set. It is reset to 0 once the flag is cleared.
     */
    public int aboutToTeleport = 0;
    /**
     * Client-only value in [0,1] that rises during barrage and falls otherwise. prevRuneScale
     * holds the previous tick's value for blending between ticks.
     */
    public float runeScale;
    public float prevRuneScale;
    /**
     * Client animation states. m_7350_ starts and stops all of them except idleAnimationState,
     * which m_8119_ drives each client tick.
     */
    public AnimationState idleAnimationState = new AnimationState();
    public AnimationState blessAnimationState = new AnimationState();
    public AnimationState summonAnimationState = new AnimationState();
    public AnimationState blastAnimationState = new AnimationState();
    public AnimationState shootAnimationState = new AnimationState();
    public AnimationState barrageAnimationState = new AnimationState();
    public AnimationState meleeAnimationState = new AnimationState();
    public AnimationState chantAnimationState = new AnimationState();
    public final List<Pair<Vec3, ModelSnapshot>> trailSnapshots = new ArrayList<>(50);
    public float lastTrailTick = 0.0F;

    /**
     * True only while the teleport flag is set and the three yaw values m_146908_, f_20883_ and
     * f_20884_ are each, compared pairwise with Mth.m_14145_, under 45 apart.
     */
    public boolean shouldAddTrailSnapshot() {
        return Mth.m_14145_(this.m_146908_(), this.f_20883_) < 45.0F && Mth.m_14145_(this.m_146908_(), this.f_20884_) < 45.0F && Mth.m_14145_(this.f_20883_, this.f_20884_) < 45.0F && isStartTeleporting();
    }

    public HeresiarchServant(EntityType<? extends CultistServant> type, Level worldIn) {
        super(type, worldIn);
        this.f_19811_ = true;
    }

    /**
     * Accepts an effect only if super does and it is not HYSTERIA. m_6667_ and HysteriaGoal both
     * hand that effect to the cultists from getList.
     */
    @Override
    public boolean m_7301_(MobEffectInstance pPotioneffect) {
        return super.m_7301_(pPotioneffect) && pPotioneffect.m_19544_() != GoetyEffects.HYSTERIA.get();
    }

    /**
     * Adds the combat goals on top of super's, each with an integer priority: ChantGoal and
     * MeleeGoal get 0, the barter and stare goals get 1, and HysteriaGoal and the four spell goals
     * get 2. Among equal priorities, the spell goals are kept apart by spellType and by all
     * requiring the idle animation.
     */
    protected void m_8099_() {
        super.m_8099_();
        // Shows the INSPECT animation while the barter goal runs and returns to IDLE when it ends.
        // INSPECT keeps the idle loop playing in m_8119_ but blocks the spell goals, which need
        // code 0.
        this.f_21345_.m_25352_(1, new WitchServantBarterGoal(this) {
            @Override
            public void m_8056_() {
                super.m_8056_();
                HeresiarchServant.this.setAnimationState(HeresiarchServant.INSPECT);
            }

            @Override
            public void m_8041_() {
                super.m_8041_();
                HeresiarchServant.this.setAnimationState(HeresiarchServant.IDLE);
            }
        });
        this.f_21345_.m_25352_(0, new HeresiarchServant.ChantGoal(this));
        this.f_21345_.m_25352_(0, new HeresiarchServant.MeleeGoal(this));
        this.f_21345_.m_25352_(1, new HeresiarchServant.StareGoal(this));
        this.f_21345_.m_25352_(2, new HeresiarchServant.HysteriaGoal(this));
        this.f_21345_.m_25352_(2, new HeresiarchServant.SummonGoal(this));
        this.f_21345_.m_25352_(2, new HeresiarchServant.BlastGoal(this));
        this.f_21345_.m_25352_(2, new HeresiarchServant.ShootGoal(this));
        this.f_21345_.m_25352_(2, new HeresiarchServant.BarrageGoal(this));
    }

    /**
     * Health, armor and attack damage come from AttributesConfig; the other values are fixed.
     * f_22277_ is fixed at 32.0, and teleport uses it as the longest distance a landing spot may
     * be from the target.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, AttributesConfig.HeresiarchHealth.get()).m_22268_(Attributes.f_22284_, AttributesConfig.HeresiarchArmor.get()).m_22268_(Attributes.f_22281_, AttributesConfig.HeresiarchDamage.get()).m_22268_(Attributes.f_22277_, 32.0).m_22268_(Attributes.f_22278_, 1.0).m_22268_(Attributes.f_22282_, 1.25).m_22268_(Attributes.f_22279_, 0.25);
    }

    /**
     * Re-applies the three configurable base values to this entity's current attribute instances.
     */
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.HeresiarchHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.HeresiarchArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.HeresiarchDamage.get());
    }

    /**
     * Registers the synced defaults: animation code 0 (idle) and the teleport flag off.
     */
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ANIM_STATE, 0);
        this.f_19804_.m_135372_(START_TELEPORTING, false);
    }

    /**
     * Stores cooldowns, the spell rotation, offers, trade xp and restock bookkeeping. The
     * monolith, fightTick, aboutToTeleport and the trading player are not written, so they restart
     * from their defaults after a load.
     */
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("HysteriaCool", this.hysteriaCool);
        compound.m_128405_("MeleeCool", this.meleeCool);
        compound.m_128405_("SpellType", this.spellType);
        compound.m_128365_("Offers", this.offers.m_45388_());
        compound.m_128405_("HeresiarchXp", this.villagerXp);
        compound.m_128356_("LastRestockGameTime", this.lastRestockGameTime);
        compound.m_128405_("NumberOfRestocksToday", this.numberOfRestocksToday);
        compound.m_128356_("LastRestockCheckDayTime", this.lastRestockCheckDayTime);
    }

    /**
     * Cooldowns and spellType keep their current values when their keys are absent, and Offers is
     * read only when it is a compound tag (type 10). The xp and restock fields are read without a
     * presence check.
     */
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128441_("HysteriaCool")) {
            this.hysteriaCool = compound.m_128451_("HysteriaCool");
        }
        if (compound.m_128441_("MeleeCool")) {
            this.meleeCool = compound.m_128451_("MeleeCool");
        }
        if (compound.m_128441_("SpellType")) {
            this.spellType = compound.m_128451_("SpellType");
        }
        if (compound.m_128425_("Offers", 10)) {
            this.offers = new MerchantOffers(compound.m_128469_("Offers"));
        }
        this.villagerXp = compound.m_128451_("HeresiarchXp");
        this.lastRestockGameTime = compound.m_128454_("LastRestockGameTime");
        this.numberOfRestocksToday = compound.m_128451_("NumberOfRestocksToday");
        this.lastRestockCheckDayTime = compound.m_128454_("LastRestockCheckDayTime");
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return ModSounds.HERESIARCH_AMBIENT.get();
    }

    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return ModSounds.HERESIARCH_HURT.get();
    }

    protected SoundEvent m_5592_() {
        return ModSounds.HERESIARCH_DEATH.get();
    }

    public SoundEvent getCelebrateSound() {
        return ModSounds.HERESIARCH_AMBIENT.get();
    }

    /**
     * Plays the moan first. After super, the rest runs only when m_21224_ is true and canRevive
     * rejects the cause.
     */
    public void m_6667_(DamageSource cause) {
        this.m_5496_(ModSounds.DEAD_MOAN.get(), 2.0F, this.m_6100_() * 0.75F);
        super.m_6667_(cause);
        if (this.m_21224_() && !this.canRevive(cause)) {
            // Server only: drops a MALEFIC_HELM stack, held in a variable named staff. A player
            // owner gets it as a FlyingItem set to that owner with a 30-second cool setting;
            // otherwise it becomes a plain dropped item entity.
            if (!this.m_9236_().f_46443_) {
                ItemStack staff = new ItemStack(ModItems.MALEFIC_HELM.get());
                if (this.getTrueOwner() != null && this.getTrueOwner() instanceof Player) {
                    FlyingItem flyingItem = new FlyingItem((EntityType) ModEntityType.FLYING_ITEM.get(), this.m_9236_(), this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_());
                    flyingItem.setOwner(this.getTrueOwner());
                    flyingItem.setItem(staff);
                    flyingItem.setParticle(ParticleTypes.f_123746_);
                    flyingItem.setSecondsCool(30);
                    this.m_9236_().m_7967_(flyingItem);
                } else {
                    ItemEntity staffEntity = this.m_19983_(staff);
                    // m_19983_ may give null, so m_32064_ is called only on a real item entity.
                    if (staffEntity != null) {
                        staffEntity.m_32064_();
                    }
                }
            }
            // When the damage has a causing entity, every cultist in getList gets HYSTERIA for 45
            // seconds at amplifier 0, with particles around it.
            if (cause.m_7639_() != null) {
                Entity entity = cause.m_7639_();
                LivingEntity entityCause;
                if (entity instanceof LivingEntity livingEntity) {
                    entityCause = livingEntity;
                } else {
                    entityCause = null;
                }
                if (entityCause != null && (!MobUtil.areAllies(this, entityCause) && EntitySelector.f_20406_.test(entityCause))) {
                }
                if (this.m_5448_() != null) {
                    this.m_5448_();
                }
                for (CultistServant cultistServant : this.getList()) {
                    if (this.m_9236_() instanceof ServerLevel serverLevel) {
                        cultistServant.m_7292_(new MobEffectInstance(GoetyEffects.HYSTERIA.get(), MathHelper.secondsToTicks(45), 0, false, false));
                        ServerParticleUtil.addParticlesAroundSelf(serverLevel, ParticleTypes.f_123792_, cultistServant);
                    }
                }
            }
        }
    }

    /**
     * Collects CultistServant entities in the bounding box grown by 16 blocks. It then drops boss
     * and mini-boss types, and drops any cultist that both cannot see this servant and is allied
     * with its current target. An empty result stops HysteriaGoal from starting.
     */
    public List<CultistServant> getList() {
        List<CultistServant> list = this.m_9236_().m_45976_(CultistServant.class, this.m_20191_().m_82400_(16.0));
        list.removeIf(cultistServant -> cultistServant.m_6095_().m_204039_(Tags.EntityTypes.BOSSES) || cultistServant.m_6095_().m_204039_(ModTags.EntityTypes.MINI_BOSSES));
        list.removeIf(cultistServant -> !cultistServant.m_142582_(this) && MobUtil.areAllies(cultistServant, this.m_5448_()));
        return list;
    }

    public void setMonolith(@Nullable ObsidianMonolithServant abomination) {
        this.monolith = abomination;
    }

    @Nullable
    public ObsidianMonolithServant getMonolith() {
        return this.monolith;
    }

    public void setStartTeleporting(boolean summoned) {
        this.f_19804_.m_135381_(START_TELEPORTING, summoned);
    }

    public boolean isStartTeleporting() {
        return this.f_19804_.m_135370_(START_TELEPORTING);
    }

    /**
     * True only when the true owner is a Player that CuriosFinder reports as wearing the full
     * unholy set. It is checked live on every call, so removing the set ends every bonus at once.
     */
    public boolean isFaithStance() {
        LivingEntity owner = this.getTrueOwner();
        return owner != null && owner instanceof Player player && CuriosFinder.hasUnholySet((LivingEntity) player);
    }

    /**
     * Converts a name to its code and stores it. An unrecognised name becomes 0, which selects
     * idle.
     */
    public void setAnimationState(String animationName) {
        this.setAnimationState(this.getAnimationState(animationName));
    }

    public void setAnimationState(int animation) {
        this.f_19804_.m_135381_(ANIM_STATE, animation);
    }

    /**
     * Maps names to codes 0 to 8 in declaration order; for example, "barrage" gives 5. Any other
     * string, including null, gives 0.
     */
    public int getAnimationState(String animationName) {
        if (Objects.equals(animationName, IDLE)) {
            return 0;
        } else if (Objects.equals(animationName, BLESS)) {
            return 1;
        } else if (Objects.equals(animationName, SUMMON)) {
            return 2;
        } else if (Objects.equals(animationName, BLAST)) {
            return 3;
        } else if (Objects.equals(animationName, SHOOT)) {
            return 4;
        } else if (Objects.equals(animationName, BARRAGE)) {
            return 5;
        } else if (Objects.equals(animationName, MELEE)) {
            return 6;
        } else if (Objects.equals(animationName, INSPECT)) {
            return 7;
        } else {
            return Objects.equals(animationName, CHANT) ? 8 : 0;
        }
    }

    /**
     * Lists the seven action states. idleAnimationState is left out, so stopMostAnimation never
     * stops it.
     */
    public List<AnimationState> getAllAnimations() {
        List<AnimationState> states = new ArrayList();
        states.add(this.blessAnimationState);
        states.add(this.summonAnimationState);
        states.add(this.blastAnimationState);
        states.add(this.shootAnimationState);
        states.add(this.barrageAnimationState);
        states.add(this.meleeAnimationState);
        states.add(this.chantAnimationState);
        return states;
    }

    /**
     * Stops every listed state except the given one. Passing idleAnimationState stops all seven,
     * because idle is not in the list.
     */
    public void stopMostAnimation(AnimationState except) {
        for (AnimationState state : this.getAllAnimations()) {
            if (state != except) {
                state.m_216973_();
            }
        }
    }

    public int getCurrentAnimation() {
        return this.f_19804_.m_135370_(ANIM_STATE);
    }

    /**
     * Compares codes, not names, so IDLE and any unrecognised name both match code 0.
     */
    public boolean isCurrentAnimation(String animationName) {
        return this.getCurrentAnimation() == this.getAnimationState(animationName);
    }

    /**
     * Runs only on the client when ANIM_STATE changes: it starts the matching state at the current
     * tick count f_19797_ and stops the others. Codes 0 and 7 stop all action states and leave
     * idle to m_8119_. A code outside 0 to 8 matches no case and changes nothing.
     */
    public void m_7350_(EntityDataAccessor<?> dataParameter) {
        super.m_7350_(dataParameter);
        if (ANIM_STATE.equals(dataParameter) && this.m_9236_().f_46443_) {
            switch(this.f_19804_.m_135370_(ANIM_STATE)) {
                case 0:
                case 7:
                    this.stopMostAnimation(this.idleAnimationState);
                    break;
                case 1:
                    this.blessAnimationState.m_216977_(this.f_19797_);
                    this.stopMostAnimation(this.blessAnimationState);
                    break;
                case 2:
                    this.summonAnimationState.m_216977_(this.f_19797_);
                    this.stopMostAnimation(this.summonAnimationState);
                    break;
                case 3:
                    this.blastAnimationState.m_216977_(this.f_19797_);
                    this.stopMostAnimation(this.blastAnimationState);
                    break;
                case 4:
                    this.shootAnimationState.m_216977_(this.f_19797_);
                    this.stopMostAnimation(this.shootAnimationState);
                    break;
                case 5:
                    this.barrageAnimationState.m_216977_(this.f_19797_);
                    this.stopMostAnimation(this.barrageAnimationState);
                    break;
                case 6:
                    this.meleeAnimationState.m_216977_(this.f_19797_);
                    this.stopMostAnimation(this.meleeAnimationState);
                    break;
                case 8:
                    this.chantAnimationState.m_216977_(this.f_19797_);
                    this.stopMostAnimation(this.chantAnimationState);
            }
        }

    }

    /**
     * Names the servant only when m_8077_ is false. A random title index 0 to 3 and name index 0
     * to 11 select translation keys, for example title.goety.heresiarch.2 and
     * name.goety.heresiarch.7. Their resolved strings are joined and set as the name before super
     * finishes the spawn.
     */
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @javax.annotation.Nullable SpawnGroupData pSpawnData, @javax.annotation.Nullable CompoundTag pDataTag) {
        this.m_213945_(pLevel.m_213780_(), pDifficulty);
        this.m_213946_(pLevel.m_213780_(), pDifficulty);
        if (!this.m_8077_()) {
            int title = this.f_19796_.m_188503_(4);
            int name = this.f_19796_.m_188503_(12);
            Component titleName = Component.m_237115_("title.goety.heresiarch." + title);
            Component givenName = Component.m_237115_("name.goety.heresiarch." + name);
            this.m_6593_(Component.m_237115_(titleName.getString() + givenName.getString()));
        }

        return super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
    }

    /**
     * Overridden to do nothing, so the m_213945_ call in m_6518_ adds nothing for this type.
     */
    protected void m_213945_(RandomSource pRandom, DifficultyInstance pDifficulty) {
    }

    /**
     * On the client, runeScale rises 0.3 per tick while the barrage animation is current and falls
     * 0.2 per tick otherwise, clamped to [0,1]. From 0 it reaches 1 in four ticks (0.3, 0.6, 0.9,
     * 1.0) and drops back to 0 in five.
     */
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            this.prevRuneScale = this.runeScale;
            if (this.isCurrentAnimation(BARRAGE)) {
                this.runeScale += 0.3F;
            } else {
                this.runeScale -= 0.2F;
            }

            this.runeScale = Mth.m_14036_(this.runeScale, 0.0F, 1.0F);
            // The idle loop runs while the code is idle or inspect and f_267362_.m_267780_() is
            // false, with f_19797_ as its start tick.
            this.idleAnimationState.m_246184_((this.isCurrentAnimation(IDLE) || this.isCurrentAnimation(INSPECT)) && !this.f_267362_.m_267780_(), this.f_19797_);
        }

    }

    /**
     * Server-side step: counts down cooldowns, maintains the monolith link and its summons, runs
     * the teleport countdown, and heals in faith stance.
     */
    public void m_8107_() {
        super.m_8107_();
        if (!this.m_9236_().f_46443_) {
            if (this.hysteriaCool > 0) {
                --this.hysteriaCool;
            }

            if (this.meleeCool > 0) {
                --this.meleeCool;
            }

            // Counts down only without a target, so ChantGoal stays blocked through the whole
            // fight.
            if (this.fightTick > 0 && this.m_5448_() == null) {
                --this.fightTick;
            }

            // Drops a dead monolith so the search below can replace it on the same step.
            if (this.getMonolith() != null && !this.getMonolith().m_6084_()) {
                this.setMonolith((ObsidianMonolithServant) null);
            }

            // Searches the box grown 64 blocks horizontally and 8 vertically. Each allied monolith
            // found overwrites the previous one, so the last match in the returned list wins.
            if (this.getMonolith() == null) {
                for (ObsidianMonolithServant servant : this.m_9236_().m_45976_(ObsidianMonolithServant.class, this.m_20191_().m_82377_(64.0, 8.0, 64.0))) {
                    if (MobUtil.areAllies(this, servant)) {
                        this.setMonolith(servant);
                    }
                }
            } else if (this.getMonolith() != null) {
                // Sets the monolith's empowered to 10 on every step that the link holds.
                this.getMonolith().empowered = 10;

                try {
                    // Once every 20 ticks while there is a target, rolls a 1 in 64 chance for the
                    // monolith to summon mavericks, if fewer than 8 live allied ones stand within
                    // 24 blocks horizontally and 16 vertically of it. A separate 1 in 256 roll
                    // summons heretics if fewer than 2 are near.
                    if (this.m_5448_() != null && this.f_19797_ % 20 == 0) {
                        if (this.m_9236_().m_213780_().m_188503_(64) == 0) {
                            if (this.m_9236_().m_6443_(MaverickServant.class, this.getMonolith().m_20191_().m_82377_(24.0, 16.0, 24.0), (servant) -> {
                                return servant.m_6084_() && MobUtil.areAllies(servant, this);
                            }).size() < 8) {
                                this.getMonolith().summonMavericks();
                            }
                        }

                        if (this.m_9236_().m_213780_().m_188503_(256) == 0) {
                            if (this.m_9236_().m_6443_(HereticServant.class, this.getMonolith().m_20191_().m_82377_(24.0, 16.0, 24.0), (servant) -> {
                                return servant.m_6084_() && MobUtil.areAllies(servant, this);
                            }).size() < 2) {
                                this.getMonolith().summonHeretics();
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    this.setMonolith((ObsidianMonolithServant) null);
                }
            }

            int tick;
            // While START_TELEPORTING is set, the counter rises each step. The jump happens at 60
            // ticks, or 30 once health is halved, but not while the melee animation plays, so a
            // swing started during the countdown finishes first. The flag is cleared even when
            // there is no target to teleport near.
            if (this.isStartTeleporting()) {
                ++this.aboutToTeleport;
                tick = MobUtil.healthIsHalved(this) ? 30 : 60;
                if (this.aboutToTeleport >= tick && !this.isCurrentAnimation(MELEE)) {
                    if (this.m_5448_() != null) {
                        this.teleport();
                    }

                    this.setStartTeleporting(false);
                }
            } else if (this.aboutToTeleport > 0) {
                this.aboutToTeleport = 0;
            }

            // In faith stance, heals 1 point every 20 ticks.
            if (this.isFaithStance() && this.f_19797_ % 20 == 0) {
                this.m_5634_(1.0F);
            }
        }

    }

    /**
     * Works on the amount super returns. Damage caused by the servant itself is removed entirely.
     * Damage carrying either of the two DamageTypeTags is cut to 15%; for example, 20 becomes 3.
     */
    protected float m_6515_(DamageSource source, float damage) {
        float amount = super.m_6515_(source, damage);
        if (source.m_7639_() == this) {
            amount = 0.0F;
        }

        if (source.m_269533_(DamageTypeTags.f_268731_) || source.m_269533_(DamageTypeTags.f_268745_)) {
            amount *= 0.15F;
        }

        return amount;
    }

    /**
     * Returns 2.25 whatever the pose and dimensions.
     */
    protected float m_6431_(Pose pose, EntityDimensions dimensions) {
        return 2.25F;
    }

    /**
     * Records the old position first so teleportHits can draw from it. It then tries up to 128
     * random spots around the monolith, or around itself when it has none, at the target's height
     * when there is a target; the first accepted spot ends the search.
     */
    protected void teleport() {
        this.prevX = this.m_20185_();
        this.prevY = this.m_20186_();
        this.prevZ = this.m_20189_();
        if (!this.m_9236_().m_5776_() && this.m_6084_()) {
            Vec3 center = this.m_20182_();
            if (this.getMonolith() != null) {
                center = this.getMonolith().m_20182_();
            }

            for (int i = 0; i < 128; ++i) {
                // A random value in [0,1) minus 0.5, times 32, spreads x and z over [-16,16)
                // around the center; for example, a roll of 0.9 gives +12.8.
                double x = center.f_82479_ + (this.m_9236_().m_213780_().m_188500_() - 0.5) * 32.0;
                double y = this.m_5448_() != null ? this.m_5448_().m_20186_() : center.f_82480_;
                double z = center.f_82481_ + (this.m_9236_().m_213780_().m_188500_() - 0.5) * 32.0;
                BlockPos pos = BlockPos.m_274561_(x, y, z);
                // For the first 126 tries with a target, the spot must be visible to the target
                // through BlockFinder.canSeeBlock, and the landing point must lie within f_22277_
                // of the target. Tries 126 and 127, or any try without a target, skip both checks
                // and leave only m_20984_'s own test.
                boolean validSpot = this.m_5448_() == null || i >= 126 || BlockFinder.canSeeBlock(this.m_5448_(), pos);
                // The Forge ender-teleport event may change the destination, which is why the
                // landing point is read back from it. A cancelled event ends the whole teleport,
                // not just this try.
                EntityTeleportEvent.EnderEntity event = ForgeEventFactory.onEnderTeleport(this, x, y, z);
                if (event.isCanceled()) {
                    return;
                }

                Vec3 landing = new Vec3(event.getTargetX(), event.getTargetY(), event.getTargetZ());
                if (this.m_5448_() != null && i < 126 && landing.m_82554_(this.m_5448_().m_20182_()) > this.m_21133_(Attributes.f_22277_)) {
                    validSpot = false;
                }

                // On success, the new position is broadcast to all clients with SRepositionPacket
                // before the trail and sounds are produced.
                if (validSpot && this.m_20984_(landing.f_82479_, landing.f_82480_, landing.f_82481_, false)) {
                    ModNetwork.sendToALL(new SRepositionPacket(this.m_19879_(), this.m_20185_(), this.m_20186_(), this.m_20189_()));
                    this.teleportHits();
                    break;
                }
            }
        }

    }

    /**
     * Draws 16 particles along the straight line from the recorded old position to the current
     * one. alpha is s/15, so s=0 sits at the start, s=15 at the end and s=5 a third of the way.
     * Each particle is jittered by up to the entity's width sideways and its height upward, and
     * gets a random motion in [-0.1,0.1) per axis.
     */
    public void teleportHits() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            int steps = 16;

            for (int s = 0; s < steps; ++s) {
                double alpha = (double) s / (double) (steps - 1);
                float motionX = (this.f_19796_.m_188501_() - 0.5F) * 0.2F;
                float motionY = (this.f_19796_.m_188501_() - 0.5F) * 0.2F;
                float motionZ = (this.f_19796_.m_188501_() - 0.5F) * 0.2F;
                double xi = Mth.m_14139_(alpha, this.prevX, this.m_20185_()) + (this.f_19796_.m_188500_() - 0.5) * (double) this.m_20205_() * 2.0;
                double yi = Mth.m_14139_(alpha, this.prevY, this.m_20186_()) + this.f_19796_.m_188500_() * (double) this.m_20206_();
                double zi = Mth.m_14139_(alpha, this.prevZ, this.m_20189_()) + (this.f_19796_.m_188500_() - 0.5) * (double) this.m_20205_() * 2.0;
                serverLevel.m_8767_(ParticleTypes.f_123755_, xi, yi, zi, 0, (double) motionX, (double) motionY, (double) motionZ, 1.0);
            }
        }

        // The game event runs on either side. The teleport sound plays at both the old and the new
        // position unless m_20067_ is true.
        this.m_9236_().m_214171_(GameEvent.f_238175_, this.m_20182_(), GameEvent.Context.m_223717_(this));
        if (!this.m_20067_()) {
            this.m_9236_().m_6263_((Player) null, this.prevX, this.prevY, this.prevZ, SoundEvents.f_11852_, this.m_5720_(), 1.0F, 1.0F);
            this.m_5496_(SoundEvents.f_11852_, 1.0F, 1.0F);
        }

    }

    /**
     * With an empty hand or an Items.f_42616_ stack in the main hand, the owner starts trading,
     * provided m_5912_ is false. On the server, it restocks if due, fills empty offers, applies
     * the discount, records the trading player and calls m_45301_ with level 1. Any other item
     * held by the owner goes to ServantUtil.equipServantArmor, with super's result as the
     * fallback; anyone else gets super's handling.
     */
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        boolean isOwner = this.getTrueOwner() != null && player == this.getTrueOwner();
        // Off-hand use never reaches trading; for the owner, it lands in the armor branch even
        // with an empty hand.
        if ((itemstack.m_41619_() || itemstack.m_41720_() == Items.f_42616_) && hand == InteractionHand.MAIN_HAND) {
            if (isOwner && !this.m_5912_()) {
                if (!this.m_9236_().f_46443_) {
                    if (this.shouldRestock()) {
                        this.restock();
                    }

                    this.generateOffers();
                    this.applyDynamicDiscount(player);
                    this.m_7189_(player);
                    this.m_45301_(player, this.m_5446_(), 1);
                    player.m_36220_(Stats.f_12940_);
                }

                return InteractionResult.m_19078_(this.m_9236_().f_46443_);
            } else {
                return super.m_6071_(player, hand);
            }
        } else if (isOwner) {
            return ServantUtil.equipServantArmor(player, this, itemstack, super.m_6071_(player, hand));
        } else {
            return super.m_6071_(player, hand);
        }
    }

    public void m_7189_(@Nullable Player p1Entity) {
        this.tradingPlayer = p1Entity;
    }

    @Nullable
    public Player m_7962_() {
        if (this.tradingPlayer != null) {
            if (this.tradingPlayer.m_213877_()) {
                this.tradingPlayer = null;
            }
        }

        return this.tradingPlayer;
    }

    public MerchantOffers m_6616_() {
        return this.offers;
    }

    public void m_6255_(MerchantOffers offers) {
    }

    /**
     * Each completed trade calls m_45374_ on the offer, resets f_21363_ to -m_8100_() and adds the
     * offer's m_45379_ value to villagerXp.
     */
    public void m_6996_(MerchantOffer offer) {
        offer.m_45374_();
        this.f_21363_ = -this.m_8100_();
        this.villagerXp += offer.m_45379_();
    }

    /**
     * Server only: plays the trade sound when f_21363_ is more than 20 above the value that
     * m_6996_ and this method reset it to, then resets it, which spaces the sounds apart.
     */
    public void m_7713_(ItemStack stack) {
        if (!this.m_9236_().f_46443_ && this.f_21363_ > -this.m_8100_() + 20) {
            this.f_21363_ = -this.m_8100_();
            this.m_5496_(this.m_7596_(), this.m_6121_(), this.m_6100_());
        }
    }

    public int m_7809_() {
        return this.villagerXp;
    }

    public void m_6621_(int villager) {
        this.villagerXp = villager;
    }

    /**
     * Always false; this value is sent with the offers in m_7662_.
     */
    public boolean m_7826_() {
        return false;
    }

    public SoundEvent m_7596_() {
        return ModSounds.HERESIARCH_AMBIENT.get();
    }

    public boolean m_183595_() {
        return this.m_9236_().f_46443_;
    }

    /**
     * Fills only an empty list, so offers and their state persist across openings and reloads. The
     * count comes from Config.heresiarchServantTradeCount and the rolls from the level's random. A
     * server player already recorded as trading is sent the new list through m_7662_, using its
     * open menu's container id.
     */
    private void generateOffers() {
        if (!this.offers.isEmpty()) {
            return;
        }

        int tradeCount = Config.heresiarchServantTradeCount;
        this.offers = HeresiarchTradeManager.generateOffers(this.m_9236_().f_46441_, tradeCount);
        if (this.tradingPlayer instanceof ServerPlayer serverPlayer) {
            serverPlayer.m_7662_(serverPlayer.f_36096_.f_38840_, this.offers, 1, this.villagerXp, this.m_7826_(), this.m_7862_());
        }
    }

    /**
     * Looks only at the head slot and requires the MALEFIC_HELM item there.
     */
    private boolean hasMaleficHelm(Player player) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (helmet.m_41619_()) {
            return false;
        } else {
            return helmet.m_150930_((Item) ModItems.MALEFIC_HELM.get());
        }
    }

    /**
     * Each offer's cut is computed from its base cost m_45352_, not from an earlier result,
     * rounded up, and passed to m_45359_ as a difference. A cost of 10 under 0.5 gives ceil(5) -
     * 10 = -5, while a cost of 3 under 0.7 gives ceil(2.1) - 3 = 0, so small costs may get no cut.
     * Faith stance takes precedence, so the two multipliers never combine.
     */
    private void applyDynamicDiscount(Player player) {
        boolean helm = this.hasMaleficHelm(player);
        // Faith stance halves the base cost, a worn malefic helm lowers it to 70%
        float multiplier = this.isFaithStance() ? 0.5F : (helm ? 0.7F : 1.0F);
        Iterator iterator = this.offers.iterator();

        while (iterator.hasNext()) {
            MerchantOffer offer = (MerchantOffer) iterator.next();
            int original = offer.m_45352_().m_41613_();
            offer.m_45359_((int) Math.ceil((double) (original * multiplier)) - original);
        }

    }

    /**
     * The flag sent along with the offers follows hasBed, the same test that gates restocking.
     */
    public boolean m_7862_() {
        return this.hasBed();
    }

    /**
     * Server only; the client always gets false. Needs a POI found by getVacantBedPosition and a
     * path to it that canReachBed accepts.
     */
    public boolean hasBed() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            Optional<BlockPos> pos = this.getVacantBedPosition(serverLevel);
            return pos.isPresent() && this.canReachBed(pos.get());
        } else {
            return false;
        }
    }

    /**
     * Searches 8 blocks around the servant for a PoiTypes.f_218060_ POI with HAS_SPACE occupancy.
     * The position predicate accepts everything, so only the type and occupancy narrow the search.
     */
    public Optional<BlockPos> getVacantBedPosition(ServerLevel serverLevel) {
        return serverLevel.m_8904_().m_27186_((holder) -> {
            return holder.m_203565_(PoiTypes.f_218060_);
        }, (blockPos) -> {
            return true;
        }, this.m_20183_(), 8, PoiManager.Occupancy.HAS_SPACE);
    }

    /**
     * Builds a path toward the spot with accuracy 1. A null path, or one for which m_77403_ is
     * false, counts as unreachable.
     */
    private boolean canReachBed(BlockPos pos) {
        Path path = this.m_21573_().m_7864_(pos, 1);
        return path != null && path.m_77403_();
    }

    /**
     * Returns true as soon as any offer reports m_45382_, and false when none does or the list is
     * empty.
     */
    private boolean needsToRestock() {
        Iterator iterator = this.m_6616_().iterator();

        MerchantOffer merchantoffer;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            merchantoffer = (MerchantOffer) iterator.next();
        } while (!merchantoffer.m_45382_());

        return true;
    }

    /**
     * A count of zero always allows a restock. Otherwise the count must be under
     * Config.heresiarchServantRestockLimit and game time must be past lastRestockGameTime plus the
     * interval. Faith stance quarters the interval with integer division; for example, 2400
     * becomes 600.
     */
    private boolean allowedToRestock() {
        long interval = this.isFaithStance() ? (long) (Config.heresiarchServantRestockInterval / 4) : (long) Config.heresiarchServantRestockInterval;
        return this.numberOfRestocksToday == 0 || this.numberOfRestocksToday < Config.heresiarchServantRestockLimit && this.m_9236_().m_46467_() > this.lastRestockGameTime + interval;
    }

    /**
     * Has side effects: it records the current day time and, when the cooldown has passed or the
     * day number has changed, restarts the window by setting lastRestockGameTime to now and the
     * count to zero. It then asks allowedToRestock and needsToRestock. Without a reachable POI it
     * returns false before touching any state.
     */
    public boolean shouldRestock() {
        if (!this.hasBed()) {
            return false;
        } else {
            long cooldown = this.isFaithStance() ? (long) (Config.heresiarchServantRestockCooldown / 4) : (long) Config.heresiarchServantRestockCooldown;
            long time = this.lastRestockGameTime + cooldown;
            long gameTime = this.m_9236_().m_46467_();
            boolean restockDue = gameTime > time;
            long dayTime = this.m_9236_().m_46468_();
            if (this.lastRestockCheckDayTime > 0L) {
                // Days are 24000 ticks of day time; for example, 23500 and then 24100 fall in days
                // 0 and 1, which counts as a new day.
                long lastDay = this.lastRestockCheckDayTime / 24000L;
                long currentDay = dayTime / 24000L;
                restockDue |= currentDay > lastDay;
            }

            this.lastRestockCheckDayTime = dayTime;
            if (restockDue) {
                this.lastRestockGameTime = gameTime;
                this.numberOfRestocksToday = 0;
            }

            return this.allowedToRestock() && this.needsToRestock();
        }
    }

    /**
     * For each offer, a current cost above the base cost is brought back by passing the negative
     * difference to m_45353_; a cost of 12 over a base of 8 passes -4. Then m_45372_ is called on
     * the offer. The restock is counted, and a server-player trader is sent the refreshed list.
     */
    public void restock() {
        if (!this.m_9236_().f_46443_ && this.hasBed()) {
            Iterator iterator = this.m_6616_().iterator();

            while (iterator.hasNext()) {
                MerchantOffer merchantoffer = (MerchantOffer) iterator.next();
                int costA = merchantoffer.m_45358_().m_41613_();
                int baseCostA = merchantoffer.m_45352_().m_41613_();
                if (costA > baseCostA) {
                    merchantoffer.m_45353_(baseCostA - costA);
                }

                merchantoffer.m_45372_();
            }

            this.lastRestockGameTime = this.m_9236_().m_46467_();
            ++this.numberOfRestocksToday;
            if (this.tradingPlayer instanceof ServerPlayer serverPlayer) {
                serverPlayer.m_7662_(serverPlayer.f_36096_.f_38840_, this.offers, 1, this.villagerXp, this.m_7826_(), this.m_7862_());
            }

        }
    }

    static {
        // ANIM_STATE uses an int serializer and START_TELEPORTING a boolean one, both registered
        // against this class.
        ANIM_STATE = SynchedEntityData.m_135353_(HeresiarchServant.class, EntityDataSerializers.f_135028_);
        START_TELEPORTING = SynchedEntityData.m_135353_(HeresiarchServant.class, EntityDataSerializers.f_135035_);
        IDLE = "idle";
        BLESS = "bless";
        SUMMON = "summon";
        BLAST = "blast";
        SHOOT = "shoot";
        BARRAGE = "barrage";
        MELEE = "melee";
        INSPECT = "inspect";
        CHANT = "chant";
    }

    /**
     * Leads the servant to its monolith when it is out of combat and at full health, then channels
     * a particle beam that heals the monolith.
     */
    static class ChantGoal extends Goal {
        public HeresiarchServant heresiarch;

        public ChantGoal(HeresiarchServant heresiarch) {
            this.heresiarch = heresiarch;
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE, Goal.Flag.TARGET));
        }

        public boolean m_8036_() {
            // Needs a live monolith and a target that is absent, more than 6 blocks away or out of
            // sight. It also needs m_21213_() of 0 or less, fightTick expired, and health exactly
            // equal to max health, so any damage taken blocks chanting.
            return this.heresiarch.getMonolith() != null && this.heresiarch.getMonolith().m_6084_() && (this.heresiarch.m_5448_() == null || this.heresiarch.m_5448_().m_20270_(this.heresiarch) > 6.0D || !this.heresiarch.m_142582_(this.heresiarch.m_5448_())) && this.heresiarch.m_21213_() <= 0 && this.heresiarch.fightTick <= 0 && (double) this.heresiarch.m_21223_() == (double) this.heresiarch.m_21233_();
        }

        public boolean m_183429_() {
            return true;
        }

        /**
         * Stopping sets fightTick to 10 seconds. Since m_8107_ counts that down only without a
         * target, a new chant waits for 10 target-free seconds.
         */
        public void m_8041_() {
            super.m_8041_();
            this.heresiarch.fightTick = MathHelper.secondsToTicks(10);
            this.heresiarch.setAnimationState("idle");
        }

        /**
         * Within 8 blocks and in sight of the monolith, it chants in place, faces the monolith,
         * draws the beam, heals it 2 points every 20 ticks and zeroes f_20891_. Otherwise it shows
         * idle and walks to the monolith at speed 1.0.
         */
        public void m_8037_() {
            if (this.heresiarch.getMonolith() != null) {
                if (this.heresiarch.m_20270_(this.heresiarch.getMonolith()) <= 8.0D && this.heresiarch.m_142582_(this.heresiarch.getMonolith())) {
                    if (!this.heresiarch.isCurrentAnimation("chant")) {
                        this.heresiarch.setAnimationState("chant");
                    }

                    MobUtil.instaLook(this.heresiarch, this.heresiarch.getMonolith());
                    this.drawParticleBeam(this.heresiarch, this.heresiarch.getMonolith());
                    if (this.heresiarch.f_19797_ % 20 == 0) {
                        this.heresiarch.getMonolith().m_5634_(2.0F);
                    }

                    this.heresiarch.m_21573_().m_26573_();
                    this.heresiarch.m_21566_().m_24988_(0.0F, 0.0F);
                    this.heresiarch.f_20891_ = 0;
                } else {
                    this.heresiarch.setAnimationState("idle");
                    Vec3 vec3 = this.heresiarch.getMonolith().m_20182_();
                    this.heresiarch.m_21573_().m_26519_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1.0D);
                }
            }

        }

        /**
         * Uses the unit direction between the two entities' mid-heights, and places particles
         * every 0.5 blocks from a random start offset in [0,1), raised by entityOne's m_20192_.
         * The step is added before each spawn, so a distance of 6 with offset 0.2 places 12
         * particles from 0.7 to 6.2.
         */
        private void drawParticleBeam(LivingEntity entityOne, LivingEntity livingTwo) {
            double dirX = livingTwo.m_20185_() - entityOne.m_20185_();
            double dirY = livingTwo.m_20186_() + (double) livingTwo.m_20206_() * 0.5 - (entityOne.m_20186_() + (double) entityOne.m_20206_() * 0.5);
            double dirZ = livingTwo.m_20189_() - entityOne.m_20189_();
            double distance = Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
            dirX /= distance;
            dirY /= distance;
            dirZ /= distance;
            double progress = entityOne.m_9236_().f_46441_.m_188500_();
            if (entityOne.m_9236_() instanceof ServerLevel serverLevel) {
                while (progress < distance) {
                    progress += 0.5;
                    serverLevel.m_8767_(ModParticleTypes.CHANT.get(), entityOne.m_20185_() + dirX * progress, entityOne.m_20186_() + dirY * progress + (double) entityOne.m_20192_(), entityOne.m_20189_() + dirZ * progress, 1, 0.0, 0.0, 0.0, 0.0D);
                }
            }

        }
    }

    /**
     * Shared base for the combat goals. It holds the servant, claims look, move and target
     * control, and by default starts only with a visible target, no pending teleport and the idle
     * animation.
     */
    abstract static class HeresiarchGoal extends Goal {
        public HeresiarchServant heresiarch;

        public HeresiarchGoal(HeresiarchServant heresiarch) {
            this.heresiarch = heresiarch;
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE, Goal.Flag.TARGET));
        }

        public boolean m_8036_() {
            return this.getTarget() != null && this.heresiarch.m_142582_(this.getTarget()) && !this.heresiarch.isStartTeleporting() && this.heresiarch.isCurrentAnimation("idle");
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_6767_() {
            return false;
        }

        @Nullable
        public LivingEntity getTarget() {
            return this.heresiarch.m_5448_();
        }

        public boolean halfHealth() {
            return MobUtil.healthIsHalved(this.heresiarch);
        }

        /**
         * Halts pathing and strafing, then turns head and body toward the target with limits of
         * 100. Without a target, it only halts.
         */
        public void stopAndStare() {
            this.heresiarch.m_21573_().m_26573_();
            this.heresiarch.m_21566_().m_24988_(0.0F, 0.0F);
            if (this.getTarget() != null) {
                this.heresiarch.m_21563_().m_24960_(this.getTarget(), 100.0F, 100.0F);
                this.heresiarch.m_21391_(this.getTarget(), 100.0F, 100.0F);
            }

        }

        /**
         * Any goal that keeps this stop returns to idle and raises the teleport flag, which starts
         * the countdown in m_8107_.
         */
        public void m_8041_() {
            super.m_8041_();
            this.heresiarch.setAnimationState("idle");
            this.heresiarch.setStartTeleporting(true);
        }
    }

    /**
     * Holds the servant still and facing its target during the teleport countdown when a melee
     * swing is not available.
     */
    static class StareGoal extends HeresiarchGoal {
        public StareGoal(HeresiarchServant heresiarch) {
            super(heresiarch);
        }

        public boolean m_8036_() {
            // Runs when melee is ruled out (cooldown active, no target, or target outside
            // m_217066_ reach) while the flag is set, the counter has started and the animation is
            // idle.
            if ((this.heresiarch.meleeCool > 0 || this.getTarget() == null || !this.heresiarch.m_217066_(this.getTarget())) && this.heresiarch.isStartTeleporting() && this.heresiarch.aboutToTeleport > 0) {
                return this.heresiarch.isCurrentAnimation("idle");
            } else {
                return false;
            }
        }

        public void m_8056_() {
            super.m_8056_();
            this.stopAndStare();
        }

        public void m_8037_() {
            super.m_8037_();
            this.stopAndStare();
        }

        /**
         * Left empty, so ending the stare neither resets the animation nor raises the teleport
         * flag again, unlike the base stop.
         */
        public void m_8041_() {
        }
    }

    static class MeleeGoal extends HeresiarchGoal {
        public int meleeTick;

        public MeleeGoal(HeresiarchServant heresiarch) {
            super(heresiarch);
        }

        public boolean m_8036_() {
            // Unlike the spell goals, it may start during a teleport countdown. It needs the melee
            // cooldown expired and the target within m_217066_ reach.
            if ((this.heresiarch.isStartTeleporting() || this.heresiarch.isCurrentAnimation("idle")) && this.heresiarch.meleeCool <= 0 && this.getTarget() != null) {
                return this.heresiarch.m_217066_(this.getTarget());
            } else {
                return false;
            }
        }

        /**
         * Keeps running until its 25-tick timer reaches zero.
         */
        public boolean m_8045_() {
            return this.meleeTick > 0;
        }

        public void m_8056_() {
            super.m_8056_();
            this.heresiarch.setAnimationState("melee");
            this.meleeTick = 25;
            this.stopAndStare();
        }

        /**
         * The timer counts down from 25: the first sound plays at 22 and the strike lands at 13,
         * which are the 3rd and 12th ticks.
         */
        public void m_8037_() {
            super.m_8037_();
            --this.meleeTick;
            this.stopAndStare();
            if (this.meleeTick == 22) {
                this.heresiarch.m_5496_(ModSounds.SWORD_SHING.get(), 1.0F, this.heresiarch.m_6100_());
            }

            if (this.meleeTick == 13) {
                this.heresiarch.m_5496_(ModSounds.SOUL_KNIFE_NO_SOUL_SWING.get(), 1.0F, this.heresiarch.m_6100_());
                // Damage is the attack attribute plus 4, times 1.2 in faith stance; for example,
                // 10 becomes 14, or 16.8.
                float damage = (float) this.heresiarch.m_21133_(Attributes.f_22281_) + 4.0F;
                if (this.heresiarch.isFaithStance()) {
                    damage *= 1.2F;
                }

                DamageSource damageSource = this.heresiarch.m_269291_().m_269333_(this.heresiarch);
                // MobUtil.areaAttack hits around the servant. The target then takes a separate
                // direct hit from the same source if it is still in reach.
                MobUtil.areaAttack(this.heresiarch, 4.0F, 0.25F, 90.0F, damage, 0.0F, 0, damageSource, true);
                if (this.getTarget() != null && this.heresiarch.m_217066_(this.getTarget())) {
                    this.getTarget().m_6469_(damageSource, damage);
                }
            }

        }

        /**
         * Starts a 5-second melee cooldown and raises the teleport flag. m_8107_ waits for the
         * animation to leave melee before jumping, and this idle reset allows that.
         */
        public void m_8041_() {
            this.meleeTick = 0;
            this.heresiarch.meleeCool = MathHelper.secondsToTicks(5);
            this.heresiarch.setAnimationState("idle");
            this.heresiarch.setStartTeleporting(true);
        }
    }

    static class HysteriaGoal extends HeresiarchGoal {
        public int blessTick;

        public HysteriaGoal(HeresiarchServant heresiarch) {
            super(heresiarch);
        }

        /**
         * Adds a spent hysteria cooldown and a non-empty getList to the base conditions. It
         * neither checks nor changes spellType, so it can run between spells whenever its cooldown
         * allows.
         */
        public boolean m_8036_() {
            if (super.m_8036_() && this.heresiarch.hysteriaCool <= 0) {
                return !this.heresiarch.getList().isEmpty();
            } else {
                return false;
            }
        }

        public boolean m_8045_() {
            return this.blessTick > 0;
        }

        public void m_8056_() {
            super.m_8056_();
            this.heresiarch.setAnimationState("bless");
            this.blessTick = 50;
            this.stopAndStare();
        }

        /**
         * On the 50-tick timer, at 30 (the 20th tick), it rebuilds getList and gives each cultist
         * HYSTERIA for 45 seconds, a sound, particles and the servant's target.
         */
        public void m_8037_() {
            super.m_8037_();
            --this.blessTick;
            this.stopAndStare();
            if (this.blessTick == 30 && !this.heresiarch.getList().isEmpty()) {
                for (CultistServant cultistServant : this.heresiarch.getList()) {
                    if (this.heresiarch.m_9236_() instanceof ServerLevel serverLevel) {
                        cultistServant.m_7292_(new MobEffectInstance(GoetyEffects.HYSTERIA.get(), MathHelper.secondsToTicks(45), 0, false, false));
                        cultistServant.m_5496_(SoundEvents.f_11874_, 1.0F, 1.0F);
                        ServerParticleUtil.addParticlesAroundSelf(serverLevel, ParticleTypes.f_123792_, cultistServant);
                        cultistServant.m_6710_(this.getTarget());
                    }
                }
            }

        }

        /**
         * Sets the 60-second cooldown before super, which returns to idle and raises the teleport
         * flag.
         */
        public void m_8041_() {
            this.blessTick = 0;
            this.heresiarch.hysteriaCool = MathHelper.secondsToTicks(60);
            super.m_8041_();
        }
    }

    static class SummonGoal extends HeresiarchGoal {
        public int summonTick;

        public SummonGoal(HeresiarchServant heresiarch) {
            super(heresiarch);
        }

        public boolean m_8036_() {
            return super.m_8036_() ? this.heresiarch.spellType == 0 : false;
        }

        public boolean m_8045_() {
            return this.summonTick > 0;
        }

        public void m_8056_() {
            super.m_8056_();
            this.heresiarch.setAnimationState("summon");
            this.summonTick = 40;
            this.stopAndStare();
        }

        /**
         * At 20 of 40 ticks, spawns one BurningHoglin owned by this servant. The spot is 2 blocks
         * along the horizontal left look vector, truncated to whole blocks, and 3 up, then dropped
         * to the ground; a left vector of (0.7, 0, -0.7) gives offsets of 1 and -1.
         */
        public void m_8037_() {
            super.m_8037_();
            --this.summonTick;
            this.stopAndStare();
            if (this.summonTick == 20) {
                int frontX = (int) (MobUtil.getHorizontalLeftLookAngle(this.heresiarch).f_82479_ * 2.0D);
                int frontZ = (int) (MobUtil.getHorizontalLeftLookAngle(this.heresiarch).f_82481_ * 2.0D);
                BlockPos pos = new BlockPos(this.heresiarch.m_20183_().m_7918_(frontX, 3, frontZ));
                BlockPos ground = BlockFinder.findGroundBelow(this.heresiarch.m_9236_(), pos);
                BurningHoglin hoglin = new BurningHoglin((EntityType) ModEntityType.BURNING_HOGLIN.get(), this.heresiarch.m_9236_());
                hoglin.setTrueOwner(this.heresiarch);
                hoglin.m_146884_(Vec3.m_82539_(ground));
                // Half health or faith stance sets a wind-up time of 10. Faith stance also adds 2
                // explosion power, and every hoglin gets a limited life of 100.
                if (this.halfHealth() || this.heresiarch.isFaithStance()) {
                    hoglin.setWindUpTime(10);
                }

                hoglin.setLimitedLife(100);
                if (this.heresiarch.isFaithStance()) {
                    hoglin.setExplosionPower(hoglin.getExplosionPower() + 2.0F);
                }

                if (this.heresiarch.m_9236_() instanceof ServerLevel serverWorld) {
                    ForgeEventFactory.onFinalizeSpawn(hoglin, serverWorld, serverWorld.m_6436_(this.heresiarch.m_20183_()), MobSpawnType.MOB_SUMMONED, (SpawnGroupData) null, (CompoundTag) null);
                    ServerParticleUtil.summonUndeadParticles(serverWorld, hoglin, new ColorUtil(16753408), 16753408, 16777070);
                }

                if (this.getTarget() != null) {
                    hoglin.m_6710_(this.getTarget());
                }

                this.heresiarch.m_9236_().m_7967_(hoglin);
            }

        }

        /**
         * Moves the rotation on to blast, even when the goal ended early.
         */
        public void m_8041_() {
            this.summonTick = 0;
            this.heresiarch.spellType = 1;
            super.m_8041_();
        }
    }

    static class BlastGoal extends HeresiarchGoal {
        public int blastTick;

        public BlastGoal(HeresiarchServant heresiarch) {
            super(heresiarch);
        }

        public boolean m_8036_() {
            return super.m_8036_() ? this.heresiarch.spellType == 1 : false;
        }

        public boolean m_8045_() {
            return this.blastTick > 0;
        }

        public void m_8056_() {
            super.m_8056_();
            this.heresiarch.setAnimationState("blast");
            this.blastTick = 35;
            this.stopAndStare();
        }

        public void m_8037_() {
            super.m_8037_();
            --this.blastTick;
            this.stopAndStare();
            // At 10 of 35 ticks, with a target, places 3 effect traps, or 4 at half health or in
            // faith stance. They go 4 blocks in front of, right of, left of and behind the target
            // in that order, so the back trap appears only in the four-trap case.
            if (this.blastTick == 10 && this.getTarget() != null) {
                int potions = !this.halfHealth() && !this.heresiarch.isFaithStance() ? 3 : 4;
                this.heresiarch.m_9236_().m_6263_((Player) null, this.getTarget().m_20185_(), this.getTarget().m_20186_(), this.getTarget().m_20189_(), ModSounds.TOWER_WRAITH_ACID.get(), this.heresiarch.m_5720_(), 2.0F, 0.5F);

                for (int i = 0; i < potions; ++i) {
                    Vec3 trapPos = MobUtil.getFrontPos(this.getTarget(), 4.0);
                    if (i == 1) {
                        trapPos = MobUtil.getRightPos(this.getTarget(), 4.0);
                    } else if (i == 2) {
                        trapPos = MobUtil.getLeftPos(this.getTarget(), 4.0);
                    } else if (i == 3) {
                        trapPos = MobUtil.getBackPos(this.getTarget(), 4.0);
                    }

                    EffectBlastTrap effectBlast = new EffectBlastTrap(this.heresiarch.m_9236_(), trapPos);
                    effectBlast.setOwner(this.heresiarch);
                    effectBlast.setAreaOfEffect(1.5F);
                    effectBlast.playSound = false;
                    // Effects by index: 0 gets MobEffects.f_19613_ and 1 gets MobEffects.f_19597_,
                    // each for 1800 ticks; 2 gets ACID_VENOM for 900; 3 gets SAPPED for 1800 at
                    // one amplifier higher. Faith stance adds 1 to every amplifier, 5 extra damage
                    // and 2 to the 1.5 area, giving 3.5.
                    int amplifierBonus = this.heresiarch.isFaithStance() ? 1 : 0;
                    if (i == 0) {
                        effectBlast.addEffect(new MobEffectInstance(MobEffects.f_19613_, 1800, amplifierBonus));
                    } else if (i == 1) {
                        effectBlast.addEffect(new MobEffectInstance(MobEffects.f_19597_, 1800, amplifierBonus));
                    } else if (i == 2) {
                        effectBlast.addEffect(new MobEffectInstance(GoetyEffects.ACID_VENOM.get(), 900, amplifierBonus));
                    } else {
                        effectBlast.addEffect(new MobEffectInstance(GoetyEffects.SAPPED.get(), 1800, 1 + amplifierBonus));
                    }

                    if (this.heresiarch.isFaithStance()) {
                        effectBlast.setExtraDamage(effectBlast.getExtraDamage() + 5.0F);
                        effectBlast.setAreaOfEffect(effectBlast.getAreaOfEffect() + 2.0F);
                    }

                    MobUtil.moveDownToGround(effectBlast);
                    this.heresiarch.m_9236_().m_7967_(effectBlast);
                }
            }

        }

        /**
         * Moves the rotation on to shoot.
         */
        public void m_8041_() {
            this.blastTick = 0;
            this.heresiarch.spellType = 2;
            super.m_8041_();
        }
    }

    static class ShootGoal extends HeresiarchGoal {
        public int shootTick;

        public ShootGoal(HeresiarchServant heresiarch) {
            super(heresiarch);
        }

        public boolean m_8036_() {
            return super.m_8036_() ? this.heresiarch.spellType == 2 : false;
        }

        public boolean m_8045_() {
            return this.shootTick > 0;
        }

        public void m_8056_() {
            super.m_8056_();
            this.heresiarch.setAnimationState("shoot");
            this.shootTick = 20;
            this.stopAndStare();
        }

        /**
         * At 5 of 20 ticks, fires a fan at 0, -10 and +10, widened by -20 and +20 at half health
         * or in faith stance. Those conditions also add a three-bolt volley at tick 9, so the
         * strongest case fires 8 bolts and the normal case 3.
         */
        public void m_8037_() {
            super.m_8037_();
            --this.shootTick;
            this.stopAndStare();
            if (this.shootTick == 5) {
                this.heresiarch.m_5496_(ModSounds.HELL_BOLT_SHOOT.get(), 2.0F, (this.heresiarch.m_217043_().m_188501_() - this.heresiarch.m_217043_().m_188501_()) * 0.2F + 1.0F);
                this.vecFromCenterToFrontOfFace(0.0F);
                this.vecFromCenterToFrontOfFace(-10.0F);
                this.vecFromCenterToFrontOfFace(10.0F);
                if (this.halfHealth() || this.heresiarch.isFaithStance()) {
                    this.vecFromCenterToFrontOfFace(-20.0F);
                    this.vecFromCenterToFrontOfFace(20.0F);
                }
            }

            if ((this.halfHealth() || this.heresiarch.isFaithStance()) && this.shootTick == 9) {
                this.heresiarch.m_5496_(ModSounds.HELL_BOLT_SHOOT.get(), 2.0F, (this.heresiarch.m_217043_().m_188501_() - this.heresiarch.m_217043_().m_188501_()) * 0.2F + 1.0F);
                this.vecFromCenterToFrontOfFace(0.0F);
                this.vecFromCenterToFrontOfFace(-10.0F);
                this.vecFromCenterToFrontOfFace(10.0F);
            }

        }

        /**
         * Turns the view vector by the offset angle with m_82524_ and scales it by 2. The bolt
         * takes that as its direction, is pushed out by it in x and z from where the constructor
         * placed it, and gets eye height plus the vector's y.
         */
        private void vecFromCenterToFrontOfFace(float offsetAngleInDegrees) {
            double distance = 2.0D;
            Vec3 vector3d = this.heresiarch.m_20252_(1.0F);
            if (offsetAngleInDegrees != 0.0F) {
                vector3d = vector3d.m_82524_((float) Math.toRadians((double) offsetAngleInDegrees));
            }

            double dirX = vector3d.f_82479_ * distance;
            double dirY = vector3d.f_82480_ * distance;
            double dirZ = vector3d.f_82481_ * distance;
            HellBolt hellBolt = new HellBolt(this.heresiarch, dirX, dirY, dirZ, this.heresiarch.m_9236_());
            hellBolt.m_6034_(hellBolt.m_20185_() + dirX, this.heresiarch.m_20188_() + dirY, hellBolt.m_20189_() + dirZ);
            if (this.heresiarch.isFaithStance()) {
                hellBolt.setDamage(hellBolt.getDamage() + 3.0F);
            }

            this.heresiarch.m_9236_().m_7967_(hellBolt);
        }

        /**
         * Moves the rotation on to barrage.
         */
        public void m_8041_() {
            this.shootTick = 0;
            this.heresiarch.spellType = 3;
            super.m_8041_();
        }
    }

    static class BarrageGoal extends HeresiarchGoal {
        public int barrageTick;

        public BarrageGoal(HeresiarchServant heresiarch) {
            super(heresiarch);
        }

        public boolean m_8036_() {
            return super.m_8036_() ? this.heresiarch.spellType == 3 : false;
        }

        public boolean m_8045_() {
            return this.barrageTick > 0;
        }

        public void m_8056_() {
            super.m_8056_();
            this.heresiarch.setAnimationState("barrage");
            this.barrageTick = 80;
            this.stopAndStare();
        }

        /**
         * Over 80 ticks, fires only while the timer is in (10, 70] and divisible by the interval.
         * An interval of 6 gives 10 orbs (12, 18 … 66); an interval of 3, at half health or in
         * faith stance, gives 20 (12, 15 … 69).
         */
        public void m_8037_() {
            super.m_8037_();
            --this.barrageTick;
            this.stopAndStare();
            int interval = !this.halfHealth() && !this.heresiarch.isFaithStance() ? 6 : 3;
            if (this.barrageTick <= 70 && this.barrageTick > 10) {
                if (this.barrageTick % interval == 0) {
                    Vec3 vector3d = this.heresiarch.m_20252_(1.0F);
                    // Aims along the view vector when there is no target. Otherwise it aims from
                    // 1.5 times the servant's height above its feet to 0.25 above the target's
                    // feet, and the orb starts at that height, offset by half the view vector in x
                    // and z.
                    Vec3 aim = vector3d;
                    if (this.getTarget() != null) {
                        aim = this.getTarget().m_20182_().m_82520_(0.0D, 0.25D, 0.0D).m_82546_(this.heresiarch.m_20182_().m_82520_(0.0D, (double) (this.heresiarch.m_20206_() * 1.5F), 0.0D));
                    }

                    SurgingOrb homingHellShot = new SurgingOrb(this.heresiarch.m_20185_() + vector3d.f_82479_ / 2.0D, this.heresiarch.m_20186_() + (double) (this.heresiarch.m_20206_() * 1.5F), this.heresiarch.m_20189_() + vector3d.f_82481_ / 2.0D, aim.f_82479_, aim.f_82480_, aim.f_82481_, this.heresiarch.m_9236_());
                    homingHellShot.m_5602_(this.heresiarch);
                    homingHellShot.setOrange(true);
                    // Extra damage equals the attack attribute, plus 3 in faith stance.
                    float damage = (float) this.heresiarch.m_21133_(Attributes.f_22281_);
                    if (this.heresiarch.isFaithStance()) {
                        damage += 3.0F;
                    }

                    homingHellShot.setExtraDamage(damage);
                    // Bolt speed runs from 0 to 2: one step for half health or faith stance, and
                    // one for hard difficulty.
                    int boltSpeed = 0;
                    if (this.halfHealth() || this.heresiarch.isFaithStance()) {
                        ++boltSpeed;
                    }

                    if (this.heresiarch.m_9236_().m_46791_() == Difficulty.HARD) {
                        ++boltSpeed;
                    }

                    homingHellShot.setBoltSpeed(boltSpeed);
                    if (this.heresiarch.isFaithStance()) {
                        homingHellShot.setStaff(true);
                    }

                    this.heresiarch.m_9236_().m_7967_(homingHellShot);
                    this.heresiarch.m_5496_(ModSounds.SHOCK_CAST.get(), 1.0F, (this.heresiarch.m_217043_().m_188501_() - this.heresiarch.m_217043_().m_188501_()) * 0.2F + 1.0F);
                }
            }

        }

        /**
         * Wraps the rotation back to summon.
         */
        public void m_8041_() {
            this.barrageTick = 0;
            this.heresiarch.spellType = 0;
            super.m_8041_();
        }
    }
}
