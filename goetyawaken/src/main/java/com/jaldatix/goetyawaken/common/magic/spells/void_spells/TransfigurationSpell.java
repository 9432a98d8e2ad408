/*
 * Swaps the positions of living entities, or teleports the caster, using targets stored on a
 * TransfigurationFocus. A sneaking cast clears those stored targets instead. An ordinary cast
 * tries, in order: swapping the two stored targets, swapping the caster with the first stored
 * target, swapping the caster with a looked-at entity when nothing is stored, and finally
 * teleporting the caster along its line of sight. swapPositions is the shared public helper. It
 * fires Forge ender-teleport events for both entities before moving either one, so a cancel leaves
 * both in place.
 */
package com.jaldatix.goetyawaken.common.magic.spells.void_spells;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.spells.void_spells.BlinkSpell;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.items.magic.TransfigurationFocus;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.EntityTeleportEvent;

public class TransfigurationSpell extends Spell {
    @Override
    public int defaultSoulCost() {
        return Config.TRANSFIGURATION_FOCUS_SOUL_COST.get();
    }

    @Override
    public int defaultCastDuration() {
        return Config.TRANSFIGURATION_FOCUS_CAST_DURATION.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return Config.TRANSFIGURATION_FOCUS_COOLDOWN.get();
    }

    @Override
    public @Nullable SoundEvent CastingSound() {
        return ModSounds.VOID_PREPARE_SPELL.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    @Override
    public SpellStat defaultStats() {
        return super.defaultStats().setRange(Config.TRANSFIGURATION_FOCUS_BASE_RANGE.get());
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.RANGE.get());
        return list;
    }

    @Override
    public void SpellResult(ServerLevel world, LivingEntity caster,
            ItemStack staff, SpellStat stat) {
        // A staff that is not an IWand gives an empty focus, so none of the TransfigurationFocus
        // checks below pass and no stored targets are read.
        ItemStack focus = staff.getItem() instanceof IWand
                ? IWand.getFocus(staff)
                : ItemStack.EMPTY;

        // 潜行：清除焦点目标
        if (isShifting(caster)) {
            // Targets are cleared only when a player casts with a TransfigurationFocus, but any
            // sneaking cast returns here without swapping or teleporting.
            if (focus.getItem() instanceof TransfigurationFocus && caster instanceof Player player) {
                TransfigurationFocus.clearTargets(focus, player, world);
            }
            return;
        }

        int range = stat.getRange();
        if (WandUtil.enchantedFocus(caster)) {
            // The enchantment range level is added to the base range from defaultStats, which
            // comes from config.
            range += WandUtil.getRangeLevel(caster);
        }

        // 与焦点中记录的同维度目标交换位置
        List<LivingEntity> targets = new ArrayList<>();
        if (focus.getItem() instanceof TransfigurationFocus) {
            for (LivingEntity e : TransfigurationFocus.getTargets(world, focus)) {
                // Stored targets in another dimension are dropped here, so a list holding one
                // local and one remote entity acts as a single-target cast.
                if (e.level() == world) {
                    targets.add(e);
                }
            }
        }

        LivingEntity first = targets.size() > 0 ? targets.get(0) : null;
        LivingEntity second = targets.size() > 1 ? targets.get(1) : null;
        if (first == null && second != null) {
            first = second;
            second = null;
        }

        // If the two-target swap is refused (for example, an event is cancelled), control falls
        // through and tries swapping the caster with the first target.
        if (second != null && first != null) {
            if (swapPositions(world, first, second)) return;
        }
        if (first != null) {
            if (swapPositions(world, caster, first)) return;
        }
        // The looked-at entity is tried only when no stored target exists; if a stored-target swap
        // failed, the cast goes straight to teleportToLook.
        if (first == null) {
            LivingEntity lookEntity = getTarget(caster, range);
            if (lookEntity != null && lookEntity != caster) {
                if (swapPositions(world, caster, lookEntity)) return;
            }
        }
        // This point is reached only when every swap attempt was skipped or returned false.
        teleportToLook(world, caster, range);
    }

