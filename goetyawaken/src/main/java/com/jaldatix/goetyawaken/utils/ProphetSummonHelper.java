/*
 * Spawns the prophet's undead reinforcements, on the server only. performSummonWave branches on
 * phase: phase 3 sends one Inferno through a summon circle, while phases 0 to 2 place a ring of
 * servants around the prophet. Each servant is chosen by createServantForWave, owned by the
 * prophet, given a limited life, initialised, buffed by applyDifficultyBuffs and handed to
 * EmergingUndead.spawn. Difficulty gates both waves and gear: below 2, phases 1 and 3 do nothing
 * and only wither skeleton servants get weapons, and from 3 upward applyEliteBuffs adds head items
 * and enchantments.
 */
package com.jaldatix.goetyawaken.utils;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.ally.undead.skeleton.AbstractSkeletonServant;
import com.Polarice3.Goety.common.entities.ally.undead.skeleton.SkeletonServant;
import com.Polarice3.Goety.common.entities.ally.undead.skeleton.WitherSkeletonServant;
import com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieServant;
import com.Polarice3.Goety.common.entities.hostile.servants.Inferno;
import com.Polarice3.Goety.common.entities.util.SummonCircle;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.jaldatix.goetyawaken.common.entities.ai.prophet.IProphet;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.Prophet;
import com.jaldatix.goetyawaken.common.entities.util.EmergingUndead;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public final class ProphetSummonHelper {
    /**
     * Ring radius in blocks, indexed by phase 0, 1 and 2.
     */
    private static final double[] WAVE_RADIUS = {3.0d, 4.0d, 5.0d};

    private ProphetSummonHelper() {}

    /**
     * Phase 2 places four servants and the other ring phases place two, spaced evenly from a base
     * angle of phase × 0.7 plus a random term scaled by 0.4. For phase 2 the angles are base, base
     * + π/2, base + π and base + 3π/2, at radius 5. One sound plays after the loop, with pitch 0.7
     * + 0.1 × phase.
     */
    public static void performSummonWave(IProphet prophet, int phase) {
        Mob mob = prophet.prophetMob();
        if (!(mob.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        int difficulty = prophet.prophetDifficultyLevel();
        if (phase == 3) {
            if (difficulty < 2) {
                return;
            }
            summonInferno(level, prophet, difficulty);
            return;
        }
        if (phase == 1 && difficulty < 2) {
            return;
        }

        int countPerWave = phase == 2 ? 4 : 2;
        double radius = WAVE_RADIUS[phase];
        double baseAngle = (double)phase * 0.7d + mob.m_217043_().m_188500_() * 0.4d;

        for (int i = 0; i < countPerWave; i++) {
            double angle = baseAngle + (double)i * ((Math.PI * 2d) / (double)countPerWave);
            double x = mob.m_20185_() + Math.cos(angle) * radius;
            double z = mob.m_20189_() + Math.sin(angle) * radius;
            // The ground search starts one block above the prophet's height at the ring point.
            BlockPos spawnPos = Prophet.findGround(level, x, mob.m_20186_() + 1.0d, z);

            LivingEntity servant = createServantForWave(level, prophet, phase, spawnPos);
            // If the created entity is not a LivingEntity, that ring slot is skipped and the rest
            // of the wave still spawns.
            if (servant == null) {
                continue;
            }

            // Yaw points from the block centre toward the prophet, so the servant faces it when
            // placed.
            float yaw = (float)Math.toDegrees(
                Math.atan2(-(mob.m_20185_() - spawnPos.m_123341_() - 0.5d), mob.m_20189_() - spawnPos.m_123343_() - 0.5d));
            servant.m_7678_(spawnPos.m_123341_() + 0.5d, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5d, yaw, 0.0F);

            if (servant instanceof IOwned owned) {
                owned.setTrueOwner(mob);
                // Life is 30 × (45 + a random int bounded by 90); with a random term of 0 this is
                // 1350.
                owned.setLimitedLife(30 * (45 + mob.m_217043_().m_188503_(90)));
            }
            if (servant instanceof Mob servantMob) {
                // Spawn initialisation runs with the MOB_SUMMONED reason before the buffs, so the
                // empty-slot checks in applyDifficultyBuffs see whatever state it leaves.
                servantMob.m_6518_(level, level.m_6436_(servant.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
            }
            if (servant instanceof Summoned summoned) {
                summoned.setUpgraded(true);
            }
            if (servant instanceof AbstractSkeletonServant skeleton) {
                skeleton.reassessWeaponGoal();
            }
            applyDifficultyBuffs(servant, difficulty);

            // The servant is handed to EmergingUndead.spawn at the same block centre and yaw, and
            // is not added to the level in this method.
            EmergingUndead.spawn(level, servant, spawnPos.m_123341_() + 0.5d, spawnPos.m_123342_(),
                spawnPos.m_123343_() + 0.5d, yaw);
            ServerParticleUtil.summonUndeadParticles(level, servant);
        }

        mob.m_5496_(SoundEvents.f_11868_, 1.5F, 0.7F + (float)phase * 0.1F);
    }

    /**
     * Phase 2 always gives zombie villager servants. Phase 1 picks at random between a zombie and
     * a skeleton servant, building a temporary instance only to ask it for a variant type at
     * spawnPos. Any other phase picks between ZPIGLIN_SERVANT and WITHER_SKELETON_SERVANT.
     */
    private static LivingEntity createServantForWave(ServerLevel level, IProphet prophet, int phase, BlockPos spawnPos) {
        Mob mob = prophet.prophetMob();
        EntityType<?> type;
        if (phase == 2) {
            type = ModEntityType.ZOMBIE_VILLAGER_SERVANT.get();
        } else if (phase == 1) {
            if (mob.m_217043_().m_188499_()) {
                type = new ZombieServant(ModEntityType.ZOMBIE_SERVANT.get(), level).getVariant(level, spawnPos);
            } else {
                type = new SkeletonServant(ModEntityType.SKELETON_SERVANT.get(), level).getVariant(null, level, spawnPos);
            }
        } else {
            type = mob.m_217043_().m_188499_() ? ModEntityType.ZPIGLIN_SERVANT.get() : ModEntityType.WITHER_SKELETON_SERVANT.get();
        }

        // The entity is only created here, not added to the level; null is returned when the
        // result is not a LivingEntity.
        if (type.m_20615_(level) instanceof LivingEntity living) {
            return living;
        }
        return null;
    }

    /**
     * Places one Inferno four blocks out at a random angle and gives it the same limited-life
     * formula as the waves. It is upgraded only at difficulty 3 or more, and it enters the level
     * through a SummonCircle entity that carries it.
     */
    private static void summonInferno(ServerLevel level, IProphet prophet, int difficulty) {
        Mob mob = prophet.prophetMob();
        double angle = mob.m_217043_().m_188500_() * Math.PI * 2d;
        double radius = 4.0d;
        double x = mob.m_20185_() + Math.cos(angle) * radius;
        double z = mob.m_20189_() + Math.sin(angle) * radius;
        BlockPos spawnPos = Prophet.findGround(level, x, mob.m_20186_() + 1.0d, z);

        Inferno inferno = new Inferno(ModEntityType.INFERNO.get(), level);
        inferno.m_7678_(spawnPos.m_123341_() + 0.5d, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5d, 0.0F, 0.0F);
        inferno.setTrueOwner(mob);
        inferno.setLimitedLife(30 * (45 + mob.m_217043_().m_188503_(90)));
        if (difficulty >= 3) {
            inferno.setUpgraded(true);
        }

        level.m_7967_(new SummonCircle(level, spawnPos, inferno, true, true, mob));
        mob.m_5496_(SoundEvents.f_11868_, 1.5F, 0.6F);
    }

    /**
     * Wither skeleton servants are checked first, so at any difficulty they get one of two weapons
     * at random and then go on to applyEliteBuffs. Zombie and skeleton servants get a fixed weapon
     * only at difficulty 2 or more, and only when the main hand is empty. A drop chance of 0 keeps
     * granted gear from dropping.
     */
    private static void applyDifficultyBuffs(LivingEntity servant, int difficulty) {
        if (!(servant instanceof Mob servantMob)) {
            return;
        }
        if (servant instanceof WitherSkeletonServant) {
            Item weapon = servant.m_217043_().m_188499_() ? Items.f_42411_ : Items.f_42383_;
            servant.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(weapon));
            servantMob.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
            applyEliteBuffs(servant, servantMob, difficulty);
            return;
        }
        if (difficulty < 2) {
            return;
        }
        boolean zombie = servant instanceof ZombieServant;
        boolean skeleton = servant instanceof AbstractSkeletonServant;
        if (!zombie && !skeleton) {
            return;
        }
        if (servant.m_21205_().m_41619_()) {
            Item weapon = skeleton ? Items.f_42411_ : Items.f_42383_;
            servant.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(weapon));
            servantMob.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        }
        applyEliteBuffs(servant, servantMob, difficulty);
    }

    /**
     * Applies only from difficulty 3. An empty head slot gets a fixed item, then each non-empty,
     * not yet enchanted stack in the main hand and head is enchanted at level 20 + a random int
     * bounded by 20, which gives 20 to 39.
     */
    private static void applyEliteBuffs(LivingEntity servant, Mob servantMob, int difficulty) {
        if (difficulty < 3) {
            return;
        }
        if (servant.m_6844_(EquipmentSlot.HEAD).m_41619_()) {
            servant.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42468_));
            servantMob.m_21409_(EquipmentSlot.HEAD, 0.0F);
        }
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.HEAD}) {
            ItemStack stack = servant.m_6844_(slot);
            if (!stack.m_41619_() && !stack.m_41793_()) {
                servant.m_8061_(slot, EnchantmentHelper.m_220292_(servant.m_217043_(), stack, 20 + servant.m_217043_().m_188503_(20), true));
                servantMob.m_21409_(slot, 0.0F);
            }
        }
    }
}
