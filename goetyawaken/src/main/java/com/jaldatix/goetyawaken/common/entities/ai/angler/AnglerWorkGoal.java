/*
 * Runs an AnglerServant's fishing work as a tick-driven state machine. Each tick, m_8037_ updates
 * shared counters, handles interrupts, then dispatches on the current AnglerState to a handler.
 * The handlers search for water, optionally fetch, place or sail a boat, cast an
 * AnglerFishingHook, and wait for it to finish. They then restock rods, haul catches to a
 * container or throw them to the owner, and store or collect the boat. Every state change goes
 * through setState, so per-state timeouts count from entry. A watchdog ends the goal when nothing
 * advances, and a short-lived reject ring keeps failed spots out of later scans.
 */
package com.jaldatix.goetyawaken.common.entities.ai.angler;

import com.jaldatix.goetyawaken.common.entities.ally.illager.AnglerBoats;
import com.jaldatix.goetyawaken.common.entities.ally.illager.AnglerServant;
import com.jaldatix.goetyawaken.common.entities.projectiles.AnglerFishingHook;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BehaviorUtils;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;

public class AnglerWorkGoal extends Goal {
    /**
     * Compared squared (9.0) against squared distances: within 3 blocks of a travel target the
     * angler casts, and within 3 blocks of the storage it unloads.
     */
    private static final int CAST_RANGE = 3;
    private static final int BOAT_ARRIVE = 3;
    /**
     * Time limit for PREPARE_BOAT when no fetch or store task is set; tickPrepareBoat switches to
     * BOAT_TASK_TICKS while a task is active.
     */
    private static final int BOAT_PREPARE_TICKS = 400;
    private static final int BOAT_TASK_TICKS = 1200;
    private static final int BOAT_PLACE_RANGE = 12;
    /**
     * Each failed placement or failed walk toward boat water increments fails; once it passes 200,
     * abortBoat gives up on the boat.
     */
    private static final int BOAT_PLACE_FAILS = 200;
    private static final int RESUPPLY_TICKS = 200;
    /**
     * Limit for walking or sailing to storage, and also the cap on approachLimit in resumeSpot and
     * acceptSpot.
     */
    private static final int HAUL_TICKS = 600;
    private static final int BOAT_ASHORE_TICKS = 600;
    private static final int CONTAINER_BLOCK_TICKS = 600;
    /**
     * Used in place of CONTAINER_BLOCK_TICKS from the second consecutive haul timeout onward.
     */
    private static final int ESCALATED_BLOCK_TICKS = 3600;
    private static final int COLLECT_TICKS = 200;
    /**
     * Delivery throws one stack, then waits THROW_INTERVAL ticks; after THROW_BATCH throws it
     * waits THROW_PAUSE instead.
     */
    private static final int THROW_INTERVAL = 10;
    private static final int THROW_BATCH = 8;
    private static final int THROW_PAUSE = 100;
    /**
     * Both delivery ranges are compared squared: beyond 32 blocks (1024) the angler waits, and
     * beyond 8 blocks (64) it walks toward the owner.
     */
    private static final int DELIVER_RANGE = 32;
    private static final int THROW_RANGE = 8;
    /**
     * A spot is no longer reused after 10 casts or 5 catches there. A relocation that finds
     * nothing holds the old spot for SPOT_HOLD_TICKS instead.
     */
    private static final int SPOT_CAST_BUDGET = 10;
    private static final int SPOT_CATCH_BUDGET = 5;
    private static final int SPOT_HOLD_TICKS = 600;
    private static final int RELOCATE_RINGS_PER_TICK = 2;
    /**
     * Compared squared (16) against squared distances whenever the angler is staying.
     */
    private static final int STAY_RANGE = 4;
    /**
     * walkTo issues a new path at most once per this many ticks. ashoreWithBoat also uses ten
     * times this value (200) as its retry cooldown.
     */
    private static final int PATH_INTERVAL = 20;
    private static final int NAV_FAILS = 3;
    private static final int AGROUND_CHECK = 40;
    private static final int DOCK_RANGE = 12;
    private static final int REJECT_LIMIT = 4;
    private static final int REJECT_TICKS = 600;

    /**
     * Period used to stagger start checks, and the grace time in TRAVEL before navigation failures
     * are counted.
     */
    private static final int START_PHASE = 60;

    private static final int STARTUP_TICKS = 400;

    /**
     * Ticks without markProgress or a cast before the tick handler ends the goal.
     */
    private static final int WATCHDOG_TICKS = 1800;

    private static final int BOAT_TASK_NONE = 0;
    private static final int BOAT_TASK_FETCH = 1;
    private static final int BOAT_TASK_STORE = 2;

    /**
     * Compared against the straight-line distance, not a squared one.
     */
    private static final double STAY_CAST_RANGE = 6;

    private final AnglerServant angler;
    private AnglerState state = AnglerState.IDLE;
    /**
     * Both searches run a few steps per tick and are kept here between ticks; they are set to null
     * when they finish or the goal stops.
     */
    @Nullable private AnglerWater.Search search;
    @Nullable private AnglerWater.Relocate relocateSearch;
    /**
     * Snapshot of nearby angler positions, rebuilt lazily by otherAnglers after being set to null.
     */
    @Nullable private List<BlockPos> others;
    /**
     * spot is the water block being fished. lastSpot tells acceptSpot whether to keep or reset the
     * cast and catch budgets. dock is the target cached by sailToDock.
     */
    @Nullable private BlockPos spot, lastSpot, dock;
    @Nullable private Vec3 lastBoatPos;
    @Nullable private Vec3 travelTarget;
    @Nullable private Boat boat;

    /**
     * spotHoldUntil is compared with the angler's tick count f_19797_, not with world game time.
     */
    private int stateTicks, pathCool, fails, navFails, restTicks, castTick, spotCasts, spotCatches, spotHoldUntil;
    /**
     * -1 marks that no baseline catch count has been taken yet; the first tick only records one.
     */
    private int lastCatchCount = -1;
    private int approachLimit, throwCool, thrownBatch, boatTask;
    /**
     * landCool delays ensureOnFoot retries after a failed landing. boatSpotTtl counts down the
     * life of the cached boatSpot.
     */
    private int landCool, boatSpotTtl;
    @Nullable private BlockPos boatSpot;
    /**
     * lastBoatOption keeps the previous tick's boat setting, so the tick handler can react only to
     * an on-to-off change.
     */
    private boolean stopRequested, relocating, useBoat, landed, lastBoatOption;

    // Recently rejected spots, kept in a small ring buffer with expiry times.
    private final BlockPos[] rejected = new BlockPos[REJECT_LIMIT];
    /**
     * Each entry is paired by index with a rejected position and holds the game time it expires
     * at.
     */
    private final long[] rejectedUntil = new long[REJECT_LIMIT];
    private int rejectIndex;
    /**
     * haulFailures drives the escalation of container blocking. agroundTicks counts consecutive
     * still samples in aground.
     */
    private int watchdog, haulFailures, agroundTicks;

