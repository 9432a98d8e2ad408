// Stand-in for Minecraft's Mob (host engine, not available here).
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * A mob with AI: a goal selector and a target selector that run each server tick (every goal
 * every other tick, the every-tick goals on the others), a target, and move/look/jump controls.
 */
public abstract class Mob extends LivingEntity {
    private static final EntityDataAccessor<Byte> DATA_MOB_FLAGS_ID = SynchedEntityData.m_135353_(Mob.class, EntityDataSerializers.f_135027_);
    private static final int MOB_FLAG_NO_AI = 1;
    private static final int MOB_FLAG_AGGRESSIVE = 4;
    /** goalSelector */
    public final GoalSelector f_21345_;
    /** targetSelector */
    public final GoalSelector f_21346_;
    /** lookControl */
    protected LookControl f_21365_;
    /** moveControl */
    protected MoveControl f_21342_;
    protected JumpControl jumpControl;
    /** navigation */
    protected PathNavigation f_21344_;
    /** ambientSoundTime */
    public int f_21363_;
    /** xpReward */
    protected int f_21364_;
    private final Sensing sensing;
    private final float[] handDropChances = new float[2];
    private final float[] armorDropChances = new float[4];
    private final java.util.Map<net.minecraft.world.level.pathfinder.BlockPathTypes, Float> pathfindingMalus = new java.util.EnumMap<>(net.minecraft.world.level.pathfinder.BlockPathTypes.class);
    private LivingEntity target;
    private boolean canPickUpLoot;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector(null);
        this.f_21346_ = new GoalSelector(null);
        this.f_21365_ = new LookControl(this);
        this.f_21342_ = new MoveControl(this);
        this.jumpControl = new JumpControl(this);
        this.f_21344_ = this.m_6037_(level);
        this.sensing = new Sensing(this);
        java.util.Arrays.fill(handDropChances, 0.085F);
        java.util.Arrays.fill(armorDropChances, 0.085F);
        if (level != null && !level.f_46443_) {
            this.m_8099_();
        }
    }

    /** createMobAttributes */
    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0).m_22268_(Attributes.f_22282_, 0.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_MOB_FLAGS_ID, (byte) 0);
    }

    /** registerGoals */
    protected void m_8099_() {
    }

    /** createNavigation */
    protected PathNavigation m_6037_(Level level) {
        return new GroundPathNavigation(this, level);
    }

    /** getNavigation */
    public PathNavigation m_21573_() {
        return f_21344_;
    }

    /** getLookControl */
    public LookControl m_21563_() {
        return f_21365_;
    }

    /** getMoveControl */
    public MoveControl m_21566_() {
        return f_21342_;
    }

    public JumpControl getJumpControl() {
        return jumpControl;
    }

    /** getSensing */
    public Sensing m_21574_() {
        return sensing;
    }

    /** getTarget */
    /** take: shows the pick-up of an item (drawing only). */
    public void m_7938_(Entity entity, int amount) {
    }

    /** isWithinMeleeAttackRange: the mob's box, widened by its reach sideways, meets the target's box. */
    public boolean m_217066_(LivingEntity target) {
        double reach = Math.sqrt(2.04F) - 0.6F;
        return this.m_20191_().m_82377_(reach, 0.0D, reach).m_82381_(target.m_20191_());
    }

    /** getPerceivedTargetDistanceSquareForMeleeAttack */
    public double m_262793_(LivingEntity target) {
        return this.m_20280_(target);
    }

    private boolean leftHanded;

    /** isLeftHanded */
    public boolean m_21526_() {
        return this.leftHanded;
    }

    /** setLeftHanded */
    public void m_21559_(boolean leftHanded) {
        this.leftHanded = leftHanded;
    }

    public LivingEntity m_5448_() {
        return target;
    }

    /** setTarget */
    public void m_6710_(LivingEntity target) {
        net.minecraftforge.event.entity.living.LivingChangeTargetEvent event = net.minecraftforge.common.ForgeHooks.onLivingChangeTarget(this, target,
                net.minecraftforge.event.entity.living.LivingChangeTargetEvent.LivingTargetType.MOB_TARGET);
        if (!event.isCanceled()) {
            this.target = event.getNewTarget();
        }
    }

    public boolean canAttackType(EntityType<?> type) {
        return type != EntityType.f_147036_;
    }

    private boolean getMobFlag(int flag) {
        return (this.f_19804_.m_135370_(DATA_MOB_FLAGS_ID) & flag) != 0;
    }

    private void setMobFlag(int flag, boolean set) {
        byte b = this.f_19804_.m_135370_(DATA_MOB_FLAGS_ID);
        this.f_19804_.m_135381_(DATA_MOB_FLAGS_ID, (byte) (set ? b | flag : b & ~flag));
    }

    /** isNoAi */
    public boolean m_21525_() {
        return this.getMobFlag(MOB_FLAG_NO_AI);
    }

    /** setNoAi */
    public void m_21557_(boolean noAi) {
        this.setMobFlag(MOB_FLAG_NO_AI, noAi);
        if (noAi) {
            // nothing walks it any more, so the last input of its AI stops too
            this.xxa = 0.0F;
            this.yya = 0.0F;
            this.zza = 0.0F;
        }
    }

    /** isAggressive */
    public boolean m_5912_() {
        return this.getMobFlag(MOB_FLAG_AGGRESSIVE);
    }

    /** setAggressive */
    public void m_21561_(boolean aggressive) {
        this.setMobFlag(MOB_FLAG_AGGRESSIVE, aggressive);
    }

    @Override
    public boolean m_21515_() {
        return super.m_21515_() && !this.m_21525_();
    }

    @Override
    protected final void serverAiStep() {
        ++this.f_20891_;
        this.sensing.tick();
        if ((this.f_19797_ + this.m_19879_()) % 2 != 0 && this.f_19797_ > 1) {
            this.f_21346_.tickRunningGoals(false);
            this.f_21345_.tickRunningGoals(false);
        } else {
            this.f_21346_.tick();
            this.f_21345_.tick();
        }
        this.f_21344_.tick();
        this.m_8024_();
        this.f_21342_.m_8126_();
        this.f_21365_.m_8128_();
        this.jumpControl.tick();
    }

    /** customServerAiStep */
    protected void m_8024_() {
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!this.m_9236_().f_46443_ && this.m_21531_() && this.m_6084_() && !this.f_20890_ && this.m_9236_().m_46469_().m_46207_(net.minecraft.world.level.GameRules.f_46132_)) {
            for (net.minecraft.world.entity.item.ItemEntity item : this.m_9236_().m_45976_(net.minecraft.world.entity.item.ItemEntity.class, this.m_20191_().m_82377_(1.0, 0.0, 1.0))) {
                if (!item.m_213877_() && !item.m_32055_().m_41619_() && !item.hasPickUpDelay() && this.m_7243_(item.m_32055_())) {
                    this.m_7581_(item);
                }
            }
        }
        if (this.m_6084_() && this.f_19796_.m_188503_(1000) < this.f_21363_++) {
            this.f_21363_ = -this.m_8100_();
            SoundEvent ambient = this.m_7515_();
            if (ambient != null) {
                this.m_5496_(ambient, this.m_6121_(), this.m_6100_());
            }
        }
    }

    /** getAmbientSound */
    protected SoundEvent m_7515_() {
        return null;
    }

    /** getAmbientSoundInterval */
    public int m_8100_() {
        return 80;
    }

    /** playAmbientSound */
    public void m_21373_() {
        SoundEvent ambient = this.m_7515_();
        if (ambient != null) {
            this.m_5496_(ambient, this.m_6121_(), this.m_6100_());
        }
    }

    /** getMaxHeadXRot */
    public int m_8132_() {
        return 40;
    }

    /** getMaxHeadYRot */
    public int m_8085_() {
        return 75;
    }

    /** doHurtTarget: an attack-damage hit, with attack knockback. */
    @Override
    public boolean m_7327_(Entity target) {
        // Adds no enchantment damage or knockback bonus, sets no fire and disables no shield,
        // unlike Minecraft's Mob, whose hit does all of these.
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        float knockback = this.m_21204_().m_22171_(Attributes.f_22282_) ? (float) this.m_21133_(Attributes.f_22282_) : 0.0F;
        boolean hit = target.m_6469_(this.m_269291_().m_269333_(this), damage);
        if (hit) {
            if (knockback > 0.0F && target instanceof LivingEntity living) {
                living.m_147240_(knockback * 0.5F, Mth.m_14031_(this.m_146908_() * ((float) Math.PI / 180F)), -Mth.m_14089_(this.m_146908_() * ((float) Math.PI / 180F)));
                this.m_20256_(this.m_20184_().m_82542_(0.6, 1.0, 0.6));
            }
            this.setLastHurtMob(target);
        }
        return hit;
    }

    /** lookAt: turns to face the entity by at most the given degrees. */
    public void m_21391_(Entity entity, float maxYRot, float maxXRot) {
        double dx = entity.m_20185_() - this.m_20185_();
        double dz = entity.m_20189_() - this.m_20189_();
        double dy = entity.m_20188_() - this.m_20188_();
        double h = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) (Mth.m_14136_(dz, dx) * (180F / Math.PI)) - 90.0F;
        float pitch = (float) (-(Mth.m_14136_(dy, h) * (180F / Math.PI)));
        this.m_146926_(rotlerp(this.m_146909_(), pitch, maxXRot));
        this.m_146922_(rotlerp(this.m_146908_(), yaw, maxYRot));
    }

    private static float rotlerp(float from, float to, float max) {
        float f = Mth.m_14177_(to - from);
        return from + Mth.m_14036_(f, -max, max);
    }

    /** checkSpawnRules: whether the mob may spawn here for that reason. */
    public boolean m_5545_(net.minecraft.world.level.LevelAccessor level, MobSpawnType reason) {
        return true;
    }

    /** finalizeSpawn: picks equipment for the difficulty. */
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData spawnData, CompoundTag tag) {
        // Only hands spawnData back: it neither adds the random follow-range bonus nor rolls
        // left-handedness, as Minecraft's Mob does, and picks no equipment.
        return spawnData;
    }

    /** populateDefaultEquipmentSlots */
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
    }

    /** setDropChance */
    public void m_21409_(EquipmentSlot slot, float chance) {
        if (slot.m_20743_() == EquipmentSlot.Type.HAND) {
            handDropChances[slot.getIndex()] = chance;
        } else {
            armorDropChances[slot.getIndex()] = chance;
        }
    }

    /** getEquipmentDropChance */
    protected float m_21519_(EquipmentSlot slot) {
        return slot.m_20743_() == EquipmentSlot.Type.HAND ? handDropChances[slot.getIndex()] : armorDropChances[slot.getIndex()];
    }

    /** isSunBurnTick: in daylight under an open sky. */
    protected boolean m_21527_() {
        // Needs only day, the server side and open sky above the eyes, unlike Minecraft's Mob,
        // which also needs bright light, a random roll and the mob out of water, rain and powder
        // snow.
        return this.m_9236_().m_46462_() && !this.m_9236_().f_46443_ && this.m_9236_().m_45527_(BlockPos.m_274561_(this.m_20185_(), this.m_20188_(), this.m_20189_()));
    }

    /** checkSpawnObstruction */
    public boolean m_6914_(net.minecraft.world.level.LevelReader level) {
        return level.m_45784_(this);
    }

    /** createBodyControl */
    protected net.minecraft.world.entity.ai.control.BodyRotationControl m_7560_() {
        return new net.minecraft.world.entity.ai.control.BodyRotationControl(this);
    }

    /** getPathfindingMalus */
    public float m_21439_(net.minecraft.world.level.pathfinder.BlockPathTypes type) {
        Float malus = pathfindingMalus.get(type);
        return malus == null ? type.getMalus() : malus;
    }

    /** setPathfindingMalus */
    public void m_21441_(net.minecraft.world.level.pathfinder.BlockPathTypes type, float malus) {
        pathfindingMalus.put(type, malus);
    }

    /** wantsToPickUp: whether the stack fits a free slot of its kind. */
    public boolean m_7243_(ItemStack stack) {
        // Wants a stack only for an empty slot and only while it may pick up loot, whereas
        // Minecraft's Mob leaves this to whether it can hold the item.
        return this.m_6844_(LivingEntity.m_147233_(stack)).m_41619_() && this.m_21531_();
    }

    /** pickUpItem: wears or holds the item in its slot if that slot is free, and takes it off the ground. */
    protected void m_7581_(net.minecraft.world.entity.item.ItemEntity itemEntity) {
        ItemStack stack = itemEntity.m_32055_();
        EquipmentSlot slot = LivingEntity.m_147233_(stack);
        // Takes an item only into an empty slot, unlike Minecraft's Mob, which also swaps in a
        // better item and drops the one it replaced.
        if (this.m_6844_(slot).m_41619_()) {
            this.m_21053_(itemEntity);
            this.m_8061_(slot, stack.m_41777_());
            this.m_21508_(slot);
            this.m_21530_();
            itemEntity.m_146870_();
        }
    }

    /** onItemPickup: nothing else takes note here. */
    protected void m_21053_(net.minecraft.world.entity.item.ItemEntity item) {
    }

    /** populateDefaultEquipmentEnchantments: there are no enchantment tables here, so nothing is enchanted. */
    protected void m_213946_(RandomSource random, DifficultyInstance difficulty) {
    }

    /** setGuaranteedDrop */
    public void m_21508_(EquipmentSlot slot) {
        this.m_21409_(slot, 2.0F);
    }

    /** canPickUpLoot */
    public boolean m_21531_() {
        return canPickUpLoot;
    }

    /** setCanPickUpLoot */
    public void m_21553_(boolean canPickUpLoot) {
        this.canPickUpLoot = canPickUpLoot;
    }

    /** setPersistenceRequired */
    public void m_21530_() {
        this.persistenceRequired = true;
    }

    public void setPersistenceRequired() {
        this.m_21530_();
    }

    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData spawnData, CompoundTag tag) {
        return this.m_6518_(level, difficulty, reason, spawnData, tag);
    }

    /** isPersistenceRequired */
    public boolean m_21532_() {
        return persistenceRequired;
    }

    /** removeWhenFarAway */
    public boolean m_6785_(double distance) {
        return true;
    }

    /** shouldDespawnInPeaceful */
    protected boolean m_8028_() {
        return false;
    }

    /** setBaby */
    public void m_6863_(boolean baby) {
    }

    /** mobInteract */
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        // Goes straight to mobInteract, skipping the leash and name-tag handling that Minecraft's
        // Mob does first.
        if (!this.m_6084_()) {
            return InteractionResult.PASS;
        }
        return this.m_6071_(player, hand);
    }

    /** convertTo: a new mob of the type in this one's place, which is discarded. */
    public <T extends Mob> T m_21406_(EntityType<T> type, boolean keepEquipment) {
        if (this.m_213877_()) {
            return null;
        }
        T mob = type.m_20615_(this.m_9236_());
        if (mob == null) {
            return null;
        }
        mob.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), this.m_146909_());
        // Carries over no baby state, unlike Minecraft's Mob, which copies it along with the
        // position.
        mob.m_21557_(this.m_21525_());
        if (this.m_8077_()) {
            mob.m_6593_(this.m_7770_());
        }
        if (this.persistenceRequired) {
            mob.m_21530_();
        }
        mob.m_20331_(this.m_20147_());
        if (keepEquipment) {
            mob.m_21553_(this.m_21531_());
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack stack = this.m_6844_(slot);
                if (!stack.m_41619_()) {
                    mob.m_8061_(slot, stack.m_41777_());
                    mob.m_21409_(slot, this.m_21519_(slot));
                    stack.m_41764_(0);
                }
            }
        }
        this.m_9236_().m_7967_(mob);
        this.m_146870_();
        return mob;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Writes no equipment, drop chances, leash or left-handedness, so these are lost on
        // reload, unlike Minecraft's Mob, which saves them.
        tag.m_128379_("CanPickUpLoot", this.m_21531_());
        tag.m_128379_("PersistenceRequired", this.persistenceRequired);
        if (this.m_21525_()) {
            tag.m_128379_("NoAI", true);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128425_("CanPickUpLoot", 1)) {
            this.m_21553_(tag.m_128471_("CanPickUpLoot"));
        }
        this.persistenceRequired = tag.m_128471_("PersistenceRequired");
        this.m_21557_(tag.m_128471_("NoAI"));
    }
}
