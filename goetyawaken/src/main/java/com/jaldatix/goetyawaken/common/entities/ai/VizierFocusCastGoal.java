/*
 * Drives a vizier servant to cast spells from focus items in its focus bag at its current target.
 * A focus is chosen from a shuffled rotation of eligible bag slots and inserted into a newly built
 * ominous staff stack, which serves as the wand for every spell call. While running, the goal
 * mirrors its progress into the vizier's shared SorcererSpellData and casting flags. It fires the
 * spell's result once, or repeatedly for charging spells. Ending the goal stops the spell, clears
 * that shared state and starts the vizier's post-cast cooldown.
 */
package com.jaldatix.goetyawaken.common.entities.ai;

import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.IBreathingSpell;
import com.Polarice3.Goety.api.magic.IChargingSpell;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.common.entities.ally.illager.VizierServant;
import com.jaldatix.goetyawaken.common.magic.sorcerer.SorcererSpellData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;

public class VizierFocusCastGoal extends Goal {
    /**
     * Tick cap for charging spells, also used when a charging spell charges indefinitely or
     * reports zero or fewer shots.
     */
    private static final int MAX_CAST_DURATION = 150;
    /**
     * Written into vizier.focusCastCoolDown on every cleanup; while that is above zero the start
     * check refuses.
     */
    private static final int POST_CAST_COOLDOWN = 100;

    private final VizierServant vizier;

    /**
     * Selected focus, reset to the empty stack in cleanup.
     */
    private ItemStack focusStack = ItemStack.f_41583_;
    private Spell spell;
    /**
     * Virtual staff holding the focus, passed to every spell call in place of a real wand.
     */
    private ItemStack wandStack = ItemStack.f_41583_;

    /**
     * Per-cast counters reset at cast start: shotTimer counts ticks since the last charging shot,
     * shotsFired feeds the interval query, spellResultCalled keeps one-shot results from
     * repeating, spellStopped keeps stopSpell from running twice.
     */
    private int maxDuration;
    private int elapsedTicks;
    private int shotTimer;
    private int shotsFired;
    private boolean spellResultCalled;
    private boolean spellStopped;

    // Shuffled rotation of focus slots, so each available focus is cast before any repeats
    private final List<Integer> rotation = new ArrayList<>();
    /**
     * Next rotation entry to try; entries before it were already used or skipped this round.
     */
    private int rotationIndex = 0;