    /**
     * Declares the MOVE and LOOK flags, so the goal claims movement and looking while it runs.
     */
    public AnglerWorkGoal(AnglerServant angler) {
        this.angler = angler;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    /**
     * Refuses to start unless fishing is enabled, an owner exists, the angler passes m_6084_ and
     * m_213877_, and eligible() holds. A live hook, near-full storage, a haul request or a missing
     * rod then always allows a start, so that work can be finished. Otherwise a search cooldown
     * blocks it, and the staggering below applies.
     */
    @Override
    public boolean m_8036_() {
        if (!angler.isFishingEnabled() || angler.getTrueOwner() == null || !angler.m_6084_() || angler.m_213877_()
                || !eligible()) {
            return false;
        }
        if (angler.hasFishingHook() || angler.storage.nearlyFull() || angler.isHaulRequested()) {
            return true;
        }
        if (!AnglerServant.isFishingRod(angler.m_21205_())) {
            return true;
        }
        if (angler.isSearchCooling()) {
            return false;
        }
        // After startup, spread searches of different anglers over separate ticks.
        return angler.f_19797_ > STARTUP_TICKS || angler.f_19797_ % START_PHASE == angler.m_19879_() % START_PHASE;
    }

    /**
     * Writes into the slot at rejectIndex and then advances modulo REJECT_LIMIT, so the fifth
     * rejection overwrites the oldest. For example, index 3 wraps to 0. Entries expire 600 game
     * ticks after rejection.
     */
    private void rejectSpot(@Nullable BlockPos pos) {
        if (pos == null) {
            return;
        }
        this.rejected[this.rejectIndex] = pos.m_7949_();
        this.rejectedUntil[this.rejectIndex] = this.angler.m_9236_().m_46467_() + REJECT_TICKS;
        this.rejectIndex = (this.rejectIndex + 1) % REJECT_LIMIT;
    }

    /**
     * An entry counts only while its expiry lies after the current game time. Expired entries stay
     * in the array until they are overwritten, but no longer match.
     */
    private boolean isRejected(BlockPos pos) {
        long now = this.angler.m_9236_().m_46467_();
        for (int i = 0; i < REJECT_LIMIT; i++) {
            if (this.rejected[i] != null && this.rejectedUntil[i] > now && this.rejected[i].equals(pos)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any of these conditions, or a non-null m_5448_, makes the angler unavailable for fishing.
     * Both the start and continue checks use it.
     */
    private boolean eligible() {
        return !angler.isFollowing() && !angler.isCommanded() && !angler.isCelebrating()
                && !angler.isRaiding() && angler.m_5448_() == null;
    }

    /**
     * Unlike the start check, this has no shortcuts: a handler ends the goal by setting
     * stopRequested.
     */
    @Override
    public boolean m_8045_() {
        return !this.stopRequested && this.angler.isFishingEnabled() && this.angler.getTrueOwner() != null
                && this.angler.m_6084_()
                && !this.angler.m_213877_() && eligible();
    }

    /**
     * Resets per-run state. spot, lastSpot, the spot budgets, spotHoldUntil's counterpart
     * lastCatchCount and the reject ring are kept, so budgets and rejections carry over between
     * runs.
     */
    @Override
    public void m_8056_() {
        this.stateTicks = 0;
        this.pathCool = 0;
        this.fails = 0;
        this.navFails = 0;
        this.restTicks = 0;
        this.castTick = 0;
        this.throwCool = 0;
        this.thrownBatch = 0;
        this.approachLimit = 0;
        this.stopRequested = false;
        this.useBoat = false;
        this.relocating = false;
        this.travelTarget = null;
        this.boat = null;
        this.dock = null;
        this.search = null;
        this.relocateSearch = null;
        this.others = null;
        this.watchdog = 0;
        this.haulFailures = 0;
        this.agroundTicks = 0;
        this.spotHoldUntil = 0;
        this.boatTask = BOAT_TASK_NONE;
        this.landCool = 0;
        this.boatSpot = null;
        this.boatSpotTtl = 0;
        this.lastBoatOption = this.angler.isBoatEnabled();
        // Hauling takes priority over restocking, which takes priority over fishing. The haul
        // request is cleared here so the first tick does not treat it as new.
        if (this.angler.storage.nearlyFull() || this.angler.isHaulRequested()) {
            this.angler.clearHaulRequest();

            setState(AnglerState.HAUL_TRAVEL);
        } else if (!AnglerServant.isFishingRod(this.angler.m_21205_())) {
            setState(AnglerState.RESUPPLY);
        } else {
            this.restTicks = 0;
            setState(AnglerState.IDLE);
        }
        this.angler.m_21573_().m_26573_();
    }

    /**
     * A boat being ridden is recorded through rememberBoat before the angler dismounts, and the
     * angler's visible state returns to IDLE.
     */
    @Override
    public void m_8041_() {
        this.angler.clearFishingHook();
        this.angler.stopCasting();
        this.angler.m_21573_().m_26573_();
        if (this.angler.m_20202_() instanceof Boat b) {
            this.angler.rememberBoat(b);
            this.angler.m_8127_();
        }
        this.angler.setState(AnglerState.IDLE);
        this.angler.restAfterCast();
        this.travelTarget = null;
        this.boat = null;
        this.dock = null;
        this.search = null;
        this.relocateSearch = null;
        this.others = null;
        this.useBoat = false;

        this.boatTask = BOAT_TASK_NONE;
        this.relocating = false;
    }

    /**
     * Order matters: counters and cooldowns update first, then a haul request, the boat-option
     * change, the watchdog and the stay range can each pre-empt the state handler.
     */
    @Override
    public void m_8037_() {
        this.stateTicks++;
        this.watchdog++;
        // Only increases are added to spotCatches. Example: 3 to 5 adds 2, while 5 to 0 after
        // unloading just rebases to 0 without subtracting.
        int catches = this.angler.storage.catchCount();
        if (this.lastCatchCount < 0) {
            this.lastCatchCount = catches;
        } else if (catches != this.lastCatchCount) {
            if (catches > this.lastCatchCount) {
                this.spotCatches += catches - this.lastCatchCount;
            }
            this.lastCatchCount = catches;
        }
        if (this.pathCool > 0) {
            this.pathCool--;
        }
        if (this.landCool > 0) {
            this.landCool--;
        }
        // Once the countdown reaches zero, the cached boat water spot is dropped so boatWaterSpot
        // searches again.
        if (this.boatSpotTtl > 0) {
            this.boatSpotTtl--;
        } else {
            this.boatSpot = null;
        }

        // A haul request interrupts any state, including a cast in progress: the hook is cleared
        // before the switch to HAUL_TRAVEL.
        if (this.angler.isHaulRequested()) {
            this.angler.clearHaulRequest();
            this.angler.clearFishingHook();
            this.angler.stopCasting();
            this.angler.m_21573_().m_26573_();
            setState(AnglerState.HAUL_TRAVEL);
            return;
        }

        // Boat option was just switched off: get ashore and put the boat item away.
        boolean boatOn = this.angler.isBoatEnabled();
        // Skipped while a boat task is running, so an ongoing fetch or store is not overwritten.
        // If landing fails, no store task is queued.
        if (this.lastBoatOption && !boatOn && this.boatTask == BOAT_TASK_NONE) {
            boolean ashore = true;
            if (this.angler.m_20202_() instanceof Boat b) {
                ashore = ashoreWithBoat(b);
            }
            if (ashore && AnglerBoats.hasPlaceableBoatItemInInventory(this.angler)) {
                this.boatTask = BOAT_TASK_STORE;
            }
        }
        this.lastBoatOption = boatOn;

        // After 1800 ticks without progress, the current spot is rejected, a search failure is
        // recorded and the goal ends with reason NO_WATER.
        if (this.watchdog > WATCHDOG_TICKS) {
            this.watchdog = 0;
            this.haulFailures = 0;
            this.agroundTicks = 0;
            rejectSpot(this.spot);

            this.angler.failSearch();
            this.angler.setReason(AnglerState.Reason.NO_WATER);
            this.stopRequested = true;
            return;
        }
        // A staying angler whose position is reported out of range stops at once, regardless of
        // state.
        if (this.angler.isStaying() && this.angler.isStayOutOfRange()) {
            this.angler.setReason(AnglerState.Reason.STAY_OUT_OF_RANGE);
            this.angler.m_21573_().m_26573_();
            this.stopRequested = true;
            return;
        }
        switch (this.state) {
            case IDLE -> tickIdle();
            case SCAN -> tickScan();
            case PREPARE_BOAT -> tickPrepareBoat();
            case TRAVEL -> tickTravel();
            case CAST -> tickCast();
            case WATCH -> tickWatch();
            case RESUPPLY -> tickResupply();
            case HAUL_TRAVEL -> tickHaulTravel();
            case HAUL_STORE -> tickHaulStore();
            case DELIVER -> tickDeliver();
            case COLLECT_BOAT -> tickCollectBoat();
        }
    }

    /**
     * Decides the next job in priority order: a pending boat task, fetching a boat, clearing away
     * a disabled boat, waiting on a held spot, reusing the current spot, and finally scanning.
     */
    private void tickIdle() {
        // Waits out the rest set by rest(); stateTicks counts from the rest call because rest goes
        // through setState.
        if (this.stateTicks < this.restTicks) {
            return;
        }
        if (this.boatTask != BOAT_TASK_NONE) {
            setState(AnglerState.PREPARE_BOAT);
            return;
        }

        if (canFetchBoat()) {
            this.boatTask = BOAT_TASK_FETCH;
            setState(AnglerState.PREPARE_BOAT);
            return;
        }

        if (!this.angler.isBoatEnabled()) {
            if (this.angler.canCollectBoat()) {
                setState(AnglerState.COLLECT_BOAT);
                return;
            }
            if (canStoreBoat()) {
                this.boatTask = BOAT_TASK_STORE;
                setState(AnglerState.PREPARE_BOAT);
                return;
            }
        }

        // While a held spot is still water and not rejected, IDLE rests 40 ticks at a time until
        // spotHoldUntil passes.
        if (this.spot != null && this.spotHoldUntil > this.angler.f_19797_
                && AnglerWater.isWater(this.angler.m_9236_(), this.spot) && !isRejected(this.spot)) {
            rest(40);
            return;
        }

        if (canReuseSpot()) {
            resumeSpot();
            return;
        }
        // With a previous spot, SCAN runs a local relocation around it instead of a full scan from
        // the anchor.
        this.relocating = this.spot != null;
        setState(AnglerState.SCAN);
    }

    /**
     * Also resets the reason to NONE. A reason set just before a state change is therefore
     * cleared, so reasons only last when the goal stops or the state stays the same.
     */
    private void setState(AnglerState next) {
        this.state = next;
        this.stateTicks = 0;
        this.angler.setState(next);
        this.angler.setReason(AnglerState.Reason.NONE);
    }

    private void rest(int ticks) {
        this.restTicks = ticks;
        setState(AnglerState.IDLE);
    }

    private void markProgress() {
        this.watchdog = 0;
    }

    /**
     * The guard position is preferred, then the stay anchor, and otherwise the angler's current
     * block.
     */
    private BlockPos anchor() {
        if (this.angler.isGuardingArea() && this.angler.getBoundPos() != null) {
            return this.angler.getBoundPos();
        }
        BlockPos stay = this.angler.getStayAnchor();
        if (this.angler.isStaying() && stay != null) {
            return stay;
        }
        return this.angler.m_20183_();
    }

    /**
     * Gathers the block positions of other AnglerServants inside the angler's box inflated by 48
     * that pass m_6084_. The list is reused until a scan sets others to null, so positions are a
     * snapshot.
     */
    private List<BlockPos> otherAnglers() {
        if (this.others == null) {
            List<BlockPos> found = new ArrayList<>();
            for (AnglerServant other : this.angler.m_9236_().m_45976_(AnglerServant.class,
                    this.angler.m_20191_().m_82400_(48.0))) {
                if (other != this.angler && other.m_6084_()) {
                    found.add(other.m_20183_());
                }
            }
            this.others = found;
        }
        return this.others;
    }

    /**
     * Staying anglers never path and only stop navigating. Others path to the block centre at
     * speed 0.6, at most once every PATH_INTERVAL ticks; calls inside the cooldown do nothing.
     */
    private void walkTo(BlockPos pos) {
        if (this.angler.isStaying()) {

            this.angler.m_21573_().m_26573_();
            return;
        }
        if (this.pathCool > 0) {
            return;
        }
        this.pathCool = PATH_INTERVAL;
        this.angler.m_21573_().m_26519_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 0.6);
    }

    /**
     * Returns the chest position only if it is in the angler's current dimension, inside the guard
     * area when guarding, not blocked, and within 4 blocks when staying. It must also hold a
     * container, and a placeable boat when needBoat is true. Otherwise it returns null.
     */
    @Nullable
    private BlockPos toolStoragePos(boolean needBoat) {
        BlockPos pos = this.angler.getChestPos();
        if (pos == null || !this.angler.getChestLevel().equals(this.angler.m_9236_().m_46472_())) {
            return null;
        }
        if (this.angler.isGuardingArea() && !this.angler.isWithinGuard(pos)) {

            return null;
        }
        if (this.angler.isContainerBlocked(pos)) {
            return null;
        }
        if (this.angler.isStaying() && this.angler.m_20238_(Vec3.m_82512_(pos)) > (STAY_RANGE * STAY_RANGE)) {

            return null;
        }
        Container c = AnglerServant.getContainerAt(this.angler.m_9236_(), pos);
        if (c == null) {
            return null;
        }
        if (needBoat && !AnglerBoats.hasPlaceableBoat(c)) {
            return null;
        }
        return pos;
    }

    /**
     * Applies the same checks as toolStoragePos, but requires the container to hold a rod instead
     * of a boat.
     */
    @Nullable
    private BlockPos rodStoragePos() {
        BlockPos pos = this.angler.getChestPos();
        if (pos == null || !this.angler.getChestLevel().equals(this.angler.m_9236_().m_46472_())) {
            return null;
        }
        if (this.angler.isGuardingArea() && !this.angler.isWithinGuard(pos)) {

            return null;
        }
        if (this.angler.isContainerBlocked(pos)) {
            return null;
        }
        if (this.angler.isStaying() && this.angler.m_20238_(Vec3.m_82512_(pos)) > (STAY_RANGE * STAY_RANGE)) {

            return null;
        }
        Container c = AnglerServant.getContainerAt(this.angler.m_9236_(), pos);
        if (c == null || !AnglerStorage.hasRod(c)) {
            return null;
        }
        return pos;
    }

    /**
     * Boats need the option on, the angler not staying and no boat-search cooldown. Then a tracked
     * boat, a placeable boat item in the inventory, or a chest with a boat is enough.
     */
    private boolean boatPossible() {
        if (!this.angler.isBoatEnabled() || this.angler.isStaying() || this.angler.isBoatSearchCooling()) {
            return false;
        }
        if (this.angler.getTrackedBoat() != null) {
            return true;
        }
        if (AnglerBoats.hasPlaceableBoatItemInInventory(this.angler)) {
            return true;
        }
        return toolStoragePos(true) != null;
    }

    /**
     * Fetching is needed only when no boat item is held and no boat is tracked, but the chest has
     * one.
     */
    private boolean canFetchBoat() {
        if (!this.angler.isBoatEnabled() || this.angler.isStaying() || this.angler.isBoatSearchCooling()) {
            return false;
        }
        if (AnglerBoats.holdsBoatItem(this.angler)) {

            return false;
        }
        if (this.angler.getTrackedBoat() != null) {
            return false;
        }
        return toolStoragePos(true) != null;
    }

    /**
     * Storing applies only while boats are disabled and the angler still carries a placeable boat
     * item.
     */
    private boolean canStoreBoat() {
        if (this.angler.isBoatEnabled() || this.angler.isBoatSearchCooling()) {
            return false;
        }
        if (!AnglerBoats.hasPlaceableBoatItemInInventory(this.angler)) {
            return false;
        }
        return toolStoragePos(false) != null;
    }

    private boolean budgetExhausted() {
        return this.spotCasts >= SPOT_CAST_BUDGET || this.spotCatches >= SPOT_CATCH_BUDGET;
    }

    /**
     * The spot must be past its hold, still water, not rejected and inside any guard. A staying
     * angler only checks the 4-block stay radius and skips the spacing and budget checks. Others
     * need at least 10 blocks (squared 100) from every other angler and budget left.
     */
    private boolean canReuseSpot() {
        BlockPos candidate = this.spot;
        if (candidate == null || this.spotHoldUntil > this.angler.f_19797_) {
            return false;
        }
        if (!AnglerWater.isWater(this.angler.m_9236_(), candidate) || isRejected(candidate)) {
            return false;
        }
        if (this.angler.isGuardingArea() && !this.angler.isWithinGuard(candidate)) {

            return false;
        }

        if (this.angler.isStaying()) {
            BlockPos stay = this.angler.getStayAnchor();
            return stay != null && stay.m_123331_(candidate) <= (STAY_RANGE * STAY_RANGE);
        }
        for (BlockPos other : otherAnglers()) {
            if (other.m_123331_(candidate) < 100.0) {
                return false;
            }
        }
        return !budgetExhausted();
    }

    /**
     * Sends the angler back to its existing spot, deciding again whether to use a boat. Staying
     * anglers cast from where they stand.
     */
    private void resumeSpot() {
        BlockPos spot = this.spot;
        if (spot == null) {
            setState(AnglerState.SCAN);
            return;
        }
        this.useBoat = boatPossible();
        this.travelTarget = Vec3.m_82512_(spot);
        // Time allowed to approach: 120 ticks plus 12 per block, capped at 600. Example: 20 blocks
        // gives 120 + 240 = 360, and 50 blocks gives 720, capped to 600.
        this.approachLimit = Math.min(HAUL_TICKS, 120 + (int) (Math.sqrt(this.angler.m_20238_(this.travelTarget)) * 12));
        this.navFails = 0;
        this.pathCool = 0;
        this.boat = useBoat ? this.angler.getTrackedBoat() : null;
        if (this.angler.isStaying()) {
            this.useBoat = false;
            setState(AnglerState.CAST);
            return;
        }
        if (this.useBoat && !(this.angler.m_20202_() instanceof Boat)) {
            setState(AnglerState.PREPARE_BOAT);
        } else {
            setState(AnglerState.TRAVEL);
        }
    }

    /**
     * Casts and catches reset only when the spot differs from lastSpot, so re-accepting the same
     * block keeps its exhausted budget.
     */
    private void acceptSpot(BlockPos pos, boolean useBoat) {
        this.relocating = false;
        this.boatSpot = null;
        this.boatSpotTtl = 0;

        if (this.lastSpot == null || !this.lastSpot.equals(pos)) {
            this.spotCasts = 0;
            this.spotCatches = 0;
            this.lastSpot = pos;
        }
        this.spot = pos;
        markProgress();
        this.useBoat = useBoat;
        this.boat = useBoat ? this.angler.getTrackedBoat() : null;
        this.travelTarget = Vec3.m_82512_(pos);
        this.approachLimit = Math.min(HAUL_TICKS, 120 + (int) (Math.sqrt(this.angler.m_20238_(this.travelTarget)) * 12));
        this.navFails = 0;
        this.pathCool = 0;
        if (this.angler.isStaying()) {

            // A staying angler must cast from where it stands, so a spot more than 6 blocks away
            // in a straight line ends the goal instead of moving.
            if (Math.sqrt(this.angler.m_20238_(Vec3.m_82512_(pos))) > STAY_CAST_RANGE) {
                this.angler.setReason(AnglerState.Reason.STAY_OUT_OF_RANGE);
                this.angler.failSearch();
                this.stopRequested = true;
                return;
            }
            this.useBoat = false;
            setState(AnglerState.CAST);
            return;
        }
        if (this.useBoat && !(this.angler.m_20202_() instanceof Boat)) {
            setState(AnglerState.PREPARE_BOAT);
        } else {
            setState(AnglerState.TRAVEL);
        }
    }

    private void tickScan() {
        if (this.relocating && this.spot != null) {
            tickRelocate();
        } else {
            tickScanInitial();
        }
    }

    /**
     * A full search around the anchor advances over several ticks. The filter rejects candidates
     * outside the guard, beyond the stay radius, recently rejected, or within 10 blocks of another
     * angler.
     */
    private void tickScanInitial() {
        if (this.search == null) {
            this.others = null;
            this.search = new AnglerWater.Search(8);
        }
        BlockPos anchor = anchor();
        BlockPos stay = this.angler.getStayAnchor();
        boolean guarded = this.angler.isGuardingArea() && this.angler.getBoundPos() != null;
        boolean staying = this.angler.isStaying() && stay != null;
        boolean boatPossible = boatPossible();
        this.search.tick(this.angler.m_9236_(), anchor, candidate -> {
            if (guarded && !this.angler.isWithinGuard(candidate)) {
                return false;
            }
            if (staying && stay.m_123331_(candidate) > (STAY_RANGE * STAY_RANGE)) {
                return false;
            }
            if (isRejected(candidate)) {
                return false;
            }
            for (BlockPos other : otherAnglers()) {
                if (other.m_123331_(candidate) < 100.0) {
                    return false;
                }
            }
            return true;
        });
        if (!this.search.finished()) {
            return;
        }

        // The third argument is true when no boat can be used, so the best pick takes that into
        // account. The search and the angler snapshot are cleared either way.
        BlockPos pos = this.search.best(this.angler.m_9236_(), anchor, !boatPossible);
        this.search = null;
        this.others = null;
        // With no candidate, the old spot is rejected, a search failure is recorded and the goal
        // ends.
        if (pos == null) {
            rejectSpot(this.spot);

            this.angler.failSearch();
            this.angler.setReason(AnglerState.Reason.NO_WATER);
            this.stopRequested = true;
            return;
        }
        acceptSpot(pos, boatPossible);
    }

    /**
     * Searches outward from the old spot, RELOCATE_RINGS_PER_TICK rings per tick, using the same
     * candidate filter as the full scan.
     */
    private void tickRelocate() {
        BlockPos spot = this.spot;
        if (spot == null) {
            this.relocating = false;
            setState(AnglerState.SCAN);
            return;
        }
        if (this.relocateSearch == null) {
            this.others = null;
            this.relocateSearch = new AnglerWater.Relocate(this.angler.m_217043_());
        }
        BlockPos stay = this.angler.getStayAnchor();
        boolean guarded = this.angler.isGuardingArea() && this.angler.getBoundPos() != null;
        boolean staying = this.angler.isStaying() && stay != null;
        boolean boatPossible = boatPossible();
        this.relocateSearch.tick(this.angler.m_9236_(), spot, RELOCATE_RINGS_PER_TICK, !boatPossible, candidate -> {
            if (guarded && !this.angler.isWithinGuard(candidate)) {
                return false;
            }
            if (staying && stay.m_123331_(candidate) > (STAY_RANGE * STAY_RANGE)) {
                return false;
            }
            if (isRejected(candidate)) {
                return false;
            }
            for (BlockPos other : otherAnglers()) {
                if (other.m_123331_(candidate) < 100.0) {
                    return false;
                }
            }
            return true;
        });
        if (!this.relocateSearch.finished()) {
            return;
        }
        BlockPos pos = this.relocateSearch.result();
        this.relocateSearch = null;
        this.others = null;
        this.relocating = false;
        // On failure, the budgets are zeroed and the old spot is held for 600 ticks. IDLE rests
        // during the hold, then canReuseSpot accepts the old spot again because its budget is
        // fresh.
        if (pos == null) {
            this.spotCasts = 0;
            this.spotCatches = 0;
            this.spotHoldUntil = this.angler.f_19797_ + SPOT_HOLD_TICKS;
            this.angler.setReason(AnglerState.Reason.NO_WATER);
            rest(40);
            return;
        }
        acceptSpot(pos, boatPossible);
    }

    /**
     * Records a stuck boat and drops the boat plan, then continues on foot toward the spot or
     * returns to IDLE.
     */
    private void abortBoat() {
        this.angler.failBoatStuck();
        this.useBoat = false;
        this.boat = null;
        this.boatTask = BOAT_TASK_NONE;
        this.angler.m_21573_().m_26573_();
        setState(this.travelTarget == null ? AnglerState.IDLE : AnglerState.TRAVEL);
    }

    /**
     * Without a boat task, the steps run in order: done if already riding, mount a known boat
     * within 2 blocks, otherwise switch to fetching when no boat item is held. Failing that, it
     * finds boat water, walks within 6 blocks, then within 2.5 blocks, and places the boat.
     */
    private void tickPrepareBoat() {
        int budget = this.boatTask != BOAT_TASK_NONE ? BOAT_TASK_TICKS : BOAT_PREPARE_TICKS;
        if (this.stateTicks > budget) {
            abortBoat();
            return;
        }
        if (this.boatTask == BOAT_TASK_FETCH) {
            tickFetchBoat();
            return;
        }
        if (this.boatTask == BOAT_TASK_STORE) {
            tickStoreBoat();
            return;
        }
        if (this.angler.m_20202_() instanceof Boat) {
            setState(this.travelTarget == null ? AnglerState.IDLE : AnglerState.TRAVEL);
            return;
        }
        Boat known = this.boat;
        // The cached boat is replaced by the tracked one if it was removed, has passengers or is
        // not the angler's own.
        if (known == null || known.m_213877_() || !known.m_20197_().isEmpty() || !this.angler.isOwnBoat(known)) {
            known = this.angler.getTrackedBoat();
            this.boat = known;
        }
        if (known != null && !known.m_213877_()) {
            if (this.angler.m_20280_(known) < 4.0) {
                this.angler.m_21573_().m_26573_();
                this.angler.m_7998_(known, true);
                this.angler.rememberBoat(known);
                markProgress();
                setState(this.travelTarget == null ? AnglerState.IDLE : AnglerState.TRAVEL);
                return;
            }
            walkTo(known.m_20183_());
            return;
        }
        // Switching to a fetch task also raises the time limit to BOAT_TASK_TICKS. stateTicks is
        // not reset, so time already spent counts.
        if (!AnglerBoats.hasPlaceableBoatItemInInventory(this.angler)) {
            this.boatTask = BOAT_TASK_FETCH;
            return;
        }
        BlockPos spot = boatWaterSpot();
        if (spot == null) {
            if (walkTowardBoatWater()) {
                return;
            }
            if (++this.fails > BOAT_PLACE_FAILS) {
                abortBoat();
            }
            return;
        }
        if (this.angler.m_20238_(Vec3.m_82512_(spot)) > 36.0) {
            if (walkTowardBoatWater()) {
                return;
            }
            if (++this.fails > BOAT_PLACE_FAILS) {
                abortBoat();
            }
            return;
        }
        if (this.angler.m_20238_(Vec3.m_82512_(spot)) > 6.25) {
            walkTo(spot);
            return;
        }
        this.angler.m_21573_().m_26573_();
        // After a successful placement, the next tick finds the boat in this.boat and mounts it
        // once within reach.
        Boat placed = AnglerBoats.placeBoat(this.angler, spot);
        if (placed != null) {
            this.fails = 0;
            this.boat = placed;
            this.angler.markBoatPlaced(placed);
            markProgress();

        } else if (++this.fails > BOAT_PLACE_FAILS) {
            abortBoat();
        }
    }

    /**
     * Ends at once if boats are disabled or a boat item is already held. Otherwise it walks within
     * 2 blocks of the chest and takes a boat; any failure records a fetch failure with reason
     * BOAT_MISSING.
     */
    private void tickFetchBoat() {
        if (!this.angler.isBoatEnabled() || AnglerBoats.holdsBoatItem(this.angler)) {
            this.boatTask = BOAT_TASK_NONE;
            rest(20);
            return;
        }
        BlockPos pos = toolStoragePos(true);
        if (pos == null) {
            this.angler.failBoatFetch();
            this.angler.setReason(AnglerState.Reason.BOAT_MISSING);
            this.boatTask = BOAT_TASK_NONE;
            rest(40);
            return;
        }
        if (this.angler.m_20238_(Vec3.m_82512_(pos)) > 4.0) {
            walkTo(pos);
            return;
        }
        this.angler.m_21573_().m_26573_();
        Container c = AnglerServant.getContainerAt(this.angler.m_9236_(), pos);
        if (c != null && AnglerBoats.takeBoatItem(c, this.angler)) {
            this.boatTask = BOAT_TASK_NONE;
            markProgress();
            rest(20);
            return;
        }
        this.angler.failBoatFetch();
        this.angler.setReason(AnglerState.Reason.BOAT_MISSING);
        this.boatTask = BOAT_TASK_NONE;
        rest(40);
    }

    /**
     * The task ends after one attempt whether or not the deposit works; a failed deposit is
     * reported through failBoatSearch.
     */
    private void tickStoreBoat() {
        if (!AnglerBoats.hasPlaceableBoatItemInInventory(this.angler)) {
            this.boatTask = BOAT_TASK_NONE;
            rest(20);
            return;
        }
        BlockPos pos = toolStoragePos(false);
        if (pos == null) {
            this.boatTask = BOAT_TASK_NONE;
            rest(40);
            return;
        }
        if (this.angler.m_20238_(Vec3.m_82512_(pos)) > 4.0) {
            walkTo(pos);
            return;
        }
        this.angler.m_21573_().m_26573_();
        Container c = AnglerServant.getContainerAt(this.angler.m_9236_(), pos);
        if (c == null || !AnglerBoats.depositBoatItem(c, this.angler)) {
            this.angler.failBoatSearch();
        }
        this.boatTask = BOAT_TASK_NONE;
        markProgress();
        rest(20);
    }

    /**
     * Preference order: the current spot if it is water with boat room and standable ground
     * nearby, then a nearby spot within 12 blocks that has standable ground, then the bare current
     * spot, then any nearby spot. The result, even null, is cached for 20 ticks.
     */
    @Nullable
    private BlockPos boatWaterSpot() {
        if (this.boatSpotTtl > 0 && this.boatSpot != null) {
            return this.boatSpot;
        }
        BlockPos spot = this.spot;
        BlockPos best = null;
        if (spot != null && AnglerWater.isWater(this.angler.m_9236_(), spot)
                && AnglerBoats.hasBoatRoom(this.angler.m_9236_(), spot)
                && AnglerBoats.standableNear(this.angler.m_9236_(), spot) != null) {
            best = spot;
        }
        if (best == null) {
            best = AnglerBoats.findBoatSpot(this.angler.m_9236_(), this.angler.m_20183_(), BOAT_PLACE_RANGE);
            if (best != null && AnglerBoats.standableNear(this.angler.m_9236_(), best) == null) {
                best = null;
            }
        }
        if (best == null && spot != null && AnglerWater.isWater(this.angler.m_9236_(), spot)
                && AnglerBoats.hasBoatRoom(this.angler.m_9236_(), spot)) {
            best = spot;
        }
        if (best == null) {
            best = AnglerBoats.findBoatSpot(this.angler.m_9236_(), this.angler.m_20183_(), BOAT_PLACE_RANGE);
        }
        this.boatSpot = best;
        this.boatSpotTtl = 20;
        return best;
    }

    /**
     * Returns false when there is no goal or the angler is already within 3 blocks of it, so the
     * caller counts a failure instead of walking.
     */
    private boolean walkTowardBoatWater() {
        Vec3 goal = null;
        BlockPos spot = this.spot;
        if (spot != null) {
            BlockPos shore = AnglerBoats.standableNear(this.angler.m_9236_(), spot);
            if (shore != null) {
                // Aims at the block above the standable shore position next to the spot.
                goal = Vec3.m_82539_(shore.m_7494_());
            } else if (this.travelTarget != null) {
                goal = this.travelTarget;
            } else {
                goal = Vec3.m_82512_(spot);
            }
        } else if (this.travelTarget != null) {
            goal = this.travelTarget;
        }
        if (goal == null || this.angler.m_20238_(goal) <= (CAST_RANGE * CAST_RANGE)) {
            return false;
        }
        walkTo(BlockPos.m_274446_(goal));
        return true;
    }

    /**
     * In a boat, it steers until within 3 blocks and checks every 40 ticks for being stuck. On
     * foot, it walks to standable shore near the target. Running past approachLimit ends the goal.
     */
    private void tickTravel() {
        Vec3 target = this.travelTarget;
        if (target == null) {
            setState(AnglerState.IDLE);
            return;
        }
        if (this.stateTicks > this.approachLimit) {
            rejectSpot(this.spot);
            this.spot = null;

            this.angler.failSearch();
            this.angler.setReason(AnglerState.Reason.NO_WATER);
            this.stopRequested = true;
            return;
        }
        if (this.angler.m_20202_() instanceof Boat b) {
            if (this.angler.m_20238_(target) <= (CAST_RANGE * CAST_RANGE)) {
                this.angler.m_21573_().m_26573_();
                setState(AnglerState.CAST);
                return;
            }
            AnglerBoats.steer(b, target, this.angler);

            // If the boat moved less than 0.5 blocks (squared 0.25) since the last 40-tick sample,
            // the angler dismounts and continues on foot. pathCool is reset so a path starts on
            // the next tick.
            if (this.stateTicks % AGROUND_CHECK == 0) {
                Vec3 pos = new Vec3(b.m_20185_(), b.m_20186_(), b.m_20189_());
                if (this.lastBoatPos != null && pos.m_82557_(this.lastBoatPos) < 0.25) {

                    this.angler.m_8127_();
                    this.angler.failBoatStuck();
                    this.useBoat = false;
                    this.boat = null;
                    this.pathCool = 0;
                }
                this.lastBoatPos = pos;
            }
            return;
        }
        // Clearing the sample stops an earlier boat position from being compared after a later
        // remount.
        this.lastBoatPos = null;
        if (this.angler.m_20238_(target) <= (CAST_RANGE * CAST_RANGE)) {
            this.angler.m_21573_().m_26573_();
            setState(AnglerState.CAST);
            return;
        }
        BlockPos shore = AnglerBoats.standableNear(this.angler.m_9236_(), BlockPos.m_274446_(target));
        walkTo(shore != null ? shore : BlockPos.m_274446_(target));
        this.angler.m_21563_().m_24950_(target.f_82479_, target.f_82480_, target.f_82481_, 30.0F, 30.0F);
        // After the 60-tick grace, each tick that m_26571_ reports true while still outside
        // casting range counts as a navigation failure. The fourth failure rejects the spot and
        // ends the goal; earlier ones allow an immediate new path.
        if (this.stateTicks > START_PHASE && this.angler.m_21573_().m_26571_()
                && this.angler.m_20238_(target) > (CAST_RANGE * CAST_RANGE)) {
            if (++this.navFails > NAV_FAILS) {
                rejectSpot(this.spot);
                this.spot = null;
                this.angler.failSearch();
                this.angler.setReason(AnglerState.Reason.NO_WATER);
                this.stopRequested = true;
            } else {
                this.pathCool = 0;
            }
        }
    }

    private void tickCast() {
        BlockPos spot = this.spot;
        // If the spot is gone or no longer water, it is rejected and a full scan runs, because
        // relocating is cleared.
        if (spot == null || !AnglerWater.isWater(this.angler.m_9236_(), spot)) {
            rejectSpot(this.spot);
            this.spot = null;
            this.relocating = false;
            setState(AnglerState.SCAN);
            return;
        }
        Vec3 aim = Vec3.m_82512_(spot);
        if (!(this.angler.m_20202_() instanceof Boat)) {
            this.angler.m_21563_().m_24950_(aim.f_82479_, aim.f_82480_, aim.f_82481_, 30.0F, 30.0F);
        }

        // castTick restarts only when casting begins, so a wind-up continues across re-entries
        // while the casting flag stays set.
        if (!this.angler.isCasting()) {
            this.angler.setCasting(true);
            this.castTick = 0;
        }
        // Wind-up before the hook is thrown.
        if (this.castTick < 19) {
            this.castTick++;

            // If the wind-up is still running after 40 ticks in CAST, casting stops and the angler
            // scans again.
            if (this.stateTicks > 40) {
                this.angler.stopCasting();
                setState(AnglerState.SCAN);
            }
            return;
        }
        // A hook that already exists goes straight to WATCH, so a second hook is not spawned.
        if (this.angler.hasFishingHook()) {
            setState(AnglerState.WATCH);
            return;
        }
        // Enchantment levels on the held rod are read and passed to the hook along with the aim
        // point.
        int lure = EnchantmentHelper.m_44916_(this.angler.m_21205_());
        int luck = EnchantmentHelper.m_44904_(this.angler.m_21205_());
        AnglerFishingHook hook = new AnglerFishingHook(this.angler, this.angler.m_9236_(), luck, lure, aim);
        this.angler.m_9236_().m_7967_(hook);
        // Pitch is 0.4 divided by a random value between 0.8 and 1.2, so it ranges from about 0.33
        // to 0.5.
        this.angler.m_9236_().m_6263_(null, this.angler.m_20185_(), this.angler.m_20186_(), this.angler.m_20189_(),
                SoundEvents.f_11941_, SoundSource.NEUTRAL, 0.5F,
                0.4F / (this.angler.m_217043_().m_188501_() * 0.4F + 0.8F));
        this.angler.m_6674_(InteractionHand.MAIN_HAND);

        // A cast counts as progress: the watchdog, haul failure and aground counters reset, and
        // the spot's cast budget goes up.
        this.watchdog = 0;
        this.haulFailures = 0;
        this.agroundTicks = 0;
        this.spotCasts++;
        setState(AnglerState.WATCH);
    }

    /**
     * Does nothing while the hook exists. Once it is gone, it checks for a lost rod, then
     * near-full storage, then whether the spot is still water, before resting 20 to 39 ticks.
     */
    private void tickWatch() {

        if (this.angler.hasFishingHook()) {
            return;
        }
        this.angler.stopCasting();
        if (!AnglerServant.isFishingRod(this.angler.m_21205_())) {
            setState(AnglerState.RESUPPLY);
            return;
        }
        if (this.angler.storage.nearlyFull()) {
            setState(AnglerState.HAUL_TRAVEL);
            return;
        }
        BlockPos spot = this.spot;
        if (spot != null && !AnglerWater.isWater(this.angler.m_9236_(), spot)) {
            this.spot = null;
        }
        rest(20 + this.angler.m_217043_().m_188503_(20));
    }

    /**
     * Leaves any boat first, then tries an inventory rod, then the chest within 2.5 blocks.
     * Failing to find a rod source for 40 ticks, or to get a rod within 200 ticks, ends the goal
     * with reason NO_ROD.
     */
    private void tickResupply() {
        ensureOnFoot();
        if (AnglerServant.isFishingRod(this.angler.m_21205_())) {
            setState(AnglerState.IDLE);
            return;
        }
        if (this.angler.storage.equipRodFromInventory()) {
            markProgress();
            setState(AnglerState.IDLE);
            return;
        }
        BlockPos pos = rodStoragePos();
        if (pos == null) {
            if (this.stateTicks > 40) {
                this.angler.setReason(AnglerState.Reason.NO_ROD);
                this.angler.notice("info.goetyawaken.angler.rod_missing");
                this.stopRequested = true;
            }
            return;
        }
        if (this.angler.m_20238_(Vec3.m_82512_(pos)) > 6.25) {
            walkTo(pos);
            if (this.stateTicks > RESUPPLY_TICKS) {
                this.angler.setReason(AnglerState.Reason.NO_ROD);
                this.angler.notice("info.goetyawaken.angler.rod_missing");
                this.stopRequested = true;
            }
            return;
        }
        this.angler.m_21573_().m_26573_();
        Container c = AnglerServant.getContainerAt(this.angler.m_9236_(), pos);
        if (c != null) {
            this.angler.storage.takeRodFrom(c);
        }
        if (AnglerServant.isFishingRod(this.angler.m_21205_())) {
            markProgress();
            setState(AnglerState.IDLE);
        } else if (this.stateTicks > RESUPPLY_TICKS) {
            this.angler.setReason(AnglerState.Reason.NO_ROD);
            this.stopRequested = true;
        }
    }

    /**
     * Moves to usable storage within 3 blocks and then unloads. No storage, or storage outside the
     * stay radius, switches to delivering to the owner. Past 600 ticks, the container is blocked
     * for 600 ticks, or 3600 after two or more failures in a row.
     */
    private void tickHaulTravel() {
        BlockPos pos = this.angler.storage.usableStoragePos();
        if (pos == null) {
            setState(AnglerState.DELIVER);
            return;
        }
        if (this.angler.isStaying() && this.angler.m_20238_(Vec3.m_82512_(pos)) > (STAY_RANGE * STAY_RANGE)) {

            setState(AnglerState.DELIVER);
            return;
        }
        if (this.angler.m_20202_() instanceof Boat b) {
            if (this.stateTicks > HAUL_TICKS) {
                this.haulFailures++;
                this.angler.blockContainer(pos,
                        this.haulFailures >= 2 ? ESCALATED_BLOCK_TICKS : CONTAINER_BLOCK_TICKS);
                // If landing fails, the boat is marked stuck and dropped, and the angler rests
                // before trying again.
                if (ashoreWithBoat(b)) {
                    setState(AnglerState.DELIVER);
                } else {

                    this.angler.failBoatStuck();
                    this.useBoat = false;
                    this.boat = null;
                    rest(40);
                }
                return;
            }
            sailToDock(b, pos);
            return;
        }
        if (this.stateTicks > HAUL_TICKS) {
            this.haulFailures++;
            this.angler.blockContainer(pos, this.haulFailures >= 2 ? ESCALATED_BLOCK_TICKS : CONTAINER_BLOCK_TICKS);
            setState(AnglerState.DELIVER);
            return;
        }
        if (this.angler.m_20238_(Vec3.m_82512_(pos)) <= (CAST_RANGE * CAST_RANGE)) {
            this.angler.m_21573_().m_26573_();
            setState(AnglerState.HAUL_STORE);
            return;
        }
        walkTo(pos);
    }

    /**
     * Samples land next to the angler only every 10 ticks and returns the cached result between
     * samples.
     */
    private boolean landedNearby() {
        if (this.stateTicks % 10 == 0) {
            this.landed = AnglerBoats.hasLandAdjacent(this.angler.m_9236_(), this.angler.m_20183_());
        }
        return this.landed;
    }

    /**
     * Steers toward a dock found near the container, or the container itself. It lands when land
     * is adjacent and the container is within 16 blocks (squared 256), or after 600 ticks.
     */
    private void sailToDock(Boat boat, BlockPos container) {
        if (this.dock == null) {
            this.dock = AnglerBoats.findDock(this.angler.m_9236_(), container, DOCK_RANGE);
        }
        Vec3 target = this.dock != null ? Vec3.m_82512_(this.dock) : Vec3.m_82512_(container);

        boolean near = landedNearby();
        if (near && this.angler.m_20238_(Vec3.m_82512_(container)) <= 256.0D) {
            ashoreWithBoat(boat);
            return;
        }

        // On a timeout or a grounding, a dock within 16 blocks of the angler is looked for. Only a
        // grounding with a dock found keeps sailing, with fresh aground samples.
        if (this.stateTicks >= BOAT_ASHORE_TICKS || aground(boat)) {
            this.dock = AnglerBoats.findDock(this.angler.m_9236_(), this.angler.m_20183_(), 16);
            if (this.dock == null || this.stateTicks >= BOAT_ASHORE_TICKS) {

                ashoreWithBoat(boat);
                return;
            }
            this.lastBoatPos = null;
            this.agroundTicks = 0;
        }
        AnglerBoats.steer(boat, target, this.angler);

        // Also lands once land is adjacent and the steering target is within 2.5 blocks (squared
        // 6.25).
        if (near && target.m_82557_(this.angler.m_20182_()) < 6.25) {
            ashoreWithBoat(boat);
        }
    }

    /**
     * Samples every 40 ticks. Three samples in a row with less than 0.5 blocks of movement count
     * as aground, which takes about 120 ticks.
     */
    private boolean aground(Boat boat) {
        if (this.stateTicks % AGROUND_CHECK != 0) {
            return false;
        }
        Vec3 pos = new Vec3(boat.m_20185_(), boat.m_20186_(), boat.m_20189_());
        if (this.lastBoatPos != null && pos.m_82557_(this.lastBoatPos) < 0.25) {
            this.agroundTicks++;
        } else {
            this.agroundTicks = 0;
        }
        this.lastBoatPos = pos;
        return this.agroundTicks >= 3;
    }

    /**
     * Looks for shore within 6, then 2, then 12 blocks of the boat or angler. With no shore, it
     * sets a 200-tick landing cooldown and returns true only if the angler is not riding.
     * Otherwise it dismounts, teleports onto the shore block and returns true.
     */
    private boolean ashoreWithBoat(@Nullable Boat boat) {
        BlockPos origin = boat != null ? boat.m_20183_() : this.angler.m_20183_();
        if (boat != null) {
            this.angler.rememberBoat(boat);
        }

        BlockPos shore = AnglerBoats.findShore(this.angler.m_9236_(), origin, 6);
        if (shore == null) {
            shore = AnglerBoats.findShore(this.angler.m_9236_(), origin, 2);
        }
        if (shore == null) {
            shore = AnglerBoats.findShore(this.angler.m_9236_(), origin, BOAT_PLACE_RANGE);
        }

        if (shore == null) {
            this.dock = null;
            this.lastBoatPos = null;
            this.agroundTicks = 0;
            this.landed = false;
            this.landCool = PATH_INTERVAL * 10;
            return this.angler.m_20202_() == null;
        }
        dismount();
        // The angler lands on top of the shore block with zero velocity and stopped navigation,
        // and f_19789_ is zeroed.
        this.angler.m_6021_(shore.m_123341_() + 0.5, shore.m_123342_() + 1.0, shore.m_123343_() + 0.5);
        this.angler.m_20256_(Vec3.f_82478_);
        this.angler.m_21573_().m_26573_();
        this.angler.f_19789_ = 0;
        this.dock = null;
        this.lastBoatPos = null;
        this.agroundTicks = 0;
        this.landed = false;
        this.boat = null;
        this.landCool = 0;
        return true;
    }

    /**
     * Tries up to three ways to leave the vehicle, each used only while the angler still reports
     * one.
     */
    private void dismount() {
        if (this.angler.m_20202_() == null) {
            return;
        }

        this.angler.m_8127_();
        if (this.angler.m_20202_() != null) {
            this.angler.m_20202_().m_20153_();
        }
        if (this.angler.m_20202_() != null) {
            this.angler.m_6034_(this.angler.m_20185_(), this.angler.m_20186_(), this.angler.m_20189_());
            this.angler.m_20202_().m_20153_();
            this.angler.m_8127_();
        }
        this.angler.m_21573_().m_26573_();
    }

    /**
     * landCool stops a failed landing from being retried every tick.
     */
    private void ensureOnFoot() {
        if (this.angler.m_20202_() != null && this.landCool <= 0) {
            ashoreWithBoat(this.angler.m_20202_() instanceof Boat b ? b : null);
        }
    }

    /**
     * Refreshes the storage view, then unloads into the container. A missing container is blocked,
     * and a container without room for the catch is blocked too. On success it goes on to collect
     * a boat if one can be collected, and otherwise rests.
     */
    private void tickHaulStore() {
        this.angler.storage.invalidateStorage();
        BlockPos pos = this.angler.storage.usableStoragePos();
        if (pos == null) {
            setState(this.angler.canCollectBoat() ? AnglerState.COLLECT_BOAT : AnglerState.DELIVER);
            return;
        }
        Container c = AnglerServant.getContainerAt(this.angler.m_9236_(), pos);
        if (c == null) {
            this.angler.blockContainer(pos);
            setState(AnglerState.DELIVER);
            return;
        }
        // Zero items moved only blocks the container when it has no room, so a container that
        // accepts nothing else is not blocked by mistake.
        if (this.angler.storage.unloadInto(c) == 0) {
            if (!this.angler.storage.targetHasRoomFor(c)) {
                this.angler.blockContainer(pos);
            }
            setState(this.angler.canCollectBoat() ? AnglerState.COLLECT_BOAT : AnglerState.DELIVER);
            return;
        }
        this.haulFailures = 0;
        markProgress();
        this.angler.storage.invalidate();
        if (this.angler.canCollectBoat()) {
            setState(AnglerState.COLLECT_BOAT);
        } else {
            rest(20);
        }
    }

    /**
     * Falls back to throwing catches to a player owner. Every 20 ticks it goes back to HAUL_TRAVEL
     * if storage became usable, and it stops once storage is no longer nearly full.
     */
    private void tickDeliver() {
        ensureOnFoot();
        // Storage availability is refreshed every 100 ticks so a newly freed container can be
        // found.
        if (this.stateTicks % 100 == 0) {
            this.angler.storage.invalidateStorage();
        }

        if (this.angler.storage.usableStoragePos() != null) {
            if (this.stateTicks > 0 && this.stateTicks % 20 == 0) {
                setState(AnglerState.HAUL_TRAVEL);
                return;
            }
        }
        if (!this.angler.storage.nearlyFull()) {
            rest(20);
            return;
        }
        LivingEntity owner = this.angler.getTrueOwner();
        if (owner == null) {
            this.angler.setReason(AnglerState.Reason.NO_OWNER);
            this.angler.m_21573_().m_26573_();
            return;
        }
        double dist = this.angler.m_20280_(owner);
        if (dist > (DELIVER_RANGE * DELIVER_RANGE)) {
            this.angler.setReason(AnglerState.Reason.OWNER_FAR);
            this.angler.m_21573_().m_26573_();
            this.angler.m_21563_().m_24960_(owner, 30.0F, 30.0F);
            return;
        }
        if (dist > (THROW_RANGE * THROW_RANGE)) {
            walkTo(owner.m_20183_());
            this.angler.m_21563_().m_24960_(owner, 30.0F, 30.0F);
            return;
        }
        this.angler.m_21573_().m_26573_();
        this.angler.m_21563_().m_24960_(owner, 30.0F, 30.0F);
        // A non-player owner is only looked at; nothing is thrown.
        if (!(owner instanceof Player player)) {
            return;
        }
        ItemStack next = this.angler.storage.peekCatch();
        if (next.m_41619_()) {
            rest(20);
            return;
        }

        // The catch stays in storage while the owner has no room, and the angler waits with reason
        // OWNER_FULL.
        if (!ownerHasRoom(player, next)) {
            this.angler.setReason(AnglerState.Reason.OWNER_FULL);

            return;
        }
        if (this.throwCool > 0) {
            this.throwCool--;
            return;
        }

        // Timing: throwCool is counted down on the ticks between throws, so throws fall every 11
        // ticks. Eight throws then wait 101 ticks before the next batch.
        ItemStack thrown = this.angler.storage.takeCatch();
        if (thrown.m_41619_()) {
            rest(20);
            return;
        }
        BehaviorUtils.m_22613_(this.angler, thrown, owner.m_20182_());
        this.angler.m_5496_(SoundEvents.f_12019_, 1.0F, 1.0F);
        markProgress();
        this.thrownBatch++;
        if (this.thrownBatch >= THROW_BATCH) {
            this.thrownBatch = 0;
            this.throwCool = THROW_PAUSE;
        } else {
            this.throwCool = THROW_INTERVAL;
        }
    }

    /**
     * Returns true when m_36062_ reports anything other than -1. Otherwise it scans each slot for
     * a non-empty stack that matches by ItemStack.m_150942_ and is below its maximum size.
     */
    private static boolean ownerHasRoom(Player player, ItemStack stack) {
        if (player.m_150109_().m_36062_() != -1) {
            return true;
        }
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack slot = player.m_150109_().m_8020_(i);
            if (!slot.m_41619_() && ItemStack.m_150942_(slot, stack) && slot.m_41613_() < slot.m_41741_()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the tracked boat if it still exists and is the angler's own; otherwise it takes the
     * first own boat in the box inflated by 48. The angler walks within 2 blocks and collects it.
     * Giving up after 200 ticks, or finding no boat, clears the remembered boat.
     */
    private void tickCollectBoat() {
        ensureOnFoot();
        if (!this.angler.canCollectBoat()) {
            rest(20);
            return;
        }
        Boat boat = this.angler.getTrackedBoat();
        if (boat == null || boat.m_213877_() || !this.angler.isOwnBoat(boat)) {
            boat = null;
            for (Boat found : this.angler.m_9236_().m_45976_(Boat.class, this.angler.m_20191_().m_82400_(48.0))) {
                if (this.angler.isOwnBoat(found)) {
                    boat = found;
                    break;
                }
            }
        }
        if (boat == null || boat.m_213877_() || this.stateTicks > COLLECT_TICKS) {
            this.angler.m_21573_().m_26573_();
            this.angler.clearRememberedBoat();
            rest(40);
            return;
        }
        if (this.angler.m_20280_(boat) > 4.0) {
            walkTo(boat.m_20183_());
            return;
        }
        this.angler.m_21573_().m_26573_();
        if (AnglerBoats.collectBoat(this.angler, boat)) {
            this.angler.clearRememberedBoat();
            markProgress();
            rest(20);
        } else {
            // A failed collection waits 100 ticks before IDLE tries again.
            rest(100);
        }
    }
}
