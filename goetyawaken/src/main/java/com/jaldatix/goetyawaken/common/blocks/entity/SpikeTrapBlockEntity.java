/*
 * Runs the trap as a four-phase countdown. tryTrigger moves IDLE to WARNING, and the static tick
 * counts phaseTicks down, advancing WARNING to EXTENDED, EXTENDED to COOLDOWN and COOLDOWN to IDLE
 * each time the count reaches zero. The block's POWERED follows the spikes, and phase and
 * phaseTicks are saved, so a reloaded trap resumes partway through its cycle.
 */
package com.jaldatix.goetyawaken.common.blocks.entity;

import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;
import com.jaldatix.goetyawaken.common.blocks.SpikeTrapBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * The trap's cycle: a trigger arms it, after WARNING_TICKS the spikes come out (POWERED) and hurt
 * every living entity on the block that SpikeTrapBlock.shouldTrigger accepts, they stay out for
 * EXTENDED_TICKS, then the trap rests COOLDOWN_TICKS before a trigger arms it again.
 */
public class SpikeTrapBlockEntity extends BlockEntity {
    public static final int WARNING_TICKS = 10;
    public static final int EXTENDED_TICKS = 20;
    public static final int COOLDOWN_TICKS = 20;
    public static final float DAMAGE = 4.0F;
    /**
     * Phases are stored as ints under Phase in the saved tag, so these values must stay unchanged
     * for saved traps to load correctly.
     */
    private static final int IDLE = 0;
    private static final int WARNING = 1;
    private static final int EXTENDED = 2;
    private static final int COOLDOWN = 3;

    private int phase = IDLE;
    private int phaseTicks;

    public SpikeTrapBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SPIKE_TRAP_BLOCK.get(), pos, state);
    }

    /** Arms the trap unless it is already in its cycle. */
    public void tryTrigger() {
        // Triggers during WARNING, EXTENDED or COOLDOWN are ignored rather than queued.
        if (phase == IDLE) {
            phase = WARNING;
            phaseTicks = WARNING_TICKS;
            this.m_6596_();
        }
    }

    public boolean isExtended() {
        return phase == EXTENDED;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SpikeTrapBlockEntity trap) {
        // The count is decremented first, so phaseTicks of 10 switches on the 10th tick. IDLE
        // never counts down, and nothing runs when f_46443_ is set. A full cycle takes 10 + 20 +
        // 20 = 50 ticks before a trigger is accepted again.
        if (level.f_46443_ || trap.phase == IDLE || --trap.phaseTicks > 0) {
            return;
        }
        if (trap.phase == WARNING) {
            trap.phase = EXTENDED;
            trap.phaseTicks = EXTENDED_TICKS;
            level.m_7731_(pos, state.m_61124_(SpikeTrapBlock.POWERED, true), 3);
            // Damage is dealt once, at the moment of extension, to accepted entities in the block
            // space above pos. Stepping onto spikes that are already out does not hurt.
            for (LivingEntity entity : level.m_6443_(LivingEntity.class, new AABB(pos.m_7494_()), SpikeTrapBlock::shouldTrigger)) {
                entity.m_6469_(level.m_269111_().m_269264_(), DAMAGE);
            }
        } else if (trap.phase == EXTENDED) {
            trap.phase = COOLDOWN;
            trap.phaseTicks = COOLDOWN_TICKS;
            level.m_7731_(pos, state.m_61124_(SpikeTrapBlock.POWERED, false), 3);
        } else {
            // COOLDOWN ends in IDLE with phaseTicks left at 0, and the next tryTrigger sets it
            // again.
            trap.phase = IDLE;
        }
        trap.m_6596_();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.phase = tag.m_128451_("Phase");
        this.phaseTicks = tag.m_128451_("PhaseTicks");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Phase", this.phase);
        tag.m_128405_("PhaseTicks", this.phaseTicks);
    }
}
