// Stand-in for Goety's MobUtil (parent mod, not available here).
package com.Polarice3.Goety.utils;

import javax.annotation.Nullable;

import com.Polarice3.Goety.api.entities.IOwned;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.phys.AABB;

/** Helpers for the parent mod's mobs. */
public class MobUtil {
    /** Sets the base value of an attribute the mob has; a missing attribute is left alone. */
    public static void setBaseAttributes(@Nullable AttributeInstance instance, double value) {
        if (instance != null) {
            instance.m_22100_(value);
        }
    }

    /** The living owner of an owned mob or of a projectile, else null. */
    @Nullable
    public static net.minecraft.world.entity.LivingEntity getOwner(Entity entity) {
        if (entity instanceof IOwned owned) {
            return owned.getTrueOwner();
        }
        if (entity instanceof net.minecraft.world.entity.projectile.Projectile projectile
                && projectile.m_19749_() instanceof net.minecraft.world.entity.LivingEntity living) {
            return living;
        }
        return null;
    }

    /** Adds the push to the entity's motion and marks it moved for the clients. */
    public static void push(net.minecraft.world.entity.Entity entity, double x, double y, double z) {
        entity.m_20256_(entity.m_20184_().m_82520_(x, y, z));
        entity.f_19812_ = true;
    }

    /** An entity a spell may affect: alive, not a spectator or a creative player, not invulnerable. */
    public static boolean validEntity(net.minecraft.world.entity.LivingEntity livingEntity) {
        if (livingEntity == null || !livingEntity.m_6084_() || livingEntity.m_5833_() || livingEntity.m_20147_()) {
            return false;
        }
        return !(livingEntity instanceof net.minecraft.world.entity.player.Player player && player.m_7500_());
    }

    /** Knocks down the shield the target holds up; how long it stays down is not modelled here. */
    public static void disableShield(net.minecraft.world.entity.LivingEntity target, int ticks) {
        if (target.m_21254_()) {
            target.m_5810_();
        }
    }

    /** Whether two owned mobs belong together: one owns the other, or both have the same owner. */
    public static boolean ownerStack(IOwned owned, IOwned other) {
        if (owned.getOwnerId() != null && owned.getOwnerId().equals(other.getOwnerId())) {
            return true;
        }
        return other instanceof Entity entity && entity.m_20148_().equals(owned.getOwnerId())
                || owned instanceof Entity entity2 && entity2.m_20148_().equals(other.getOwnerId());
    }

    /**
     * Two entities are allies when either counts the other as allied, when one owns the other,
     * or when both have the same owner.
     */
    public static boolean areAllies(@Nullable Entity entity, @Nullable Entity other) {
        if (entity == null || other == null) {
            return false;
        }
        if (entity.m_7307_(other) || other.m_7307_(entity)) {
            return true;
        }
        if (entity instanceof IOwned owned && owned.getOwnerId() != null) {
            if (owned.getOwnerId().equals(other.m_20148_())) {
                return true;
            }
            if (other instanceof IOwned otherOwned && owned.getOwnerId().equals(otherOwned.getOwnerId())) {
                return true;
            }
        }
        return other instanceof IOwned otherOwned && entity.m_20148_().equals(otherOwned.getOwnerId());
    }

    /** Two illagers side with each other: both are raiders, by class or by the raiders tag. */
    public static boolean illagerAllies(@Nullable Entity entity, @Nullable Entity other) {
        return isIllager(entity) && isIllager(other);
    }

    private static boolean isIllager(@Nullable Entity entity) {
        return entity instanceof net.minecraft.world.entity.raid.Raider
                || entity != null && entity.m_6095_().m_204039_(net.minecraft.tags.EntityTypeTags.f_13121_);
    }

    /** Turns the mob at once (head, body and yaw) to face the entity. */
    /** Turns the mob at once to face the point. */
    /** Throws the target away from the source: horizontally by the x and z strength, up by y. */
    public static void knockBack(Entity source, Entity target, double xPower, double yPower, double zPower) {
        double dx = target.m_20185_() - source.m_20185_();
        double dz = target.m_20189_() - source.m_20189_();
        double length = Math.max(Math.sqrt(dx * dx + dz * dz), 1.0E-4D);
        target.m_20256_(target.m_20184_().m_82520_(dx / length * xPower, yPower, dz / length * zPower));
        target.f_19864_ = true;
    }