    public VizierFocusCastGoal(VizierServant vizier) {
        this.vizier = vizier;
        // Declares MOVE and LOOK flags, so goals holding the same flags cannot run alongside this
        // one.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /**
     * Refuses without a target that passes its checks, while the vizier fails its own checks, is
     * spellcasting, is charging or is on focus cooldown, or when the m_142582_ check on the target
     * fails. Otherwise the result comes from selectFocus, which also stores the chosen focus and
     * spell.
     */
    @Override
    public boolean m_8036_() {
        LivingEntity target = vizier.m_5448_();
        if (target == null || !target.m_6084_() || vizier.m_21224_() || vizier.m_213877_()) {
            return false;
        }

        if (vizier.isSpellcasting() || vizier.isCharging()
                || vizier.focusCastCoolDown > 0) {
            return false;
        }

        if (!vizier.m_142582_(target)) {
            return false;
        }

        return selectFocus();
    }

    /**
     * Eligible slots hold a focus whose spell is of type NONE or ILL, has no per-focus cooldown,
     * is not a summon while SUMMON_DOWN is active, and has its conditions met. With none eligible
     * it returns false and leaves earlier selection fields as they were.
     */
    private boolean selectFocus() {
        VizierServant.FocusBagHandler bag = vizier.getFocusBag();

        List<Integer> available = new ArrayList<>();
        for (int i = 0; i < bag.getSlots(); i++) {
            ItemStack stack = bag.getStackInSlot(i);
            if (stack.m_41619_()) continue;
            if (!(stack.m_41720_() instanceof IFocus focus)) continue;
            if (!(focus.getSpell() instanceof Spell spell)) continue;

            SpellType type = spell.getSpellType();
            if (type != SpellType.NONE && type != SpellType.ILL) continue;
            if (vizier.getFocusSpellCooldown(stack) > 0) continue;
            if (spell instanceof SummonSpell && vizier.m_21023_(GoetyEffects.SUMMON_DOWN.get())) continue;
            if (!spell.conditionsMet(vizier.m_9236_(), vizier)) continue;

            available.add(i);
        }

        if (available.isEmpty()) return false;

        // Pick next in rotation; if all covered, reshuffle and start fresh
        int pick = -1;
        // Entries no longer eligible are consumed and skipped. Example: rotation [2,0,3] at index
        // 1 with available [2,3] skips 0, picks 3 and leaves the index at 3.
        while (rotationIndex < rotation.size()) {
            int candidate = rotation.get(rotationIndex);
            rotationIndex++;
            if (available.contains(candidate)) {
                pick = candidate;
                break;
            }
        }

        // Rotation exhausted: rebuild it from the current eligible slots with a Fisher–Yates style
        // shuffle from the end, then take the first entry. A slot that becomes eligible mid-round
        // waits for this rebuild.
        if (pick < 0) {
            rotation.clear();
            rotation.addAll(available);
            for (int j = rotation.size() - 1; j > 0; j--) {
                int swapWith = vizier.m_217043_().m_188503_(j + 1);
                Collections.swap(rotation, j, swapWith);
            }
            pick = rotation.get(0);
            rotationIndex = 1;
        }

        // Re-reads the picked slot and re-checks that it still holds a focus with a Spell before
        // storing the selection.
        ItemStack picked = bag.getStackInSlot(pick).m_41777_();
        if (!(picked.m_41720_() instanceof IFocus f) || !(f.getSpell() instanceof Spell s)) {
            return false;
        }

        this.focusStack = picked;
        this.spell = s;
        return true;
    }

    /**
     * Continues only while a target passing its check exists, a spell is selected, shared use time
     * remains and the spell's conditions still hold. The tick method counts use time down from
     * maxDuration, which bounds the cast length.
     */
    @Override
    public boolean m_8045_() {
        LivingEntity target = vizier.m_5448_();
        if (target == null || !target.m_6084_() || spell == null) {
            return false;
        }
        SorcererSpellData spellData = vizier.getSpellData();
        if (spellData.spellUseTimeRemaining <= 0) {
            return false;
        }
        return spell.conditionsMet(vizier.m_9236_(), vizier);
    }

    /**
     * Order matters: calcDuration passes wandStack to the spell's queries, so buildWandStack runs
     * first. The per-focus cooldown set here is what makes selectFocus skip this focus next time.
     */
    @Override
    public void m_8056_() {
        this.wandStack = buildWandStack();
        this.maxDuration = calcDuration(spell);
        this.elapsedTicks = 0;
        this.shotTimer = 0;
        this.shotsFired = 0;
        this.spellResultCalled = false;
        this.spellStopped = false;

        SorcererSpellData spellData = vizier.getSpellData();
        spellData.virtualWand = wandStack.m_41777_();
        spellData.spellUseTimeRemaining = maxDuration;
        spellData.castingTime = maxDuration;

        vizier.setIsCastingSpell(1);
        vizier.setCurrentSpellName(ForgeRegistries.ITEMS.getKey(focusStack.m_41720_()).toString());
        vizier.setSpellcasting(true);
        vizier.setFocusSpellCooldown(focusStack, getCastingInterval());

        SoundEvent castSound = getSpellPrepareSound();
        if (castSound != null) {
            vizier.m_5496_(castSound, 1.0F, 1.0F);
        }
    }

    /**
     * Counts shared use time down and mirrors it into castingTime, faces the target, then drives
     * the spell: startSpell on the first tick, useSpell every tick, and SpellResult according to
     * the spell's kind.
     */
    @Override
    public void m_8037_() {
        SorcererSpellData spellData = vizier.getSpellData();

        if (spellData.spellUseTimeRemaining > 0) {
            spellData.spellUseTimeRemaining--;
        }
        spellData.castingTime = spellData.spellUseTimeRemaining;

        LivingEntity target = vizier.m_5448_();
        if (target != null) {
            MobUtil.instaLook(vizier, target);
        }

        if (spell == null || wandStack.m_41619_()) {
            return;
        }

        SpellStat stats = WandUtil.getStats(vizier, spell);

        // elapsedTicks is still 0 only on the first tick, so startSpell runs once per cast.
        if (elapsedTicks == 0 && vizier.m_9236_() instanceof ServerLevel serverLevel) {
            spell.startSpell(serverLevel, vizier, wandStack, stats);
        }

        elapsedTicks++;

        if (vizier.m_9236_() instanceof ServerLevel serverLevel) {
            spell.useSpell(serverLevel, vizier, wandStack, elapsedTicks, stats);
        }

        // Non-charging spells with a cast duration of zero or less count as instant and fire their
        // result on the first tick.
        boolean instantCast = !(spell instanceof IChargingSpell)
                && spell.castDuration(vizier, wandStack) <= 0;

        if (spell instanceof IChargingSpell charging) {
            int castUpTicks = charging.castUp(vizier, wandStack);
            // After the wind-up, shotTimer counts up to the interval. Example: castUp 10 and
            // interval 5 put shots at elapsed ticks 14, 19, 24 and onward until the goal stops; an
            // interval of zero or less fires every tick.
            if (elapsedTicks >= castUpTicks || castUpTicks <= 0) {
                shotTimer++;
                int interval = charging.Cooldown(vizier, wandStack, shotsFired);
                if (interval < 0) interval = 0;
                if (interval <= 0 || shotTimer >= interval) {
                    shotTimer = 0;
                    if (vizier.m_9236_() instanceof ServerLevel serverLevel) {
                        spell.SpellResult(serverLevel, vizier, wandStack, stats);
                    }
                    shotsFired++;
                    if (spell instanceof IBreathingSpell breathing) {
                        breathing.showWandBreath(vizier, wandStack, stats);
                    }
                }
            }
        } else if (instantCast) {
            if (!spellResultCalled) {
                spellResultCalled = true;
                if (vizier.m_9236_() instanceof ServerLevel serverLevel) {
                    spell.SpellResult(serverLevel, vizier, wandStack, stats);
                }
            }
        } else {
            // Timed spells fire once near the end. Example: castDuration 20 gives maxDuration 20,
            // so the result fires at elapsed tick 19.
            if (!spellResultCalled && elapsedTicks >= maxDuration - 1) {
                spellResultCalled = true;
                if (vizier.m_9236_() instanceof ServerLevel serverLevel) {
                    spell.SpellResult(serverLevel, vizier, wandStack, stats);
                }
            }
        }

        spell.useParticle(vizier.m_9236_(), vizier, wandStack);
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        cleanup();
    }

    /**
     * stopSpell runs at most once per cast and receives the elapsed tick count. Clearing spell
     * here means a later start needs a fresh selectFocus.
     */
    private void cleanup() {
        if (spell != null && !spellStopped && vizier.m_9236_() instanceof ServerLevel serverLevel) {
            spell.stopSpell(serverLevel, vizier, wandStack, focusStack, elapsedTicks, WandUtil.getStats(vizier, spell));
            spellStopped = true;
        }

        SorcererSpellData spellData = vizier.getSpellData();
        spellData.virtualWand = ItemStack.f_41583_;
        spellData.castingTime = 0;
        spellData.spellUseTimeRemaining = 0;

        vizier.setIsCastingSpell(0);
        vizier.setCurrentSpellName("");
        vizier.setSpellcasting(false);
        vizier.focusCastCoolDown = POST_CAST_COOLDOWN;

        this.focusStack = ItemStack.f_41583_;
        this.wandStack = ItemStack.f_41583_;
        this.spell = null;
    }

    private ItemStack buildWandStack() {
        // The focus goes into slot 0 of the staff's item handler; with no handler or no slots the
        // staff is returned empty.
        ItemStack virtual = new ItemStack(ModItems.OMINOUS_STAFF.get());
        if (!focusStack.m_41619_()) {
            IItemHandler staffHandler = IWand.getItemHandler(virtual);
            if (staffHandler != null && staffHandler.getSlots() > 0) {
                staffHandler.insertItem(0, focusStack.m_41777_(), false);
            }
        }
        return virtual;
    }

    /**
     * Example: a charging spell with 3 shots, interval 10 and castUp 20 gives 20 + 30 = 50 ticks;
     * 20 shots would give 220, capped to 150. Non-charging spells use their cast duration, floored
     * at 1.
     */
    private int calcDuration(Spell spell) {
        int dur;
        if (spell instanceof IChargingSpell charging) {
            if (charging.everCharge()) {
                dur = MAX_CAST_DURATION;
            } else {
                int shots = charging.shotsNumber(vizier, wandStack);
                int interval = Math.max(1, charging.Cooldown(vizier, wandStack, 0));
                int castUp = charging.castUp(vizier, wandStack);
                if (shots <= 0) {
                    dur = MAX_CAST_DURATION;
                } else {
                    dur = Math.min(castUp + shots * interval, MAX_CAST_DURATION);
                }
            }
        } else {
            dur = Math.max(1, spell.castDuration(vizier, wandStack));
        }
        return Math.max(1, dur);
    }

    /**
     * Per-focus cooldown set at cast start: twice the default for charging spells, the default
     * otherwise.
     */
    private int getCastingInterval() {
        if (spell instanceof IChargingSpell charging) {
            return charging.defaultSpellCooldown() * 2;
        }
        return spell.defaultSpellCooldown();
    }

    @Nullable
    private SoundEvent getSpellPrepareSound() {
        return spell != null ? spell.CastingSound(vizier) : null;
    }
}
