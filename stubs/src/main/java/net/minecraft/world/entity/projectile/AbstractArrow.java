// Stand-in for Minecraft's AbstractArrow (host engine, not available here).
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** An arrow: shot by an owner, it passes through as many entities as its pierce level. */
public abstract class AbstractArrow extends Projectile {
    /** shakeTime: ticks the arrow still quivers after sticking in a block. */
    public int f_36706_;
    private byte pierceLevel;
    private double baseDamage = 2.0D;
    /** pickup: who may pick the arrow up once it lands. */
    public Pickup f_36705_ = Pickup.DISALLOWED;
    /** inGround: stuck in a block, no longer flying. */
    protected boolean f_36703_;
    /** inGroundTime: ticks it has been stuck. */
    protected int f_36704_;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
        this(type, level);
        this.m_6034_(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
        this.m_5602_(shooter);
    }

    /** setNoPhysics: flies through blocks. */
    public void m_36790_(boolean noPhysics) {
        this.f_19794_ = noPhysics;
    }

    private boolean critArrow;
    private boolean shotFromCrossbow;
    private net.minecraft.sounds.SoundEvent soundEvent;

    /** setCritArrow */
    public void m_36762_(boolean critArrow) {
        this.critArrow = critArrow;
    }

    /** isCritArrow */
    public boolean m_36792_() {
        return this.critArrow;
    }

    /** setSoundEvent: the sound it makes when it hits. */
    public void m_36740_(net.minecraft.sounds.SoundEvent soundEvent) {
        this.soundEvent = soundEvent;
    }

    /** setShotFromCrossbow */
    public void m_36793_(boolean shotFromCrossbow) {
        this.shotFromCrossbow = shotFromCrossbow;
    }

    /** setPierceLevel */
    public void m_36767_(byte pierceLevel) {
        this.pierceLevel = pierceLevel;
    }

    /** defineSynchedData: an arrow keeps its state in fields here. */
    @Override
    protected void m_8097_() {
    }

    /**
     * tick: in flight, whatever its path meets this tick is hit, then it moves by its motion,
     * slowed by drag (0.99, 0.6 in water) and pulled down by gravity (0.05). Stuck, it stays.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_36703_) {
            ++this.f_36704_;
            return;
        }
        if (!this.m_9236_().m_5776_()) {
            net.minecraft.world.phys.HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
            if (hit.m_6662_() != net.minecraft.world.phys.HitResult.Type.MISS && !net.minecraftforge.event.ForgeEventFactory.onProjectileImpact(this, hit)) {
                this.m_6532_(hit);
            }
        }
        if (this.m_213877_() || this.f_36703_) {
            return;
        }
        net.minecraft.world.phys.Vec3 motion = this.m_20184_();
        this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);
        this.m_37283_();
        double drag = this.m_20069_() ? 0.6D : 0.99D;
        this.m_20334_(motion.f_82479_ * drag, motion.f_82480_ * drag - (this.m_20068_() ? 0.0D : 0.05D), motion.f_82481_ * drag);
    }

    /** onHitBlock: sticks at the point it struck. */
    @Override
    protected void m_8060_(net.minecraft.world.phys.BlockHitResult result) {
        super.m_8060_(result);
        net.minecraft.world.phys.Vec3 at = result.m_82450_();
        this.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        this.m_20334_(0.0D, 0.0D, 0.0D);
        this.f_36703_ = true;
    }

    /**
     * onHitEntity: hurts the entity by the base damage times the arrow's speed (rounded up) as arrow
     * damage, then gives a hurt living entity the arrow's effects. It is gone after the hit unless it
     * still pierces: then it flies on and never hits the same entity twice.
     */
    @Override
    protected void m_5790_(net.minecraft.world.phys.EntityHitResult result) {
        net.minecraft.world.entity.Entity target = result.m_82443_();
        net.minecraft.world.entity.Entity owner = this.m_19749_();
        float damage = (float) net.minecraft.util.Mth.m_14165_(net.minecraft.util.Mth.m_14008_(this.m_20184_().m_82553_() * this.baseDamage, 0.0D, Integer.MAX_VALUE));
        boolean hurt = owner instanceof LivingEntity living
                ? target.m_6469_(this.m_269291_().m_269299_(this, living), damage)
                : target.m_6469_(this.m_269291_().m_269390_(this, owner), damage);
        if (hurt && target instanceof LivingEntity living) {
            this.m_7761_(living);
        }
        this.pierced.add(target.m_19879_());
        if (this.pierced.size() > this.pierceLevel) {
            this.m_146870_();
        }
    }

    private final java.util.Set<Integer> pierced = new java.util.HashSet<>();

    /** canHitEntity: not an entity it already pierced. */
    @Override
    protected boolean m_5603_(net.minecraft.world.entity.Entity entity) {
        return super.m_5603_(entity) && !this.pierced.contains(entity.m_19879_());
    }

    /** getPickupItem: what a player picks up from it; nothing for a plain arrow. */
    protected net.minecraft.world.item.ItemStack m_7941_() {
        return net.minecraft.world.item.ItemStack.f_41583_;
    }

    /** getDefaultHitGroundSoundEvent: the sound set for its hits. */
    protected net.minecraft.sounds.SoundEvent m_7239_() {
        return this.soundEvent;
    }

    /** doPostHurtEffects: what a hit living entity gets after the damage. */
    protected void m_7761_(LivingEntity target) {
    }

    /** setBaseDamage */
    public void m_36781_(double damage) {
        this.baseDamage = damage;
    }

    /** getBaseDamage */
    public double m_36789_() {
        return this.baseDamage;
    }

    /** getPierceLevel */
    public byte m_36796_() {
        return this.pierceLevel;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128344_("PierceLevel", this.pierceLevel);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.pierceLevel = tag.m_128445_("PierceLevel");
    }

    public enum Pickup {
        DISALLOWED, ALLOWED, CREATIVE_ONLY
    }
}