    public static void instaLook(Mob mob, net.minecraft.world.phys.Vec3 pos) {
        float yaw = (float) (Mth.m_14136_(pos.f_82481_ - mob.m_20189_(), pos.f_82479_ - mob.m_20185_()) * (180.0D / Math.PI)) - 90.0F;
        mob.m_146922_(yaw);
        mob.f_20885_ = yaw;
        mob.f_20883_ = yaw;
    }

    public static void instaLook(Mob mob, Entity entity) {
        double dx = entity.m_20185_() - mob.m_20185_();
        double dz = entity.m_20189_() - mob.m_20189_();
        float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0D / Math.PI)) - 90.0F;
        mob.m_146922_(yaw);
        mob.f_20885_ = yaw;
        mob.f_20883_ = yaw;
    }

    /** The horizontal unit vector to the mob's left, from its body yaw. */
    public static net.minecraft.world.phys.Vec3 getHorizontalLeftLookAngle(net.minecraft.world.entity.LivingEntity entity) {
        float yaw = (entity.f_20883_ - 90.0F) * ((float) Math.PI / 180.0F);
        return new net.minecraft.world.phys.Vec3(-Mth.m_14031_(yaw), 0.0D, Mth.m_14089_(yaw));
    }

    /** The horizontal unit vector to the mob's right, from its body yaw. */
    public static net.minecraft.world.phys.Vec3 getHorizontalRightLookAngle(net.minecraft.world.entity.LivingEntity entity) {
        float yaw = (entity.f_20883_ + 90.0F) * ((float) Math.PI / 180.0F);
        return new net.minecraft.world.phys.Vec3(-Mth.m_14031_(yaw), 0.0D, Mth.m_14089_(yaw));
    }

    /**
     * Moves a flying minion straight at its wanted position, speeding up by a fraction of the
     * distance each tick, facing the way it moves; near the position it slows and waits.
     */
    public static class MinionMoveControl extends net.minecraft.world.entity.ai.control.MoveControl {
        public MinionMoveControl(Mob mob) {
            super(mob);
        }

        @Override
        public void m_8126_() {
            if (this.f_24981_ == Operation.MOVE_TO) {
                net.minecraft.world.phys.Vec3 toward = new net.minecraft.world.phys.Vec3(this.f_24975_ - this.mob.m_20185_(), this.f_24976_ - this.mob.m_20186_(), this.f_24977_ - this.mob.m_20189_());
                double length = toward.m_82553_();
                if (length < this.mob.m_20191_().m_82309_()) {
                    this.f_24981_ = Operation.WAIT;
                    this.mob.m_20256_(this.mob.m_20184_().m_82490_(0.5D));
                } else {
                    this.mob.m_20256_(this.mob.m_20184_().m_82549_(toward.m_82490_(this.f_24978_ * 0.05D / length)));
                    net.minecraft.world.phys.Vec3 motion = this.mob.m_20184_();
                    this.mob.m_146922_(-((float) Mth.m_14136_(motion.f_82479_, motion.f_82481_)) * (180.0F / (float) Math.PI));
                    this.mob.f_20883_ = this.mob.m_146908_();
                }
            }
        }
    }

    /** Whether the entity has half of its max health or less. */
    public static boolean healthIsHalved(net.minecraft.world.entity.LivingEntity livingEntity) {
        return livingEntity.m_21223_() <= livingEntity.m_21233_() / 2.0F;
    }

    /** The point the distance ahead of the entity, by its yaw, at its feet. */
    public static net.minecraft.world.phys.Vec3 getFrontPos(net.minecraft.world.entity.LivingEntity entity, double distance) {
        return offsetByYaw(entity, 0.0F, distance);
    }

    /** The point the distance behind the entity, by its yaw, at its feet. */
    public static net.minecraft.world.phys.Vec3 getBackPos(net.minecraft.world.entity.LivingEntity entity, double distance) {
        return offsetByYaw(entity, 180.0F, distance);
    }

    /** The point the distance to the entity's right, by its yaw, at its feet. */
    public static net.minecraft.world.phys.Vec3 getRightPos(net.minecraft.world.entity.LivingEntity entity, double distance) {
        return offsetByYaw(entity, 90.0F, distance);
    }

    /** The point the distance to the entity's left, by its yaw, at its feet. */
    public static net.minecraft.world.phys.Vec3 getLeftPos(net.minecraft.world.entity.LivingEntity entity, double distance) {
        return offsetByYaw(entity, -90.0F, distance);
    }

    private static net.minecraft.world.phys.Vec3 offsetByYaw(net.minecraft.world.entity.LivingEntity entity, float turn, double distance) {
        float yaw = (entity.m_146908_() + turn) * ((float) Math.PI / 180.0F);
        return entity.m_20182_().m_82520_(-Mth.m_14031_(yaw) * distance, 0.0D, Mth.m_14089_(yaw) * distance);
    }

    /**
     * Hits every living thing within range of the attacker (and height above and below its box)
     * that lies within arc degrees of where it faces: damage plus hpDamage times the victim's max
     * health, with the source; shieldTicks above 0 knocks a raised shield down. With noAllies set,
     * the attacker's allies are spared.
     */
    public static void areaAttack(net.minecraft.world.entity.LivingEntity attacker, float range, float height, float arc, float damage, float hpDamage, int shieldTicks, net.minecraft.world.damagesource.DamageSource source, boolean noAllies) {
        AABB box = attacker.m_20191_().m_82377_(range, height, range);
        for (net.minecraft.world.entity.LivingEntity target : attacker.m_9236_().m_45976_(net.minecraft.world.entity.LivingEntity.class, box)) {
            if (target == attacker || noAllies && areAllies(attacker, target)) {
                continue;
            }
            double dx = target.m_20185_() - attacker.m_20185_();
            double dz = target.m_20189_() - attacker.m_20189_();
            if (dx * dx + dz * dz > (range + target.m_20205_() / 2.0F) * (range + target.m_20205_() / 2.0F)) {
                continue;
            }
            float angle = (float) (Mth.m_14136_(dz, dx) * (180.0D / Math.PI)) - 90.0F;
            if (Math.abs(Mth.m_14177_(angle - attacker.m_146908_())) > arc / 2.0F) {
                continue;
            }
            if (shieldTicks > 0) {
                disableShield(target, shieldTicks);
            }
            target.m_6469_(source, damage + target.m_21233_() * hpDamage);
        }
    }

    /** A box reaching the given distances either side of the point. */
    public static AABB makeAttackRange(double x, double y, double z, double rangeX, double rangeY, double rangeZ) {
        return new AABB(x - rangeX, y - rangeY, z - rangeZ, x + rangeX, y + rangeY, z + rangeZ);
    }

    /** Puts the entity down on the ground under it. */
    public static void moveDownToGround(Entity entity) {
        entity.m_6034_(entity.m_20185_(), BlockFinder.moveDownToGround(entity), entity.m_20189_());
    }

    /** The life in ticks of a limited summon: 30 seconds plus up to 90 more at random. */
    public static int getSummonLifespan(net.minecraft.server.level.ServerLevel level) {
        return 20 * (30 + level.f_46441_.m_188503_(90));
    }

    /** Sets the motion of the entity to the push, whatever it had, and marks it moved. */
    public static void forcePush(Entity entity, double x, double y, double z) {
        entity.m_20256_(new net.minecraft.world.phys.Vec3(x, y, z));
        entity.f_19812_ = true;
    }

    /** Makes the player the owner of the summoned mob. */
    public static void summonTame(Mob mob, net.minecraft.world.entity.player.Player player) {
        if (mob instanceof IOwned owned) {
            owned.setTrueOwner(player);
        }
    }

    /**
     * Replaces the living entity with a new one of the type at its place and with its health,
     * name and equipment; the player, if any, owns it. Null when the type makes no mob.
     */
    @Nullable
    public static Entity convertTo(net.minecraft.world.entity.LivingEntity living, net.minecraft.world.entity.EntityType<?> type, boolean keepEquipment, @Nullable net.minecraft.world.entity.player.Player player) {
        if (living.m_213877_() || !(type.m_20615_(living.m_9236_()) instanceof Mob mob)) {
            return null;
        }
        mob.m_7678_(living.m_20185_(), living.m_20186_(), living.m_20189_(), living.m_146908_(), living.m_146909_());
        if (living.m_8077_()) {
            mob.m_6593_(living.m_7770_());
        }
        if (keepEquipment) {
            for (net.minecraft.world.entity.EquipmentSlot slot : net.minecraft.world.entity.EquipmentSlot.values()) {
                mob.m_8061_(slot, living.m_6844_(slot).m_41777_());
            }
        }
        if (player != null && mob instanceof IOwned owned) {
            owned.setTrueOwner(player);
        }
        living.m_146870_();
        living.m_9236_().m_7967_(mob);
        return mob;
    }
}
