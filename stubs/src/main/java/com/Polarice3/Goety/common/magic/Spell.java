// Stand-in for Goety's Spell (parent mod, not available here).
package com.Polarice3.Goety.common.magic;

import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.items.magic.DarkWand;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A spell a focus carries. A wand holding the focus casts it: startSpell when use begins,
 * useSpell every tick of use, SpellResult when the cast completes, stopSpell when use ends.
 */
public abstract class Spell implements ISpell {
    public abstract int defaultSoulCost();

    public abstract int defaultCastDuration();

    public abstract int defaultSpellCooldown();

    public abstract SpellType getSpellType();

    public SpellStat defaultStats() {
        return new SpellStat(0, 1, 16, 3.0D, 0, 0.0F);
    }

    public List<Enchantment> acceptedEnchantments() {
        return new ArrayList<>();
    }

    @Nullable
    public SoundEvent CastingSound() {
        return null;
    }

    @Nullable
    public SoundEvent CastingSound(LivingEntity caster) {
        return this.CastingSound();
    }

    public int soulCost(LivingEntity caster, ItemStack staff) {
        return this.defaultSoulCost();
    }

    public int castDuration(LivingEntity caster, ItemStack staff) {
        return this.defaultCastDuration();
    }

    public int spellCooldown(LivingEntity caster) {
        return this.defaultSpellCooldown();
    }

    public boolean conditionsMet(Level worldIn, LivingEntity caster) {
        return true;
    }

    public void useParticle(Level worldIn, LivingEntity caster, ItemStack staff) {
    }

    public void startSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat stats) {
    }

    public void useSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, int castingTicks, SpellStat stats) {
    }

    public void stopSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, ItemStack focus, int castingTicks, SpellStat stats) {
    }

    public abstract void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat stats);

    /** The spell's result cast by a mob (no wand use), with the spell's default stats. */
    public void mobSpellResult(LivingEntity caster, ItemStack staff) {
        if (caster.m_9236_() instanceof ServerLevel serverLevel) {
            this.SpellResult(serverLevel, caster, staff, this.defaultStats());
        }
    }

    /** The spell's result cast by a mob with the given stats. */
    public void mobSpellResult(LivingEntity caster, ItemStack staff, SpellStat stats) {
        if (caster.m_9236_() instanceof ServerLevel serverLevel) {
            this.SpellResult(serverLevel, caster, staff, stats);
        }
    }

    public boolean isShifting(LivingEntity caster) {
        return caster.m_6047_() || caster.m_6144_();
    }

    /** A staff of the given school. */
    public boolean typeStaff(ItemStack staff, SpellType spellType) {
        return staff.m_41720_() instanceof DarkWand wand && wand.getSpellType() == spellType;
    }

    /** A staff of this spell's own school. */
    public boolean rightStaff(ItemStack staff) {
        return staff.m_41720_() instanceof DarkWand wand && wand.getSpellType() != SpellType.NONE
                && wand.getSpellType() == this.getSpellType();
    }

    public void playSound(ServerLevel worldIn, LivingEntity caster, SoundEvent sound) {
        this.playSound(worldIn, caster, sound, 1.0F, 1.0F);
    }

    public void playSound(ServerLevel worldIn, LivingEntity caster, SoundEvent sound, float volume, float pitch) {
        if (sound != null) {
            worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), sound, caster.m_5720_(), volume, pitch);
        }
    }

    public void playSound(ServerLevel worldIn, LivingEntity caster, float volume, float pitch) {
        this.playSound(worldIn, caster, this.CastingSound(caster), volume, pitch);
    }

    /** A randomised pitch for the sound of a shot projectile. */
    public float projPitch(net.minecraft.util.RandomSource random) {
        return 0.4F / (random.m_188501_() * 0.4F + 0.8F);
    }

    @Nullable
    public LivingEntity getTarget(LivingEntity caster) {
        return this.getTarget(caster, 16);
    }

    /** A mob's own target, else the living entity the caster looks at within range. */
    @Nullable
    public LivingEntity getTarget(LivingEntity caster, int range) {
        if (caster instanceof Mob mob && mob.m_5448_() != null) {
            return mob.m_5448_();
        }
        if (this.rayTrace(caster.m_9236_(), caster, range, 3.0D) instanceof EntityHitResult hit
                && hit.m_82443_() instanceof LivingEntity living) {
            return living;
        }
        return null;
    }

    /**
     * The first thing on the caster's line of sight within range: an entity (searched within
     * radius of the line) or a solid block; a miss at the end of the line otherwise.
     */
    public HitResult rayTrace(Level worldIn, LivingEntity caster, int range, double radius) {
        Vec3 start = caster.m_146892_();
        Vec3 look = caster.m_20252_(1.0F);
        Vec3 end = start.m_82549_(look.m_82490_(range));
        BlockHitResult blockHit = null;
        double step = 0.1D;
        for (double d = 0.0D; d <= range; d += step) {
            Vec3 point = start.m_82549_(look.m_82490_(d));
            BlockPos pos = BlockPos.m_274446_(point);
            if (!worldIn.m_8055_(pos).m_60795_()) {
                blockHit = new BlockHitResult(point, Direction.m_122366_(-look.f_82479_, -look.f_82480_, -look.f_82481_), pos, false);
                end = point;
                break;
            }
        }
        AABB area = caster.m_20191_().m_82369_(end.m_82546_(start)).m_82400_(radius);
        Entity closest = null;
        Vec3 closestPos = null;
        double best = Double.MAX_VALUE;
        for (Entity entity : worldIn.m_6249_(caster, area, e -> !e.m_5833_() && e.m_6087_())) {
            AABB box = entity.m_20191_();
            Vec3 hit = box.m_82390_(start) ? start : box.m_82371_(start, end).orElse(null);
            if (hit != null) {
                double dist = start.m_82557_(hit);
                if (dist < best) {
                    best = dist;
                    closest = entity;
                    closestPos = hit;
                }
            }
        }
        if (closest != null) {
            return new EntityHitResult(closest, closestPos);
        }
        if (blockHit != null) {
            return blockHit;
        }
        return BlockHitResult.m_82426_(end, Direction.m_122366_(look.f_82479_, look.f_82480_, look.f_82481_), BlockPos.m_274446_(end));
    }
}
