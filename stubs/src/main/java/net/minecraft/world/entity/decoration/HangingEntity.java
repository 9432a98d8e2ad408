// Stand-in for Minecraft's HangingEntity (host engine, not available here).
package net.minecraft.world.entity.decoration;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Something hung on the face of a block (paintings, item frames): it stays while the blocks behind
 * it hold it up and nothing else hangs in its place, and drops when it no longer can or is hit.
 */
public abstract class HangingEntity extends Entity {
    /** pos: the block it hangs in front of the wall from */
    protected BlockPos f_31698_;
    /** direction: the way it faces, away from the wall */
    protected Direction f_31699_ = Direction.SOUTH;
    private int checkInterval;

    protected HangingEntity(EntityType<? extends HangingEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    /** setDirection: turns it to face that way and fits it to the wall */
    protected void m_6022_(Direction direction) {
        this.f_31699_ = direction;
        this.m_146922_(direction.m_122416_() * 90);
        this.f_19859_ = this.m_146908_();
        this.m_7087_();
    }

    /** getDirection */
    public Direction m_6350_() {
        return this.f_31699_;
    }

    /** getPos */
    public BlockPos m_31748_() {
        return this.f_31698_;
    }

    /** getWidth, in pixels */
    public abstract int m_7076_();

    /** getHeight, in pixels */
    public abstract int m_7068_();

    /** dropItem: what it leaves when broken, by whom */
    public abstract void m_5553_(Entity breaker);

    /** playPlacementSound */
    public abstract void m_7084_();

    private static double offs(int pixels) {
        return pixels % 32 == 0 ? 0.5D : 0.0D;
    }

    /** recalculateBoundingBox: flat against the wall, centred on its blocks */
    protected void m_7087_() {
        if (this.f_31698_ == null || this.f_31699_ == null) {
            return;
        }
        double x = this.f_31698_.m_123341_() + 0.5D - this.f_31699_.m_122429_() * 0.46875D;
        double y = this.f_31698_.m_123342_() + 0.5D + offs(this.m_7068_());
        double z = this.f_31698_.m_123343_() + 0.5D - this.f_31699_.m_122431_() * 0.46875D;
        Direction left = this.f_31699_.m_122428_();
        x += offs(this.m_7076_()) * left.m_122429_();
        z += offs(this.m_7076_()) * left.m_122431_();
        this.m_20343_(x, y, z);
        double dx = this.m_7076_();
        double dy = this.m_7068_();
        double dz = this.m_7076_();
        if (this.f_31699_.m_122434_() == Direction.Axis.Z) {
            dz = 1.0D;
        } else {
            dx = 1.0D;
        }
        dx /= 32.0D;
        dy /= 32.0D;
        dz /= 32.0D;
        this.setBoundingBox(new AABB(x - dx, y - dy, z - dz, x + dx, y + dy, z + dz));
    }

    /** survives: every block behind it is solid, and nothing else hangs where it hangs */
    public boolean m_7088_() {
        int width = Math.max(1, this.m_7076_() / 16);
        int height = Math.max(1, this.m_7068_() / 16);
        BlockPos behind = this.f_31698_.m_121945_(this.f_31699_.m_122424_());
        Direction left = this.f_31699_.m_122428_();
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                int along = (width - 1) / -2 + i;
                int up = (height - 1) / -2 + j;
                BlockPos support = behind.m_7918_(left.m_122429_() * along, up, left.m_122431_() * along);
                if (!this.m_9236_().m_8055_(support).m_280296_()) {
                    return false;
                }
            }
        }
        List<HangingEntity> others = this.m_9236_().m_45976_(HangingEntity.class, this.m_20191_().m_82400_(-1.0E-4D));
        others.remove(this);
        return others.isEmpty();
    }

    /** hurt: any hit it is not immune to takes it down, dropping for whoever struck it. */
    @Override
    public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) {
        if (this.m_6673_(source)) {
            return false;
        }
        if (!this.m_213877_() && !this.m_9236_().f_46443_) {
            this.m_6074_();
            this.f_19864_ = true;
            this.m_5553_(source.m_7639_());
        }
        return true;
    }

    @Override
    public void m_8119_() {
        if (!this.m_9236_().f_46443_ && this.checkInterval++ == 100) {
            this.checkInterval = 0;
            if (!this.m_213877_() && !this.m_7088_()) {
                this.m_146870_();
                this.m_5553_(null);
            }
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("TileX", this.f_31698_.m_123341_());
        tag.m_128405_("TileY", this.f_31698_.m_123342_());
        tag.m_128405_("TileZ", this.f_31698_.m_123343_());
        tag.m_128344_("Facing", (byte) this.f_31699_.m_122416_());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.f_31698_ = new BlockPos(tag.m_128451_("TileX"), tag.m_128451_("TileY"), tag.m_128451_("TileZ"));
        this.m_6022_(Direction.m_122407_(tag.m_128445_("Facing")));
    }
}
