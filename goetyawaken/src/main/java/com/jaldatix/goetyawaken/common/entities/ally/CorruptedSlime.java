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
        // This overwrites whatever size the super call chose.
        this.setSize(2 + f_19796_.m_188503_(3), true);
        return groupData;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new ModRangedAttackGoal<CorruptedSlime>(this, 1.0, 20, 60, 15.0F) {
            {
                // With an empty flag set, this goal is not mutually exclusive with the movement
                // goals added by slimeGoal.
                m_7021_(EnumSet.noneOf(Goal.Flag.class));
            }

            @Override
            public boolean m_8036_() {
                LivingEntity livingentity = CorruptedSlime.this.m_5448_();
                if (livingentity != null && livingentity.m_6084_()) {
                    double distance = livingentity.m_20280_(CorruptedSlime.this);
                    // Targets within 16 are left to the other goals. This goal starts only beyond
                    // that value.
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
                    double d1 = target.m_20185_() - CorruptedSlime.this.m_20185_();
                    double d2 = target.m_20189_() - CorruptedSlime.this.m_20189_();
                    float f = (float)(Mth.m_14136_(d2, d1) * (180.0 / Math.PI)) - 90.0F;
                    CorruptedSlime.this.f_20883_ = f;
                    CorruptedSlime.this.f_20885_ = f;
                }
            }
        });
        slimeGoal();
    }

    @Override
    public void setSize(int pSize, boolean pResetHealth) {
        // Zero or negative sizes are clamped to 1.
        super.setSize(Math.max(pSize, 1), pResetHealth);
    }

    /**
     * Size 1 also counts as tiny, so the three checks cover every size without overlap.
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
        int i = this.getSize();
        // Larger slimes split into smaller ones when they die
        if (!this.m_9236_().f_46443_ && i > 2 && this.m_21224_()) {
            Component component = this.m_7770_();
            boolean flag = this.m_21525_();
            float f = (float)i / 4.0F;
            // Child size is half the parent, rounded down, with 2 as the floor. Size 3 gives 2
            // (not 1), size 4 gives 2, and size 6 gives 3.
            int j = Math.max(i / 2, 2);
            int k = 2 + this.f_19796_.m_188503_(3);

            for(int l = 0; l < k; ++l) {
                // l % 2 and l / 2 lay the children on a grid scaled by f. For size 4 (f = 1),
                // children 0 to 3 sit at (-0.5,-0.5), (0.5,-0.5), (-0.5,0.5) and (0.5,0.5). A
                // fifth child would land on a third row at +1.5.
                float f1 = ((float)(l % 2) - 0.5F) * f;
                float f2 = ((float)(l / 2) - 0.5F) * f;
                CorruptedSlime corruptedslime = (CorruptedSlime) ((EntityType) ModEntityType.CORRUPTED_SLIME.get()).m_20615_(this.m_9236_());
                if (corruptedslime != null) {
                    if (this.m_21532_()) {
                        corruptedslime.m_21530_();
                    }

                    corruptedslime.m_6593_(component);
                    corruptedslime.m_21557_(flag);
                    corruptedslime.m_20331_(this.m_20147_());
                    corruptedslime.setSize(j, true);
                    // The owner is copied only when one is set. Otherwise the child keeps whatever
                    // owner state it was created with.
                    if (this.getTrueOwner() != null) {
                        corruptedslime.setTrueOwner(this.getTrueOwner());
                    }
                    if (this.limitedLifeTicks > 0) {
                        corruptedslime.setLimitedLife(this.limitedLifeTicks);
                    }
                    corruptedslime.setHostile(this.isHostile());
                    corruptedslime.m_7678_(
                            this.m_20185_() + (double)f1,
                            this.m_20186_() + 0.5,
                            this.m_20189_() + (double)f2,
                            this.f_19796_.m_188501_() * 360.0F,
                            0.0F
                    );
                    this.m_9236_().m_7967_(corruptedslime);
                }
            }
        }

        // The removal steps run for every removal reason, and only after the children are spawned.
        // This keeps this slime's name, owner and life data readable while they are copied.
        this.m_142467_(pReason);
        this.invalidateCaps();
        this.f_20939_.m_276084_();
    }

    @Override
    public void m_6504_(LivingEntity pTarget, float pVelocity) {
        double d0 = pTarget.m_20185_() - this.m_20185_();
        double d1 = pTarget.m_20189_() - this.m_20189_();
        float yaw = (float)(Mth.m_14136_(d1, d0) * (180.0 / Math.PI)) - 90.0F;
        this.m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
        double d2 = pTarget.m_20270_(this);
        double d3 = pTarget.m_20227_(0.5) - this.m_20227_(0.5);
        float pitch = -(float)(Mth.m_14136_(d3, Mth.m_14116_((float)(d0 * d0 + d1 * d1))) * (180.0 / Math.PI));

        double d4 = this.m_20205_() * 0.8F;
        double d5 = -Mth.m_14031_(this.m_146908_() * ((float)Math.PI / 180F)) * d4;
        double d6 = Mth.m_14089_(this.m_146908_() * ((float)Math.PI / 180F)) * d4;
        double d7 = this.m_20188_() - this.m_20186_();

        CorruptedSoulBolt soulBolt = new CorruptedSoulBolt(this, d0, d3, d1, this.m_9236_());
        soulBolt.m_7678_(
                this.m_20185_() + d5,
                this.m_20186_() + d7,
                this.m_20189_() + d6,
                this.m_146908_(),
                pitch
        );
        // The bolt is aimed along the same (d0, d3, d1) offset after being placed, with spread
        // 1.0.
        soulBolt.m_6686_(d0, d3, d1, pVelocity, 1.0F);
        this.m_9236_().m_7967_(soulBolt);
    }
}
