// Stand-in for Minecraft's FallingBlockEntity (host engine, not available here).
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** A block falling as an entity; it sets its block down where it lands, if that place may be replaced. */
public class FallingBlockEntity extends Entity {
    private BlockState blockState = Blocks.f_50016_.m_49966_();
    /** time */
    public int f_31942_;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    /** fall: the block at pos leaves its place and starts falling from there */
    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity falling = new FallingBlockEntity(EntityType.FALLING_BLOCK, level);
        falling.blockState = state;
        falling.m_6034_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
        // Always leaves air; Minecraft leaves the block's fluid, such as water for a waterlogged
        // block.
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        level.m_7967_(falling);
        return falling;
    }

    /** getBlockState */
    public BlockState m_31980_() {
        return this.blockState;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        ++this.f_31942_;
        this.m_20256_(this.m_20184_().m_82520_(0.0D, -0.04D, 0.0D));
        this.m_6478_(MoverType.SELF, this.m_20184_());
        if (this.m_9236_().f_46443_) {
            return;
        }
        BlockPos pos = this.m_20183_();
        if (this.m_20096_()) {
            this.m_146870_();
            if (this.m_9236_().m_8055_(pos).m_247087_()) {
                this.m_9236_().m_7731_(pos, this.blockState, 3);
            }
        } else if (pos.m_123342_() < this.m_9236_().m_141937_() || this.f_31942_ > 600) {
            this.m_146870_();
        }
        this.m_20256_(this.m_20184_().m_82490_(0.98D));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Only the time is kept, so a reloaded block holds air; Minecraft also saves its block
        // state.
        this.f_31942_ = tag.m_128451_("Time");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Time", this.f_31942_);
    }
}
