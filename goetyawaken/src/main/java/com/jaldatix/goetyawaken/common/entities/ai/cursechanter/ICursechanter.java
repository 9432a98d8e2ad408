/*
 * Gives a mob shared behaviour for throwing page projectiles, enchanting allies and cursing its
 * target. All logic lives in default methods built on a few abstract accessors that the
 * implementing mob supplies. One integer animation index drives both the server-side switches in
 * serverAnimationTick and the AnimationState updates in handleAnimationUpdate. cursechanterTick
 * counts down the three cooldowns and prunes the UUID list that applyBuff fills. A cast goes from
 * findBuffTarget or findCurseTarget, filtered by canBuff or canCurse, to applyBuff or applyCurse,
 * which add an enchantment, particles, a sound and a link packet.
 */
package com.jaldatix.goetyawaken.common.entities.ai.cursechanter;

import com.Polarice3.Goety.api.entities.IAnimated;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.entities.projectiles.CursechanterPage;
import com.jaldatix.goetyawaken.common.mobenchant.CursechanterCursePool;
import com.jaldatix.goetyawaken.common.mobenchant.CursechanterEnchantPool;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantCapability;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantEventHandler;
import com.jaldatix.goetyawaken.common.network.ModNetwork;
import com.jaldatix.goetyawaken.common.network.server.SEnchantLinkPacket;
import com.jaldatix.goetyawaken.common.particle.SoulStreamParticleOption;
import com.jaldatix.goetyawaken.config.AttributesConfig;
import com.jaldatix.goetyawaken.init.ModSounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.phys.Vec3;

public interface ICursechanter extends IAnimated, RangedAttackMob {
    /**
     * Each name pairs with the index after it, and the indices 0 to 5 must match the order of
     * getAllAnimations, because handleAnimationUpdate uses the synced index directly as a position
     * in that list.
     */
    String IDLE = "idle";
    int ANIMATION_IDLE = 0;
    String ATTACK = "attack";
    int ANIMATION_ATTACK = 1;
    String RANGE_ATTACK = "range_attack";
    int ANIMATION_RANGE_ATTACK = 2;
    String CELEBRATE = "celebrate";
    int ANIMATION_CELEBRATE = 3;
    String CAST_ENCHANT = "cast_enchant";
    int ANIMATION_CAST_ENCHANT = 4;
    String CAST_CURSE = "cast_curse";
    int ANIMATION_CAST_CURSE = 5;

    /**
     * Each apply point falls inside its window: 37 of 84 for buffs, 60 of 94 for curses and 13 of
     * 36 for ranged casts. Likewise, MELEE_HIT_TICK 11 comes before MELEE_END_TICKS 21.
     */
    int BUFF_CAST_TICKS = 84;
    int BUFF_APPLY_TICK = 37;
    int CURSE_CAST_TICKS = 94;
    int CURSE_APPLY_TICK = 60;
    int RANGED_CAST_TICKS = 36;
    int RANGED_APPLY_TICK = 13;
    int ENCHANT_COOLDOWN = 800;
    int CURSE_COOLDOWN = 400;
    int RANGED_COOLDOWN = 60;
    float RANGED_BASE_DAMAGE = 4.0F;
    int MELEE_END_TICKS = 21;
    int MELEE_HIT_TICK = 11;
    int TEMP_TICKS = 20;
    int BUFF_SEARCH_RANGE = 16;
    int CURSE_RANGE = 16;
    int LINK_RANGE = 32;
    double RANGED_RANGE = 16.0;
    double MOVEMENT_SPEED = 0.35;
    double MELEE_RANGE = 2.2;

    /**
     * Every default method reaches the entity through this, so it must return the same mob each
     * time for the synced animation index and the position maths to agree.
     */
    Mob cursechanter();

    void setCasting(boolean casting);

    boolean isCasting();

    EntityDataAccessor<Integer> getAnimationDataAccessor();

    AnimationState getIdleAnimationState();

    AnimationState getAttackAnimationState();

    AnimationState getRangeAttackAnimationState();

    AnimationState getCelebrateAnimationState();

    AnimationState getCastEnchantAnimationState();

    AnimationState getCastCurseAnimationState();

    /**
     * Must be a mutable list, because applyBuff adds to it and cursechanterTick removes entries
     * through its iterator.
     */
    List<UUID> getBuffedTargets();

    /**
     * Each cooldown getter and setter pair is lowered by one per cursechanterTick call on the side
     * where f_46443_ is false, and it stops at zero rather than going negative.
     */
    int getEnchantCool();

    void setEnchantCool(int cool);

    int getCurseCool();

