// Stand-in for Goety's FlyingItem (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * An item that flies back to its owner: once its cool time (in seconds) is over it moves toward
 * the owner and, within a block and a half, goes into the owner's inventory (or drops at the
 * owner's feet when full).
 */
public class FlyingItem extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Player owner;
    private ParticleOptions particle = ParticleTypes.f_123744_;
    private int secondsCool;

    public FlyingItem(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public FlyingItem(EntityType<?> type, Level level, double x, double y, double z) {
        this(type, level);
        this.m_6034_(x, y, z);
    }

    /** Only a player can take the item in; any other owner leaves it with no one to fly to. */
    public void setOwner(@Nullable net.minecraft.world.entity.LivingEntity owner) {
        this.setOwner(owner instanceof Player player ? player : null);
    }

    public void setOwner(@Nullable Player owner) {
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    @Nullable
    public Player getOwner() {
        if (this.owner == null && this.ownerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel
                && serverLevel.m_8791_(this.ownerUUID) instanceof Player player) {
            this.owner = player;
        }
        return this.owner;
    }

    public ItemStack getItem() {
        return this.item;
    }

    public void setItem(ItemStack item) {
        this.item = item.m_41777_();
    }

    public ParticleOptions getParticle() {
        return this.particle;
    }

    public void setParticle(ParticleOptions particle) {
        this.particle = particle;
    }

    public int getSecondsCool() {
        return this.secondsCool;
    }

    public void setSecondsCool(int secondsCool) {
        this.secondsCool = secondsCool;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_ || this.f_19797_ < this.secondsCool * 20) {
            return;
        }
        Player player = this.getOwner();
        if (player == null || this.item.m_41619_()) {
            this.m_146870_();
            return;
        }
        Vec3 to = player.m_146892_().m_82546_(this.m_20182_());
        if (to.m_82553_() <= 1.5D) {
            if (!player.m_150109_().m_36054_(this.item)) {
                player.m_36176_(this.item, false);
            }
            this.m_146870_();
        } else {
            Vec3 step = to.m_82541_().m_82490_(Math.min(0.5D, to.m_82553_()));
            this.m_6034_(this.m_20185_() + step.f_82479_, this.m_20186_() + step.f_82480_, this.m_20189_() + step.f_82481_);
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
        this.secondsCool = tag.m_128451_("SecondsCool");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
        tag.m_128405_("SecondsCool", this.secondsCool);
    }
}
