/*
 * Defines a summoned illager servant that fishes, keeps its catch, binds storage containers
 * through waystones and looks after a boat of its own. AnglerWorkGoal runs the work, while this
 * entity holds the state that goal and the panel share: synced state, reason, setting bits and
 * store positions, server-only cooldown counters, the live hook and the remembered boat. Each
 * server tick counts the cooldowns down, runs periodic checks on the main hand, the published
 * stores, the tracked boat and stray boat items, then copies storage counts into synced data.
 * Owner interaction opens AnglerPanelMenu or handles rods and waystones, and NBT saves the
 * settings, both inventories and the docked boat.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import com.Polarice3.Goety.common.entities.ally.illager.raider.RaiderServant;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.items.WaystoneItem;
import com.Polarice3.Goety.init.ModTags;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.common.container.AnglerPanelMenu;
import com.jaldatix.goetyawaken.common.entities.ai.angler.AnglerState;
import com.jaldatix.goetyawaken.common.entities.ai.angler.AnglerStorage;
import com.jaldatix.goetyawaken.common.entities.ai.angler.AnglerWorkGoal;
import com.jaldatix.goetyawaken.common.entities.projectiles.AnglerFishingHook;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.vehicle.ContainerEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.network.NetworkHooks;

public class AnglerServant extends AbstractIllagerServant implements ICustomAttributes {
    /**
     * Durations here are in ticks, and the cooldown values are loaded into the counters below by
     * the fail and notice methods.
     */
    public static final int CAST_DELAY_TICKS = 19;
    public static final double MAX_HOOK_DISTANCE_SQR = 256.0D;
    public static final int SEARCH_COOL_MIN = 40;
    public static final int SEARCH_COOL_MAX = 100;
    public static final int BOAT_SEARCH_COOL = 200;
    public static final int BOAT_FETCH_COOL = 600;
    public static final int BOAT_STUCK_COOL = 1200;
    public static final int ROD_CHECK_COOL = 100;
    public static final int NOTICE_COOL = 200;
    public static final int CONTAINER_BLOCK_TICKS = 600;
    public static final int BIND_CHECK_COOL = 10;

    /**
     * Bit indices into the DATA_SETTINGS bit mask, not values: bit 0 has weight 1 and bit 1 has
     * weight 2.
     */
    public static final int SETTING_FISHING = 0;
    public static final int SETTING_BOAT = 1;

    public static final int BOAT_TRACK_RANGE = 48;
    public static final int BOAT_COLLECT_COOLDOWN = 100;

    /**
     * Synced entries let the client animate casting and lets the panel show state, reason, counts
     * and bound store positions without extra packets.
     */
    private static final EntityDataAccessor<Boolean> DATA_CASTING =
            SynchedEntityData.m_135353_(AnglerServant.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> DATA_SETTINGS =
            SynchedEntityData.m_135353_(AnglerServant.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_STATE =
            SynchedEntityData.m_135353_(AnglerServant.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_REASON =
            SynchedEntityData.m_135353_(AnglerServant.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_CATCH_COUNT =
            SynchedEntityData.m_135353_(AnglerServant.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_FREE_SLOTS =
            SynchedEntityData.m_135353_(AnglerServant.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<BlockPos> DATA_CATCH_STORE =
            SynchedEntityData.m_135353_(AnglerServant.class, EntityDataSerializers.f_135038_);
    private static final EntityDataAccessor<BlockPos> DATA_TOOL_STORE =
            SynchedEntityData.m_135353_(AnglerServant.class, EntityDataSerializers.f_135038_);

    /**
     * Driven on the client side of the tick from the DATA_CASTING flag.
     */
    public final AnimationState castAnimationState = new AnimationState();
    /**
     * Sixteen-slot box for catches, used as overflow after the main inventory in storeItem and
     * dropped on death.
     */
    private final SimpleContainer catchBox = new SimpleContainer(16);
    /**
     * Two slots that are saved to NBT and dropped on death along with the other inventories.
     */
    private final SimpleContainer bindSlots = new SimpleContainer(2);
    public final AnglerStorage storage = new AnglerStorage(this);

    @Nullable
    public AnglerFishingHook fishing;

    @Nullable
    private Boat trackedBoat;
    @Nullable
    private BlockPos containerBlockPos;
    @Nullable
    private BlockPos stayAnchor;
    @Nullable
    private UUID dockedBoatUuid;
    private String dockedBoatVariant = "";
    private long dockedBoatTick;
    private long dockedBoatPlacedTick;
    private long containerBlockUntil;
    private int searchCool;
    private int boatSearchCool;
    private int noticeCool;
    private int bindCool;
    private int rodCheckCool;
    private int boatTrackTtl;
    private int boatLostTicks;
    private int misplacedBoatCool;
    private boolean rodGiven;
    private boolean commandTracked;
    private boolean haulRequested;

    public AnglerServant(EntityType<? extends AnglerServant> type, Level level) {
        super(type, level);
    }

    /**
     * Builds the attribute set from config values, with a fixed base of 2.0 for the attack damage
     * attribute.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, AttributesConfig.AnglerServantHealth.get())
                .m_22268_(Attributes.f_22284_, AttributesConfig.AnglerServantArmor.get())
                .m_22268_(Attributes.f_22277_, AttributesConfig.AnglerServantFollowRange.get())
                .m_22268_(Attributes.f_22279_, AttributesConfig.AnglerServantMovementSpeed.get())
                .m_22268_(Attributes.f_22281_, 2.0D)
                .m_22268_(Attributes.f_22286_, AttributesConfig.AnglerServantLuck.get());
    }

    @Override
    public void setConfigurableAttributes() {
        // Copies config values onto the live attributes so later config edits reach spawned and
        // reloaded servants; the fixed attack damage value is left unchanged.
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.AnglerServantHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.AnglerServantArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22277_), AttributesConfig.AnglerServantFollowRange.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22279_), AttributesConfig.AnglerServantMovementSpeed.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22286_), AttributesConfig.AnglerServantLuck.get());
    }

    @Override
    protected void m_8099_() {
        // Runs the base goal setup first, then adds the work goal at priority 1, so it outranks
        // everything miscGoal adds except floating.
        super.m_8099_();
        this.f_21345_.m_25352_(1, new AnglerWorkGoal(this));
    }

    /**
     * These overrides have empty bodies, so none of these hooks add chest, throw, owner-hurt,
     * retaliation or target-selection goals for this servant.
     */
    public void chestGoal() {
    }

    public void throwGoal() {
    }

    @Override
    public void miscGoal() {
        // Floating at priority 0 comes first; returning to the guard position (7) beats wandering
        // (8), and the look goals (9, 10) only fill idle time.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(7, new Summoned.ReturnToGuardPos(this, 0.6D, 3));
        this.f_21345_.m_25352_(8, new RaiderServant.RaiderWanderGoal<AnglerServant>(this, 0.6D) {
            public Vec3 randomBoundPos() {
                // Keeps random wandering inside the servant's bound area instead of the default
                // range.
                return ((AnglerServant) this.summonedEntity).vec3BoundPos();
            }
        });
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 15.0F, 1.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 15.0F));
    }

    public void ownerHurtGoals() {
    }

    public void targetRetaliateGoal() {
    }

    public void targetSelectGoal() {
    }

    public boolean canBeLeader() {
        return false;
    }

    public boolean canJoinPatrol() {
        return false;
    }

    public boolean m_21531_() {
        return false;
    }

    public boolean canCelebrate() {
        return false;
    }

    /**
     * The main weapon is whatever passes isFishingRod, so a rod counts as the servant's weapon.
     */
    public boolean isMainWeapon(ItemStack stack) {
        return isFishingRod(stack);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_CASTING, false);
        this.f_19804_.m_135372_(DATA_SETTINGS, 3);
        this.f_19804_.m_135372_(DATA_STATE, AnglerState.IDLE.ordinal());
        this.f_19804_.m_135372_(DATA_REASON, AnglerState.Reason.NONE.ordinal());
        this.f_19804_.m_135372_(DATA_CATCH_COUNT, 0);
        this.f_19804_.m_135372_(DATA_FREE_SLOTS, 0);
        this.f_19804_.m_135372_(DATA_CATCH_STORE, BlockPos.f_121853_);
        this.f_19804_.m_135372_(DATA_TOOL_STORE, BlockPos.f_121853_);
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // Runs the base spawn setup first, then reapplies config attributes and makes sure a rod
        // is in hand before the spawn data is returned.
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, spawnData, dataTag);
        this.setConfigurableAttributes();
        this.equipFishingRod();
        return result;
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        // Replaces default equipment entirely: the only gear a servant gets at spawn is a rod.
        this.equipFishingRod();
    }

    /**
     * Leaves a held rod alone; otherwise moves any held item into storage through storeItem, then
     * puts a new rod in the main hand with a drop chance of 0, so this spawned rod is not dropped
     * on death.
     */
    private void equipFishingRod() {
        ItemStack held = this.m_21205_();
        if (isFishingRod(held)) {
            return;
        }

        if (!held.m_41619_()) {
            // A copy is taken before the slot is emptied, so the stored stack is a separate object
            // from the one being removed.
            ItemStack copy = held.m_41777_();
            this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            this.storeItem(copy);
        }

        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42523_));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }

    //===== 配置 =====

    public int settings() {
        // Bit mask of enabled behaviours, read from synced data so the client panel sees the same
        // value.
        return this.f_19804_.m_135370_(DATA_SETTINGS);
    }

    public boolean isFishingEnabled() {
        // Example: settings 1 gives 1 & 1 = 1, so fishing is on, while 1 & 2 = 0, so boat handling
        // is off.
        return (this.settings() & (1 << SETTING_FISHING)) != 0;
    }

    public boolean isBoatEnabled() {
        return (this.settings() & (1 << SETTING_BOAT)) != 0;
    }

    public void setFishingEnabled(boolean value) {
        this.setSetting(SETTING_FISHING, value);
    }

    public void setBoatEnabled(boolean value) {
        this.setSetting(SETTING_BOAT, value);
    }

    private void setSetting(int bit, boolean value) {
        int current = this.settings();
        // Sets or clears only the chosen bit. Example: from 3, disabling the boat bit gives 3 & ~2
        // = 1, and enabling it again gives 1 | 2 = 3.
        int next = value ? current | (1 << bit) : current & ~(1 << bit);
        this.f_19804_.m_135381_(DATA_SETTINGS, next);
    }

    // ===== 数据同步 =====

    public AnglerState state() {
        // State and reason are synced as enum ordinals and decoded with byId.
        return AnglerState.byId(this.f_19804_.m_135370_(DATA_STATE));
    }

    public void setState(AnglerState state) {
        this.f_19804_.m_135381_(DATA_STATE, state.ordinal());
    }

    public AnglerState.Reason reason() {
        return AnglerState.Reason.byId(this.f_19804_.m_135370_(DATA_REASON));
    }

    public void setReason(AnglerState.Reason reason) {
        this.f_19804_.m_135381_(DATA_REASON, reason.ordinal());
    }

    public int catchCountView() {
        return this.f_19804_.m_135370_(DATA_CATCH_COUNT);
    }

    public int freeSlotsView() {
        return this.f_19804_.m_135370_(DATA_FREE_SLOTS);
    }

    @Nullable
    public BlockPos catchStoreView() {
        BlockPos pos = this.f_19804_.m_135370_(DATA_CATCH_STORE);
        // Maps the zero sentinel back to null, so a store published as unbound reads as null here.
        return pos.equals(BlockPos.f_121853_) ? null : pos;
    }

    @Nullable
    public BlockPos toolStoreView() {
        BlockPos pos = this.f_19804_.m_135370_(DATA_TOOL_STORE);
        return pos.equals(BlockPos.f_121853_) ? null : pos;
    }

    /**
     * Also zeroes the search cooldown, so the work goal is not held back by a pending wait when it
     * sees the request.
     */
    public void requestHaul() {
        this.haulRequested = true;
        this.searchCool = 0;
    }

    public boolean isHaulRequested() {
        return this.haulRequested;
    }

    public void clearHaulRequest() {
        this.haulRequested = false;
    }

    public SimpleContainer getBindSlots() {
        return this.bindSlots;
    }

    /**
     * Clears the catch or tool binding, then drops cached storage data and republishes, so the
     * goal and the panel stop using the old container at once.
     */
    public void unbindStorage(boolean catchStorage) {
        if (catchStorage) {
            this.setDumpChestPos(null);
        } else {
            this.setChestPos(null);
        }

        this.storage.invalidateStorage();
        this.publishStores();
        this.notice("info.goetyawaken.angler.unbound");
    }

    /**
     * Pushes the current bound positions into synced data as immutable copies, writing the zero
     * position for any store that is not bound; the server tick also calls this every 11 ticks.
     */
    public void publishStores() {
        BlockPos catchPos = this.getDumpChestPos();
        BlockPos toolPos = this.getChestPos();
        this.f_19804_.m_135381_(DATA_CATCH_STORE, catchPos == null ? BlockPos.f_121853_ : catchPos.m_7949_());
        this.f_19804_.m_135381_(DATA_TOOL_STORE, toolPos == null ? BlockPos.f_121853_ : toolPos.m_7949_());
    }

    @Nullable
    public static ItemStack findHeldWaystone(Player player) {
        ItemStack main = player.m_21205_();
        if (!main.m_41619_() && main.m_150930_(ModItems.WAYSTONE.get())) {
            return main;
        }

        ItemStack off = player.m_21206_();
        if (!off.m_41619_() && off.m_150930_(ModItems.WAYSTONE.get())) {
            return off;
        }

        return ItemStack.f_41583_;
    }

    /**
     * Validates in order: a waystone item, the same dimension, a stored position, a loaded chunk,
     * then a block entity that suits the requested store. Only the dimension and container checks
     * set CONTAINER_INVALID; each failure sends its own notice and changes no binding.
     */
    public void bindFromWaystone(ItemStack stone, boolean catchStorage) {
        if (stone.m_41619_() || !stone.m_150930_(ModItems.WAYSTONE.get())) {
            this.notice("info.goetyawaken.angler.bind_need_stone");
            return;
        }

        if (!WaystoneItem.isSameDimension(this, stone)) {
            this.setReason(AnglerState.Reason.CONTAINER_INVALID);
            this.notice("info.goetyawaken.angler.bind_dimension");
            return;
        }

        @Nullable BlockPos pos = WaystoneItem.getBlockPos(stone);
        if (pos == null) {
            this.notice("info.goetyawaken.angler.bind_none");
            return;
        }

        if (!this.m_9236_().m_46805_(pos)) {
            this.notice("info.goetyawaken.angler.bind_far");
            return;
        }

        @Nullable BlockEntity blockEntity = this.m_9236_().m_7702_(pos);
        if (blockEntity == null || !this.canBind(blockEntity, catchStorage)) {
            this.setReason(AnglerState.Reason.CONTAINER_INVALID);
            this.notice(catchStorage ? "info.goetyawaken.angler.bind_catch_invalid" : "info.goetyawaken.angler.bind_tool_invalid");
            return;
        }

        // Records the dimension along with the position, then invalidates storage and republishes
        // so the new container is used without waiting for the next periodic publish.
        if (catchStorage) {
            this.setDumpChestPos(pos);
            this.setDumpChestDim(this.m_9236_().m_46472_());
        } else {
            this.setChestPos(pos);
            this.setChestDim(this.m_9236_().m_46472_());
        }

        this.storage.invalidateStorage();
        this.publishStores();
        this.m_5496_(SoundEvents.f_11686_, 1.0F, 0.45F);
        this.notice(catchStorage ? "info.goetyawaken.angler.bound_catch" : "info.goetyawaken.angler.bound_tool");
    }

    // ===== 钓鱼状态 =====

    public boolean isCasting() {
        return this.f_19804_.m_135370_(DATA_CASTING);
    }

    public void setCasting(boolean value) {
        this.f_19804_.m_135381_(DATA_CASTING, value);
    }

    public void stopCasting() {
        this.setCasting(false);
    }

    /**
     * True only while a hook is set and has not been removed from the world.
     */
    public boolean hasFishingHook() {
        return this.fishing != null && !this.fishing.m_213877_();
    }

    @Nullable
    public AnglerFishingHook getFishingHook() {
        return this.fishing;
    }

    public void setFishingHook(@Nullable AnglerFishingHook hook) {
        this.fishing = hook;
    }

    public void clearFishingHook() {
        // Clears the field first, then discards the old hook only if it is still in the world, so
        // calling this twice, or after the hook has gone, does no harm.
        AnglerFishingHook old = this.fishing;
        this.fishing = null;
        if (old != null && !old.m_213877_()) {
            old.m_146870_();
        }
    }

    public SimpleContainer getCatchBox() {
        return this.catchBox;
    }

    // ===== 容器与阻断 =====

    public boolean isContainerBlocked(BlockPos pos) {
        // Blocks only the exact position, and only while the game time is before
        // containerBlockUntil. Example: blocked at time 1000 with the default 600 ticks, it stays
        // blocked through time 1599 and is free again at 1600.
        return this.containerBlockPos != null
                && this.containerBlockPos.equals(pos)
                && this.m_9236_().m_46467_() < this.containerBlockUntil;
    }

    /**
     * Tolerates a null position by doing nothing; the block window is measured from the current
     * game time, and cached storage data is dropped.
     */
    public void blockContainer(BlockPos pos, int ticks) {
        if (pos == null) {
            return;
        }
        this.containerBlockPos = pos.m_7949_();
        this.containerBlockUntil = this.m_9236_().m_46467_() + ticks;
        this.storage.invalidateStorage();
    }

    /**
     * Same as the other overload with the fixed 600-tick window, but it requires a non-null
     * position.
     */
    public void blockContainer(BlockPos pos) {
        this.containerBlockPos = pos.m_7949_();
        this.containerBlockUntil = this.m_9236_().m_46467_() + CONTAINER_BLOCK_TICKS;
        this.storage.invalidateStorage();
    }

    // ===== 冷却 =====

    public void failSearch() {
        // Random back-off after a failed search: 40 plus a value from 0 to 60, so the wait falls
        // between 40 and 100 ticks inclusive.
        this.searchCool = SEARCH_COOL_MIN + this.f_19796_.m_188503_(SEARCH_COOL_MAX - SEARCH_COOL_MIN + 1);
    }

    /**
     * The three boat failures share one counter, so a later call replaces any wait still running:
     * 200 ticks for a failed search, 600 for a failed fetch, 1200 for a stuck boat.
     */
    public void failBoatSearch() {
        this.boatSearchCool = BOAT_SEARCH_COOL;
    }

    public void failBoatFetch() {
        this.boatSearchCool = BOAT_FETCH_COOL;
    }

    public void failBoatStuck() {
        this.boatSearchCool = BOAT_STUCK_COOL;
    }

    public boolean isSearchCooling() {
        return this.searchCool > 0;
    }

    public boolean isBoatSearchCooling() {
        return this.boatSearchCool > 0;
    }

    @Nullable
    public BlockPos getStayAnchor() {
        return this.stayAnchor;
    }

    /**
     * Forgets the docked boat completely, including the tick it was docked; forgetBoat differs
     * only in keeping dockedBoatTick.
     */
    public void clearRememberedBoat() {
        this.dockedBoatUuid = null;
        this.dockedBoatVariant = "";
        this.dockedBoatTick = 0;
        this.dockedBoatPlacedTick = 0;
        this.trackedBoat = null;
        this.boatTrackTtl = 0;
        this.boatLostTicks = 0;
    }

    public boolean isStayOutOfRange() {
        // Uses the same 16.0 bound as ensureStayAnchor, so this can only be true between a move
        // and the next tick's anchor reset.
        return this.stayAnchor != null && this.stayAnchor.m_123331_(this.m_20183_()) > 16.0D;
    }

    /**
     * Rate-limited to one message per 200 ticks; keys sent during the cooldown are dropped, not
     * queued, and messages only go to an owner who is a player.
     */
    public void notice(String key) {
        if (this.noticeCool > 0) {
            return;
        }

        this.noticeCool = NOTICE_COOL;
        if (this.getTrueOwner() instanceof Player player) {
            player.m_5661_(Component.m_237115_(key), true);
        }
    }

    public float getLuck() {
        return (float) this.m_21133_(Attributes.f_22286_);
    }

    //===== 船

    public void rememberBoat(Boat boat) {
        // Records the boat's identity, variant name and game time, and makes it the tracked boat;
        // resetting boatTrackTtl to 0 makes the next server tick run a tracking refresh.
        this.dockedBoatUuid = boat.m_20148_();
        this.dockedBoatVariant = boat.m_28554_().m_7912_();
        this.dockedBoatTick = this.m_9236_().m_46467_();
        this.trackedBoat = boat;
        this.boatTrackTtl = 0;
        this.boatLostTicks = 0;
    }

    public void markBoatPlaced(Boat boat) {
        // Also stamps the placement time that canCollectBoat measures its 100-tick wait from.
        this.rememberBoat(boat);
        this.dockedBoatPlacedTick = this.m_9236_().m_46467_();
    }

    public boolean isOwnBoat(Boat boat) {
        return this.dockedBoatUuid != null && this.dockedBoatUuid.equals(boat.m_20148_());
    }

    /**
     * Needs a remembered boat, no current vehicle and at least 100 ticks since placement. Example:
     * placed at game time 1000, collection is allowed from 1100.
     */
    public boolean canCollectBoat() {
        return this.dockedBoatUuid != null
                && this.m_20202_() == null
                && this.m_9236_().m_46467_() - this.dockedBoatPlacedTick >= BOAT_COLLECT_COOLDOWN;
    }

    @Nullable
    public Boat getTrackedBoat() {
        // A boat the servant is riding always wins over the remembered one.
        if (this.m_20202_() instanceof Boat boat) {
            return boat;
        }

        // The squared distance 2304 is 48 squared, so this matches BOAT_TRACK_RANGE: a removed
        // boat, or one more than 48 blocks away, is dropped.
        if (this.trackedBoat != null && (this.trackedBoat.m_213877_() || this.m_20280_(this.trackedBoat) > 2304.0D)) {
            this.trackedBoat = null;
        }
        return this.trackedBoat;
    }

    @Nullable
    public Container getTrackedBoatContainer() {
        Boat boat = this.getTrackedBoat();
        // A tracked boat that is a container entity with a non-null value from that accessor
        // yields no container; otherwise the possibly null boat goes to AnglerBoats.boatCargo.
        if (boat instanceof ContainerEntity container && container.m_214142_() != null) {
            return null;
        }
        return AnglerBoats.boatCargo(boat);
    }

    // ===== tick =====

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Storage ticks on both sides, before the client-only branch returns.
        this.storage.tick();

        boolean commanded = this.isCommanded();
        // When command mode has just ended, the search cooldown is zeroed so work starts again
        // right away.
        if (this.commandTracked && !commanded) {
            this.searchCool = 0;
        }
        this.commandTracked = commanded;

        // The client side only starts or stops the cast animation from the synced flag and
        // returns, so every counter and check below runs on the server only.
        if (this.m_9236_().f_46443_) {
            if (this.isCasting() && this.m_6084_()) {
                if (!this.castAnimationState.m_216984_()) {
                    this.castAnimationState.m_216977_(this.f_19797_);
                }
            } else if (this.castAnimationState.m_216984_()) {
                this.castAnimationState.m_216973_();
            }
            return;
        }

        if (this.searchCool > 0) {
            this.searchCool--;
        }
        if (this.boatSearchCool > 0) {
            this.boatSearchCool--;
        }
        if (this.noticeCool > 0) {
            this.noticeCool--;
        }

        // Each periodic check runs when its counter reaches 0 and then reloads it, so the period
        // is one tick longer than the reload value: the main-hand check every 21 ticks, store
        // publishing every 11, boat tracking every 21, stray boat extraction every 101.
        if (this.rodCheckCool > 0) {
            this.rodCheckCool--;
        } else {
            this.rodCheckCool = 20;
            this.enforceMainHand();
        }

        if (this.bindCool > 0) {
            this.bindCool--;
        } else {
            this.bindCool = BIND_CHECK_COOL;
            this.publishStores();
        }
        if (this.boatTrackTtl > 0) {
            this.boatTrackTtl--;
        } else {
            this.boatTrackTtl = 20;
            this.refreshTrackedBoat();
        }
        if (this.misplacedBoatCool > 0) {
            this.misplacedBoatCool--;
        } else {
            this.misplacedBoatCool = 100;
            this.extractMisplacedBoats();
        }
        this.ensureStayAnchor();
        this.validateHook();
        // The initial rod is given at most once per servant; rodGiven is saved, so reloading the
        // world does not give another rod.
        if (!this.rodGiven) {
            this.rodGiven = true;
            this.giveInitialRod();
        }

        // Copied every server tick so the panel's synced counts follow the storage.
        this.f_19804_.m_135381_(DATA_CATCH_COUNT, this.storage.catchCount());
        this.f_19804_.m_135381_(DATA_FREE_SLOTS, this.storage.freeSlots());
    }

    /**
     * Like clearRememberedBoat but keeps dockedBoatTick; refreshTrackedBoat calls it after three
     * failed lookups.
     */
    public void forgetBoat() {
        this.dockedBoatUuid = null;
        this.dockedBoatVariant = "";
        this.dockedBoatPlacedTick = 0;
        this.trackedBoat = null;
        this.boatTrackTtl = 0;
        this.boatLostTicks = 0;
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean playerHit) {
        // After the base loot, drops the main inventory, the catch box and the bind slots as item
        // entities.
        super.m_7472_(source, looting, playerHit);
        Containers.m_18998_(this.m_9236_(), this, this.m_35311_());
        Containers.m_18998_(this.m_9236_(), this, this.catchBox);
        Containers.m_18998_(this.m_9236_(), this, this.bindSlots);
    }

    private void ensureStayAnchor() {
        if (this.isStaying()) {
            // Sets the anchor when staying begins and moves it to the current block whenever the
            // servant is past the 16.0 bound; leaving stay mode clears it.
            if (this.stayAnchor == null || this.stayAnchor.m_123331_(this.m_20183_()) > 16.0D) {
                this.stayAnchor = this.m_20183_().m_7949_();
            }
        } else if (this.stayAnchor != null) {
            this.stayAnchor = null;
        }
    }

    private void validateHook() {
        if (this.fishing == null) {
            return;
        }

        // A hook that was already removed is only forgotten, since there is nothing left to
        // discard.
        if (this.fishing.m_213877_()) {
            this.fishing = null;
            return;
        }

        // A hook in another level or more than 16 blocks away is discarded through
        // clearFishingHook.
        if (this.fishing.m_9236_() != this.m_9236_() || !this.fishing.m_19950_(this, 16.0D)) {
            this.clearFishingHook();
        }
    }

    private void enforceMainHand() {
        ItemStack held = this.m_21205_();
        // An empty hand is left empty here; only giveInitialRod and equipFishingRod put a new rod
        // in.
        if (held.m_41619_() || isFishingRod(held)) {
            return;
        }

        ItemStack copy = held.m_41777_();
        this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        this.storeItem(copy);
    }

    /**
     * Boat items go to boat storage and any surplus is dropped at the servant. Other items fill
     * the main inventory, then the catch box, and any remainder is dropped; only this second path
     * invalidates the storage stats.
     */
    public void storeItem(ItemStack stack) {
        if (stack.m_41619_()) {
            return;
        }

        if (AnglerBoats.isBoatItem(stack)) {
            // Copies are passed to the inserts, so the caller's stack is never changed by this
            // method.
            ItemStack remainBoat = AnglerBoats.insertBoatItem(this, stack.m_41777_());
            if (!remainBoat.m_41619_()) {
                this.m_19983_(remainBoat);
            }
            return;
        }

        ItemStack remain = AnglerStorage.insertInto(this.m_35311_(), stack.m_41777_());
        if (!remain.m_41619_()) {
            remain = AnglerStorage.insertInto(this.getCatchBox(), remain);
        }
        if (!remain.m_41619_()) {
            this.m_19983_(remain);
        }
        this.storage.invalidateStats();
    }

    private void giveInitialRod() {
        // Skips the gift when a rod is already in hand, in the inventory or in the catch box.
        if (isFishingRod(this.m_21205_()) || AnglerStorage.hasRod(this.m_35311_()) || AnglerStorage.hasRod(this.getCatchBox())) {
            return;
        }
        this.equipFishingRod();
    }

    public void restAfterCast() {
        // Short pause after a cast: 20 plus 0 to 19, so 20 to 39 ticks.
        this.searchCool = 20 + this.f_19796_.m_188503_(20);
    }

    /**
     * With no remembered boat, tracking is cleared. A live tracked boat with the right UUID within
     * 48 blocks is kept; otherwise entities within 48 blocks are scanned for that UUID.
     */
    private void refreshTrackedBoat() {
        if (this.dockedBoatUuid == null) {
            this.trackedBoat = null;
            this.boatLostTicks = 0;
            return;
        }

        if (this.trackedBoat != null && !this.trackedBoat.m_213877_() && this.trackedBoat.m_20148_().equals(this.dockedBoatUuid) && this.m_20280_(this.trackedBoat) <= 2304.0D) {
            this.boatLostTicks = 0;
            return;
        }

        this.trackedBoat = null;
        for (Boat boat : this.m_9236_().m_45976_(Boat.class, this.m_20191_().m_82400_(BOAT_TRACK_RANGE))) {
            if (boat.m_20148_().equals(this.dockedBoatUuid)) {
                this.trackedBoat = boat;
                this.boatLostTicks = 0;
                return;
            }
        }

        // Counts failed refreshes in a row; at the 21-tick refresh period, the third miss (about
        // 63 ticks) forgets the boat.
        if (++this.boatLostTicks >= 3) {
            this.forgetBoat();
        }
    }

    private void extractMisplacedBoats() {
        boolean changed = false;
        // Moves boat items that ended up in the catch box into boat storage.
        for (int i = 0; i < this.catchBox.m_6643_(); ++i) {
            ItemStack stack = this.catchBox.m_8020_(i);
            if (!AnglerBoats.isBoatItem(stack)) {
                continue;
            }

            ItemStack remain = AnglerBoats.insertBoatItem(this, stack.m_41777_());
            // Shrinks by the amount actually moved. Example: a slot of 3 boats with a remainder of
            // 1 moves 2, leaving 1 in the slot; a remainder of 3 leaves the slot unchanged.
            int moved = stack.m_41613_() - remain.m_41613_();
            if (moved > 0) {
                stack.m_41774_(moved);
                this.catchBox.m_6836_(i, stack.m_41619_() ? ItemStack.f_41583_ : stack);
                this.catchBox.m_6596_();
                changed = true;
            }
        }

        if (changed) {
            this.storage.invalidateStats();
        }
    }

    /**
     * Binds from a held waystone or, when there is no usable position, clears the old binding. In
     * silent mode with an empty hand and an existing binding, nothing changes; an unloaded target
     * chunk changes nothing without a notice; rebinding to the same position is a no-op.
     */
    private void applyBind(ItemStack held, boolean dump, boolean silent) {
        @Nullable BlockPos oldPos = dump ? this.getDumpChestPos() : this.getChestPos();
        @Nullable BlockPos newPos = null;

        boolean waystone = !held.m_41619_() && held.m_150930_(ModItems.WAYSTONE.get());
        if (waystone && !WaystoneItem.isSameDimension(this, held)) {
            this.setReason(AnglerState.Reason.CONTAINER_INVALID);
            this.notice("info.goetyawaken.angler.bind_dimension");
            return;
        }

        if (waystone) {
            newPos = WaystoneItem.getBlockPos(held);
        }

        if (newPos == null) {
            if (silent && held.m_41619_() && oldPos != null) {
                return;
            }

            if (oldPos != null) {
                if (dump) {
                    this.setDumpChestPos(null);
                } else {
                    this.setChestPos(null);
                }
                this.storage.invalidateStorage();
                this.notice("info.goetyawaken.angler.unbound");
            }
            return;
        }

        if (!this.m_9236_().m_46805_(newPos)) {
            return;
        }

        @Nullable BlockEntity blockEntity = this.m_9236_().m_7702_(newPos);
        if (blockEntity == null || !this.canBind(blockEntity, dump)) {
            this.setReason(AnglerState.Reason.CONTAINER_INVALID);
            this.notice(dump ? "info.goetyawaken.angler.bind_catch_invalid" : "info.goetyawaken.angler.bind_tool_invalid");
            return;
        }

        if (newPos.equals(oldPos)) {
            return;
        }

        if (dump) {
            this.setDumpChestPos(newPos);
            this.setDumpChestDim(this.m_9236_().m_46472_());
        } else {
            this.setChestPos(newPos);
            this.setChestDim(this.m_9236_().m_46472_());
        }
        this.storage.invalidateStorage();
        this.notice(dump ? "info.goetyawaken.angler.bound_catch" : "info.goetyawaken.angler.bound_tool");
    }

    /**
     * Catch storage must be a container block tagged as a raiding chest, and tool storage must be
     * a container block without that tag, so one container cannot suit both stores.
     */
    private boolean canBind(BlockEntity be, boolean dump) {
        if (!(be instanceof Container)) {
            return false;
        }
        return be.m_58900_().m_204336_(ModTags.Blocks.RAIDING_CHESTS) == dump;
    }

    // ===== NBT =====

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The settings mask, the rod-given flag and both extra containers are saved; the tracked
        // boat reference and all cooldowns are not, so counters start from zero after loading.
        tag.m_128405_("AnglerSettings", this.settings());
        tag.m_128379_("RodGiven", this.rodGiven);
        tag.m_128365_("CatchBox", saveContainer(this.catchBox));
        tag.m_128365_("BindSlots", saveContainer(this.bindSlots));

        // The boat block is written only when a boat is remembered; its absence on load leaves the
        // boat fields at their defaults.
        if (this.dockedBoatUuid != null) {
            CompoundTag boat = new CompoundTag();
            boat.m_128362_("UUID", this.dockedBoatUuid);
            boat.m_128359_("Variant", this.dockedBoatVariant);
            boat.m_128356_("Tick", this.dockedBoatTick);
            boat.m_128356_("Placed", this.dockedBoatPlacedTick);
            tag.m_128365_("DockedBoat", boat);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Reapplies config attributes so values changed since the save take effect.
        setConfigurableAttributes();

        if (tag.m_128441_("AnglerSettings")) {
            this.f_19804_.m_135381_(DATA_SETTINGS, tag.m_128451_("AnglerSettings"));
        }
        if (tag.m_128441_("RodGiven")) {
            this.rodGiven = tag.m_128471_("RodGiven");
        }
        // Type 9 is a list tag and 10 is a compound tag, so each entry must be a slot compound.
        if (tag.m_128425_("CatchBox", 9)) {
            loadContainer(this.catchBox, tag.m_128437_("CatchBox", 10));
        }
        if (tag.m_128425_("BindSlots", 9)) {
            loadContainer(this.bindSlots, tag.m_128437_("BindSlots", 10));
        }
        if (tag.m_128441_("DockedBoat")) {
            CompoundTag boat = tag.m_128469_("DockedBoat");
            if (boat.m_128403_("UUID")) {
                this.dockedBoatUuid = boat.m_128342_("UUID");
                this.dockedBoatVariant = boat.m_128461_("Variant");
                this.dockedBoatTick = boat.m_128454_("Tick");
                // Older saves without Placed default to 0, so once game time passes 100 the boat
                // is treated as collectable at once.
                this.dockedBoatPlacedTick = boat.m_128441_("Placed") ? boat.m_128454_("Placed") : 0L;
            }
        }

    }

    /**
     * Writes only non-empty slots, each tagged with its index as a byte so empty gaps need no
     * entries.
     */
    private static ListTag saveContainer(Container container) {
        ListTag list = new ListTag();
        for (int i = 0; i < container.m_6643_(); ++i) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) {
                continue;
            }
            CompoundTag slot = new CompoundTag();
            slot.m_128344_("Slot", (byte) i);
            stack.m_41739_(slot);
            list.add(slot);
        }
        return list;
    }

    private static void loadContainer(Container container, ListTag list) {
        for (int i = 0; i < list.size(); ++i) {
            CompoundTag slot = list.m_128728_(i);
            // The mask undoes byte sign extension. Example: slot 200 is stored as the byte -56,
            // and -56 & 255 gives back 200; indices beyond the container size are skipped.
            int slotId = slot.m_128445_("Slot") & 255;
            if (slotId < container.m_6643_()) {
                container.m_6836_(slotId, ItemStack.m_41712_(slot));
            }
        }
    }

    // ===== 音效 =====

    protected SoundEvent m_7515_() {
        return SoundEvents.f_12307_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12310_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12309_;
    }

    @Override
    public boolean validLootToStore(ItemStack stack) {
        // Only catches count as loot to store; rods and boat items are excluded.
        return isCatch(stack);
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        // Only the true owner gets the servant's own interactions; everyone else, and any
        // unhandled item, falls through to the base class.
        if (this.getTrueOwner() != null && player == this.getTrueOwner()) {
            // Sneaking with an empty main hand opens the panel; the menu is built on the server
            // and the entity id is written to the buffer so the client can find this servant.
            if (hand == InteractionHand.MAIN_HAND && held.m_41619_() && player.m_6144_()) {
                if (!this.m_9236_().f_46443_ && player instanceof ServerPlayer serverPlayer) {
                    NetworkHooks.openScreen(
                            serverPlayer,
                            new SimpleMenuProvider(
                                    (containerId, inventory, menuPlayer) -> new AnglerPanelMenu(containerId, inventory, this),
                                    this.m_5446_()
                            ),
                            buf -> buf.m_130130_(this.m_19879_())
                    );
                }
                return InteractionResult.m_19078_(this.m_9236_().f_46443_);
            }

            if (isFishingRod(held)) {
                ItemStack old = this.m_21205_();
                // Equips a single rod split from the held stack and drops the previous main-hand
                // item; the stack is cut back by one more unless the player has the creative
                // instant-build ability.
                this.m_8061_(EquipmentSlot.MAINHAND, held.m_255036_(1));
                if (!old.m_41619_()) {
                    this.dropEquipment(EquipmentSlot.MAINHAND, old);
                }
                this.m_21508_(EquipmentSlot.MAINHAND);
                if (!player.m_150110_().f_35937_) {
                    held.m_41774_(1);
                }
                this.m_5496_(SoundEvents.f_12019_, 1.0F, 1.0F);
                this.storage.invalidateStats();
                return InteractionResult.m_19078_(this.m_9236_().f_46443_);
            }

            if (held.m_150930_(ModItems.WAYSTONE.get())) {
                return this.routeWaystone(player, held);
            }
        }
        return super.m_6071_(player, hand);
    }

    private InteractionResult routeWaystone(Player player, ItemStack held) {
        // A waystone without a position, or one whose block entity is not a container, fails
        // before anything changes.
        @Nullable BlockPos pos = WaystoneItem.getBlockPos(held);
        @Nullable BlockEntity blockEntity = pos == null ? null : WaystoneItem.getBlockEntity(held, this.m_9236_());
        if (blockEntity == null || !(blockEntity instanceof Container)) {
            return InteractionResult.FAIL;
        }

        // The raiding-chest tag chooses the store: a tagged container binds as catch storage, any
        // other container as tool storage.
        boolean catchStorage = blockEntity.m_58900_().m_204336_(ModTags.Blocks.RAIDING_CHESTS);
        // The client returns success without binding, leaving the actual binding to the server.
        if (this.m_9236_().f_46443_) {
            return InteractionResult.SUCCESS;
        }

        this.bindFromWaystone(held, catchStorage);
        if (this.m_9236_() instanceof ServerLevel server) {
            for (int j = 0; j < 7; ++j) {
                double velX = this.f_19796_.m_188583_() * 0.02D;
                double velY = this.f_19796_.m_188583_() * 0.02D;
                double velZ = this.f_19796_.m_188583_() * 0.02D;
                server.m_8767_(ParticleTypes.f_123748_, this.m_20208_(1.0D), this.m_20187_() + 0.5D, this.m_20262_(1.0D), 0, velX, velY, velZ, 0.5D);
            }
        }

        // Zeroing bindCool makes the next tick publish again, and publishing now sends the new
        // stores to the client at once.
        this.bindCool = 0;
        this.publishStores();
        return InteractionResult.SUCCESS;
    }

    public static boolean isFishingRod(ItemStack stack) {
        // Tests the forge fishing-rod cast action instead of one item, so any item that can cast
        // counts as a rod.
        return !stack.m_41619_() && stack.canPerformAction(ToolActions.FISHING_ROD_CAST);
    }

    public static boolean isCatch(ItemStack stack) {
        // A catch is any non-empty stack that is neither a rod nor a boat item.
        return !stack.m_41619_() && !isFishingRod(stack) && !AnglerBoats.isBoatItem(stack);
    }

    @Nullable
    public static Container getContainerAt(LevelReader level, BlockPos pos) {
        // Returns null for positions whose chunk is not loaded, so a lookup never loads terrain.
        if (!level.m_46805_(pos)) {
            return null;
        }

        BlockState state = level.m_8055_(pos);
        Block block = state.m_60734_();
        // For chests in a real Level the combined container is returned, so a double chest counts
        // as one container. In any other reader a chest falls to the block-entity branch and only
        // its own half is returned.
        if (block instanceof ChestBlock chest && level instanceof Level realLevel) {
            return ChestBlock.m_51511_(chest, state, realLevel, pos, true);
        }

        if (block instanceof BaseEntityBlock && level.m_7702_(pos) instanceof Container container) {
            return container;
        }
        return null;
    }
}