    void setCurseCool(int cool);

    int getRangedCool();

    void setRangedCool(int cool);

    /**
     * Splits candidates between the two casts: canBuff requires this to be true and canCurse
     * requires it to be false.
     */
    boolean isAlliedTarget(LivingEntity target);

    /**
     * Maps an animation name to its index, so "cast_curse" gives 5. Any unknown or null name falls
     * through to 0, the idle index, rather than failing.
     */
    default int getAnimationState(String name) {
        if (IDLE.equals(name)) {
            return ANIMATION_IDLE;
        }
        if (ATTACK.equals(name)) {
            return ANIMATION_ATTACK;
        }
        if (RANGE_ATTACK.equals(name)) {
            return ANIMATION_RANGE_ATTACK;
        }
        if (CELEBRATE.equals(name)) {
            return ANIMATION_CELEBRATE;
        }
        if (CAST_ENCHANT.equals(name)) {
            return ANIMATION_CAST_ENCHANT;
        }
        if (CAST_CURSE.equals(name)) {
            return ANIMATION_CAST_CURSE;
        }
        return ANIMATION_IDLE;
    }

    /**
     * The list order is the index contract: position 0 is idle and position 5 is the curse cast,
     * matching the ANIMATION_ constants.
     */
    default List<AnimationState> getAllAnimations() {
        List<AnimationState> states = new ArrayList<>();
        states.add(getIdleAnimationState());
        states.add(getAttackAnimationState());
        states.add(getRangeAttackAnimationState());
        states.add(getCelebrateAnimationState());
        states.add(getCastEnchantAnimationState());
        states.add(getCastCurseAnimationState());
        return states;
    }

    default void setAnimationState(int animation) {
        this.cursechanter().m_20088_().m_135381_(this.getAnimationDataAccessor(), animation);
    }

    default int getCurrentAnimation() {
        return this.cursechanter().m_20088_().m_135370_(this.getAnimationDataAccessor());
    }

    /**
     * Reacts only when the changed key is the animation accessor and f_46443_ is true. Index 0
     * (idle) is passed to m_216982_, while every other index goes to m_216977_, both with the
     * mob's f_19797_ count. Indices outside 0 to 5 are ignored.
     */
    default void handleAnimationUpdate(EntityDataAccessor<?> key) {
        if (this.getAnimationDataAccessor().equals(key) && this.cursechanter().m_9236_().f_46443_) {
            List<AnimationState> states = this.getAllAnimations();
            int animation = this.getCurrentAnimation();
            if (animation >= 0 && animation < states.size()) {
                AnimationState state = states.get(animation);
                if (animation == 0) {
                    state.m_216982_(this.cursechanter().f_19797_);
                } else {
                    state.m_216977_(this.cursechanter().f_19797_);
                }

                // Runs after the chosen state is updated, handing that state to stopMostAnimation
                // so the other entries can be handled there.
                this.stopMostAnimation(state);
            }
        }
    }

    default void clientAnimationTick() {
        if (this.cursechanter().m_9236_().f_46443_) {
            // The idle state is driven every call from a condition: the current animation must be
            // "idle" and f_267362_'s m_267780_ must be false.
            this.getIdleAnimationState().m_246184_(this.isCurrentAnimation("idle") && !this.cursechanter().f_267362_.m_267780_(), this.cursechanter().f_19797_);
        }
    }

    default void serverAnimationTick() {
        if (!this.cursechanter().m_9236_().f_46443_) {
            // Celebration only takes over from idle (0 to 3), so an attack or cast in progress is
            // not cut short. Once celebration ends, only index 3 is reset to 0, which leaves other
            // actions untouched.
            if (this.isCelebratingNow()) {
                if (this.getCurrentAnimation() == 0) {
                    this.setAnimationState(3);
                }
            } else if (this.getCurrentAnimation() == 3) {
                this.setAnimationState(0);
            }
        }
    }

