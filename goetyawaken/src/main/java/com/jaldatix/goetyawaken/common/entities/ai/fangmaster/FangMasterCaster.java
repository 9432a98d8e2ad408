/*
 * Runs a mob's spell casting: each tick it counts down cooldowns, times the current cast against
 * the spell's castFrame and duration, and releases queued fangs a few at a time. The owner calls
 * canStart, then begin, then tick every tick, and abort ends a cast early. begin draws a spell
 * from a weighted, shuffled bag through selectSpell, sets the cooldowns, raises a ritual circle
 * and plays a sound. At the cast frame tick hands the attack to FangMasterPatterns, which feeds
 * fang spawns back through enqueue and places spikes and traps with the ground-snapping helpers
 * here. Cooldowns and the last spell are saved, while a cast in progress is not.
 */
package com.jaldatix.goetyawaken.common.entities.ai.fangmaster;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.projectiles.Fangs;
import com.Polarice3.Goety.common.entities.projectiles.MasterFangs;
import com.Polarice3.Goety.common.entities.projectiles.Spike;
import com.Polarice3.Goety.init.ModSounds;
import com.jaldatix.goetyawaken.common.entities.ai.aura.AuraEffect;
import com.jaldatix.goetyawaken.common.entities.ai.aura.IAuraUser;
import com.jaldatix.goetyawaken.common.entities.util.AuraCircle;
import com.jaldatix.goetyawaken.common.entities.util.FangTrap;
import com.jaldatix.goetyawaken.common.entities.util.RitualCircle;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class FangMasterCaster implements IAuraUser {
    public static final int MAX_TRAPS = 16;

    private static final int AURA_EFFECT_DURATION = 10;
    private final IFangMaster master;
    /**
     * Ticks before any new spell may start. begin sets it to the spell's duration plus 30, so with
     * a duration of 40 the next cast can start no sooner than 70 ticks later, which is 30 ticks
     * after this cast stops.
     */
    private int globalCooldown;
    private int cachedTrapCount;
    private int cachedArmedTrapCount;
    /**
     * Tick count at which the trap counts were last taken; starting at -1 makes the first query
     * scan.
     */
    private int trapCacheTick = -1;
    /**
     * Per-spell cooldowns indexed by FangMasterSpell ordinal and counted down in tick.
     */
    private final int[] cooldowns = new int[FangMasterSpell.values().length];
    private FangMasterSpell lastSpell = FangMasterSpell.NONE;

    /**
     * Spells still to be drawn. Weighted spells appear more than once, and the bag is emptied
     * whenever bagKey changes.
     */
    private final List<FangMasterSpell> bag = new ArrayList<>();
    /**
     * Records the difficulty, far flag and cornered flag the bag was built for, as
     * "diff:far:cornered". Airborne is not part of the key, so spells that the target's height
     * rules out are dropped as they are polled.
     */
    private String bagKey = "";

    /**
     * Fang spawns waiting to be placed, taken in order from the front by drainPending.
     */
    private final ArrayDeque<FangMasterPatterns.FangSpawn> pending = new ArrayDeque<>();
    @Nullable private RitualCircle activeRitual;
    /**
     * True while the circle sits where the target was at begin and has not yet been moved to the
     * target again at the cast frame.
     */
    private boolean activeRitualAtTarget;
    @Nullable private AuraCircle aura;
    private List<AuraEffect> soulBurnEffects;
    private FangMasterSpell casting;
    private int castTick;

    public FangMasterCaster(IFangMaster master) {
        this.master = master;
    }

    public IFangMaster master() {
        return this.master;
    }

    public Mob mob() {
        return this.master.fangMasterMob();
    }

    public int difficulty() {
        return this.master.fangMasterDifficulty();
    }

    public float attackScale() {
        return this.master.getAttackScale();
    }

    public float extraDamage() {
        return this.master.getExtraDamage();
    }

    public float fangDamage() {
        return this.master.getFangDamage();
    }

    public int fangExtraDamage() {
        return this.master.getFangExtraDamage();
    }

    public float trapExtraDamage() {
        return this.master.getTrapExtraDamage();
    }

    public float spikeExtraDamage() {
        return this.master.getSpikeExtraDamage();
    }

    public float summonDamage() {
        return this.master.getSummonDamage();
    }

    public boolean isCasting() {
        return this.casting != null;
    }

    public FangMasterSpell castingSpell() {
        return this.casting;
    }

    public int globalCooldown() {
        return this.globalCooldown;
    }

    @Override
    public LivingEntity auraMob() {
        return this.mob();
    }

    @Override
    public AuraCircle auraCircle() {
        return this.aura;
    }

    @Override
    public void setAuraCircle(AuraCircle circle) {
        this.aura = circle;
    }

    @Override
    public int auraColor() {
        return 15251530;
    }

    @Override
    public List<AuraEffect> auraEnemyEffects() {
        // Built on the first call and then reused, so the aura gets the same one-element SOUL_BURN
        // list every time.
        if (this.soulBurnEffects == null) {
            this.soulBurnEffects = List.of(new AuraEffect(GoetyEffects.SOUL_BURN.get(), AURA_EFFECT_DURATION, 0, false, false));
        }
        return this.soulBurnEffects;
    }

    /**
     * Uses the same isSpellAvailable rules as selectSpell, so when begin follows in the same tick
     * it finds a spell whenever this returns true.
     */
    public boolean canStart() {
        Mob mob = this.mob();
        if (this.casting != null || this.globalCooldown > 0 || this.master.fangMasterIsCelebrating()) {
            return false;
        }
        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }

        int diff = this.master.fangMasterDifficulty();
        boolean airborne = this.isTargetAirborne();
        for (FangMasterSpell s : FangMasterSpell.values()) {
            if (this.isSpellAvailable(s, diff, airborne)) {
                return true;
            }
        }
        return false;
    }

    public void begin() {
        Mob mob = this.mob();
        FangMasterSpell s = this.selectSpell();
        if (s == FangMasterSpell.NONE) {
            return;
        }

        // Drops fangs left over from an earlier cast so they do not land during this one.
        this.pending.clear();
        this.casting = s;
        this.castTick = 0;
        this.master.fangMasterSetActiveSpell(s);
        this.master.fangMasterSetCasting(true);

        int diff = this.master.fangMasterDifficulty();
        this.globalCooldown = s.duration + 30;
        // The per-spell cooldown shrinks with difficulty. For example, a cooldown of 100 at
        // difficulty 4 becomes round(100 × 0.8) = 80 ticks, and the max keeps the result at least
        // 1 even when the factor reaches zero or below.
        this.cooldowns[s.ordinal()] = Math.max(1, Math.round(s.cooldown * (1.0F - 0.05F * diff)));

        this.spawnSpellCircle(s);

        mob.m_21573_().m_26573_();

        // SHADOW_FANG gets fangs at the start of the cast as well as whatever
        // FangMasterPatterns.cast does for it at the cast frame.
        if (s == FangMasterSpell.SHADOW_FANG) {
            FangMasterPatterns.spawnShadowFangs(this);
        }

        if (s == FangMasterSpell.VEX || s == FangMasterSpell.SERPENT) {
            mob.m_5496_(ModSounds.PREPARE_SUMMON.get(), 1.0F, 0.8F);
        } else if (s == FangMasterSpell.SHADOW_FANG) {
            mob.m_5496_(ModSounds.MASTER_FANG_SUMMON.get(), 1.0F, 0.8F);
        } else {
            mob.m_5496_(SoundEvents.f_11867_, 1.0F, 0.8F);
        }
    }

    public void abort() {
        if (this.casting == null) return;
        // The circle is removed only if the cast frame has not yet been reached. Once the attack
        // has fired, the circle is left to run out its own lifespan.
        if (this.castTick < this.casting.castFrame && this.activeRitual != null && this.activeRitual.m_6084_()) {
            this.activeRitual.m_146870_();
        }
        this.stop();
    }

    private void stop() {
        this.casting = null;
        this.castTick = 0;
        this.activeRitual = null;
        this.activeRitualAtTarget = false;
        this.master.fangMasterSetActiveSpell(FangMasterSpell.NONE);
        this.master.fangMasterSetCasting(false);
    }

    /**
     * Cooldowns count down whether or not a spell is being cast. Because castTick is raised before
     * the checks, the first tick after begin sees 1. The attack fires when castTick equals
     * castFrame, and the spell stops once castTick reaches duration; if castFrame equals duration,
     * both happen in the same tick.
     */
    public void tick() {
        this.tickAura();
        if (this.globalCooldown > 0) this.globalCooldown--;
        for (int i = 0; i < this.cooldowns.length; i++) {
            if (this.cooldowns[i] > 0) this.cooldowns[i]--;
        }

        if (this.casting != null) {
            this.castTick++;
            FangMasterSpell s = this.casting;

            // The serpent spawns its wave a slice per tick; everything else lands at the cast frame below.
            if (s == FangMasterSpell.SERPENT) {
                FangMasterPatterns.serpentWave(this, this.castTick);
            }

            if (this.castTick == s.castFrame) {
                this.alignRitualToTarget();
                FangMasterPatterns.cast(this, s);
                this.mob().m_5496_(SoundEvents.f_11862_, 1.0F, 0.8F);
            }
            if (this.castTick >= s.duration) this.stop();
        }
        // Runs after stop may have cleared the cast, so fangs queued at the cast frame keep
        // landing in the ticks after the spell ends.
        this.drainPending();
    }

    public FangMasterSpell selectSpell() {
        LivingEntity target = this.mob().m_5448_();
        if (target == null) {
            return FangMasterSpell.NONE;
        }

        int diff = this.master.fangMasterDifficulty();
        double distance = this.mob().m_20270_(target);
        // far is true when target.m_20096_() is false or the target is more than 8 blocks away,
        // and cornered is true below 2.5 blocks. Both flags only set weights in the bag.
        boolean far = !target.m_20096_() || distance > 8.0;
        boolean cornered = distance < 2.5;
        boolean airborne = this.isTargetAirborne();

        String key = diff + ":" + far + ":" + cornered;
        // A change of difficulty or range band throws the old bag away so that its weights fit the
        // current situation.
        if (!key.equals(this.bagKey)) {
            this.bag.clear();
            this.bagKey = key;
        }
        if (this.bag.isEmpty()) {
            this.rebuildBag(diff, cornered, far, airborne);
        }

        FangMasterSpell chosen = this.pollAvailableSpell(diff, airborne);
        // The bag can run out of usable spells when cooldowns or range have ruled them out since
        // it was built. One rebuild from the current state is tried before giving up with NONE.
        if (chosen == FangMasterSpell.NONE) {
            this.rebuildBag(diff, cornered, far, airborne);
            chosen = this.pollAvailableSpell(diff, airborne);
        }
        if (chosen != FangMasterSpell.NONE) {
            this.lastSpell = chosen;
        }
        return chosen;
    }

    private FangMasterSpell pollAvailableSpell(int diff, boolean airborne) {
        while (!this.bag.isEmpty()) {
            FangMasterSpell spell = this.bag.remove(0);
            if (this.isSpellAvailable(spell, diff, airborne)) {
                return spell;
            }
        }
        return FangMasterSpell.NONE;
    }

    /**
     * Each available spell goes in once, or four times when weighted: SWORD when far, SHADOW_FANG
     * always, and RING, SOW, VORTEX and SPIKES when cornered. For example, a far target with SWORD
     * and RING available gives four SWORDs and one RING before shuffling.
     */
    private void rebuildBag(int diff, boolean cornered, boolean far, boolean airborne) {
        for (FangMasterSpell s : FangMasterSpell.values()) {
            if (this.isSpellAvailable(s, diff, airborne)) {
                int weight = 1;
                if (s == FangMasterSpell.SWORD && far) weight = 4;
                if (s == FangMasterSpell.SHADOW_FANG) weight = 4;
                if (cornered && (s == FangMasterSpell.RING || s == FangMasterSpell.SOW || s == FangMasterSpell.VORTEX || s == FangMasterSpell.SPIKES)) {
                    weight = 4;
                }
                for (int i = 0; i < weight; i++) {
                    this.bag.add(s);
                }
            }
        }
        Collections.shuffle(this.bag, new Random(this.mob().m_217043_().m_188505_()));
        // lastSpell is removed from the new bag only when some other spell is in it, so the same
        // spell is not drawn twice in a row unless it is the only one available.
        if (this.bag.stream().anyMatch(s -> s != this.lastSpell)) {
            this.bag.removeIf(s -> s == this.lastSpell);
        }
    }

    /**
     * The checks run in this order: locked while its unlock level is above the difficulty, on
     * cooldown, not allowed for an airborne target (only SHADOW_FANG, SWORD and VEX pass, and
     * SHADOW_FANG passes only then), SOW with too many traps, HARVEST without an armed trap, RING
     * beyond 7.5 blocks and SPIKES beyond 9.5 blocks.
     */
    private boolean isSpellAvailable(FangMasterSpell spell, int diff, boolean airborne) {
        if (spell == FangMasterSpell.NONE || spell.unlock > diff) {
            return false;
        }
        if (this.cooldowns[spell.ordinal()] > 0) {
            return false;
        }
        if (airborne && spell != FangMasterSpell.SHADOW_FANG && spell != FangMasterSpell.SWORD && spell != FangMasterSpell.VEX) {
            return false;
        }
        if (spell == FangMasterSpell.SHADOW_FANG && !airborne) {
            return false;
        }
        // The test is strictly greater than, so SOW is still allowed with exactly 16 traps out.
        if (spell == FangMasterSpell.SOW && this.countTraps() > MAX_TRAPS) {
            return false;
        }
        if (spell == FangMasterSpell.HARVEST && !this.hasArmedTrap()) {
            return false;
        }
        LivingEntity target = this.mob().m_5448_();
        if (target != null) {
            double distance = this.mob().m_20270_(target);
            if (spell == FangMasterSpell.RING && distance > 7.5) {
                return false;
            }
            if (spell == FangMasterSpell.SPIKES && distance > 9.5) {
                return false;
            }
        }
        return true;
    }

    private boolean isTargetAirborne() {
        LivingEntity target = this.mob().m_5448_();
        if (target == null || target.m_20096_()) {
            return false;
        }
        BlockPos ground = this.groundAt(target.m_20185_(), target.m_20189_(), target.m_20186_());
        // The target counts as airborne when target.m_20096_() is false and it is more than 1.5
        // above the ground found below it, or when no ground turns up within the scan.
        return ground == null || target.m_20186_() - ground.m_123342_() > 1.5;
    }

    private void spawnSpellCircle(FangMasterSpell spell) {
        FangMasterCircles.Style style = FangMasterCircles.forSpell(spell);
        if (style == null) {
            return;
        }

        Mob mob = this.mob();
        RitualCircle circle = new RitualCircle(mob.m_9236_());
        // Circles marked atTarget start at the target's position, or at the caster when there is
        // no target. alignRitualToTarget moves them again at the cast frame.
        if (style.atTarget()) {
            LivingEntity target = mob.m_5448_();
            if (target != null) {
                circle.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
            } else {
                circle.m_6034_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_());
            }
        } else {
            circle.m_6034_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_());
        }
        circle.setOwner(mob);
        circle.setColor(style.color());
        circle.setAlpha(style.alpha());
        circle.setScale(style.scale());
        circle.setExpandTicks(style.expandTicks());
        // The circle lives for the spell's duration plus the style's extra time. For example,
        // FLOWER with a duration of 30 lasts 28 ticks.
        circle.setLifespan(spell.duration + style.extraLifespan());
        circle.setFollowOwner(style.follow());
        circle.setSpinSpeed(style.spinSpeed());
        mob.m_9236_().m_7967_(circle);

        this.activeRitual = circle;
        this.activeRitualAtTarget = style.atTarget();
    }

    /**
     * Moves a target-anchored circle once, to where the target stands at the cast frame, then
     * clears the flag so later calls leave it in place.
     */
    public void alignRitualToTarget() {
        if (this.activeRitual == null || !this.activeRitualAtTarget || !this.activeRitual.m_6084_()) return;
        LivingEntity target = this.mob().m_5448_();
        if (target != null) {
            this.activeRitual.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
            this.activeRitualAtTarget = false;
        }
    }

    public void enqueue(List<FangMasterPatterns.FangSpawn> fangs) {
        this.pending.addAll(fangs);
    }

    public void enqueue(FangMasterPatterns.FangSpawn fang) {
        this.pending.addLast(fang);
    }

    @Nullable
    public BlockPos groundAt(double x, double z, double refY) {
        Mob mob = this.mob();
        // Scans ten block positions downward, starting two above refY, and returns the first
        // position whose block below passes m_60783_ on its UP face. For refY 64 the candidates
        // run from 66 down to 57. A null result means nothing matched, and the placing methods
        // then spawn nothing.
        BlockPos.MutableBlockPos mutable = BlockPos.m_274561_(x, refY + 2.0, z).m_122032_();
        for (int i = 0; i < 10; i++) {
            BlockPos below = mutable.m_7495_();
            if (mob.m_9236_().m_8055_(below).m_60783_(mob.m_9236_(), below, Direction.UP)) {
                return mutable.m_7949_();
            }
            mutable.m_122184_(0, -1, 0);
        }
        return null;
    }

    public void placeFang(FangMasterPatterns.FangSpawn fang) {
        BlockPos base = this.groundAt(fang.x(), fang.z(), fang.refY());
        if (base == null) {
            return;
        }

        Mob mob = this.mob();
        // Fangs and spikes are centred on their block, while traps keep the requested x and z and
        // take only the ground height.
        double x = base.m_123341_() + 0.5;
        double z = base.m_123343_() + 0.5;
        double y = base.m_123342_();

        if (fang.master()) {
            MasterFangs masterFangs = new MasterFangs(mob.m_9236_(), x, y, z, fang.yaw(), fang.warmup(), mob);
            masterFangs.setDamage(this.master.getFangExtraDamage());
            mob.m_9236_().m_7967_(masterFangs);
        } else {
            Fangs fangs = new Fangs(mob.m_9236_(), x, y, z, fang.yaw(), fang.warmup(), mob);
            fangs.setDamage(this.master.getFangExtraDamage());
            // A negative lifeTicks in the spawn keeps the default of Fangs.
            if (fang.lifeTicks() >= 0) {
                fangs.lifeTicks = fang.lifeTicks();
            }
            mob.m_9236_().m_7967_(fangs);
        }
    }

    public void placeSpike(double x, double z, double refY, float yaw, int delay) {
        BlockPos base = this.groundAt(x, z, refY);
        if (base == null) {
            return;
        }

        Mob mob = this.mob();
        Spike spike = new Spike(mob.m_9236_(),
                base.m_123341_() + 0.5,
                base.m_123342_(),
                base.m_123343_() + 0.5,
                yaw, delay, mob);
        spike.setExtraDamage(this.master.getSpikeExtraDamage());
        spike.lifeTicks = 240;
        mob.m_9236_().m_7967_(spike);
    }

    public void placeTrap(double x, double z, double refY, float yaw) {
        BlockPos base = this.groundAt(x, z, refY);
        if (base == null) {
            return;
        }

        Mob mob = this.mob();
        FangTrap trap = new FangTrap(mob.m_9236_(), x, base.m_123342_(), z);
        trap.setOwner(mob);
        trap.setExtraDamage(this.master.getTrapExtraDamage());
        trap.setDuration(600);
        trap.m_146922_(yaw);
        trap.f_19859_ = yaw;
        mob.m_9236_().m_7967_(trap);
    }

    private void drainPending() {
        if (this.pending.isEmpty()) {
            return;
        }
        // Places two plus m_188503_(2) fangs per tick, stopping early if the queue empties, so a
        // large pattern lands over several ticks instead of all at once.
        int count = 2 + this.mob().m_217043_().m_188503_(2);
        for (int i = 0; i < count && !this.pending.isEmpty(); i++) {
            this.placeFang(this.pending.pollFirst());
        }
    }

    public int countTraps() {
        this.refreshTrapCache();
        return this.cachedTrapCount;
    }

    public boolean hasArmedTrap() {
        this.refreshTrapCache();
        return this.cachedArmedTrapCount > 0;
    }

    private void refreshTrapCache() {
        Mob mob = this.mob();
        // Scans at most once per value of mob.f_19797_, so the repeated isSpellAvailable calls in
        // one tick share a single entity search.
        if (this.trapCacheTick == mob.f_19797_) {
            return;
        }
        int total = 0;
        int armed = 0;
        // Counts traps whose m_269323_() is this mob inside the mob's box grown by m_82400_(48.0),
        // and counts those in state 1 as armed.
        for (FangTrap trap : mob.m_9236_().m_6443_(FangTrap.class, mob.m_20191_().m_82400_(48.0), t -> t.m_269323_() == mob)) {
            total++;
            if (trap.getTrapState() == 1) armed++;
        }
        this.cachedTrapCount = total;
        this.cachedArmedTrapCount = armed;
        this.trapCacheTick = mob.f_19797_;
    }

    /**
     * Only the global cooldown, the per-spell cooldowns and the last spell are written. The bag,
     * the pending queue and any cast in progress are not.
     */
    public void addAdditionalSaveData(CompoundTag nbt) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("GlobalCooldown", this.globalCooldown);
        tag.m_128405_("LastSpell", this.lastSpell.id);
        int[] cds = new int[this.cooldowns.length];
        for (int i = 0; i < this.cooldowns.length; i++) {
            cds[i] = this.cooldowns[i];
        }
        tag.m_128385_("SpellCooldowns", cds);
        nbt.m_128365_("FangMasterCaster", tag);
    }

    public void readAdditionalSaveData(CompoundTag nbt) {
        // Cast state is cleared before the tag is examined, so loading ends any cast even when no
        // saved data exists.
        this.casting = null;
        this.castTick = 0;
        this.activeRitual = null;
        this.activeRitualAtTarget = false;
        this.master.fangMasterSetCasting(false);
        this.master.fangMasterSetActiveSpell(FangMasterSpell.NONE);

        if (!nbt.m_128441_("FangMasterCaster")) {
            return;
        }
        CompoundTag tag = nbt.m_128469_("FangMasterCaster");
        this.globalCooldown = tag.m_128451_("GlobalCooldown");
        this.lastSpell = FangMasterSpell.byId(tag.m_128451_("LastSpell"));
        int[] cds = tag.m_128465_("SpellCooldowns");
        // When the saved array and the current spell count differ in length, only the overlap is
        // copied. Extra saved entries are ignored, and entries with no saved value keep what they
        // had.
        for (int i = 0; i < Math.min(cds.length, this.cooldowns.length); i++) {
            this.cooldowns[i] = cds[i];
        }
    }
}
