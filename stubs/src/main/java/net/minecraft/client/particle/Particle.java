// Stand-in for Minecraft's Particle (host engine's client, not available here).
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.AABB;

/** A client-side particle: position, motion, age and colour, ticked by the ParticleEngine. */
public abstract class Particle {
    private static final AABB INITIAL_AABB = new AABB(0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D);
    protected final ClientLevel f_107208_;
    protected double f_107209_;
    protected double f_107210_;
    protected double f_107211_;
    protected double f_107212_;
    protected double f_107213_;
    protected double f_107214_;
    protected double f_107215_;
    protected double f_107216_;
    protected double f_107217_;
    private AABB bb = INITIAL_AABB;
    protected boolean f_107218_;
    protected boolean f_107219_ = true;
    protected boolean f_107220_;
    protected float f_107221_ = 0.6F;
    protected float f_107222_ = 1.8F;
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    protected int f_107224_;
    protected int f_107225_;
    protected float f_107226_;
    protected float f_107227_ = 1.0F;
    protected float f_107228_ = 1.0F;
    protected float f_107229_ = 1.0F;
    protected float f_107230_ = 1.0F;
    protected float f_107231_;
    protected float f_107204_;
    protected float f_172258_ = 0.98F;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        this.m_107250_(0.2F, 0.2F);
        this.m_107264_(x, y, z);
        this.f_107209_ = x;
        this.f_107210_ = y;
        this.f_107211_ = z;
        this.f_107225_ = (int) (4.0F / (this.f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    public Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.f_107215_ = xd + (Math.random() * 2.0D - 1.0D) * 0.4D;
        this.f_107216_ = yd + (Math.random() * 2.0D - 1.0D) * 0.4D;
        this.f_107217_ = zd + (Math.random() * 2.0D - 1.0D) * 0.4D;
        double speed = (Math.random() + Math.random() + 1.0D) * 0.15D;
        double length = Math.sqrt(this.f_107215_ * this.f_107215_ + this.f_107216_ * this.f_107216_ + this.f_107217_ * this.f_107217_);
        this.f_107215_ = this.f_107215_ / length * speed * 0.4D;
        this.f_107216_ = this.f_107216_ / length * speed * 0.4D + 0.1D;
        this.f_107217_ = this.f_107217_ / length * speed * 0.4D;
    }

    /** tick: ages, falls by gravity, moves and slows by friction; removed once past its lifetime. */
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        } else {
            this.f_107216_ -= 0.04D * (double) this.f_107226_;
            this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
            // Unlike the game's tick, no extra 1.1 boost to horizontal motion comes before
            // friction when a vertical move was blocked.
            this.f_107215_ *= this.f_172258_;
            this.f_107216_ *= this.f_172258_;
            this.f_107217_ *= this.f_172258_;
            // This stub's move never sets f_107218_, so this 0.7 slow-down runs only where a
            // subclass sets it; the game's move sets it from block collisions.
            if (this.f_107218_) {
                this.f_107215_ *= 0.7F;
                this.f_107217_ *= 0.7F;
            }
        }
    }

    /** render: writes the particle's vertices (the stand-in draws nothing). */
    public abstract void m_5744_(VertexConsumer buffer, Camera camera, float partialTick);

    /** getRenderType */
    public abstract ParticleRenderType m_7556_();

    /** move: no block collisions in the stand-in world. */
    public void m_6257_(double dx, double dy, double dz) {
        // f_107219_ is never read and no motion is zeroed here, while the game uses it to decide
        // whether to clip the move against blocks.
        if (dx != 0.0D || dy != 0.0D || dz != 0.0D) {
            this.bb = this.bb.m_82386_(dx, dy, dz);
            this.f_107212_ += dx;
            this.f_107213_ += dy;
            this.f_107214_ += dz;
        }
    }

    /** setSize */
    protected void m_107250_(float width, float height) {
        if (width != this.f_107221_ || height != this.f_107222_) {
            this.f_107221_ = width;
            this.f_107222_ = height;
            this.m_107264_(this.f_107212_, this.f_107213_, this.f_107214_);
        }
    }

    /** setPos */
    public void m_107264_(double x, double y, double z) {
        this.f_107212_ = x;
        this.f_107213_ = y;
        this.f_107214_ = z;
        float half = this.f_107221_ / 2.0F;
        this.bb = new AABB(x - half, y, z - half, x + half, y + this.f_107222_, z + half);
    }

    /** setParticleSpeed */
    public void m_172260_(double xd, double yd, double zd) {
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
    }

    /** setColor */
    public void m_107253_(float r, float g, float b) {
        this.f_107227_ = r;
        this.f_107228_ = g;
        this.f_107229_ = b;
    }

    /** setAlpha */
    protected void m_107271_(float alpha) {
        this.f_107230_ = alpha;
    }

    /** setLifetime */
    public void m_107257_(int lifetime) {
        this.f_107225_ = lifetime;
    }

    /** getLifetime */
    public int m_107273_() {
        return this.f_107225_;
    }

    /** getLightColor: full sky and block light (the stand-in world keeps no light map). */
    protected int m_6355_(float partialTick) {
        return 15728880;
    }

    /** remove */
    public void m_107274_() {
        this.f_107220_ = true;
    }

    /** isAlive */
    public boolean m_107276_() {
        return !this.f_107220_;
    }

    /** getBoundingBox */
    public AABB m_107277_() {
        return this.bb;
    }

    public boolean shouldCull() {
        return true;
    }

    public double getX() {
        return this.f_107212_;
    }

    public double getY() {
        return this.f_107213_;
    }

    public double getZ() {
        return this.f_107214_;
    }

    public int getAge() {
        return this.f_107224_;
    }
}