    default void cursechanterTick() {
        if (!this.cursechanter().m_9236_().f_46443_) {
            // All three cooldowns count down together, so each setter sees the old value minus
            // one. For example, a curse cooldown set to CURSE_COOLDOWN 400 reaches zero after 400
            // calls.
            if (this.getEnchantCool() > 0) {
                this.setEnchantCool(this.getEnchantCool() - 1);
            }

            if (this.getCurseCool() > 0) {
                this.setCurseCool(this.getCurseCool() - 1);
            }

            if (this.getRangedCool() > 0) {
                this.setRangedCool(this.getRangedCool() - 1);
            }

            if (this.cursechanter().m_9236_() instanceof ServerLevel sl) {
                Iterator<UUID> it = this.getBuffedTargets().iterator();

                // Prunes through the iterator so entries can be dropped mid-loop without a
                // ConcurrentModificationException. An id whose lookup yields null or a
                // non-LivingEntity fails the instanceof check and is removed.
                while(it.hasNext()) {
                    UUID id = it.next();
                    Entity e = sl.m_8791_(id);
                    boolean remove;
                    if (e instanceof LivingEntity le) {
                        // A living entry is also dropped when m_6084_ is false or m_20280_ exceeds
                        // 1024, which is 32 squared, the same number as LINK_RANGE.
                        remove = !le.m_6084_() || le.m_20280_(this.cursechanter()) > 1024.0;
                    } else {
                        remove = true;
                    }

                    if (remove) {
                        it.remove();
                    }
                }

            }
        }
    }

    default boolean isCelebratingNow() {
        // Only a Raider can celebrate. Any other mob type reports false here, so
        // serverAnimationTick never enters index 3 for it.
        return this.cursechanter() instanceof Raider raider ? raider.m_37888_() : false;
    }

    default boolean isPerformingAction() {
        return this.getCurrentAnimation() != 0;
    }

    default boolean isCrossedArmsAnimation() {
        int a = this.getCurrentAnimation();
        // True for idle (0) and melee attack (1), and false for the ranged, celebrate and cast
        // indices 2 to 5.
        return a == 0 || a == 1;
    }

    default int getMaxBuffedTargets() {
        return AttributesConfig.CursechanterMaxLinkedTargets.get();
    }

    default boolean isExcludedTarget(LivingEntity target) {
        String id = EntityType.m_20613_(target.m_6095_()).toString();
        return Config.CURSECHANTER_EXCLUDED_ENTITIES.get().contains(id);
    }

    default boolean canBuff(LivingEntity target) {
        // The null, self, m_213877_ and m_6084_ checks come first, so a null target returns false
        // before any other call touches it.
        if (target != null && target != this.cursechanter() && !target.m_213877_() && target.m_6084_()) {
            if (this.isExcludedTarget(target)) {
                return false;
            } else if (!this.isAlliedTarget(target)) {
                return false;
            } else if (!this.cursechanter().m_142582_(target)) {
                return false;
            } else if (this.cursechanter().m_20280_(target) > 256.0) {
                return false;
            } else {
                return CursechanterEnchantPool.canEnchant(target);
            }
        } else {
            return false;
        }
    }

    /**
     * Mirrors canBuff step for step, except that the allied check is inverted and the last word
     * goes to CursechanterCursePool.canCurse.
     */
    default boolean canCurse(LivingEntity target) {
        if (target != null && target != this.cursechanter() && !target.m_213877_() && target.m_6084_()) {
            if (this.isExcludedTarget(target)) {
                return false;
            } else if (this.isAlliedTarget(target)) {
                return false;
            } else if (!this.cursechanter().m_142582_(target)) {
                return false;
            } else if (this.cursechanter().m_20280_(target) > 256.0) {
                return false;
            } else {
                return CursechanterCursePool.canCurse(target);
            }
        } else {
            return false;
        }
    }

    default LivingEntity findBuffTarget() {
        // Searches the mob's box widened by 16 on both horizontal axes and 4 vertically, keeping
        // only entities that pass canBuff.
        List<LivingEntity> list = this.cursechanter().m_9236_().m_6443_(LivingEntity.class, this.cursechanter().m_20191_().m_82377_(16.0, 4.0, 16.0), this::canBuff);
        if (list.isEmpty()) {
            return null;
        } else {
            // Prefers candidates with no capability or no mob enchantment. For example, with three
            // candidates of which only one is unenchanted, the pool holds just that one. If every
            // candidate is enchanted, the full list is used instead.
            List<LivingEntity> none = list.stream().filter((ex) -> {
                MobEnchantCapability cap = MobEnchantEventHandler.getCapability(ex);
                return cap == null || !cap.hasMobEnchantment();
            }).toList();
            List<LivingEntity> pool = none.isEmpty() ? list : none;
            return pool.get(this.cursechanter().m_217043_().m_188503_(pool.size()));
        }
    }

    /**
     * Only the mob's current m_5448_ is considered. A null value is safe to pass, because canCurse
     * rejects null and the method then returns null.
     */
    default LivingEntity findCurseTarget() {
        LivingEntity t = this.cursechanter().m_5448_();
        return this.canCurse(t) ? t : null;
    }

