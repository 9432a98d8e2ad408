/*
 * Keeps a stationary shulker servant's state in three synched bytes: the face it is attached to,
 * how far its lid is raised, and a dye id where 16 means no colour. ShulkerAttackGoal sets the lid
 * to 100 when it starts with a live target and back to 0 when it stops. Each tick the entity eases
 * a float lid value 0.05 towards a hundredth of that byte. It keeps the previous value so the lid
 * can be blended between ticks. All three bytes are written to and read from saved tags under
 * AttachFace, Peek and Color.
 */
package com.jaldatix.goetyawaken.common.entities.ally;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import java.util.EnumSet;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A shulker servant: it stays on the face it is attached to, opens its lid while it has a target
 * and fires shulker bullets at it. Its colour (none by default) picks the texture; named "jeb_"
 * it cycles through every colour.
 */
public class ShulkerServant extends Summoned {
    /**
     * The face is kept as its Direction index byte and turned back into a Direction by
     * getAttachFace; DOWN is the default given when the data is defined.
     */
    private static final EntityDataAccessor<Byte> DATA_ATTACH_FACE = SynchedEntityData.m_135353_(ShulkerServant.class, EntityDataSerializers.f_135027_);
    /**
     * Raw lid opening; the goal only ever writes 0 or 100 here.
     */
    private static final EntityDataAccessor<Byte> DATA_PEEK = SynchedEntityData.m_135353_(ShulkerServant.class, EntityDataSerializers.f_135027_);
    /**
     * Holds a dye id from 0 to 15, or NO_COLOR; getColor treats anything above 15 as no colour
     * too.
     */
    private static final EntityDataAccessor<Byte> DATA_COLOR = SynchedEntityData.m_135353_(ShulkerServant.class, EntityDataSerializers.f_135027_);
    /** The colour byte that means no colour. */
    private static final byte NO_COLOR = 16;
    /**
     * Last tick's eased lid value, kept so getClientPeekAmount can blend it with
     * currentPeekAmount.
     */
    private float currentPeekAmountO;
    /**
     * Eased lid opening from 0 to 1; it lives on each side separately and is neither synched nor
     * saved.
     */
    private float currentPeekAmount;

