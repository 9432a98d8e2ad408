/*
 * Plays a short rising-from-the-ground effect for a mob kept as NBT in synced data, then spawns
 * that mob in its place. On the server it swaps in a plain zombie when the stored tag has no
 * string id, plays sounds at ticks 1 and 36, and publishes its tick count every tick. After
 * ANIMATION_DURATION_TICKS it creates the stored entity at its own position and rotation and
 * removes itself. The client advances its own animation tick, snaps it to the synced age when the
 * two drift apart, and shows digging particles from the block under it; its display name comes
 * from the stored mob.
 */
package com.jaldatix.goetyawaken.common.entities.util;

import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class EmergingUndead extends Entity {
    /**
     * Conversion happens on the first tick above this value, that is tick 71.
     */
    public static final int ANIMATION_DURATION_TICKS = 70;

    /**
     * Full NBT of the mob to be spawned, synced so the client can name it; the tick count is
     * synced separately to drive the animation.
     */
    private static final EntityDataAccessor<CompoundTag> DATA_STORED_ENTITY = SynchedEntityData.m_135353_(EmergingUndead.class, EntityDataSerializers.f_135042_);
    private static final EntityDataAccessor<Integer> DATA_SYNCED_AGE = SynchedEntityData.m_135353_(EmergingUndead.class, EntityDataSerializers.f_135028_);

    private static final int DIGGING_PARTICLES_AMOUNT = 30;
    private static final float DIGGING_PARTICLES_OFFSET = 0.7F;
    private static final int MID_SOUND_TICK = 36; // 动画中段的第二次音效

    /**
     * The tag object the cached name was built from; a different object in the synced data forces
     * a new lookup.
     */
    private CompoundTag cachedNameSource;
    private Component cachedName;

    /**
     * Client-only animation clock and its previous value, used to interpolate between ticks.
     */
    private float clientAnimTick;
    private float clientAnimTickO;

    public EmergingUndead(EntityType<? extends EmergingUndead> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    /**
     * The tag must carry a string id to become a mob; without one, the server swaps in the zombie
     * fallback on the first tick.
     */
    public static EmergingUndead spawn(Level level, CompoundTag storedEntityNbt, double x, double y, double z, float yRot) {
        EmergingUndead mob = new EmergingUndead(ModEntityType.EMERGING_UNDEAD.get(), level);
        mob.setStoredEntityNbt(storedEntityNbt);
        mob.m_7678_(x, y, z, yRot, 0.0F);
        level.m_7967_(mob);
        return mob;
    }

    public static EmergingUndead spawn(Level level, LivingEntity stored, double x, double y, double z, float yRot) {
        CompoundTag tag = new CompoundTag();
        stored.m_20240_(tag);
        // An explicit id from the entity type registry is added to the saved data, because
        // ensureStoredEntity and convertToStoredEntity both look for it.
        tag.m_128359_("id", ForgeRegistries.ENTITY_TYPES.getKey(stored.m_6095_()).toString());
        return spawn(level, tag, x, y, z, yRot);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_STORED_ENTITY, new CompoundTag());
        this.f_19804_.m_135372_(DATA_SYNCED_AGE, 0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            this.clientAnimTickO = this.clientAnimTick;
            this.clientAnimTick += 1.0F;
            this.spawnDiggingParticles();
        } else {
            this.ensureStoredEntity();
            this.m_20256_(Vec3.f_82478_);

            if (this.f_19797_ == 1) {
                this.m_5496_(SoundEvents.f_11993_, 1.0F, 0.6F);
            } else if (this.f_19797_ == MID_SOUND_TICK) {
                this.m_5496_(SoundEvents.f_11993_, 0.8F, 0.8F);
            }

            // Publishing the age each tick drives the client resync in the data-change hook below.
            this.setSyncedAge(this.f_19797_);
            if (this.f_19797_ > ANIMATION_DURATION_TICKS) {
                this.convertToStoredEntity();
            }
        }
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> data) {
        if (DATA_SYNCED_AGE.equals(data) && this.m_9236_().f_46443_) {
            int synced = this.getSyncedAge();
            // Small drift is tolerated to keep the motion smooth; a gap above 1.5 ticks, such as
            // local 10 against synced 14, snaps both the current and previous values to 14.
            if (Math.abs(this.clientAnimTick - synced) > 1.5F) {
                this.clientAnimTick = synced;
                this.clientAnimTickO = synced;
            }
        }
        super.m_7350_(data);
    }

    public float getRenderAgeTicks(float partialTick) {
        // Blends the previous and current client tick by partialTick; 0.5 between 10 and 11 gives
        // 10.5.
        return Mth.m_14179_(partialTick, this.clientAnimTickO, this.clientAnimTick);
    }

    @Override
    public Component m_7755_() {
        CompoundTag stored = this.getStoredEntityNbt();
        // The tags are compared by reference, so a new tag object from the synced data triggers
        // resolveName even when its contents are the same.
        if (this.cachedName == null || this.cachedNameSource != stored) {
            this.cachedName = resolveName(stored);
            this.cachedNameSource = stored;
        }
        return this.cachedName;
    }

    @Override
    public boolean m_6673_(DamageSource damageSource) {
        // Returns true for every source without the f_268738_ tag; sources that carry the tag
        // defer to the parent check.
        return !damageSource.m_269533_(DamageTypeTags.f_268738_) || super.m_6673_(damageSource);
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // Only the stored mob tag is saved; the synced age is not written.
        tag.m_128365_("StoredEntity", this.getStoredEntityNbt().m_6426_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // The current tag is kept when StoredEntity is missing or is not a compound (type 10).
        if (tag.m_128425_("StoredEntity", 10)) {
            this.setStoredEntityNbt(tag.m_128469_("StoredEntity"));
        }
    }

    public CompoundTag getStoredEntityNbt() {
        return this.f_19804_.m_135370_(DATA_STORED_ENTITY);
    }

    public void setStoredEntityNbt(CompoundTag tag) {
        this.f_19804_.m_135381_(DATA_STORED_ENTITY, tag.m_6426_());
    }

    public int getSyncedAge() {
        return this.f_19804_.m_135370_(DATA_SYNCED_AGE);
    }

    private void setSyncedAge(int age) {
        this.f_19804_.m_135381_(DATA_SYNCED_AGE, age);
    }

    private void ensureStoredEntity() {
        CompoundTag stored = this.getStoredEntityNbt();
        // A string id (NBT type 8) means the tag is usable, so nothing is replaced.
        if (stored.m_128425_("id", 8)) {
            return;
        }
        Zombie fallback = EntityType.f_20501_.m_20615_(this.m_9236_());
        // If the zombie cannot be created the tag stays without an id, and convertToStoredEntity
        // then spawns nothing but still removes this entity.
        if (fallback == null) {
            return;
        }
        CompoundTag tag = new CompoundTag();
        fallback.m_20240_(tag);
        tag.m_128359_("id", ForgeRegistries.ENTITY_TYPES.getKey(EntityType.f_20501_).toString());
        this.setStoredEntityNbt(tag);
    }

    private void convertToStoredEntity() {
        CompoundTag stored = this.getStoredEntityNbt().m_6426_();
        // Creation goes ahead only with a string id on a server level; the callback gives the new
        // entity this entity's position and the rotation read from m_146908_ and m_146909_ before
        // it is added.
        if (stored.m_128425_("id", 8) && this.m_9236_() instanceof ServerLevel serverLevel) {
            Entity spawned = EntityType.m_20645_(stored, serverLevel, entity -> {
                entity.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), this.m_146909_());
                return entity;
            });
            if (spawned != null) {
                serverLevel.m_7967_(spawned);
            }
        }
        // Removal happens whether or not a mob was spawned, so the effect never runs past the
        // animation.
        this.m_146870_();
    }

    private void spawnDiggingParticles() {
        // Particles stop once the synced age passes the animation length, even if the removal has
        // not yet reached the client.
        if (this.getSyncedAge() > ANIMATION_DURATION_TICKS) {
            return;
        }
        RandomSource rnd = this.f_19796_;
        BlockState state = this.m_20075_();
        // Blocks with an invisible render shape produce no particles.
        if (state.m_60799_() == RenderShape.INVISIBLE) {
            return;
        }
        for (int i = 0; i < DIGGING_PARTICLES_AMOUNT; i++) {
            // 30 particles per client tick, scattered up to 0.7 blocks on each horizontal axis at
            // the entity's height, with zero velocity.
            double x = this.m_20185_() + Mth.m_216283_(rnd, -DIGGING_PARTICLES_OFFSET, DIGGING_PARTICLES_OFFSET);
            double y = this.m_20186_();
            double z = this.m_20189_() + Mth.m_216283_(rnd, -DIGGING_PARTICLES_OFFSET, DIGGING_PARTICLES_OFFSET);
            this.m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, state), x, y, z, 0.0D, 0.0D, 0.0D);
        }
    }

    private static Component resolveName(CompoundTag stored) {
        // The name is taken in this order: a CustomName JSON string that parses, then the
        // registered type's description, then a fixed translation key.
        if (stored.m_128425_("CustomName", 8)) {
            MutableComponent custom = Component.Serializer.m_130701_(stored.m_128461_("CustomName"));
            if (custom != null) {
                return custom;
            }
        }
        if (stored.m_128425_("id", 8)) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(stored.m_128461_("id")));
            if (type != null) {
                return type.m_20676_();
            }
        }
        return Component.m_237115_("entity.goetyawaken.emerging_undead");
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
