/*
 * Base for a summoning effect that counts its own ticks up to SUMMON_TICKS (240) and then calls
 * spawnSummon. Sounds play at ticks 60, 120 and 200, and the rest of the tick logic runs only on
 * the server, where peaceful difficulty removes the effect at once. Particles grow denser as the
 * count rises, and at 240 a 200-particle burst is sent, spawnSummon runs and the entity removes
 * itself. It refuses all damage and keeps no data of its own in NBT.
 */
package com.jaldatix.goetyawaken.common.entities.util;

import com.Polarice3.Goety.client.particles.WindGatherParticleOption;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.jaldatix.goetyawaken.init.ModSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;

/**
 * 先知召唤基类。
 */
public abstract class AbstractProphetSummon extends Entity {
    /** 召唤总时长（tick） */
    public static final int SUMMON_TICKS = 240;

    protected AbstractProphetSummon(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    /** 240tick结束时在召唤点生成真正的生物 */
    protected abstract void spawnSummon(ServerLevel level);

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_19797_ == 60) {
            this.m_5496_(SoundEvents.f_12166_.get(), 1.0F, 1.0F);
        }
        if (this.f_19797_ == 120) {
            this.m_5496_(ModSounds.PROPHET_IDLE.get(), 1.0F, 1.0F);
        }
        if (this.f_19797_ == 200) {
            this.m_5496_(SoundEvents.f_12090_, 1.0F, 1.0F);
        }

        // The sounds above play on both sides; everything below needs the ServerLevel cast, so the
        // client stops here.
        if (this.m_9236_().f_46443_) {
            return;
        }
        ServerLevel level = (ServerLevel) this.m_9236_();
        // On peaceful the effect is removed without spawnSummon ever being called.
        if (level.m_46791_() == Difficulty.PEACEFUL) {
            this.m_146870_();
            return;
        }

        // 持续的烟雾粒子
        for (int i = 0; i < 2; i++) {
            level.m_8767_(ParticleTypes.f_123760_,
                    this.m_20208_(0.5), this.m_20187_() + 1.0D, this.m_20262_(0.5),
                    0, (level.f_46441_.m_188500_() - 0.5D) * 2.0D, -level.f_46441_.m_188500_(), (level.f_46441_.m_188500_() - 0.5D) * 2.0D, 0.5D);
        }
        // The extra gathering particles appear only when the level key equals Level.f_46429_.
        if (level.m_46472_() == Level.f_46429_) {
            ServerParticleUtil.gatheringParticles(ParticleTypes.f_123809_, this, level);
        }

        // 随召唤进度变得更频繁、更大、更持久的聚风粒子
        float fateAnim = Mth.m_14036_((float) this.f_19797_ / (float) SUMMON_TICKS, 0.0F, 1.0F);
        int wispFrequency = Mth.m_269140_(fateAnim, 8, 2);
        int fateLifespan = Mth.m_269140_(fateAnim, 8, 15);
        float fateSize = Mth.m_14179_(fateAnim, 0.3F, 0.9F);
        if (this.f_19797_ % wispFrequency == 0) {
            // Each horizontal offset is 2 to 5 blocks with a random sign, so a wisp never starts
            // closer than 2 blocks along either axis.
            double randomXDistance = (this.f_19796_.m_188500_() * 3.0D + 2.0D) * (this.f_19796_.m_188499_() ? 1 : -1);
            double randomZDistance = (this.f_19796_.m_188500_() * 3.0D + 2.0D) * (this.f_19796_.m_188499_() ? 1 : -1);
            // One wisp in three is dark red and the rest are black.
            level.m_8767_(new WindGatherParticleOption(new ColorUtil(this.f_19796_.m_188503_(3) == 0 ? ChatFormatting.DARK_RED : ChatFormatting.BLACK), fateLifespan, fateSize, 90, this.m_19879_()),
                    this.m_20185_() + randomXDistance, this.m_20186_() + this.m_20206_(), this.m_20189_() + randomZDistance, 1, 0, 0, 0, 0.0D);
        }

        // 最后80tick的粒子
        if (this.f_19797_ >= SUMMON_TICKS - 80) {
            // Runs on every tick from 160 onward.
            level.m_8767_(ParticleTypes.f_123755_, this.m_20208_(0.5), this.m_20187_() + 1.0D, this.m_20262_(0.5), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }

        // 爆发粒子并生成召唤物
        if (this.f_19797_ >= SUMMON_TICKS) {
            // Burst particles get a horizontal speed of up to 4 in a random direction and start
            // offset by a tenth of that speed.
            for (int i = 0; i < 200; ++i) {
                float burstDistance = this.f_19796_.m_188501_() * 4.0F;
                float angle = this.f_19796_.m_188501_() * 2.0F * (float) Math.PI;
                double velocityX = Mth.m_14089_(angle) * burstDistance;
                double velocityY = 0.01D + this.f_19796_.m_188500_() * 0.5D;
                double velocityZ = Mth.m_14031_(angle) * burstDistance;
                level.m_8767_(ParticleTypes.f_123744_, this.m_20185_() + velocityX * 0.1D, this.m_20186_() + 0.3D, this.m_20189_() + velocityZ * 0.1D, 0, velocityX, velocityY, velocityZ, 0.5D);
            }
            this.spawnSummon(level);
            // Removing the entity right after spawnSummon makes the hand-off a one-time step.
            this.m_146870_();
        }
    }

    public PushReaction m_7752_() {
        return PushReaction.IGNORE;
    }

    public boolean m_20147_() {
        return true;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_5829_() {
        return false;
    }

    public boolean m_7337_(Entity entityIn) {
        return false;
    }

    public boolean m_6128_() {
        return true;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Rejects every damage source.
        return false;
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }

    /**
     * No synced data is registered, and the load and save methods below are empty too, so no
     * subclass state is persisted.
     */
    protected void m_8097_() {
    }

    protected void m_7378_(CompoundTag nbt) {
    }

    protected void m_7380_(CompoundTag nbt) {
    }
}
