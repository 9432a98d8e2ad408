// Stand-in for Minecraft's LivingEntity (host engine, not available here).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A living entity: health, hurt and death, effects, attributes, equipment, and plain walking
 * (the move input turns into motion; gravity pulls it down onto the blocks below).
 */
public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
    private final ItemStack[] handItems = {ItemStack.f_41583_, ItemStack.f_41583_};
    private final ItemStack[] armorItems = {ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_};
    /** yBodyRot */
    public float f_20883_;
    /** yBodyRotO */
    public float f_20884_;
    /** yHeadRot */
    public float f_20885_;
    /** yHeadRotO */
    public float f_20886_;
    /** hurtTime */
    public int f_20916_;
    /** hurtDuration */
    public int f_20917_;
    /** deathTime */
    public int f_20919_;
    /** dead */
    protected boolean f_20890_;
    /** lastHurtByPlayerTime */
    protected int f_20889_;
    /** noActionTime */
    protected int f_20891_;

    /** setNoActionTime */
    public void m_21310_(int noActionTime) {
        this.f_20891_ = noActionTime;
    }
    /** walkAnimation */
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    /** sideways move input */
    public float xxa;
    /** upward move input */
    public float yya;
    /** forward move input */
    public float zza;
    protected boolean jumping;
    protected float lastHurt;
    private float speed;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private Player lastHurtByPlayer;
    private Entity lastHurtMob;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;
    private boolean swinging;
    private InteractionHand swingingArm;
    private int swingTime;

    @SuppressWarnings("unchecked")
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.m_21153_(this.m_21233_());
        this.f_20885_ = this.m_146908_();
        this.f_20883_ = this.m_146908_();
    }

    /** How far the current arm swing has gone, 0 to 1. */
    public float m_21324_(float partialTick) {
        return this.swinging ? Math.min((this.swingTime + partialTick) / 6.0F, 1.0F) : 0.0F;
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().m_22268_(Attributes.f_22276_, 20.0).m_22268_(Attributes.f_22278_, 0.0).m_22268_(Attributes.f_22279_, 0.7).m_22268_(Attributes.f_22284_, 0.0).m_22268_(Attributes.f_22285_, 0.0);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F);
    }

    // ---- attributes and health ----

    /** getAttributes */
    public AttributeMap m_21204_() {
        return attributes;
    }

    /** getAttribute: null when this kind has no such attribute. */
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.getInstance(attribute);
    }

    /** getAttributeValue */
    public double m_21133_(Attribute attribute) {
        return attributes.getValue(attribute);
    }

    /** getArmorValue */
    public int m_21230_() {
        return Mth.m_14107_(this.m_21133_(Attributes.f_22284_));
    }

    /** getHealth */
    public float m_21223_() {
        return this.f_19804_.m_135370_(DATA_HEALTH_ID);
    }

    /** setHealth: kept between 0 and the max health. */
    public void m_21153_(float health) {
        this.f_19804_.m_135381_(DATA_HEALTH_ID, Mth.m_14036_(health, 0.0F, this.m_21233_()));
    }

    /** getMaxHealth */
    public final float m_21233_() {
        return (float) this.m_21133_(Attributes.f_22276_);
    }

    /** heal */
    public void m_5634_(float amount) {
        float health = this.m_21223_();
        if (health > 0.0F) {
            this.m_21153_(health + amount);
        }
    }

    /** isDeadOrDying */
    public boolean m_21224_() {
        return this.m_21223_() <= 0.0F;
    }

    private boolean skipDropExperience;

    /** skipDropExperience: this death drops no experience. */
    public void m_21226_() {
        this.skipDropExperience = true;
    }

    /** wasExperienceConsumed */
    public boolean m_21225_() {
        return this.skipDropExperience;
    }

    @Override
    public boolean m_6084_() {
        return !this.m_213877_() && this.m_21223_() > 0.0F;
    }

    /** canBeSeenAsEnemy */
    public boolean m_5801_() {
        return !this.m_20147_() && !this.m_5833_() && this.m_6084_();
    }

    /** getMobType */
    public MobType m_6336_() {
        return MobType.UNDEFINED;
    }

    /** isBaby */
    public boolean m_6162_() {
        return false;
    }

    @javax.annotation.Nullable
    private net.minecraft.core.BlockPos sleepingPos;

    /** isSleeping: while it lies on the bed it started sleeping at. */
    public boolean m_5803_() {
        return this.sleepingPos != null;
    }

    /** getSleepingPos */
    public java.util.Optional<net.minecraft.core.BlockPos> m_21257_() {
        return java.util.Optional.ofNullable(this.sleepingPos);
    }

    /** startSleeping: lies down on the bed at the position. */
    public void m_5802_(net.minecraft.core.BlockPos pos) {
        this.sleepingPos = pos;
        // Unlike the game, this stub neither sets the sleeping pose nor marks the bed block
        // occupied; only the stored position and the move onto the bed change.
        this.m_6034_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.6875D, pos.m_123343_() + 0.5D);
        this.m_20334_(0.0D, 0.0D, 0.0D);
    }

    /** stopSleeping */
    public void m_5796_() {
        // The game also frees the bed and stands the entity up beside it; here only the stored
        // position is cleared.
        this.sleepingPos = null;
    }

    /** eat: the stack loses one item. */
    public net.minecraft.world.item.ItemStack m_5584_(net.minecraft.world.level.Level level, net.minecraft.world.item.ItemStack stack) {
        // Unlike the game, eating here plays no sound, applies no food effects, and takes the item
        // from creative players too.
        if (stack.getFoodProperties(this) != null) {
            stack.m_41774_(1);
        }
        return stack;
    }

    /** isEffectiveAi: the server runs the AI. */
    public boolean m_21515_() {
        return !this.m_9236_().f_46443_;
    }

    /** isSensitiveToWater */
    public boolean m_6126_() {
        return false;
    }

    // ---- hurt and death ----

    /** hurt: the vanilla order: invulnerability, cooldown, armor, health, attacker, knockback, death. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike the game, no Forge attack event runs first, a sleeping entity isn't woken,
        // shields never block, and no hurt or death sound plays.
        if (this.m_6673_(source) || this.m_9236_().f_46443_ || this.m_21224_()) {
            return false;
        }
        if (source.m_269533_(DamageTypeTags.f_268745_) && this.m_21023_(MobEffects.f_19607_)) {
            return false;
        }
        this.f_20891_ = 0;
        boolean fresh = true;
        if ((float) this.f_19802_ > 10.0F) {
            if (amount <= this.lastHurt) {
                return false;
            }
            this.actuallyHurt(source, amount - this.lastHurt);
            this.lastHurt = amount;
            fresh = false;
        } else {
            this.lastHurt = amount;
            this.f_19802_ = 20;
            this.actuallyHurt(source, amount);
            this.f_20917_ = 10;
            this.f_20916_ = this.f_20917_;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) {
            this.m_6703_(living);
        }
        if (attacker instanceof Player player) {
            this.f_20889_ = 100;
            this.lastHurtByPlayer = player;
        }
        if (fresh) {
            this.f_19864_ = true;
            Entity direct = source.m_7640_();
            if (attacker != null && direct != null && !source.m_269533_(DamageTypeTags.f_268415_)) {
                double dx = attacker.m_20185_() - this.m_20185_();
                double dz = attacker.m_20189_() - this.m_20189_();
                this.m_147240_(0.4, dx, dz);
            }
        }
        if (this.m_21224_()) {
            this.m_6667_(source);
        }
        return true;
    }

    /** armor, then magic protection, then health. */
    protected void actuallyHurt(DamageSource source, float amount) {
        if (!this.m_6673_(source)) {
            amount = net.minecraftforge.common.ForgeHooks.onLivingHurt(this, source, amount);
            if (amount <= 0.0F) {
                return;
            }
            // The game also wears down the armor in this step and spends absorption before health;
            // this stub does neither.
            amount = this.m_21161_(source, amount);
            // Enchantment protection, which the game applies after resistance, is skipped here.
            amount = this.m_6515_(source, amount);
            amount = net.minecraftforge.common.ForgeHooks.onLivingDamage(this, source, amount);
            if (amount != 0.0F) {
                this.m_21153_(this.m_21223_() - amount);
            }
        }
    }

    /** getDamageAfterArmorAbsorb */
    protected float m_21161_(DamageSource source, float amount) {
        if (!source.m_269533_(DamageTypeTags.f_268490_)) {
            amount = CombatRules.m_19272_(amount, (float) this.m_21230_(), (float) this.m_21133_(Attributes.f_22285_));
        }
        return amount;
    }

    /** getDamageAfterMagicAbsorb: resistance takes 20% a level. */
    protected float m_6515_(DamageSource source, float amount) {
        if (this.m_21023_(MobEffects.f_19606_) && !source.m_269533_(DamageTypeTags.f_268437_)) {
            int i = (this.m_21124_(MobEffects.f_19606_).m_19564_() + 1) * 5;
            amount = Math.max(amount * (float) (25 - i) / 25.0F, 0.0F);
        }
        return amount;
    }

    /** knockback */
    public void m_147240_(double strength, double x, double z) {
        // The game fires a Forge knockback event that can change or cancel the push; this stub
        // doesn't.
        strength *= 1.0 - this.m_21133_(Attributes.f_22278_);
        if (strength > 0.0) {
            this.f_19812_ = true;
            Vec3 motion = this.m_20184_();
            Vec3 push = new Vec3(x, 0.0, z).m_82541_().m_82490_(strength);
            this.m_20334_(motion.f_82479_ / 2.0 - push.f_82479_, this.m_20096_() ? Math.min(0.4, motion.f_82480_ / 2.0 + strength) : motion.f_82480_, motion.f_82481_ / 2.0 - push.f_82481_);
        }
    }

    /** die: marks the entity dead, drops its custom loot and starts the death animation. */
    public void m_6667_(DamageSource source) {
        if (net.minecraftforge.common.ForgeHooks.onLivingDeath(this, source)) {
            return;
        }
        if (!this.m_213877_() && !this.f_20890_) {
            this.f_20890_ = true;
            if (source.m_7639_() instanceof LivingEntity killer && this.m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                killer.m_214076_(serverLevel, this);
            }
            if (!this.m_9236_().f_46443_) {
                // Unlike the game, drops here ignore the mob loot game rule, looting is always 0,
                // and no equipment, experience or Forge drops event follows.
                this.m_7625_(source, this.f_20889_ > 0);
                this.m_7472_(source, 0, this.f_20889_ > 0);
                this.m_9236_().m_7605_(this, (byte) 3);
            }
            this.m_20124_(Pose.DYING);
        }
    }

    /** dropFromLootTable: rolls the death loot table, with the player who hit it lately as the killing player. */
    protected void m_7625_(DamageSource source, boolean recentlyHit) {
        net.minecraft.server.level.ServerLevel level = (net.minecraft.server.level.ServerLevel) this.m_9236_();
        net.minecraft.world.level.storage.loot.LootParams.Builder params = new net.minecraft.world.level.storage.loot.LootParams.Builder(level)
                .m_287286_(net.minecraft.world.level.storage.loot.parameters.LootContextParams.f_81455_, this)
                .m_287286_(net.minecraft.world.level.storage.loot.parameters.LootContextParams.f_81460_, this.m_20182_())
                .m_287286_(net.minecraft.world.level.storage.loot.parameters.LootContextParams.f_81457_, source)
                .m_287289_(net.minecraft.world.level.storage.loot.parameters.LootContextParams.f_81458_, source.m_7639_())
                .m_287289_(net.minecraft.world.level.storage.loot.parameters.LootContextParams.f_81459_, source.m_7640_());
        if (recentlyHit) {
            params.m_287289_(net.minecraft.world.level.storage.loot.parameters.LootContextParams.f_81456_, this.lastHurtByPlayer);
        }
        level.m_7654_().m_278653_().m_278676_(this.m_7582_())
                .m_287195_(params.m_287235_(net.minecraft.world.level.storage.loot.parameters.LootContextParamSets.f_81415_))
                .forEach(this::m_19983_);
    }

    /** dropCustomDeathLoot */
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    /** tickDeath: removes the body after 20 ticks. */
    protected void m_6153_() {
        ++this.f_20919_;
        if (this.f_20919_ >= 20 && !this.m_9236_().f_46443_ && !this.m_213877_()) {
            // The game broadcasts the death poof event before removing the body; this stub removes
            // it silently.
            this.m_142687_(RemovalReason.KILLED);
        }
    }

    /** getLastHurtByMob */
    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    /** setLastHurtByMob */
    public void m_6703_(LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = this.f_19797_;
    }

    /** getLastHurtByMobTimestamp */
    public int m_21213_() {
        return lastHurtByMobTimestamp;
    }

    /** isPickable: a living entity can be aimed at until it is removed. */
    @Override
    public boolean m_6087_() {
        return !this.m_213877_();
    }

    /** getLastHurtMob */
    public LivingEntity m_21214_() {
        return this.getLastHurtMob();
    }

    public LivingEntity getLastHurtMob() {
        return lastHurtMob instanceof LivingEntity living ? living : null;
    }

    public void setLastHurtMob(Entity entity) {
        this.lastHurtMob = entity;
    }

    /** getKillCredit: the player who last hurt it, else the mob. */
    public LivingEntity m_21232_() {
        return lastHurtByPlayer != null ? lastHurtByPlayer : lastHurtByMob;
    }

    /** canAttack: peaceful players can't be attacked. */
    public boolean m_6779_(LivingEntity target) {
        return !(target instanceof Player && this.m_9236_().m_46791_() == net.minecraft.world.Difficulty.PEACEFUL) && target.m_5801_();
    }

    /** playHurtSound: no sound plays here. */
    protected void m_6677_(DamageSource source) {
    }

    /** getFallSounds */
    public Fallsounds m_196493_() {
        // The game returns the generic small and big fall sounds; both are null here.
        return new Fallsounds(null, null);
    }

    /** broadcastBreakEvent(hand): no client is told here. */
    public void m_21190_(net.minecraft.world.InteractionHand hand) {
    }

    /** broadcastBreakEvent: no client is told here. */
    public void m_21166_(EquipmentSlot slot) {
    }

    /** doHurtTarget */
    public boolean m_7327_(Entity target) {
        this.setLastHurtMob(target);
        return false;
    }

    /** causeFallDamage: a block of fall is free, then one point a block. */
    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // Jump boost, which the game subtracts from the distance, and the Forge fall event are
        // ignored here. Example: a 5.5-block fall with multiplier 1 gives ceil(2.5) = 3 damage,
        // and a fall of 3 blocks or less gives none.
        int damage = Mth.m_14167_((distance - 3.0F) * multiplier);
        if (damage > 0) {
            this.m_6469_(source, (float) damage);
            return true;
        }
        return false;
    }

    /** getExperienceReward */
    public int m_213860_() {
        return 0;
    }

    /** getDefaultLootTable: "entities/<type path>" of the entity's namespace. */
    protected net.minecraft.resources.ResourceLocation m_7582_() {
        net.minecraft.resources.ResourceLocation id = net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(this.m_6095_());
        return id == null ? new net.minecraft.resources.ResourceLocation("empty") : new net.minecraft.resources.ResourceLocation(id.m_135827_(), "entities/" + id.m_135815_());
    }

    /** tickHeadTurn: the body turns toward the way it moves and stays within 75 degrees of the head. */
    protected float m_5632_(float yRot, float animStep) {
        float f = Mth.m_14177_(yRot - this.f_20883_);
        this.f_20883_ += f * 0.3F;
        float g = Mth.m_14036_(Mth.m_14177_(this.m_146908_() - this.f_20883_), -75.0F, 75.0F);
        this.f_20883_ = this.m_146908_() - g;
        return animStep;
    }

    /** getSwimAmount: nobody swims here. */
    public float m_20998_(float partialTicks) {
        return 0.0F;
    }

    /** onClimbable: there are no ladders here. */
    public boolean m_6147_() {
        return false;
    }

    /** isImmobile */
    protected boolean m_6107_() {
        return this.m_21224_();
    }

    /** getProjectile: living entities carry no ammunition by default. */
    public ItemStack m_6298_(ItemStack weapon) {
        return ItemStack.f_41583_;
    }

    /** getHurtSound */
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    /** getDeathSound */
    protected SoundEvent m_5592_() {
        return null;
    }

    /** getSoundVolume */
    protected float m_6121_() {
        return 1.0F;
    }

    /** getVoicePitch */
    public float m_6100_() {
        // The game centres a baby's pitch on 1.5; this stub always centres on 1.0.
        return (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F + 1.0F;
    }

    // ---- effects ----

    /** canBeAffected: undead ignore regeneration and poison. */
    public boolean m_7301_(MobEffectInstance effect) {
        if (this.m_6336_() == MobType.UNDEAD) {
            MobEffect e = effect.m_19544_();
            return e != MobEffects.f_19605_ && e != MobEffects.f_19614_;
        }
        return true;
    }

    /** addEffect */
    public boolean m_7292_(MobEffectInstance effect) {
        return this.m_147207_(effect, null);
    }

    /** addEffect(effect, source): merges with one already on. */
    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        if (!this.m_7301_(effect)) {
            return false;
        }
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        if (old == null) {
            activeEffects.put(effect.m_19544_(), effect);
            effect.m_19544_().addAttributeModifiers(this, effect.m_19564_());
            return true;
        }
        int oldAmplifier = old.m_19564_();
        if (old.m_19558_(effect)) {
            if (old.m_19564_() != oldAmplifier) {
                old.m_19544_().removeAttributeModifiers(this);
                old.m_19544_().addAttributeModifiers(this, old.m_19564_());
            }
            return true;
        }
        return false;
    }

    /** hasEffect */
    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    /** getEffect */
    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    /** getActiveEffects */
    public Collection<MobEffectInstance> m_21220_() {
        return activeEffects.values();
    }

    /** getActiveEffectsMap */
    public Map<MobEffect, MobEffectInstance> m_21221_() {
        return activeEffects;
    }

    /** removeEffect */
    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed != null) {
            effect.removeAttributeModifiers(this);
            return true;
        }
        return false;
    }

    /** removeEffectNoUpdate: takes the effect off without undoing its modifiers. */
    public MobEffectInstance m_6234_(MobEffect effect) {
        return activeEffects.remove(effect);
    }

    /** removeAllEffects */
    public boolean m_21219_() {
        if (this.m_9236_().f_46443_) {
            return false;
        }
        boolean any = false;
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet())) {
            any |= this.m_21195_(effect);
        }
        return any;
    }

    /** runs each effect and takes off the ones that ran out. */
    protected void tickEffects() {
        for (MobEffectInstance effect : new ArrayList<>(activeEffects.values())) {
            if (activeEffects.get(effect.m_19544_()) == effect && !effect.tick(this) && !this.m_9236_().f_46443_) {
                this.m_21195_(effect.m_19544_());
            }
        }
    }

    // ---- equipment ----

    /** getItemBySlot */
    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot.m_20743_() == EquipmentSlot.Type.HAND ? handItems[slot.getIndex()] : armorItems[slot.getIndex()];
    }

    /** setItemSlot */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot.m_20743_() == EquipmentSlot.Type.HAND) {
            handItems[slot.getIndex()] = stack;
        } else {
            armorItems[slot.getIndex()] = stack;
        }
    }

    public Iterable<ItemStack> getArmorSlots() {
        return List.of(armorItems);
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return this.m_6844_(EquipmentSlot.MAINHAND);
    }

    /** getOffhandItem */
    public ItemStack m_21206_() {
        return this.m_6844_(EquipmentSlot.OFFHAND);
    }

    /** getMainArm: the arm that holds the main-hand item. */
    public HumanoidArm m_5737_() {
        return HumanoidArm.RIGHT;
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return this.m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        this.m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** getEquipmentSlotForItem: the item's own slot, else the main hand. */
    public static EquipmentSlot m_147233_(ItemStack stack) {
        if (stack.m_41720_() instanceof net.minecraft.world.item.Equipable equipable) {
            return equipable.m_40402_();
        }
        return EquipmentSlot.MAINHAND;
    }

    /** isHolding */
    public boolean m_21093_(Predicate<ItemStack> test) {
        return test.test(this.m_21205_()) || test.test(this.m_21206_());
    }

    /** swing(hand) */
    public void m_6674_(InteractionHand hand) {
        this.swing(hand, false);
    }

    public void swing(InteractionHand hand, boolean updateSelf) {
        // Unlike the game, a running swing isn't restarted once it is halfway through, clients
        // aren't told, and updateSelf is ignored.
        if (!this.swinging || this.swingTime < 0) {
            this.swingTime = -1;
            this.swinging = true;
            this.swingingArm = hand;
        }
    }

    /** startUsingItem */
    public void m_6672_(InteractionHand hand) {
        this.startUsingItem(hand);
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = this.m_21120_(hand);
        if (!stack.m_41619_() && !this.m_6117_()) {
            this.useItem = stack;
            this.usedHand = hand;
            // Unlike the game, which counts down from the item's own use duration, every item runs
            // 72000 ticks here, so the ticks-using count is simply the ticks since the start.
            this.useItemRemaining = 72000;
        }
    }

    /** isBlocking: holding up an item that blocks. */
    public boolean m_21254_() {
        // The game blocks only after 5 ticks of use; here blocking starts at once.
        return this.m_6117_() && this.useItem.m_41720_().m_6164_(this.useItem) == net.minecraft.world.item.UseAnim.BLOCK;
    }

    /** isUsingItem */
    public boolean m_6117_() {
        return !this.useItem.m_41619_();
    }

    /** getUseItem */
    public ItemStack m_21211_() {
        return useItem;
    }

    /** getUsedItemHand */
    public InteractionHand m_7655_() {
        return usedHand;
    }

    /** getTicksUsingItem */
    public int m_21252_() {
        return this.m_6117_() ? 72000 - this.useItemRemaining : 0;
    }

    /** releaseUsingItem */
    public void m_21253_() {
        if (this.m_6117_()) {
            this.useItem.m_41720_().m_5929_(this.useItem, this.m_9236_(), this, this.useItemRemaining);
        }
        this.m_5810_();
    }

    /** stopUsingItem */
    public void m_5810_() {
        this.useItem = ItemStack.f_41583_;
        this.useItemRemaining = 0;
    }

    // ---- rotation ----

    @Override
    public float m_6080_() {
        return f_20885_;
    }

    @Override
    public void m_5616_(float yHeadRot) {
        this.f_20885_ = yHeadRot;
    }

    /** getViewVector: a living entity looks along its head's rotation. */
    @Override
    public Vec3 m_20252_(float partialTicks) {
        return this.m_20171_(this.m_146909_(), partialTicks == 1.0F ? this.m_6080_() : Mth.m_14179_(partialTicks, this.f_20886_, this.m_6080_()));
    }

    @Override
    public void m_5618_(float yBodyRot) {
        this.f_20883_ = yBodyRot;
    }

    /** hasLineOfSight: no non-air block between the eyes. */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != this.m_9236_()) {
            return false;
        }
        Vec3 from = this.m_146892_();
        Vec3 to = other.m_146892_();
        double dist = from.m_82554_(to);
        if (dist > 128.0) {
            return false;
        }
        Vec3 step = to.m_82546_(from).m_82541_().m_82490_(0.25);
        Vec3 p = from;
        for (double d = 0.0; d < dist; d += 0.25) {
            BlockPos pos = BlockPos.m_274446_(p);
            // The game traces block collision shapes, so plants and other blocks without collision
            // don't hide anything; here any non-air block does, except at the two entities' own
            // block positions, sampled every 0.25 blocks.
            if (!this.m_9236_().m_8055_(pos).m_60795_() && !pos.equals(other.m_20183_()) && !pos.equals(this.m_20183_())) {
                return false;
            }
            p = p.m_82549_(step);
        }
        return true;
    }

    // ---- ticking and movement ----

    @Override
    public void m_6075_() {
        // Suffocation in walls, drowning and world border damage, which the game applies in this
        // tick, don't happen here.
        super.m_6075_();
        this.f_20886_ = this.f_20885_;
        this.f_20884_ = this.f_20883_;
        if (this.m_6084_() || !this.m_9236_().f_46443_) {
            this.tickEffects();
        }
        if (this.f_20916_ > 0) {
            --this.f_20916_;
        }
        if (this.f_19802_ > 0) {
            --this.f_19802_;
        }
        if (this.f_20889_ > 0) {
            --this.f_20889_;
        } else {
            this.lastHurtByPlayer = null;
        }
        if (this.lastHurtByMob != null && (!this.lastHurtByMob.m_6084_() || this.f_19797_ - this.lastHurtByMobTimestamp > 100)) {
            this.lastHurtByMob = null;
        }
        if (this.m_21224_() && this.m_9236_().m_46805_(this.m_20183_())) {
            this.m_6153_();
        }
    }

    @Override
    public void m_8119_() {
        if (net.minecraftforge.common.ForgeHooks.onLivingTick(this)) {
            return;
        }
        super.m_8119_();
        if (this.m_6117_()) {
            this.useItem.m_41720_().m_5551_(this.m_9236_(), this, this.useItem, this.useItemRemaining);
        }
        // When the count runs out, the use just stops; the item's finishing step, such as eating,
        // never runs, unlike the game.
        if (this.m_6117_() && --this.useItemRemaining <= 0) {
            this.m_5810_();
        }
        // Haste and mining fatigue don't change the 6-tick swing here as they do in the game.
        if (this.swinging && ++this.swingTime >= 6) {
            this.swingTime = 0;
            this.swinging = false;
        }
        if (!this.m_9236_().f_46443_) {
            this.detectEquipmentUpdates();
        }
        this.fallFlyTicks = this.m_21255_() ? this.fallFlyTicks + 1 : 0;
        double x0 = this.m_20185_(), z0 = this.m_20189_();
        this.m_8107_();
        double moved = Math.sqrt((this.m_20185_() - x0) * (this.m_20185_() - x0) + (this.m_20189_() - z0) * (this.m_20189_() - z0));
        this.f_267362_.update(Math.min((float) moved * 4.0F, 1.0F), 0.4F);
    }

    private int fallFlyTicks;
    private final java.util.Map<EquipmentSlot, ItemStack> lastEquipment = new java.util.EnumMap<>(EquipmentSlot.class);

    /** detectEquipmentUpdates: for each slot whose stack changed since the last tick, the old stack's modifiers come off and the new one's go on. */
    private void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack last = this.lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            ItemStack now = this.m_6844_(slot);
            if (!ItemStack.m_41728_(last, now)) {
                if (!last.m_41619_()) {
                    last.m_41638_(slot).forEach((attribute, modifier) -> {
                        AttributeInstance instance = this.m_21051_(attribute);
                        if (instance != null) {
                            instance.m_22130_(modifier);
                        }
                    });
                }
                if (!now.m_41619_()) {
                    now.m_41638_(slot).forEach((attribute, modifier) -> {
                        AttributeInstance instance = this.m_21051_(attribute);
                        if (instance != null) {
                            instance.m_22130_(modifier);
                            instance.m_22125_(modifier);
                        }
                    });
                }
                this.lastEquipment.put(slot, now.m_41777_());
            }
        }
    }

    /** isFallFlying: shared flag 7 */
    public boolean m_21255_() {
        return this.getSharedFlag(7);
    }

    /** getFallFlyingTicks: ticks of the current flight */
    public int m_21256_() {
        return this.fallFlyTicks;
    }

    /** aiStep: the server runs the AI, then the entity moves. */
    public void m_8107_() {
        if (this.m_21224_()) {
            this.xxa = 0.0F;
            this.zza = 0.0F;
        } else if (this.m_21515_()) {
            this.serverAiStep();
        }
        // The game scales the sideways and forward input by 0.98 and starts jumps here; this stub
        // does neither and jumps in travel instead.
        this.m_7023_(new Vec3(this.xxa, this.yya, this.zza));
    }

    protected void serverAiStep() {
    }

    /** travel: input moves along the facing; gravity and ground friction apply. */
    public void m_7023_(Vec3 input) {
        // The game takes the 0.6 from the block underfoot, so ice and slime aren't slippery here;
        // water, lava, elytra flight and slow falling aren't handled, and jumps ignore jump boost.
        // On the ground the friction is 0.546, so the amount is speed × 0.216 / 0.546³ ≈ speed ×
        // 1.33.
        float friction = this.m_20096_() ? 0.6F * 0.91F : 0.91F;
        float amount = this.m_20096_() ? this.m_6113_() * (0.21600002F / (friction * friction * friction)) : 0.02F;
        Vec3 motion = this.m_20184_().m_82549_(inputVector(input, amount, this.m_146908_()));
        if (this.jumping && this.m_20096_()) {
            motion = new Vec3(motion.f_82479_, 0.42, motion.f_82481_);
        }
        this.m_20256_(motion);
        this.m_6478_(MoverType.SELF, this.m_20184_());
        Vec3 after = this.m_20184_();
        double gravity = this.m_20068_() ? 0.0 : 0.08;
        this.m_20334_(after.f_82479_ * friction, (after.f_82480_ - gravity) * 0.98, after.f_82481_ * friction);
        if (this.m_20096_() && this.m_20184_().f_82480_ < 0.0) {
            this.m_20334_(this.m_20184_().f_82479_, 0.0, this.m_20184_().f_82481_);
        }
    }

    private static Vec3 inputVector(Vec3 input, float amount, float yRot) {
        double len = input.m_82556_();
        if (len < 1.0E-7) {
            return Vec3.f_82478_;
        }
        Vec3 v = (len > 1.0 ? input.m_82541_() : input).m_82490_(amount);
        float sin = Mth.m_14031_(yRot * ((float) Math.PI / 180F));
        float cos = Mth.m_14089_(yRot * ((float) Math.PI / 180F));
        return new Vec3(v.f_82479_ * cos - v.f_82481_ * sin, v.f_82480_, v.f_82481_ * cos + v.f_82479_ * sin);
    }

    /** getSpeed */
    public float m_6113_() {
        return speed;
    }

    /** setSpeed */
    public void m_7910_(float speed) {
        this.speed = speed;
    }

    public void setZza(float zza) {
        this.zza = zza;
    }

    /** setXxa */
    public void m_21570_(float xxa) {
        this.xxa = xxa;
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    /** The sounds of a small and a big fall. */
    public record Fallsounds(SoundEvent small, SoundEvent big) {
        /** small */
        public SoundEvent f_196626_() {
            return small;
        }

        /** big */
        public SoundEvent f_196627_() {
            return big;
        }

    }

    // ---- saving ----

    @Override
    public void m_7380_(CompoundTag tag) {
        // Unlike the game, absorption, the sleeping position, the fall-flying flag and the brain
        // are not saved.
        tag.m_128350_("Health", this.m_21223_());
        tag.m_128405_("HurtTime", this.f_20916_);
        tag.m_128405_("DeathTime", this.f_20919_);
        tag.m_128365_("Attributes", this.attributes.save());
        if (!activeEffects.isEmpty()) {
            ListTag list = new ListTag();
            for (MobEffectInstance effect : activeEffects.values()) {
                list.add(effect.m_19555_(new CompoundTag()));
            }
            tag.m_128365_("ActiveEffects", list);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128425_("Attributes", 9)) {
            this.attributes.load(tag.m_128437_("Attributes", 10));
        }
        if (tag.m_128425_("ActiveEffects", 9)) {
            ListTag list = tag.m_128437_("ActiveEffects", 10);
            for (int i = 0; i < list.size(); i++) {
                MobEffectInstance effect = MobEffectInstance.m_19560_(list.m_128728_(i));
                if (effect != null) {
                    activeEffects.put(effect.m_19544_(), effect);
                }
            }
        }
        if (tag.m_128425_("Health", 99)) {
            this.m_21153_(tag.m_128457_("Health"));
        }
        this.f_20916_ = tag.m_128451_("HurtTime");
        this.f_20919_ = tag.m_128451_("DeathTime");
    }

    /** brain */
    protected net.minecraft.world.entity.ai.Brain<?> f_20939_ = new net.minecraft.world.entity.ai.Brain<>();

    /** getBrain */
    public net.minecraft.world.entity.ai.Brain<?> m_6274_() {
        return this.f_20939_;
    }

    /** canFreeze: whether powder snow freezes it. */
    public boolean m_142079_() {
        // The game returns false for spectators and for anything wearing a freeze-immune armor
        // piece; this stub always allows freezing.
        return true;
    }

    /** getStandingEyeHeight */
    protected float m_6431_(Pose pose, EntityDimensions size) {
        return size.height * 0.85F;
    }

    /** wasKilled: told after this entity killed another; true unless a subclass says otherwise. */
    public boolean m_214076_(net.minecraft.server.level.ServerLevel level, LivingEntity killed) {
        return true;
    }

    /**
     * randomTeleport: drops from the spot onto the first block below it and moves there if the
     * body fits; otherwise stays. True when moved.
     */
    public boolean m_20984_(double x, double y, double z, boolean broadcast) {
        Level level = this.m_9236_();
        BlockPos pos = BlockPos.m_274561_(x, y, z);
        // The game falls through any block that doesn't block motion and also refuses a spot in
        // liquid; here only air is fallen through, liquid is allowed, and the broadcast flag is
        // ignored.
        while (pos.m_123342_() > level.m_141937_() && level.m_8055_(pos.m_7495_()).m_60795_()) {
            pos = pos.m_7495_();
        }
        if (pos.m_123342_() <= level.m_141937_()) {
            return false;
        }
        double oldX = this.m_20185_();
        double oldY = this.m_20186_();
        double oldZ = this.m_20189_();
        this.m_6021_(x, pos.m_123342_(), z);
        if (!level.m_45772_(this.m_20191_())) {
            this.m_6021_(oldX, oldY, oldZ);
            return false;
        }
        if (this instanceof PathfinderMob mob) {
            mob.m_21573_().m_26573_();
        }
        return true;
    }
}
