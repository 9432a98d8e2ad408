/*
 * A slime servant that fights at range. It adds a ranged goal that engages only targets past a
 * distance threshold, and that goal fires CorruptedSoulBolt projectiles through m_6504_ while
 * turning the body toward the target each tick. Spawning gives it a random starting size. On
 * removal, a slime above size 2 that meets the death check spawns several smaller CorruptedSlime
 * copies on a small grid; they carry over its owner, name, life limit and hostility.
 */
package com.jaldatix.goetyawaken.common.entities.ally;

import com.Polarice3.Goety.common.entities.ai.ModRangedAttackGoal;
import com.Polarice3.Goety.common.entities.ally.SlimeServant;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.projectiles.CorruptedSoulBolt;

import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class CorruptedSlime extends SlimeServant implements RangedAttackMob {

    public CorruptedSlime(EntityType<? extends Owned> type, Level worldIn) {
        super((EntityType) type, worldIn);
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty,
                                         MobSpawnType pReason, SpawnGroupData pSpawnData,
                                         CompoundTag pDataTag) {
        SpawnGroupData groupData = super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
        // The size is 2 plus the random value drawn with bound 3, so it starts at 2 or more.
        this.setSize(2 + f_19796_.m_188503_(3), true);
        return groupData;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Added at priority 1 after the parent's goals, and before slimeGoal() adds its own.
        this.f_21345_.m_25352_(1, new ModRangedAttackGoal<CorruptedSlime>(this, 1.0, 20, 60, 15.0F) {
            {
                // An empty Goal.Flag set is passed here, so this goal reserves no flags.
                m_7021_(EnumSet.noneOf(Goal.Flag.class));
            }

            // Starts only for a live target whose m_20280_ value against this slime is above 16.0,
            // so nearer targets are left to the other goals.
            @Override
            public boolean m_8036_() {
                LivingEntity livingentity = CorruptedSlime.this.m_5448_();
                if (livingentity != null && livingentity.m_6084_()) {
                    double distance = livingentity.m_20280_(CorruptedSlime.this);
                    if (distance > 16.0) {
                        this.target = livingentity;
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void m_8037_() {
                super.m_8037_();
                if (target != null && target.m_6084_()) {
                    double dx = target.m_20185_() - CorruptedSlime.this.m_20185_();
                    double dz = target.m_20189_() - CorruptedSlime.this.m_20189_();
                    // The result is converted from radians to degrees and shifted by -90. Both yaw
                    // fields are set so the body faces the target every tick.
                    float yaw = (float)(Mth.m_14136_(dz, dx) * (180.0 / Math.PI)) - 90.0F;
                    CorruptedSlime.this.f_20883_ = yaw;
                    CorruptedSlime.this.f_20885_ = yaw;
                }
            }
        });
        slimeGoal();
    }

    @Override
    public void setSize(int pSize, boolean pResetHealth) {
        // Sizes of 0 or below become 1. For example, setSize(-3, true) stores size 1.
        super.setSize(Math.max(pSize, 1), pResetHealth);
    }

    /**
     * The three bands cover every size: 1 and 2 are tiny, 3 is medium, and 4 and up are large.
     */
    public boolean isTiny() {
        return this.getSize() <= 2;
    }

    public boolean isMedium() {
        return this.getSize() == 3;
    }

    public boolean isLarge() {
        return this.getSize() >= 4;
    }

    @Override
    public void m_142687_(Entity.RemovalReason pReason) {
        int size = this.getSize();
        // Larger slimes split into smaller ones when they die
        if (!this.m_9236_().f_46443_ && size > 2 && this.m_21224_()) {
            Component component = this.m_7770_();
            boolean noAi = this.m_21525_();
            // Spread scales the grid with the parent. Size 3 gives 0.75, size 8 gives 2.0.
            float spread = (float)size / 4.0F;
            // Children are half the parent's size, but never below 2. Size 3 or 4 gives 2, size 6
            // gives 3, size 9 gives 4. A size-2 child fails the size > 2 check, so an 8 splits
            // into 4s, which split into 2s and stop.
            int childSize = Math.max(size / 2, 2);
            // At least two children, plus the random value drawn with bound 3.
            int childCount = 2 + this.f_19796_.m_188503_(3);

            for(int l = 0; l < childCount; ++l) {
                // l % 2 and l / 2 lay the children on a grid scaled by spread. For size 4 (spread = 1),
                // children 0 to 3 sit at (-0.5,-0.5), (0.5,-0.5), (-0.5,0.5) and (0.5,0.5). A
                // fifth child would land on a third row at +1.5.
                float offsetX = ((float)(l % 2) - 0.5F) * spread;
                float offsetZ = ((float)(l / 2) - 0.5F) * spread;
                CorruptedSlime corruptedslime = (CorruptedSlime) ((EntityType) ModEntityType.CORRUPTED_SLIME.get()).m_20615_(this.m_9236_());
                if (corruptedslime != null) {
                    if (this.m_21532_()) {
                        corruptedslime.m_21530_();
                    }

                    corruptedslime.m_6593_(component);
                    corruptedslime.m_21557_(noAi);
                    corruptedslime.m_20331_(this.m_20147_());
                    corruptedslime.setSize(childSize, true);
                    // The owner and life limit are copied only when set, so an unowned or
                    // unlimited parent leaves the child's defaults in place.
                    if (this.getTrueOwner() != null) {
                        corruptedslime.setTrueOwner(this.getTrueOwner());
                    }
                    if (this.limitedLifeTicks > 0) {
                        corruptedslime.setLimitedLife(this.limitedLifeTicks);
                    }
                    corruptedslime.setHostile(this.isHostile());
                    // Each child is raised 0.5 above the parent and given a random yaw from 0 to
                    // 360.
                    corruptedslime.m_7678_(
                            this.m_20185_() + (double)offsetX,
                            this.m_20186_() + 0.5,
                            this.m_20189_() + (double)offsetZ,
                            this.f_19796_.m_188501_() * 360.0F,
                            0.0F
                    );
                    this.m_9236_().m_7967_(corruptedslime);
                }
            }
        }

        // Removal continues on every path, whether or not children were spawned.
        this.m_142467_(pReason);
        this.invalidateCaps();
        this.f_20939_.m_276084_();
    }

    @Override
    public void m_6504_(LivingEntity pTarget, float pVelocity) {
        double dx = pTarget.m_20185_() - this.m_20185_();
        double dz = pTarget.m_20189_() - this.m_20189_();
        float yaw = (float)(Mth.m_14136_(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        this.m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
        double distance = pTarget.m_20270_(this);
        double dy = pTarget.m_20227_(0.5) - this.m_20227_(0.5);
        // Pitch is the negated angle, in degrees, of dy against the horizontal distance, so a
        // target above gives a negative pitch.
        float pitch = -(float)(Mth.m_14136_(dy, Mth.m_14116_((float)(dx * dx + dz * dz))) * (180.0 / Math.PI));

        // The muzzle is pushed forward along the yaw set above, by 0.8 of the width. It sits at
        // eye height, so the bolt leaves the front of the body.
        double forwardOffset = this.m_20205_() * 0.8F;
        double offsetX = -Mth.m_14031_(this.m_146908_() * ((float)Math.PI / 180F)) * forwardOffset;
        double offsetZ = Mth.m_14089_(this.m_146908_() * ((float)Math.PI / 180F)) * forwardOffset;
        double eyeHeight = this.m_20188_() - this.m_20186_();

        // The constructor receives the raw target offset. The placement below then overrides its
        // position and rotation.
        CorruptedSoulBolt soulBolt = new CorruptedSoulBolt(this, dx, dy, dz, this.m_9236_());
        soulBolt.m_7678_(
                this.m_20185_() + offsetX,
                this.m_20186_() + eyeHeight,
                this.m_20189_() + offsetZ,
                this.m_146908_(),
                pitch
        );
        // The bolt is aimed along the same (dx, dy, dz) offset after being placed, with spread
        // 1.0.
        soulBolt.m_6686_(dx, dy, dz, pVelocity, 1.0F);
        // The bolt is added to the same level as this slime.
        this.m_9236_().m_7967_(soulBolt);
    }
}
