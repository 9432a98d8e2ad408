// Stand-in for Goety's WandUtil (parent mod, not available here).
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.config.SpellConfig;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/** Finds a caster's wand and focus and reads the focus's enchantments. */
public class WandUtil {
    /** The wand in the main hand, else in the off hand, else empty. */
    public static ItemStack findWand(LivingEntity livingEntity) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = livingEntity.m_21120_(hand);
            if (stack.m_41720_() instanceof IWand) {
                return stack;
            }
        }
        return ItemStack.f_41583_;
    }

    public static ItemStack findFocus(LivingEntity livingEntity) {
        ItemStack wand = findWand(livingEntity);
        return wand.m_41619_() ? ItemStack.f_41583_ : IWand.getFocus(wand);
    }

    @Nullable
    public static ISpell getSpellOnHand(LivingEntity livingEntity, InteractionHand hand) {
        ItemStack stack = livingEntity.m_21120_(hand);
        if (stack.m_41720_() instanceof IWand && IWand.getFocus(stack).m_41720_() instanceof IFocus focus) {
            return focus.getSpell();
        }
        return null;
    }

    public static boolean enchantedFocus(LivingEntity livingEntity) {
        ItemStack focus = findFocus(livingEntity);
        return !focus.m_41619_() && focus.m_41793_();
    }

    public static int getLevels(Enchantment enchantment, LivingEntity livingEntity) {
        ItemStack focus = findFocus(livingEntity);
        return focus.m_41619_() ? 0 : EnchantmentHelper.m_44843_(enchantment, focus);
    }

    public static int getPotencyLevel(LivingEntity livingEntity) {
        return getLevels(ModEnchantments.POTENCY.get(), livingEntity);
    }

    public static int getRangeLevel(LivingEntity livingEntity) {
        return getLevels(ModEnchantments.RANGE.get(), livingEntity);
    }

    public static float damageMultiply() {
        return SpellConfig.SpellDamageMultiplier.get().floatValue();
    }

    public static SpellStat getStats(LivingEntity livingEntity, ISpell spell) {
        return spell.defaultStats();
    }

    /** Five ice bouquets of the caster in a plus shape: on the point and one block out along each horizontal axis. */
    public static void spawnCrossIceBouquet(net.minecraft.world.level.Level level, net.minecraft.world.phys.Vec3 pos, LivingEntity caster) {
        double[][] offsets = {{0, 0}, {1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        for (double[] offset : offsets) {
            com.Polarice3.Goety.common.entities.projectiles.IceBouquet bouquet = new com.Polarice3.Goety.common.entities.projectiles.IceBouquet(level, pos.f_82479_ + offset[0], pos.f_82480_, pos.f_82481_ + offset[1], caster);
            MobUtil.moveDownToGround(bouquet);
            level.m_7967_(bouquet);
        }
    }

    /**
     * Raises fangs of the caster at (x, z) on the first block with a sturdy top face found going
     * down from maxY to minY; none if there is no such block. They snap after warmupDelay + delay
     * ticks and hit for their damage plus the given extra damage. Leaping fangs are not modelled
     * by this stand-in: they rise in place like the others.
     */
    public static void spawnFangs(LivingEntity caster, double x, double z, double minY, double maxY, float rotation, int warmupDelay, int damage, int delay, boolean leaping, int leapDistance) {
        net.minecraft.world.level.Level level = caster.m_9236_();
        net.minecraft.core.BlockPos pos = net.minecraft.core.BlockPos.m_274561_(x, maxY, z);
        do {
            net.minecraft.core.BlockPos below = pos.m_7495_();
            if (level.m_8055_(below).m_60783_(level, below, net.minecraft.core.Direction.UP)) {
                com.Polarice3.Goety.common.entities.projectiles.Fangs fangs = new com.Polarice3.Goety.common.entities.projectiles.Fangs(level, x, pos.m_123342_(), z, rotation, warmupDelay + delay, caster);
                fangs.setDamage(damage);
                level.m_7967_(fangs);
                return;
            }
            pos = below;
        } while (pos.m_123342_() >= net.minecraft.util.Mth.m_14107_(minY) - 1);
    }

    /**
     * Raises a straight line of fangs from the caster toward the target, one a block up to the
     * target's horizontal distance (at least 1, at most 16), each snapping a tick after the one
     * before it.
     */
    public static void spawnFangLine(LivingEntity caster, net.minecraft.world.phys.Vec3 target, int damage, int delay, boolean leaping, int leapDistance) {
        double dx = target.f_82479_ - caster.m_20185_();
        double dz = target.f_82481_ - caster.m_20189_();
        int length = net.minecraft.util.Mth.m_14045_((int) Math.sqrt(dx * dx + dz * dz), 1, 16);
        int[][] line = new int[length][];
        for (int i = 0; i < length; i++) {
            line[i] = new int[]{i, 0};
        }
        spawnFangPattern(caster, line, target, 1, damage, delay, leaping, leapDistance);
    }

    /** spawnFangLine with no extra damage or delay and no leaping. */
    public static void spawnFangLine(LivingEntity caster, net.minecraft.world.phys.Vec3 target) {
        spawnFangLine(caster, target, 0, 0, false, 0);
    }

    /** Raises a ring of eight fangs two blocks round the target, all snapping together after 3 ticks. */
    public static void spawnFangsAroundTarget(LivingEntity caster, net.minecraft.world.phys.Vec3 target) {
        for (int i = 0; i < 8; i++) {
            float angle = i * (float) Math.PI * 2.0F / 8.0F;
            spawnFangs(caster, target.f_82479_ + net.minecraft.util.Mth.m_14089_(angle) * 2.0D, target.f_82481_ + net.minecraft.util.Mth.m_14031_(angle) * 2.0D,
                    Math.min(target.f_82480_, caster.m_20186_()), Math.max(target.f_82480_, caster.m_20186_()) + 1.0D, angle, 3, 0, 0, false, 0);
        }
    }

    /**
     * Raises two rings of fangs round the caster: five at 1.5 blocks, then eight at 2.5 blocks
     * snapping 3 ticks later, turned toward the target.
     */
    public static void spawnFangRound(LivingEntity caster, net.minecraft.world.phys.Vec3 target) {
        double minY = Math.min(target.f_82480_, caster.m_20186_());
        double maxY = Math.max(target.f_82480_, caster.m_20186_()) + 1.0D;
        float yaw = (float) net.minecraft.util.Mth.m_14136_(target.f_82481_ - caster.m_20189_(), target.f_82479_ - caster.m_20185_());
        for (int i = 0; i < 5; i++) {
            float angle = yaw + i * (float) Math.PI * 0.4F;
            spawnFangs(caster, caster.m_20185_() + net.minecraft.util.Mth.m_14089_(angle) * 1.5D, caster.m_20189_() + net.minecraft.util.Mth.m_14031_(angle) * 1.5D, minY, maxY, angle, 0, 0, 0, false, 0);
        }
        for (int i = 0; i < 8; i++) {
            float angle = yaw + i * (float) Math.PI * 2.0F / 8.0F + 1.2566371F;
            spawnFangs(caster, caster.m_20185_() + net.minecraft.util.Mth.m_14089_(angle) * 2.5D, caster.m_20189_() + net.minecraft.util.Mth.m_14031_(angle) * 2.5D, minY, maxY, angle, 3, 0, 0, false, 0);
        }
    }

    /**
     * Raises fangs in a pattern aimed from the caster at the target: each entry {forward, side}
     * stands forward + 1 blocks along the aim and side blocks across it, and snaps after
     * forward * warmupPerStep + delay ticks, so the pattern runs away from the caster.
     */
    public static void spawnFangPattern(LivingEntity caster, int[][] pattern, net.minecraft.world.phys.Vec3 target, int warmupPerStep, int damage, int delay, boolean leaping, int leapDistance) {
        double minY = Math.min(target.f_82480_, caster.m_20186_());
        double maxY = Math.max(target.f_82480_, caster.m_20186_()) + 1.0D;
        float yaw = (float) net.minecraft.util.Mth.m_14136_(target.f_82481_ - caster.m_20189_(), target.f_82479_ - caster.m_20185_());
        double dx = net.minecraft.util.Mth.m_14089_(yaw);
        double dz = net.minecraft.util.Mth.m_14031_(yaw);
        for (int[] entry : pattern) {
            double forward = entry[0] + 1.0D;
            double side = entry[1];
            spawnFangs(caster, caster.m_20185_() + dx * forward - dz * side, caster.m_20189_() + dz * forward + dx * side,
                    minY, maxY, yaw, entry[0] * warmupPerStep, damage, delay, leaping, leapDistance);
        }
    }
}