    default void spawnBuffRunes(LivingEntity target) {
        if (this.cursechanter().m_9236_() instanceof ServerLevel sl) {
            double r = 0.85;
            double y = target.m_20186_() + 0.2;

            // Places 12 particles evenly on a ring of radius 0.85, 30 degrees apart, 0.2 above the
            // target's m_20186_. For example, i = 3 gives an angle of pi/2, which lands on the
            // target's x and at z plus 0.85.
            for(int i = 0; i < 12; ++i) {
                double a = (Math.PI * 2D) * (double)i / 12.0D;
                double x = target.m_20185_() + Math.cos(a) * r;
                double z = target.m_20189_() + Math.sin(a) * r;
                sl.m_8767_(ModParticleTypes.RISING_ENCHANT.get(), x, y, z, 0, 0.25D, 0.5, 1.0D, 0.5);
            }

        }
    }

    default void spawnCurseRunes(LivingEntity target) {
        if (this.cursechanter().m_9236_() instanceof ServerLevel sl) {
            double r = 0.85;
            double y = target.m_20186_() + 0.2;

            // Uses the same ring as spawnBuffRunes. Only the three values after the zero count
            // differ, 0.9, 0.12 and 0.15 in place of 0.25, 0.5 and 1.0.
            for(int i = 0; i < 12; ++i) {
                double a = (Math.PI * 2D) * (double)i / 12.0D;
                double x = target.m_20185_() + Math.cos(a) * r;
                double z = target.m_20189_() + Math.sin(a) * r;
                sl.m_8767_(ModParticleTypes.RISING_ENCHANT.get(), x, y, z, 0, 0.8999999761581421, 0.11999999731779099, 0.15000000596046448, 0.5);
            }

        }
    }

    default Vec3 curseBandOrigin() {
        Mob mob = this.cursechanter();
        // The vector v equals (-uz, ux), so it is u turned a quarter turn. The origin is the mob's
        // position moved 0.5 along u and 0.3 along v. Its height is 0.65 times m_20206_, so a
        // value of 2.0 places it 1.3 above m_20186_.
        float yaw = mob.f_20883_ * ((float)Math.PI / 180F);
        double ux = -Mth.m_14031_(yaw);
        double uz = Mth.m_14089_(yaw);
        double vx = -Mth.m_14089_(yaw);
        double vz = -Mth.m_14031_(yaw);
        double fwd = 0.5D;
        double lat = 0.3;
        double y = 0.65 * (double)mob.m_20206_();
        double x = mob.m_20185_() + ux * fwd + vx * lat;
        double z = mob.m_20189_() + uz * fwd + vz * lat;
        return new Vec3(x, mob.m_20186_() + y, z);
    }

    default void spawnCurseBands(LivingEntity target) {
        if (this.cursechanter().m_9236_() instanceof ServerLevel sl) {
            Vec3 orig = this.curseBandOrigin();
            int total = 8;

            // Each of the 8 particles is jittered per axis by (m_188500_() - 0.5) times 0.16; a
            // draw of 0.75 shifts that axis by 0.04. Life is 3 plus m_188503_(3), and priority is
            // 10 plus m_188503_(4). Each particle option also carries the target's m_19879_.
            for(int i = 0; i < total; ++i) {
                double x = orig.f_82479_ + (this.cursechanter().m_217043_().m_188500_() - 0.5D) * 0.16;
                double y = orig.f_82480_ + (this.cursechanter().m_217043_().m_188500_() - 0.5D) * 0.16;
                double z = orig.f_82481_ + (this.cursechanter().m_217043_().m_188500_() - 0.5D) * 0.16;
                int life = 3 + this.cursechanter().m_217043_().m_188503_(3);
                float size = 0.1F + this.cursechanter().m_217043_().m_188501_() * 0.08F;
                int priority = 10 + this.cursechanter().m_217043_().m_188503_(4);
                sl.m_8767_(new SoulStreamParticleOption(0.06F, 0.03F, 0.09F, life, size, priority, target.m_19879_()), x, y, z, 0, 0.0, 0.0, 0.0, 0.5D);
            }

        }
    }