    public ShulkerServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // The attack goal is added after the inherited goals, at slot 4, and it alone opens and
        // shuts the lid.
        this.f_21345_.m_25352_(4, new ShulkerAttackGoal());
    }

    /**
     * The last value (16) is the attribute the attack goal reads and squares as its firing range.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 30.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults: attached by its DOWN face, lid shut, no colour.
        this.f_19804_.m_135372_(DATA_ATTACH_FACE, (byte) Direction.DOWN.m_122411_());
        this.f_19804_.m_135372_(DATA_PEEK, (byte) 0);
        this.f_19804_.m_135372_(DATA_COLOR, NO_COLOR);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Saving the old value before stepping keeps the blend span to exactly one tick.
        this.currentPeekAmountO = this.currentPeekAmount;
        // A raw 100 gives a target of 1.0, a raw 0 gives 0.0.
        float wanted = this.getRawPeekAmount() * 0.01F;
        if (this.currentPeekAmount != wanted) {
            // Steps 0.05 and clamps at the target so it never overshoots: opening from 0 takes 20
            // ticks, and at 0.95 the next step gives exactly 1.0, after which the values match and
            // nothing changes.
            this.currentPeekAmount = this.currentPeekAmount < wanted
                    ? Mth.m_14036_(this.currentPeekAmount + 0.05F, 0.0F, wanted)
                    : Mth.m_14036_(this.currentPeekAmount - 0.05F, wanted, 1.0F);
        }
    }

    public Direction getAttachFace() {
        return Direction.m_122376_(this.f_19804_.m_135370_(DATA_ATTACH_FACE));
    }

    public void setAttachFace(Direction face) {
        this.f_19804_.m_135381_(DATA_ATTACH_FACE, (byte) face.m_122411_());
    }

    /** How far the lid is open, from 0 (shut) to 100. */
    public int getRawPeekAmount() {
        return this.f_19804_.m_135370_(DATA_PEEK);
    }

    public void setRawPeekAmount(int peek) {
        this.f_19804_.m_135381_(DATA_PEEK, (byte) peek);
    }

    /** The lid's opening from 0 to 1, eased 0.05 a tick towards the raw amount. */
    public float getClientPeekAmount(float partialTick) {
        // Blend by partialTick: 0 gives last tick's value, 1 gives this tick's, and 0.5 the
        // midpoint.
        return Mth.m_14179_(partialTick, this.currentPeekAmountO, this.currentPeekAmount);
    }

    @Nullable
    public DyeColor getColor() {
        byte color = this.f_19804_.m_135370_(DATA_COLOR);
        // A byte above 15, NO_COLOR among them, gives null instead of a dye lookup.
        return color == NO_COLOR || color > 15 ? null : DyeColor.m_41053_(color);
    }

    public void setColor(@Nullable DyeColor color) {
        this.f_19804_.m_135381_(DATA_COLOR, color == null ? NO_COLOR : (byte) color.m_41060_());
    }

    public boolean isRainbow() {
        // True only for a custom name of exactly jeb_; the name is read only after the has-name
        // check passes.
        return this.m_8077_() && "jeb_".equals(this.m_7770_().getString());
    }

    /** It never leaves its block, so it is always drawn where it stands. */
    public Optional<Vec3> getRenderPosition(float partialTick) {
        return Optional.empty();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128344_("AttachFace", (byte) this.getAttachFace().m_122411_());
        tag.m_128344_("Peek", (byte) this.getRawPeekAmount());
        // The raw byte is saved, so NO_COLOR survives a save and load.
        tag.m_128344_("Color", this.f_19804_.m_135370_(DATA_COLOR));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Unlike Color below, these keys are read without a presence check.
        this.setAttachFace(Direction.m_122376_(tag.m_128445_("AttachFace")));
        this.setRawPeekAmount(tag.m_128445_("Peek"));
        // The colour is overwritten only when the tag has it, so otherwise the NO_COLOR default
        // stays.
        if (tag.m_128441_("Color")) {
            this.f_19804_.m_135381_(DATA_COLOR, tag.m_128445_("Color"));
        }
    }

    /** Opens up at a target in range and fires a bullet every 20 to 40 ticks; shuts without one. */
    class ShulkerAttackGoal extends Goal {
        /**
         * Ticks until the next shot: 20 when the goal starts, then 20 plus a random 0 to 19, so 20
         * to 39.
         */
        private int attackTime;

        ShulkerAttackGoal() {
            // Claims movement and looking, so goals using those flags don't run alongside it.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = ShulkerServant.this.m_5448_();
            // Needs a living target; once that no longer holds, the goal stops and the lid shuts.
            return target != null && target.m_6084_();
        }

        @Override
        public void m_8056_() {
            this.attackTime = 20;
            ShulkerServant.this.setRawPeekAmount(100);
        }

        @Override
        public void m_8041_() {
            ShulkerServant.this.setRawPeekAmount(0);
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = ShulkerServant.this.m_5448_();
            if (target == null) {
                // Guards against a target cleared after the goal's check.
                return;
            }
            ShulkerServant.this.m_21563_().m_24960_(target, 180.0F, 180.0F);
            double range = ShulkerServant.this.m_21133_(Attributes.f_22277_);
            // The counter keeps falling while the target is out of range, so a shot fires on the
            // first tick it comes in range; distance is compared squared, so a range of 16 allows
            // up to 256.
            if (--this.attackTime <= 0 && ShulkerServant.this.m_20280_(target) < range * range) {
                this.attackTime = 20 + ShulkerServant.this.f_19796_.m_188503_(20);
                // The bullet is given the axis of the attach face, and it is added to the
                // servant's level.
                ShulkerServant.this.m_9236_().m_7967_(new ShulkerBullet(ShulkerServant.this.m_9236_(), ShulkerServant.this, target, ShulkerServant.this.getAttachFace().m_122434_()));
            }
        }
    }
}
