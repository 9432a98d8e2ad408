/*
 * A server-side spawner that sends spiral waves of fangs inward toward its position, discarding
 * itself once age reaches lifetime. Every 40 ticks a new group of four lines starts at
 * startRadius. On each tick every unfinished group places one fang per line, 0.14 blocks further
 * in and 8 degrees further round, until it has taken steps steps. Each fang stands on the first
 * sturdy top face within six blocks below. It is a MasterFangs or a Fangs depending on
 * dungeonFangs and carries the vortex's damage, burning, absorb and owner. The owner is cached as
 * a reference plus UUID so it can be found again after loading.
 */
package com.jaldatix.goetyawaken.common.entities.util;

import com.Polarice3.Goety.api.entities.ISpellEntity;
import com.Polarice3.Goety.common.entities.projectiles.Fangs;
import com.Polarice3.Goety.common.entities.projectiles.MasterFangs;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class FangVortex extends Entity implements ISpellEntity {
    public static final int DEFAULT_LIFETIME = 200;
    /**
     * Ticks between steps of a group; at 1 every group advances each tick.
     */
    private static final int INTERVAL = 1;
    private static final int GROUP_INTERVAL = 40;
    private static final int GROUP_LINES = 4;
    /**
     * Default outer radius; the default 60 steps take a group from 10.5 down to 10.5 - 59 * 0.14 =
     * 2.24.
     */
    private static final double BASE_START_RADIUS = 10.5D;
    private static final double END_RADIUS = 2.24D;
    private static final double RADIUS_STEP = 0.14D;
    private static final double ANGLE_STEP = 8.0D;

    /**
     * Cached owner; null after loading until getOwner resolves ownerUUID on the server.
     */
    private LivingEntity owner;
    private UUID ownerUUID;
    private float extraDamage;
    private float baseAngle;
    private int lifetime = DEFAULT_LIFETIME;
    private boolean dungeonFangs;
    private int burning;
    private boolean absorb;
    private double startRadius = BASE_START_RADIUS;
    /**
     * Steps per group, kept consistent with startRadius by setStartRadius.
     */
    private int steps = 60;

    private int age;

    public FangVortex(EntityType<? extends FangVortex> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
        this.f_19811_ = true;
    }

    public FangVortex(Level level, LivingEntity owner, float extraDamage) {
        this(ModEntityType.FANG_VORTEX.get(), level);
        this.setOwner(owner);
        this.extraDamage = extraDamage;
    }

    public void setOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    @Nullable
    public LivingEntity getOwner() {
        // Resolves the owner lazily by UUID, only on a server level and only if the entity found
        // is living.
        if (this.owner == null && this.ownerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            if (serverLevel.m_8791_(this.ownerUUID) instanceof LivingEntity ownerEntity) {
                this.owner = ownerEntity;
            }
        }
        return this.owner;
    }

    public void setBaseAngle(float baseAngle) {
        this.baseAngle = baseAngle;
    }

    public void setLifetime(int lifetime) {
        this.lifetime = lifetime;
    }

    public int getLifetime() {
        return this.lifetime;
    }

    public void setDungeonFangs(boolean dungeonFangs) {
        this.dungeonFangs = dungeonFangs;
    }

    public boolean isDungeonFangs() {
        return this.dungeonFangs;
    }

    public void setBurning(int burning) {
        this.burning = burning;
    }

    public void setAbsorb(boolean absorb) {
        this.absorb = absorb;
    }

    public void setStartRadius(double startRadius) {
        // Clamps the radius to at least END_RADIUS and recomputes steps so the last step lands at
        // or just inside it, e.g. 5.0 gives ceil(2.76 / 0.14) + 1 = 21 steps, ending at 2.2.
        this.startRadius = Math.max(END_RADIUS, startRadius);
        this.steps = (int) Math.ceil((this.startRadius - END_RADIUS) / RADIUS_STEP) + 1;
    }

    public double getStartRadius() {
        return this.startRadius;
    }

    public int getSteps() {
        return this.steps;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }

        // With lifetime 200, groups start at ages 0, 40, 80, 120 and 160; the last is cut off
        // after 40 of its 60 steps.
        if (this.age >= this.lifetime) {
            this.m_146870_();
            return;
        }

        // A new spiral group starts every GROUP_INTERVAL ticks; each group advances one step inward per INTERVAL.
        for (int group = 0; group * GROUP_INTERVAL <= this.age; group++) {
            int groupAge = this.age - group * GROUP_INTERVAL;
            if (groupAge % INTERVAL != 0) {
                continue;
            }
            int step = groupAge / INTERVAL;
            // Finished groups are skipped but still visited, since the loop runs over every group
            // started so far.
            if (step >= this.steps) {
                continue;
            }
            for (int line = 0; line < GROUP_LINES; line++) {
                this.spawnFang(group, line, step);
            }
        }

        // Age advances after spawning, so the first tick places step 0 of group 0.
        this.age++;
    }

    private void spawnFang(int group, int line, int step) {
        double radius = this.startRadius - step * RADIUS_STEP;
        double angle = Math.toRadians(this.baseAngle + group * 45.0D + line * 90.0D + step * ANGLE_STEP);
        double startX = this.m_20185_() + Math.cos(angle) * radius;
        double startZ = this.m_20189_() + Math.sin(angle) * radius;
        // The ground search begins one block above the vortex; a NaN means no sturdy ground was
        // found and the fang is skipped.
        double groundY = this.groundY(startX, startZ, this.m_20186_() + 1.0D);
        if (Double.isNaN(groundY)) {
            return;
        }
        // Facing in radians, three quarters of a turn past the spiral angle.
        float yaw = (float)(angle + Math.PI + Math.PI / 2.0D);

        if (this.dungeonFangs) {
            // Snaps the fang to the centre of its block column.
            MasterFangs fangs = new MasterFangs(this.m_9236_(), Math.floor(startX) + 0.5D, groundY, Math.floor(startZ) + 0.5D, yaw, 0, this.getOwner());
            fangs.setDamage(Math.round(this.extraDamage));
            fangs.setBurning(this.burning);
            fangs.setAbsorbing(this.absorb);
            this.m_9236_().m_7967_(fangs);
        } else {
            Fangs fangs = new Fangs(this.m_9236_(), Math.floor(startX) + 0.5D, groundY, Math.floor(startZ) + 0.5D, yaw, 0, this.getOwner());
            fangs.setDamage(Math.round(this.extraDamage));
            fangs.setBurning(this.burning);
            fangs.setAbsorbing(this.absorb);
            // Plain fangs get a fixed life of 10 ticks.
            fangs.lifeTicks = 10;
            this.m_9236_().m_7967_(fangs);
        }
    }

    /**
     * From the block containing the start point, checks up to six blocks downward for one whose
     * block below has a sturdy top face, and returns that block's Y, where a fang can stand.
     */
    private double groundY(double x, double z, double startY) {
        BlockPos pos = BlockPos.m_274561_(x, startY, z);
        for (int i = 0; i < 6; i++) {
            BlockPos below = pos.m_7495_();
            if (this.m_9236_().m_8055_(below).m_60783_(this.m_9236_(), below, Direction.UP)) {
                return pos.m_123342_();
            }
            pos = pos.m_7495_();
        }
        return Double.NaN;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Only owner, damage and base angle are stored; lifetime, radius, steps and the fang flags
        // take their field defaults after loading.
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
        this.extraDamage = tag.m_128457_("ExtraDamage");
        this.baseAngle = tag.m_128457_("BaseAngle");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
        tag.m_128350_("ExtraDamage", this.extraDamage);
        tag.m_128350_("BaseAngle", this.baseAngle);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Spawn packet that lets clients create the entity.
        return new ClientboundAddEntityPacket(this);
    }
}