    /**
     * Does nothing when f_46443_ is true or when pickEnchant returns null. The enchantment is
     * applied first, then the capability records a 20 count, which equals TEMP_TICKS, and this
     * mob's UUID as enchanter.
     */
    default void applyBuff(LivingEntity target) {
        if (!this.cursechanter().m_9236_().f_46443_) {
            CursechanterEnchantPool.EnchantResult r = CursechanterEnchantPool.pickEnchant(target, this.cursechanter().m_217043_());
            if (r != null) {
                MobEnchantCapability cap = MobEnchantEventHandler.getOrCreateCapability(target);
                if (cap != null) {
                    MobEnchantEventHandler.applyEnchantment(target, r.type(), r.level());
                    cap.setTemporaryTicks(r.type(), 20, this.cursechanter().m_20148_());
                    cap.setEnchanterUUID(this.cursechanter().m_20148_());
                    // Recording the target's UUID is what lets cursechanterTick later drop it once
                    // it dies, vanishes or moves past 1024 by m_20280_.
                    this.getBuffedTargets().add(target.m_20148_());
                    this.spawnBuffRunes(target);
                    this.cursechanter().m_5496_(ModSounds.CURSECHANTER_BEAM_SPAWN.get(), 1.0F, 1.0F);
                    // The packet is built from the target's m_19879_, the enchantment's name, this
                    // mob's m_19879_ and the level's m_46467_ value, and it goes to those tracking
                    // the target.
                    ModNetwork.sentToTrackingEntityAndPlayer(target, new SEnchantLinkPacket(target.m_19879_(), r.type().getName(), this.cursechanter().m_19879_(), this.cursechanter().m_9236_().m_46467_()));
                }
            }
        }
    }

    /**
     * Follows applyBuff's steps with the curse pool, and it plays the sound at pitch 0.8 instead
     * of 1.0. It also adds curse bands and runes, and it does not record the target in
     * getBuffedTargets, so cursechanterTick never prunes cursed mobs.
     */
    default void applyCurse(LivingEntity target) {
        if (!this.cursechanter().m_9236_().f_46443_) {
            CursechanterCursePool.CurseResult r = CursechanterCursePool.pickCurse(target, this.cursechanter().m_217043_());
            if (r != null) {
                MobEnchantCapability cap = MobEnchantEventHandler.getOrCreateCapability(target);
                if (cap != null) {
                    MobEnchantEventHandler.applyEnchantment(target, r.type(), r.level());
                    cap.setTemporaryTicks(r.type(), 20, this.cursechanter().m_20148_());
                    cap.setEnchanterUUID(this.cursechanter().m_20148_());
                    this.spawnCurseRunes(target);
                    this.spawnCurseBands(target);
                    this.cursechanter().m_5496_(ModSounds.CURSECHANTER_BEAM_SPAWN.get(), 1.0F, 0.8F);
                    ModNetwork.sentToTrackingEntityAndPlayer(target, new SEnchantLinkPacket(target.m_19879_(), r.type().getName(), this.cursechanter().m_19879_(), this.cursechanter().m_9236_().m_46467_()));
                }
            }
        }
    }

    /**
     * Provides RangedAttackMob's m_6504_. Pages start 0.98 ahead along the facing at height 1.543
     * and aim at the target's middle, half of its m_20206_ above m_20186_.
     */
    default void m_6504_(LivingEntity target, float distanceFactor) {
        Mob mob = this.cursechanter();
        float yaw = mob.f_20883_ * ((float)Math.PI / 180F);
        double rx = -Mth.m_14031_(yaw) * 0.98;
        double rz = Mth.m_14089_(yaw) * 0.98;
        double ry = 1.543;
        Vec3 start = new Vec3(mob.m_20185_() + rx, mob.m_20186_() + ry, mob.m_20189_() + rz);
        Vec3 end = new Vec3(target.m_20185_(), target.m_20186_() + 0.5D * (double)target.m_20206_(), target.m_20189_());
        Vec3 dir = end.m_82546_(start);
        // A near-zero start-to-end vector skips the whole volley, including the sound, so no page
        // is given a degenerate heading.
        if (!(dir.m_82556_() < 1.0E-6)) {
            dir = dir.m_82541_();
            // Speed scales with distanceFactor. For example, a factor of 1.0 gives each page a
            // motion of its unit direction times 0.5.
            double speed = (double)distanceFactor * 0.5;

            // Throws three pages, with the heading turned by -10, 0 and +10 degrees through
            // m_82524_. Each page is created with zero values and then moved to the start point
            // and given its motion before it is added to the level.
            for(int i = -1; i <= 1; ++i) {
                Vec3 d = dir.m_82524_((float)i * 10.0F * ((float)Math.PI / 180F));
                CursechanterPage page = new CursechanterPage(mob.m_9236_(), mob, 0.0D, 0.0D, 0.0D);
                page.m_6034_(start.f_82479_, start.f_82480_, start.f_82481_);
                page.m_20334_(d.f_82479_ * speed, d.f_82480_ * speed, d.f_82481_ * speed);
                mob.m_9236_().m_7967_(page);
            }

            mob.m_5496_(ModSounds.CURSECHANTER_THROW_BOOK.get(), 1.0F, 1.2F);
        }
    }
}
