// Stand-in for Minecraft's Entity (host engine, not available here).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Anything in a level: position, motion, rotation, bounding box, synched data, riding, fire, saving.
 * Moving is plain: the motion is added to the position, stopping on top of a non-air block below.
 */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final EntityDataAccessor<Byte> DATA_SHARED_FLAGS_ID = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Boolean> DATA_SILENT = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_NO_GRAVITY = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> DATA_POSE = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135028_);
    private static final int FLAG_ONFIRE = 0;
    private static final int FLAG_SHIFT_KEY_DOWN = 1;
    private static final int FLAG_SPRINTING = 3;
    private static final int FLAG_INVISIBLE = 5;
    private static final int FLAG_GLOWING = 6;

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid;
    protected String stringUUID;
    /** entityData */
    protected final SynchedEntityData f_19804_;
    /** random */
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    /** tickCount */
    public int f_19797_;
    /** xo */
    public double f_19854_;
    /** yo */
    public double f_19855_;
    /** zo */
    public double f_19856_;
    /** xOld */
    public double f_19790_;
    /** yOld */
    public double f_19791_;
    /** zOld */
    public double f_19792_;
    /** yRotO */
    public float f_19859_;
    /** xRotO */
    public float f_19860_;
    /** walkDistO */
    public float f_19867_;
    /** walkDist */
    public float f_19787_;
    /** fallDistance */
    public float f_19789_;
    /** invulnerableTime */
    public int f_19802_;
    /** noCulling */
    public boolean f_19811_;
    /** hasImpulse */
    public boolean f_19812_;
    /** hurtMarked */
    public boolean f_19864_;
    /** horizontalCollision */
    public boolean f_19862_;
    /** noPhysics */
    public boolean f_19794_;
    /** firstTick */
    protected boolean f_19803_ = true;
    /** isInPowderSnow */
    public boolean f_146808_;
    private Vec3 position = Vec3.f_82478_;
    private BlockPos blockPosition = BlockPos.f_121853_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private AABB bb = new AABB(0.0, 0.0, 0.0, 0.0, 0.0, 0.0);
    private EntityDimensions dimensions;
    private boolean onGround;
    private int airSupply = 300;
    private int remainingFireTicks;
    private boolean invulnerable;
    private Component customName;
    private RemovalReason removalReason;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private final Set<String> tags = new HashSet<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.m_20680_();
        this.uuid = new UUID(f_19796_.m_188505_() & -61441L | 16384L, f_19796_.m_188505_() & 4611686018427387903L | Long.MIN_VALUE);
        this.stringUUID = uuid.toString();
        this.f_19804_ = new SynchedEntityData(this);
        this.f_19804_.m_135372_(DATA_SHARED_FLAGS_ID, (byte) 0);
        this.f_19804_.m_135372_(DATA_SILENT, false);
        this.f_19804_.m_135372_(DATA_NO_GRAVITY, false);
        this.f_19804_.m_135372_(DATA_POSE, Pose.STANDING.ordinal());
        this.m_8097_();
        this.m_6034_(0.0, 0.0, 0.0);
    }

    // ---- identity and level ----

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** getId */
    public int m_19879_() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
        this.stringUUID = uuid.toString();
    }

    public String getStringUUID() {
        return stringUUID;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** getLevel */
    public Level m_20193_() {
        return level;
    }

    public Level level() {
        return level;
    }

    /** createCommandSourceStack: a command source at this entity */
    public net.minecraft.commands.CommandSourceStack m_20203_() {
        return new net.minecraft.commands.CommandSourceStack(this, this.m_20182_(), this.level, false);
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /** getServer */
    public MinecraftServer m_20194_() {
        return level.m_7654_();
    }

    /** damageSources */
    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    /** getEntityData */
    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    /** the same entity. */
    public boolean is(Entity other) {
        return this == other;
    }

    /** getRandom */
    public RandomSource m_217043_() {
        return f_19796_;
    }

    // ---- data and ticking ----

    /** defineSynchedData */
    protected abstract void m_8097_();

    /** onSyncedDataUpdated */
    public void m_7350_(EntityDataAccessor<?> key) {
        if (DATA_POSE.equals(key)) {
            this.m_6210_();
        }
    }

    /** tick */
    public void m_8119_() {
        this.m_6075_();
    }

    /** baseTick */
    public void m_6075_() {
        this.f_19854_ = this.m_20185_();
        this.f_19855_ = this.m_20186_();
        this.f_19856_ = this.m_20189_();
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
        this.f_19867_ = this.f_19787_;
        if (this.remainingFireTicks > 0) {
            if (this.m_5825_()) {
                this.remainingFireTicks = Math.max(0, this.remainingFireTicks - 4);
            } else {
                if (this.remainingFireTicks % 20 == 0) {
                    // Only the fire countdown runs in this stub's baseTick. Minecraft's baseTick
                    // also updates water and lava state, freezing, portals and the check below the
                    // world.
                    this.m_6469_(this.m_269291_().source(net.minecraft.world.damagesource.DamageTypes.ON_FIRE), 1.0F);
                }
                --this.remainingFireTicks;
            }
        }
        if (!this.level.f_46443_) {
            this.setSharedFlag(FLAG_ONFIRE, this.remainingFireTicks > 0);
        }
        this.f_19803_ = false;
    }

    /** handleEntityEvent */
    public void m_7822_(byte id) {
    }

    // ---- position and motion ----

    /** getX */
    public final double m_20185_() {
        return position.f_82479_;
    }

    /** getY */
    public final double m_20186_() {
        return position.f_82480_;
    }

    /** getZ */
    public final double m_20189_() {
        return position.f_82481_;
    }

    /** across the width. */
    public double getX(double scale) {
        return position.f_82479_ + (double) this.m_20205_() * scale;
    }

    /** getY(scale): up the height. */
    public double m_20227_(double scale) {
        return position.f_82480_ + (double) this.m_20206_() * scale;
    }

    /** getZ(scale): across the width. */
    public double m_20246_(double scale) {
        return position.f_82481_ + (double) this.m_20205_() * scale;
    }

    /** getRandomX */
    public double m_20208_(double scale) {
        return this.getX((2.0 * f_19796_.m_188500_() - 1.0) * scale);
    }

    /** getRandomY */
    public double m_20187_() {
        return this.m_20227_(f_19796_.m_188500_());
    }

    /** getRandomZ */
    public double m_20262_(double scale) {
        return this.m_20246_((2.0 * f_19796_.m_188500_() - 1.0) * scale);
    }

    /** position */
    public final Vec3 m_20182_() {
        return position;
    }

    public final Vec3 position() {
        return position;
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return blockPosition;
    }

    public BlockPos blockPosition() {
        return blockPosition;
    }

    /** getOnPos: the block under the feet. */
    public BlockPos m_20099_() {
        return BlockPos.m_274561_(position.f_82479_, position.f_82480_ - 0.2, position.f_82481_);
    }

    /** getFeetBlockState */
    public BlockState m_146900_() {
        return level.m_8055_(this.m_20183_());
    }

    /** setPosRaw */
    public void m_20343_(double x, double y, double z) {
        // Only the position and block position change here. Minecraft's setPosRaw also updates the
        // chunk position and tells the level callback of the move, which this stub never does.
        if (position.f_82479_ != x || position.f_82480_ != y || position.f_82481_ != z) {
            this.position = new Vec3(x, y, z);
            this.blockPosition = BlockPos.m_274561_(x, y, z);
        }
    }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        this.m_20343_(x, y, z);
        this.setBoundingBox(this.m_142242_());
    }

    /** setPos(Vec3) */
    public void m_146884_(Vec3 pos) {
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /** moveTo(x, y, z, yRot, xRot): also sets the old position, so nothing is interpolated. */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.m_20343_(x, y, z);
        this.f_19854_ = this.f_19790_ = x;
        this.f_19855_ = this.f_19791_ = y;
        this.f_19856_ = this.f_19792_ = z;
        this.m_146922_(yRot);
        this.m_146926_(xRot);
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
        this.setBoundingBox(this.m_142242_());
    }

    /** moveTo(BlockPos, yRot, xRot): to the bottom centre of the block. */
    public void m_20035_(BlockPos pos, float yRot, float xRot) {
        this.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, xRot);
    }

    public void moveTo(BlockPos pos, float yRot, float xRot) {
        this.m_20035_(pos, yRot, xRot);
    }

    /** moveTo(Vec3) */
    public void m_20219_(Vec3 pos) {
        this.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, this.m_146908_(), this.m_146909_());
    }

    /** moveTo(x, y, z): keeps the rotation */
    public void m_6027_(double x, double y, double z) {
        this.m_7678_(x, y, z, this.m_146908_(), this.m_146909_());
    }

    /** teleportTo */
    public void m_6021_(double x, double y, double z) {
        // Unlike Minecraft's teleportTo, passengers are not moved along; only this entity changes
        // place.
        this.m_7678_(x, y, z, this.m_146908_(), this.m_146909_());
    }

    /** getDeltaMovement */
    public Vec3 m_20184_() {
        return deltaMovement;
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    /** setDeltaMovement(x, y, z) */
    public void m_20334_(double x, double y, double z) {
        this.m_20256_(new Vec3(x, y, z));
    }

    public void setDeltaMovement(Vec3 motion) {
        this.m_20256_(motion);
    }

    /** push(x, y, z): adds to the motion. */
    public void m_5997_(double x, double y, double z) {
        this.m_20256_(this.m_20184_().m_82520_(x, y, z));
        this.f_19812_ = true;
    }

    /** move: adds the movement to the position; a fall stops on top of a block with collision (not in water). */
    public void m_6478_(MoverType type, Vec3 movement) {
        if (this.f_19794_) {
            this.m_6034_(this.m_20185_() + movement.f_82479_, this.m_20186_() + movement.f_82480_, this.m_20189_() + movement.f_82481_);
            return;
        }
        // Minecraft collides the box against block shapes on all three axes. This stub only scans
        // whole block positions straight down the column at the target x and z, so sideways moves
        // pass through blocks and horizontal collision is never set.
        double x = this.m_20185_() + movement.f_82479_;
        double y = this.m_20186_() + movement.f_82480_;
        double z = this.m_20189_() + movement.f_82481_;
        boolean landed = false;
        if (movement.f_82480_ < 0.0) {
            int top = Mth.m_14107_(this.m_20186_());
            for (int by = top - 1; by >= Mth.m_14107_(y); --by) {
                if (level.m_8055_(BlockPos.m_274561_(x, by, z)).m_280296_()) {
                    y = by + 1;
                    landed = true;
                    break;
                }
            }
        }
        this.m_6034_(x, y, z);
        this.f_201939_ = landed;
        this.onGround = landed || movement.f_82480_ == 0.0 && !level.m_8055_(this.m_20099_()).m_60795_();
        if (landed) {
            // Landing keeps only the horizontal motion, so (0.3, -0.5, 0.1) becomes (0.3, 0, 0.1);
            // the first vector is scaled to zero and adds nothing. Minecraft leaves this to the
            // block landed on, so slime blocks and beds bounce, which never happens in this stub.
            this.m_20256_(new Vec3(movement.f_82479_, 0.0, movement.f_82481_).m_82490_(0.0).m_82520_(this.m_20184_().f_82479_, 0.0, this.m_20184_().f_82481_));
            this.f_19789_ = 0.0F;
        } else if (movement.f_82480_ < 0.0) {
            this.f_19789_ -= (float) movement.f_82480_;
        }
        this.f_19787_ += (float) movement.m_165924_() * 0.6F;
        if (this.onGround) {
            this.level.m_8055_(this.m_20099_()).m_60734_().m_141947_(this.level, this.m_20099_(), this.level.m_8055_(this.m_20099_()), this);
        }
        this.m_20101_();
    }

    /** verticalCollisionBelow */
    public boolean f_201939_;
    /** onGround */
    public boolean m_20096_() {
        return onGround;
    }

    /** setOnGround */
    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    /** getYRot */
    public float m_146908_() {
        return yRot;
    }

    /** setYRot */
    public void m_146922_(float yRot) {
        if (Float.isFinite(yRot)) {
            this.yRot = yRot;
        }
    }

    /** getXRot */
    public float m_146909_() {
        return xRot;
    }

    /** setXRot */
    public void m_146926_(float xRot) {
        if (Float.isFinite(xRot)) {
            this.xRot = xRot;
        }
    }

    /** getYHeadRot */
    public float m_6080_() {
        return 0.0F;
    }

    /** setYHeadRot */
    public void m_5616_(float yHeadRot) {
    }

    /** lookAt(anchor, target): turns the entity (and its head) to face the point from its anchor. */
    public void m_7618_(net.minecraft.commands.arguments.EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor.m_90377_(this);
        double dx = target.f_82479_ - from.f_82479_;
        double dy = target.f_82480_ - from.f_82480_;
        double dz = target.f_82481_ - from.f_82481_;
        this.m_146926_(net.minecraft.util.Mth.m_14177_((float) (-(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * (180.0D / Math.PI)))));
        this.m_146922_(net.minecraft.util.Mth.m_14177_((float) (Math.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F));
        this.m_5616_(this.m_146908_());
        this.f_19860_ = this.m_146909_();
        this.f_19859_ = this.m_146908_();
    }

    /** setYBodyRot */
    public void m_5618_(float yBodyRot) {
    }

    /** calculateViewVector */
    protected final Vec3 m_20171_(float xRot, float yRot) {
        float f = xRot * ((float) Math.PI / 180F);
        float f1 = -yRot * ((float) Math.PI / 180F);
        float f2 = Mth.m_14089_(f1);
        float f3 = Mth.m_14031_(f1);
        float f4 = Mth.m_14089_(f);
        float f5 = Mth.m_14031_(f);
        return new Vec3(f3 * f4, -f5, f2 * f4);
    }

    /** getViewVector */
    public Vec3 m_20252_(float partialTicks) {
        // partialTicks is ignored here. For values below 1, Minecraft blends from the previous
        // rotation toward the current one.
        return this.m_20171_(this.m_146909_(), this.m_146908_());
    }

    /** getLookAngle */
    public Vec3 m_20154_() {
        return this.m_20252_(1.0F);
    }

    /** getEyeHeight */
    public final float m_20192_() {
        return this.m_6431_(this.getPose(), dimensions);
    }

    /** getStandingEyeHeight */
    protected float m_6431_(Pose pose, EntityDimensions dimensions) {
        return dimensions.height * 0.85F;
    }

    /** getEyeY */
    public final double m_20188_() {
        return this.m_20186_() + this.m_20192_();
    }

    /** getEyePosition */
    public final Vec3 m_146892_() {
        return new Vec3(this.m_20185_(), this.m_20188_(), this.m_20189_());
    }

    /** getEyePosition(partialTicks) */
    public Vec3 m_20299_(float partialTicks) {
        double x = Mth.m_14139_(partialTicks, this.f_19854_, this.m_20185_());
        double y = Mth.m_14139_(partialTicks, this.f_19855_, this.m_20186_()) + this.m_20192_();
        double z = Mth.m_14139_(partialTicks, this.f_19856_, this.m_20189_());
        return new Vec3(x, y, z);
    }

    /** getPosition(partialTicks) */
    public final Vec3 m_20318_(float partialTicks) {
        return new Vec3(Mth.m_14139_(partialTicks, this.f_19854_, this.m_20185_()), Mth.m_14139_(partialTicks, this.f_19855_, this.m_20186_()), Mth.m_14139_(partialTicks, this.f_19856_, this.m_20189_()));
    }

    /** distanceTo */
    public float m_20270_(Entity other) {
        return (float) Math.sqrt(this.m_20280_(other));
    }

    /** distanceToSqr(Entity) */
    /** closerThan */
    public boolean m_19950_(Entity other, double distance) {
        return this.m_20280_(other) < distance * distance;
    }

    public double m_20280_(Entity other) {
        return this.m_20182_().m_82557_(other.m_20182_());
    }

    /** distanceToSqr(x, y, z) */
    public double m_20275_(double x, double y, double z) {
        double dx = this.m_20185_() - x, dy = this.m_20186_() - y, dz = this.m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** distanceToSqr(Vec3) */
    public double m_20238_(Vec3 pos) {
        return this.m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    // ---- size ----

    /** getBoundingBox */
    public final AABB m_20191_() {
        return bb;
    }

    public final void setBoundingBox(AABB bb) {
        this.bb = bb;
    }

    /** getBoundingBoxForCulling */
    public AABB m_6921_() {
        return this.m_20191_();
    }

    /** shouldRenderAtSqrDistance */
    public boolean m_6783_(double distance) {
        double size = this.m_20191_().m_82309_();
        if (Double.isNaN(size)) {
            size = 1.0D;
        }
        // Minecraft also multiplies by its static view scale; this stub uses 64 alone, which
        // matches a view scale of 1.
        size *= 64.0D;
        return distance < size * size;
    }

    /** shouldBeSaved: not once removed for good, nor while riding (the vehicle saves it). */
    public boolean m_142391_() {
        if (this.removalReason != null && !this.removalReason.shouldSave()) {
            return false;
        }
        // Unlike Minecraft, a vehicle carrying exactly one player is still saved here.
        return !this.m_20159_();
    }

    /** makeBoundingBox */
    protected AABB m_142242_() {
        return dimensions.makeBoundingBox(this.m_20185_(), this.m_20186_(), this.m_20189_());
    }

    /** getBbWidth */
    public float m_20205_() {
        return dimensions.width;
    }

    /** getBbHeight */
    public float m_20206_() {
        return dimensions.height;
    }

    /** getDimensions */
    public EntityDimensions m_6972_(Pose pose) {
        return type.m_20680_();
    }

    /** refreshDimensions */
    public void m_6210_() {
        // Minecraft's refreshDimensions also posts Forge's size event and can move the entity so
        // that a wider box does not end up inside blocks. In this stub the new size is only
        // applied.
        this.dimensions = this.m_6972_(this.getPose());
        this.setBoundingBox(this.m_142242_());
    }

    public Pose getPose() {
        return Pose.values()[f_19804_.m_135370_(DATA_POSE)];
    }

    /** hasPose */
    public boolean m_217003_(Pose pose) {
        return this.getPose() == pose;
    }

    /** closerThan(entity, horizontal, vertical): within the horizontal distance and the vertical one. */
    public boolean m_216992_(Entity other, double horizontal, double vertical) {
        double dx = other.m_20185_() - this.m_20185_();
        double dy = other.m_20186_() - this.m_20186_();
        double dz = other.m_20189_() - this.m_20189_();
        return dx * dx + dz * dz < horizontal * horizontal && dy * dy < vertical * vertical;
    }

    /** setPose */
    public void m_20124_(Pose pose) {
        f_19804_.m_135381_(DATA_POSE, pose.ordinal());
    }

    // ---- flags ----

    protected boolean getSharedFlag(int flag) {
        return (f_19804_.m_135370_(DATA_SHARED_FLAGS_ID) & 1 << flag) != 0;
    }

    protected void setSharedFlag(int flag, boolean set) {
        byte b = f_19804_.m_135370_(DATA_SHARED_FLAGS_ID);
        f_19804_.m_135381_(DATA_SHARED_FLAGS_ID, (byte) (set ? b | 1 << flag : b & ~(1 << flag)));
    }

    private int ticksFrozen;

    /** getTicksFrozen */
    public int m_146888_() {
        return this.ticksFrozen;
    }

    /** setTicksFrozen */
    public void m_146917_(int ticks) {
        this.ticksFrozen = ticks;
    }

    /** isFullyFrozen: frozen for the 140 ticks it takes to freeze. */
    public boolean m_146890_() {
        return this.ticksFrozen >= 140;
    }

    /** isInvisible */
    public boolean m_20145_() {
        return this.getSharedFlag(FLAG_INVISIBLE);
    }

    public void setInvisible(boolean invisible) {
        this.setSharedFlag(FLAG_INVISIBLE, invisible);
    }

    public boolean isCurrentlyGlowing() {
        return this.getSharedFlag(FLAG_GLOWING);
    }

    /** setGlowingTag */
    public void m_146915_(boolean glowing) {
        this.setSharedFlag(FLAG_GLOWING, glowing);
    }

    /** isShiftKeyDown */
    public boolean m_6144_() {
        return this.getSharedFlag(FLAG_SHIFT_KEY_DOWN);
    }

    /** isDescending: sneaking. */
    public boolean m_20164_() {
        return this.m_6144_();
    }

    public void setShiftKeyDown(boolean down) {
        this.setSharedFlag(FLAG_SHIFT_KEY_DOWN, down);
    }

    /** isCrouching */
    public boolean m_6047_() {
        return this.getPose() == Pose.CROUCHING;
    }

    public boolean isSprinting() {
        return this.getSharedFlag(FLAG_SPRINTING);
    }

    public void setSprinting(boolean sprinting) {
        this.setSharedFlag(FLAG_SPRINTING, sprinting);
    }

    /** isSilent */
    public boolean m_20067_() {
        return f_19804_.m_135370_(DATA_SILENT);
    }

    public void setSilent(boolean silent) {
        f_19804_.m_135381_(DATA_SILENT, silent);
    }

    /** isNoGravity */
    public boolean m_20068_() {
        return f_19804_.m_135370_(DATA_NO_GRAVITY);
    }

    /** setNoGravity */
    public void m_20242_(boolean noGravity) {
        f_19804_.m_135381_(DATA_NO_GRAVITY, noGravity);
    }

    /** isInvulnerable */
    public boolean m_20147_() {
        return invulnerable;
    }

    /** setInvulnerable */
    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /** isSpectator */
    public boolean m_5833_() {
        return false;
    }

    /** isPickable */
    public boolean m_6087_() {
        return false;
    }

    /** isPushable */
    public boolean m_6094_() {
        return false;
    }

    /** canBeCollidedWith */
    public boolean m_5829_() {
        return false;
    }

    /** canCollideWith */
    public boolean m_7337_(Entity other) {
        return other.m_5829_() && !this.isPassengerOfSameVehicle(other);
    }

    /** isInWater: water in a block the box touches reaches above the box's bottom. */
    public boolean m_20069_() {
        // Minecraft reads water and lava state that is updated once per tick, along with fluid
        // pushing. This stub tests the blocks on every call and pushes nothing; isInLava below
        // works the same way.
        return this.touchesFluid(net.minecraft.tags.FluidTags.f_13131_);
    }

    private boolean touchesFluid(net.minecraft.tags.TagKey<net.minecraft.world.level.material.Fluid> tag) {
        AABB box = this.m_20191_().m_82400_(-0.001D);
        return BlockPos.m_121921_(box).anyMatch(pos -> {
            net.minecraft.world.level.material.FluidState fluid = level.m_6425_(pos);
            return fluid.m_205070_(tag) && pos.m_123342_() + fluid.m_76155_(level, pos) >= box.f_82289_;
        });
    }

    /** isInWaterOrRain */
    public boolean m_20072_() {
        // Minecraft's version also counts rain at the position and bubble columns; in this stub
        // only water counts.
        return this.m_20069_();
    }

    /** isInLava */
    public boolean m_20077_() {
        return this.touchesFluid(net.minecraft.tags.FluidTags.f_13132_);
    }

    /** isEyeInFluid: the fluid at the eyes has the tag. */
    public boolean m_204029_(net.minecraft.tags.TagKey<net.minecraft.world.level.material.Fluid> tag) {
        return level.m_6425_(BlockPos.m_274561_(this.m_20185_(), this.m_20188_(), this.m_20189_())).m_205070_(tag);
    }

    /** isUnderWater: the eyes are in water. */
    public boolean m_5842_() {
        return this.m_204029_(net.minecraft.tags.FluidTags.f_13131_);
    }

    // ---- fire ----

    /** fireImmune */
    public boolean m_5825_() {
        return type.fireImmune();
    }

    /** displayFireAnimation */
    public boolean m_6051_() {
        return this.m_6060_() && !this.m_5833_();
    }

    /** isOnFire */
    public boolean m_6060_() {
        boolean clientSide = level != null && level.f_46443_;
        return !this.m_5825_() && (this.remainingFireTicks > 0 || clientSide && this.getSharedFlag(FLAG_ONFIRE));
    }

    /** setSecondsOnFire */
    public void m_20254_(int seconds) {
        // Minecraft first lowers the ticks for living entities by their fire protection. This stub
        // uses seconds times 20 unchanged, so 5 seconds gives 100 ticks.
        int ticks = seconds * 20;
        if (this.remainingFireTicks < ticks) {
            this.m_7311_(ticks);
        }
    }

    /** setRemainingFireTicks */
    public void m_7311_(int ticks) {
        this.remainingFireTicks = ticks;
    }

    /** getRemainingFireTicks */
    public int m_20094_() {
        return remainingFireTicks;
    }

    /** clearFire */
    public void m_20095_() {
        this.m_7311_(0);
    }

    // ---- damage and removal ----

    /** isInvulnerableTo */
    public boolean m_6673_(DamageSource source) {
        // Unlike Minecraft, damage from a creative-mode player does not get past invulnerability
        // here; only the bypass-invulnerability tag does.
        return this.m_213877_() || this.invulnerable && !source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268738_);
    }

    /** hurt: plain entities only take note of the hit. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_6673_(source)) {
            return false;
        }
        this.f_19864_ = true;
        return false;
    }

    /** kill */
    public void m_6074_() {
        // Minecraft also sends an entity-die game event after removing the entity; this stub only
        // removes it.
        this.m_142687_(RemovalReason.KILLED);
    }

    /** isAlive */
    public boolean m_6084_() {
        return !this.m_213877_();
    }

    /** isRemoved */
    public boolean m_213877_() {
        return removalReason != null;
    }

    public boolean isRemoved() {
        return this.m_213877_();
    }

    public RemovalReason getRemovalReason() {
        return removalReason;
    }

    /** discard */
    /** onClientRemoval: nothing to clean up here. */
    public void m_142036_() {
    }

    /** reapplyPosition: sets the position again, which rebuilds the bounding box. */
    public void m_20090_() {
        this.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
    }

    public void m_146870_() {
        this.m_142687_(RemovalReason.DISCARDED);
    }

    /** remove: takes it out of the level and off its vehicle and passengers. */
    public void m_142687_(RemovalReason reason) {
        this.m_142467_(reason);
        if (reason.shouldDestroy()) {
            this.m_8127_();
        }
        for (Entity passenger : List.copyOf(passengers)) {
            passenger.m_8127_();
        }
        level.removeEntity(this);
    }

    /** startSeenByPlayer: a player starts tracking this entity (the server level calls it). */
    public void m_6457_(net.minecraft.server.level.ServerPlayer player) {
    }

    /** stopSeenByPlayer: a player stops tracking this entity. */
    public void m_6452_(net.minecraft.server.level.ServerPlayer player) {
    }

    /** Forge: drops the capabilities this entity offers (it offers none here). */
    public void invalidateCaps() {
    }

    /** setRemoved */
    public final void m_142467_(RemovalReason reason) {
        // Only the first reason is kept. Unlike Minecraft's setRemoved, calling this alone leaves
        // the vehicle and passengers attached and does not tell the level, because in this stub
        // those steps are in remove.
        if (this.removalReason == null) {
            this.removalReason = reason;
        }
    }

    /** Forge: called once the level has taken this entity out. */
    public void onRemovedFromWorld() {
    }

    /** Puts a removed entity back (the level does this when it is added again). */
    public void unsetRemoved() {
        this.removalReason = null;
    }

    // ---- riding ----

    /** getVehicle */
    public Entity m_20202_() {
        return vehicle;
    }

    /** isPassenger */
    public boolean m_20159_() {
        return vehicle != null;
    }

    /** isVehicle */
    public boolean m_20160_() {
        return !passengers.isEmpty();
    }

    /** getPassengers */
    public List<Entity> m_20197_() {
        return List.copyOf(passengers);
    }

    /** getControllingPassenger */
    public LivingEntity m_6688_() {
        return null;
    }

    /** getFirstPassenger */
    public Entity m_146895_() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public boolean hasPassenger(Entity entity) {
        return passengers.contains(entity);
    }

    public boolean isPassengerOfSameVehicle(Entity other) {
        // Minecraft compares root vehicles, so an entity and its own vehicle, or riders in a chain
        // of vehicles, count as on the same one. This stub only compares direct vehicles.
        return vehicle != null && vehicle == other.vehicle;
    }

    /** startRiding */
    public boolean m_20329_(Entity vehicle) {
        return this.m_7998_(vehicle, false);
    }

    /** startRiding(vehicle, force) */
    public boolean m_7998_(Entity vehicle, boolean force) {
        // The force flag is ignored. Unlike Minecraft, there is no canRide or canAddPassenger
        // check, no Forge mount event, and no refusal of a vehicle chain that loops back to this
        // entity.
        if (vehicle == this.vehicle || vehicle == this) {
            return false;
        }
        if (this.m_20159_()) {
            this.m_8127_();
        }
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    /** stopRiding */
    public void m_8127_() {
        if (this.vehicle != null) {
            Entity old = this.vehicle;
            this.vehicle = null;
            old.passengers.remove(this);
        }
    }

    /** ejectPassengers */
    public void m_20153_() {
        for (Entity passenger : List.copyOf(passengers)) {
            passenger.m_8127_();
        }
    }

    // ---- teams, names, tags ----

    /** getTeam: there is no scoreboard here, so no team unless a subclass has one. */
    public Team m_5647_() {
        // Minecraft looks the entity up in the level's scoreboard. This stub always gives null, so
        // isAlliedTo stays false unless a subclass overrides getTeam.
        return null;
    }

    /** isAlliedTo */
    public boolean m_7307_(Entity other) {
        return this.m_20031_(other.m_5647_());
    }

    /** isAlliedTo(Team) */
    public boolean m_20031_(Team team) {
        return this.m_5647_() != null && this.m_5647_().isAlliedTo(team);
    }

    /** getName */
    public Component m_7755_() {
        return customName != null ? customName : this.getTypeName();
    }

    protected Component getTypeName() {
        return type.m_20676_();
    }

    /** getDisplayName */
    public Component m_5446_() {
        // Minecraft's display name is formatted by the team and carries a hover event and
        // insertion text; here it is the bare name.
        return this.m_7755_();
    }

    /** getCustomName */
    public Component m_7770_() {
        return customName;
    }

    /** setCustomName */
    public void m_6593_(Component name) {
        this.customName = name;
    }

    private boolean customNameVisible;

    /** setCustomNameVisible */
    public void m_20340_(boolean visible) {
        this.customNameVisible = visible;
    }

    /** isCustomNameVisible */
    public boolean m_20151_() {
        return this.customNameVisible;
    }

    /** hasCustomName */
    public boolean m_8077_() {
        return customName != null;
    }

    /** getTags */
    public Set<String> m_19880_() {
        return tags;
    }

    /** addTag */
    public boolean m_20049_(String tag) {
        return tags.size() < 1024 && tags.add(tag);
    }

    public boolean removeTag(String tag) {
        return tags.remove(tag);
    }

    // ---- sound, interaction ----

    /** isPushedByFluid */
    public boolean m_6063_() {
        return true;
    }

    /** Forge: whether a current of this fluid pushes the entity. */
    public boolean isPushedByFluid(net.minecraftforge.fluids.FluidType type) {
        return this.m_6063_();
    }

    /** canChangeDimensions */
    public boolean m_6072_() {
        return true;
    }

    /** isAttackable */
    public boolean m_6097_() {
        return true;
    }

    /** syncPacketPositionCodec: keeps the position the network sends from; no network here. */
    public void m_217006_(double x, double y, double z) {
    }

    /** getSoundSource */
    public net.minecraft.sounds.SoundSource m_5720_() {
        return net.minecraft.sounds.SoundSource.NEUTRAL;
    }

    /** playSound: no sound plays here. */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
    }

    /** playStepSound: plays no sound here. */
    protected void m_7355_(BlockPos pos, BlockState state) {
    }

    /** getMyRidingOffset */
    public double m_6049_() {
        return 0.0D;
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    // ---- Forge: capabilities and persistent data ----

    private java.util.Map<ResourceLocation, net.minecraftforge.common.capabilities.ICapabilityProvider> capabilities;
    private CompoundTag persistentData;

    /** The providers listeners attach through AttachCapabilitiesEvent, gathered on first use. */
    private java.util.Map<ResourceLocation, net.minecraftforge.common.capabilities.ICapabilityProvider> capabilities() {
        if (capabilities == null) {
            // Forge gathers these providers when the entity is constructed; this stub waits for
            // the first capability lookup or save.
            net.minecraftforge.event.AttachCapabilitiesEvent<Entity> event = new net.minecraftforge.event.AttachCapabilitiesEvent<>(Entity.class, this);
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event);
            capabilities = new java.util.LinkedHashMap<>(event.getCapabilities());
        }
        return capabilities;
    }

    public <T> net.minecraftforge.common.util.LazyOptional<T> getCapability(net.minecraftforge.common.capabilities.Capability<T> cap, net.minecraft.core.Direction side) {
        for (net.minecraftforge.common.capabilities.ICapabilityProvider provider : capabilities().values()) {
            net.minecraftforge.common.util.LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) {
                return found;
            }
        }
        return net.minecraftforge.common.util.LazyOptional.empty();
    }

    public <T> net.minecraftforge.common.util.LazyOptional<T> getCapability(net.minecraftforge.common.capabilities.Capability<T> cap) {
        return getCapability(cap, null);
    }

    /** Forge: data other mods keep on the entity, saved with it as ForgeData. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    /** spawnAtLocation(item) */
    public net.minecraft.world.entity.item.ItemEntity m_19998_(net.minecraft.world.level.ItemLike item) {
        return this.m_19983_(new net.minecraft.world.item.ItemStack(item));
    }

    /** spawnAtLocation(stack): drops it where the entity stands; null for an empty stack or on the client. */
    public net.minecraft.world.entity.item.ItemEntity m_19983_(net.minecraft.world.item.ItemStack stack) {
        if (stack.m_41619_() || level.f_46443_) {
            return null;
        }
        net.minecraft.world.entity.item.ItemEntity item = new net.minecraft.world.entity.item.ItemEntity(level, this.m_20185_(), this.m_20186_(), this.m_20189_(), stack);
        item.m_32060_();
        // Forge puts the drop in the entity's drop-capture list when one is active, instead of
        // adding it to the level. This stub always adds it to the level.
        level.m_7967_(item);
        return item;
    }

    /** playSound(sound): at the entity's volume and pitch (nothing plays here). */
    public void m_216990_(SoundEvent sound) {
        if (!this.m_20067_()) {
            this.m_5496_(sound, 1.0F, 1.0F);
        }
    }

    /** getControlledVehicle: the vehicle this entity steers, or null. */
    public Entity m_275832_() {
        return this.vehicle != null && this.vehicle.m_6688_() == this ? this.vehicle : null;
    }

    /** isControlledByLocalInstance: the server runs it here. */
    public boolean m_6109_() {
        // Minecraft first asks a controlling player whether it is the local player; this stub only
        // checks for the server side.
        return !level.f_46443_;
    }

    /** isInWall: the block at the eyes is solid. */
    public boolean m_5830_() {
        // Minecraft tests a small box at the eyes against the shapes of suffocating blocks. Here
        // any non-air block at the eye position counts, a flower included.
        return !this.f_19794_ && !level.m_8055_(BlockPos.m_274561_(this.m_20185_(), this.m_20188_(), this.m_20189_())).m_60795_();
    }

    /** checkInsideBlocks: each block the entity's box is in hears that it is inside. */
    protected void m_20101_() {
        AABB box = this.m_20191_().m_82400_(-1.0E-7D);
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_), BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_))) {
            BlockState state = this.level.m_8055_(pos);
            if (!state.m_60795_() && !this.m_213877_()) {
                state.m_60734_().m_7892_(state, this.level, pos.m_7949_(), this);
            }
        }
    }

    /** getBlockStateOn */
    public BlockState m_20075_() {
        return level.m_8055_(this.m_20099_());
    }

    /** doEnchantDamageEffects: there are no enchantment effects here. */
    public void m_19970_(net.minecraft.world.entity.LivingEntity attacker, Entity target) {
    }

    /** moveRelative: adds the input, turned to the facing, at the speed. */
    public void m_19920_(float speed, Vec3 input) {
        double len = input.m_82556_();
        if (len < 1.0E-7) {
            return;
        }
        Vec3 v = (len > 1.0 ? input.m_82541_() : input).m_82490_(speed);
        float sin = Mth.m_14031_(this.m_146908_() * ((float) Math.PI / 180F));
        float cos = Mth.m_14089_(this.m_146908_() * ((float) Math.PI / 180F));
        this.m_20256_(this.m_20184_().m_82549_(new Vec3(v.f_82479_ * cos - v.f_82481_ * sin, v.f_82480_, v.f_82481_ * cos + v.f_82479_ * sin)));
    }

    /** setRot */
    protected void m_19915_(float yRot, float xRot) {
        this.m_146922_(yRot % 360.0F);
        this.m_146926_(xRot % 360.0F);
    }

    /** gameEvent: the level tells the listeners around of the event, caused here by this entity. */
    public void m_146850_(net.minecraft.world.level.gameevent.GameEvent event) {
        this.level.m_220400_(this, event, this.position);
    }

    /** causeFallDamage: plain entities take none. */
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // Minecraft passes the fall on to any passengers before returning false; here passengers
        // get nothing.
        return false;
    }

    /** checkFallDamage: adds up a fall and takes the damage on landing. */
    protected void m_7840_(double fallen, boolean onGround, BlockState state, BlockPos pos) {
        if (onGround) {
            if (this.f_19789_ > 0.0F) {
                // Minecraft hands a landing to the block below through its fallOn method, so hay
                // bales and beds can soften it, and it sends a hit-ground game event. This stub
                // calls causeFallDamage directly with multiplier 1.
                this.m_142535_(this.f_19789_, 1.0F, this.m_269291_().m_269264_());
            }
            this.f_19789_ = 0.0F;
        } else if (fallen < 0.0) {
            this.f_19789_ -= (float) fallen;
        }
    }

    /** onSyncedDataUpdated(list): a whole batch of values arrived. */
    public void m_269505_(List<SynchedEntityData.DataValue<?>> values) {
    }

    /** canRide */
    protected boolean m_7341_(Entity vehicle) {
        // Minecraft also waits out a boarding cooldown; here only sneaking stops riding.
        return !this.m_6144_();
    }

    /** getPistonPushReaction */
    public net.minecraft.world.level.material.PushReaction m_7752_() {
        return net.minecraft.world.level.material.PushReaction.NORMAL;
    }

    /** getAddEntityPacket */
    public net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> m_5654_() {
        return new net.minecraft.network.protocol.game.ClientboundAddEntityPacket(this);
    }

    /** recreateFromPacket: takes id, uuid and place from the spawn packet (the client side's copy). */
    public void m_141965_(net.minecraft.network.protocol.game.ClientboundAddEntityPacket packet) {
        // Only the id and UUID are copied. Unlike Minecraft, the position and rotation in the
        // packet are not applied.
        this.setId(packet.getId());
        this.setUUID(packet.getUUID());
    }

    /** lerpTo: there is no client interpolation here, so it moves at once. */
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        this.m_6034_(x, y, z);
        this.m_19915_(yRot, xRot);
    }

    /** canBeHitByProjectile */
    public boolean m_271807_() {
        return this.m_6084_() && this.m_6087_();
    }

    /** makeStuckInBlock: slows the next moves, as cobwebs do. */
    public void m_7601_(BlockState state, Vec3 multiplier) {
        this.f_19789_ = 0.0F;
        // Minecraft keeps the multiplier and applies it during the next move, then stops the
        // motion. This stub scales the current motion once, at call time.
        this.m_20256_(this.m_20184_().m_82542_(multiplier.f_82479_, multiplier.f_82480_, multiplier.f_82481_));
    }

    /** getMovementEmission */
    protected MovementEmission m_142319_() {
        return MovementEmission.ALL;
    }

    /** getAirSupply */
    public int m_20146_() {
        // Minecraft keeps air supply in synched data. Here it is a plain field, so it is neither
        // synched nor saved.
        return airSupply;
    }

    /** setAirSupply */
    public void m_20301_(int air) {
        this.airSupply = air;
    }

    /** canUpdate (Forge): whether the level ticks it. */
    public boolean canUpdate() {
        return true;
    }

    public double getX() {
        return this.m_20185_();
    }

    public double getY() {
        return this.m_20186_();
    }

    public double getZ() {
        return this.m_20189_();
    }

    public boolean isAlive() {
        return this.m_6084_();
    }

    public float getYRot() {
        return this.m_146908_();
    }

    public void setYRot(float yRot) {
        this.m_146922_(yRot);
    }

    public Entity getVehicle() {
        return this.m_20202_();
    }

    public boolean startRiding(Entity vehicle, boolean force) {
        return this.m_7998_(vehicle, force);
    }

    public void stopRiding() {
        this.m_8127_();
    }

    public void teleportTo(double x, double y, double z) {
        this.m_6021_(x, y, z);
    }

    public void resetFallDistance() {
        this.f_19789_ = 0.0F;
    }

    /** How a moving entity makes itself known (sounds and game events). */
    public enum MovementEmission {
        NONE(false, false),
        SOUNDS(true, false),
        EVENTS(false, true),
        ALL(true, true);

        final boolean sounds;
        final boolean events;

        MovementEmission(boolean sounds, boolean events) {
            this.sounds = sounds;
            this.events = events;
        }

        public boolean emitsAnything() {
            return events || sounds;
        }

        public boolean emitsEvents() {
            return events;
        }

        public boolean emitsSounds() {
            return sounds;
        }
    }

    // ---- saving ----

    /** readAdditionalSaveData */
    protected abstract void m_7378_(CompoundTag tag);

    /** addAdditionalSaveData */
    protected abstract void m_7380_(CompoundTag tag);

    /** saveWithoutId */
    public CompoundTag m_20240_(CompoundTag tag) {
        // Fewer keys are written than in Minecraft: Air, CustomNameVisible, Glowing, TicksFrozen,
        // PortalCooldown, HasVisualFire and Passengers are left out.
        tag.m_128365_("Pos", doubles(this.m_20185_(), this.m_20186_(), this.m_20189_()));
        Vec3 motion = this.m_20184_();
        tag.m_128365_("Motion", doubles(motion.f_82479_, motion.f_82480_, motion.f_82481_));
        ListTag rotation = new ListTag();
        rotation.add(new FloatTag(this.m_146908_()));
        rotation.add(new FloatTag(this.m_146909_()));
        tag.m_128365_("Rotation", rotation);
        tag.m_128350_("FallDistance", this.f_19789_);
        // Minecraft writes Fire as a short; this stub writes an int.
        tag.m_128405_("Fire", this.remainingFireTicks);
        tag.m_128379_("OnGround", this.m_20096_());
        tag.m_128379_("Invulnerable", this.invulnerable);
        tag.m_128362_("UUID", this.m_20148_());
        if (customName != null) {
            // Minecraft stores the custom name as a JSON text component. Here getString flattens
            // it to plain text, so styling is lost, and load reads it back as literal text.
            tag.m_128359_("CustomName", customName.getString());
        }
        if (this.m_20067_()) {
            tag.m_128379_("Silent", true);
        }
        if (this.m_20068_()) {
            tag.m_128379_("NoGravity", true);
        }
        if (!tags.isEmpty()) {
            ListTag list = new ListTag();
            for (String t : tags) {
                list.add(net.minecraft.nbt.StringTag.m_129297_(t));
            }
            tag.m_128365_("Tags", list);
        }
        if (persistentData != null) {
            tag.m_128365_("ForgeData", persistentData.m_6426_());
        }
        CompoundTag caps = new CompoundTag();
        capabilities().forEach((key, provider) -> {
            if (provider instanceof net.minecraftforge.common.util.INBTSerializable<?> serializable) {
                caps.m_128365_(key.toString(), serializable.serializeNBT());
            }
        });
        if (!caps.m_128456_()) {
            tag.m_128365_("ForgeCaps", caps);
        }
        this.m_7380_(tag);
        return tag;
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) {
            list.add(new DoubleTag(v));
        }
        return list;
    }

    /** with the type id. */
    public boolean save(CompoundTag tag) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
        // Unlike Minecraft, a passenger is saved here too, and an entity type that cannot be
        // serialized is not refused.
        if (id == null || this.removalReason != null && !this.removalReason.shouldSave()) {
            return false;
        }
        tag.m_128359_("id", id.toString());
        this.m_20240_(tag);
        return true;
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", 6);
        ListTag motion = tag.m_128437_("Motion", 6);
        ListTag rotation = tag.m_128437_("Rotation", 5);
        if (pos.size() == 3) {
            // Minecraft throws on load when a position or rotation is not finite; this stub uses
            // the values as read.
            this.m_7678_(((DoubleTag) pos.get(0)).getAsNumber().doubleValue(), ((DoubleTag) pos.get(1)).getAsNumber().doubleValue(), ((DoubleTag) pos.get(2)).getAsNumber().doubleValue(),
                rotation.size() == 2 ? ((FloatTag) rotation.get(0)).getAsNumber().floatValue() : 0.0F, rotation.size() == 2 ? ((FloatTag) rotation.get(1)).getAsNumber().floatValue() : 0.0F);
        }
        if (motion.size() == 3) {
            // Minecraft sets to 0 any motion component whose size is above 10 on load; this stub
            // keeps the saved value.
            this.m_20334_(((DoubleTag) motion.get(0)).getAsNumber().doubleValue(), ((DoubleTag) motion.get(1)).getAsNumber().doubleValue(), ((DoubleTag) motion.get(2)).getAsNumber().doubleValue());
        }
        this.f_19789_ = tag.m_128457_("FallDistance");
        this.remainingFireTicks = tag.m_128451_("Fire");
        this.onGround = tag.m_128471_("OnGround");
        this.invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) {
            this.setUUID(tag.m_128342_("UUID"));
        }
        if (tag.m_128425_("CustomName", 8)) {
            this.m_6593_(Component.m_237113_(tag.m_128461_("CustomName")));
        }
        this.setSilent(tag.m_128471_("Silent"));
        this.m_20242_(tag.m_128471_("NoGravity"));
        tags.clear();
        ListTag list = tag.m_128437_("Tags", 8);
        for (int i = 0; i < list.size(); i++) {
            tags.add(list.m_128778_(i));
        }
        if (tag.m_128425_("ForgeData", 10)) {
            persistentData = tag.m_128469_("ForgeData");
        }
        if (tag.m_128425_("ForgeCaps", 10)) {
            CompoundTag caps = tag.m_128469_("ForgeCaps");
            capabilities().forEach((key, provider) -> {
                if (provider instanceof net.minecraftforge.common.util.INBTSerializable<?> && caps.m_128425_(key.toString(), 10)) {
                    @SuppressWarnings("unchecked")
                    net.minecraftforge.common.util.INBTSerializable<CompoundTag> serializable = (net.minecraftforge.common.util.INBTSerializable<CompoundTag>) provider;
                    serializable.deserializeNBT(caps.m_128469_(key.toString()));
                }
            });
        }
        this.m_7378_(tag);
    }

    @Override
    public String toString() {
        // Minecraft's text also names the level; this stub leaves it out.
        return String.format(java.util.Locale.ROOT, "%s['%s'/%d, x=%.2f, y=%.2f, z=%.2f]", this.getClass().getSimpleName(), this.m_7755_().getString(), this.id, this.m_20185_(), this.m_20186_(), this.m_20189_());
    }

    /** Why an entity left its level. */
    public enum RemovalReason {
        KILLED(true, false),
        DISCARDED(true, false),
        UNLOADED_TO_CHUNK(false, true),
        UNLOADED_WITH_PLAYER(false, false),
        CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean shouldDestroy() {
            return destroy;
        }

        public boolean shouldSave() {
            return save;
        }
    }
}