    /** 无法交换位置时的备选：传送到视线方向 */
    private static void teleportToLook(ServerLevel world, LivingEntity caster, int range) {
        Vec3 pos = BlinkSpell.findTeleportLocation(world, caster, range);
        // The blink location is turned into a block position and passed through
        // BlockFinder.SummonPosition, which gives the block that is actually used.
        BlockPos blockPos = BlockFinder.SummonPosition(caster, BlockPos.containing(pos));

        // Listeners may cancel or redirect the teleport, so the caster moves to the event's target
        // coordinates and not to blockPos directly.
        EntityTeleportEvent.EnderEntity event = ForgeEventFactory.onEnderTeleport(caster,
                blockPos.getX(), blockPos.getY(), blockPos.getZ());
        if (event.isCanceled()) return;

        // Dismounting first makes the teleport move the caster alone.
        caster.stopRiding();
        caster.teleportTo(event.getTargetX(), event.getTargetY(), event.getTargetZ());
        // Fall distance is reset so a fall begun before the teleport does not deal damage at the
        // destination.
        caster.resetFallDistance();
        world.broadcastEntityEvent(caster, (byte) 46);
        world.playSound(null, caster.getX(), caster.getY(), caster.getZ(),
                SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 2.0F, 1.0F);
    }

    // ========= 通用位置交换方法 =========

    /**
     * 互换两个存活实体的位置并输出传送粒子/音效。
     */
    public static boolean swapPositions(ServerLevel world, LivingEntity entityA, LivingEntity entityB) {
        // Null, identical, cross-dimension or dead entities all return false before any event
        // fires or anything moves.
        if (entityA == null || entityB == null || entityA == entityB) return false;
        if (entityA.level() != world || entityB.level() != world) return false;
        if (!entityA.isAlive() || !entityB.isAlive()) return false;

        // Both positions, yaws and vehicles are captured up front, because moving entityA first
        // would otherwise change where entityB is sent.
        Vec3 posA = entityA.position();
        Vec3 posB = entityB.position();
        float rotA = entityA.getYRot();
        float rotB = entityB.getYRot();
        Entity vehicleA = entityA.getVehicle();
        Entity vehicleB = entityB.getVehicle();

        // Both events are posted before either entity moves, so cancelling B's event returns false
        // with A still unmoved.
        EntityTeleportEvent.EnderEntity eventA = ForgeEventFactory.onEnderTeleport(entityA,
                posB.x, posB.y, posB.z);
        if (eventA.isCanceled()) return false;
        EntityTeleportEvent.EnderEntity eventB = ForgeEventFactory.onEnderTeleport(entityB,
                posA.x, posA.y, posA.z);
        if (eventB.isCanceled()) return false;

        // Both entities dismount before moving so that neither teleport drags a vehicle or
        // passenger along.
        entityA.stopRiding();
        entityB.stopRiding();

        // Each entity takes the other's yaw as well as its position, so the two look as if they
        // traded places outright.
        moveEntity(world, entityA, eventA.getTargetX(), eventA.getTargetY(), eventA.getTargetZ(), rotB);
        moveEntity(world, entityB, eventB.getTargetX(), eventB.getTargetY(), eventB.getTargetZ(), rotA);

        // Each entity mounts the other's former vehicle with force. A vehicle is skipped if it was
        // the other entity itself, since that would make an entity ride itself, or if it has been
        // removed. For example, if A rode horse H and B was on foot, B ends up riding H and A
        // stays unmounted.
        if (vehicleB != null && vehicleB != entityA && !vehicleB.isRemoved()) {
            entityA.startRiding(vehicleB, true);
        }
        if (vehicleA != null && vehicleA != entityB && !vehicleA.isRemoved()) {
            entityB.startRiding(vehicleA, true);
        }
        return true;
    }

    /** 将单个实体移动到指定坐标并输出传送效果 */
    private static void moveEntity(ServerLevel world, LivingEntity entity,
                                   double newX, double newY, double newZ, float newRot) {
        // The old coordinates are saved before teleportTo so the departure particles and sound
        // play where the entity was.
        double oldX = entity.getX();
        double oldY = entity.getY();
        double oldZ = entity.getZ();
        // Velocity is cleared so that momentum from before the swap does not carry the entity away
        // from its new spot.
        entity.setDeltaMovement(Vec3.ZERO);
        entity.setYRot(newRot);
        entity.resetFallDistance();
        entity.teleportTo(newX, newY, newZ);
        world.broadcastEntityEvent(entity, (byte) 46);
        // Portal particles mark the departure point and reverse-portal particles mark the arrival
        // point, each offset one block up.
        world.sendParticles(ParticleTypes.PORTAL,
                oldX, oldY + 1.0D, oldZ, 32, 0.3D, 0.6D, 0.3D, 0.05D);
        world.sendParticles(ParticleTypes.REVERSE_PORTAL,
                newX, newY + 1.0D, newZ, 32, 0.3D, 0.6D, 0.3D, 0.05D);
        // The departure sound uses pitch 0.8 and the arrival sound uses pitch 1.2, so the two ends
        // sound different.
        world.playSound(null, oldX, oldY, oldZ,
                SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0F, 0.8F);
        world.playSound(null, newX, newY, newZ,
                SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0F, 1.2F);
    }
}
