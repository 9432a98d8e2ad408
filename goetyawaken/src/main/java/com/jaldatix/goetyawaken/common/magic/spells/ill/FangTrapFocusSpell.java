/*
 * Places one or two rings of fang traps around the caster. SpellResult merges potency, duration
 * and burning from the stat and the focus, and treats any absorb level as a flag. It then derives
 * a slow duration, a trap count and one random start angle shared by both rings, so outer traps
 * line up radially with inner ones. spawnRing spaces traps evenly on a circle and asks groundAt
 * for a floor under each spot. Spots with no floor in range are skipped, so a ring can hold fewer
 * traps than count.
 */
package com.jaldatix.goetyawaken.common.magic.spells.ill;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.entities.util.FangTrap;
import com.jaldatix.goetyawaken.common.items.curios.FangArtItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public class FangTrapFocusSpell extends Spell {

    /**
     * The inner ring is always placed; the outer ring is added only when the caster has fang art.
     */
    private static final double INNER_RADIUS = 3.3;
    private static final double OUTER_RADIUS = 5.0;

    public int defaultSoulCost() {
        return Config.FANG_TRAP_FOCUS_SOUL_COST.get();
    }

    @Override
    public int defaultCastDuration() {
        return Config.FANG_TRAP_FOCUS_CAST_DURATION.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return Config.FANG_TRAP_FOCUS_COOLDOWN.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.ILL;
    }

    public SoundEvent CastingSound() {
        return ModSounds.MASTER_FANG_TELEGRAPH.get();
    }

    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> enchantmentList = new ArrayList<>();
        enchantmentList.add(ModEnchantments.POTENCY.get());
        enchantmentList.add(ModEnchantments.BURNING.get());
        enchantmentList.add(ModEnchantments.ABSORB.get());
        enchantmentList.add(ModEnchantments.DURATION.get());
        return enchantmentList;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        int burning = spellStat.getBurning();
        boolean absorb = false;
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster);
            burning += WandUtil.getLevels(ModEnchantments.BURNING.get(), caster);
            absorb = WandUtil.getLevels(ModEnchantments.ABSORB.get(), caster) > 0;
        }

        // 30 plus 10 per duration level: duration 2 gives 50.
        int slowDuration = 30 + duration * 10;
        // The ternary binds looser than +, so a rightStaff gives exactly 8, and any other staff
        // gives 4 plus nextInt(5), which is 0 to 4, for a total of 4 to 8.
        int count = rightStaff(staff) ? 8 : 4 + worldIn.f_46441_.m_188503_(5);
        // The start angle is in [0, 2π), which rotates the whole ring pattern from cast to cast.
        double startAngle = worldIn.f_46441_.m_188500_() * Math.PI * 2.0;

        spawnRing(worldIn, caster, count, startAngle, INNER_RADIUS, potency, burning, absorb, slowDuration);

        if (FangArtItem.hasFangArt(caster)) {
            spawnRing(worldIn, caster, count, startAngle, OUTER_RADIUS, potency, burning, absorb, slowDuration);
        }

        worldIn.m_8767_(ParticleTypes.f_123797_, caster.m_20185_(), caster.m_20186_() + 0.5, caster.m_20189_(),
                16, 1.5, 0.3, 1.5, 0.02);
        playSound(worldIn, caster, ModSounds.MASTER_FANG_SUMMON.get(), 1.0f, 1.0f);
    }

    private static void spawnRing(ServerLevel level, LivingEntity caster, int count, double startAngle,
                                  double ringRadius, int potency, int burning, boolean absorb, int slowDuration) {
        for (int i = 0; i < count; i++) {
            // Traps are spaced 2π / count apart: with count 4 they sit 90 degrees apart.
            double angle = startAngle + i * (Math.PI * 2.0 / count);
            double fx = caster.m_20185_() + Math.cos(angle) * ringRadius;
            double fz = caster.m_20189_() + Math.sin(angle) * ringRadius;
            // The floor is searched starting from the caster's height, not from any height at the
            // ring point.
            BlockPos groundPos = groundAt(level, fx, fz, caster.m_20186_());
            // A spot with no floor found is dropped without placing a replacement trap.
            if (groundPos == null) continue;

            // The trap's y is the found block position's y, which is the air side above the solid
            // face.
            FangTrap trap = new FangTrap(level, fx, groundPos.m_123342_(), fz);
            trap.setOwner(caster);
            // Extra damage is potency × 2: potency 3 gives 6.
            trap.setExtraDamage(potency * 2);
            trap.setBurning(burning);
            trap.setAbsorb(absorb);
            trap.setSlowDuration(slowDuration);

            // The angle in degrees minus 90 gives the yaw. The previous yaw is set to the same
            // value so it matches the current yaw from the first tick.
            float yaw = (float) Math.toDegrees(angle) - 90.0F;
            trap.m_146922_(yaw);
            trap.f_19859_ = yaw;

            level.m_7967_(trap);
        }
    }

    // Scans down from two blocks above the feet for up to 10 blocks, returning the first spot resting on a solid top face.
    private static BlockPos groundAt(ServerLevel level, double x, double z, double feetY) {
        BlockPos.MutableBlockPos pos = BlockPos.m_274561_(x, feetY + 2.0, z).m_122032_();
        // Ten steps starting at feet + 2 cover candidate spots from two blocks above the feet down
        // to seven below.
        for (int i = 0; i < 10; i++) {
            BlockPos below = pos.m_7495_();
            // The block below must have a sturdy top face; partial or open blocks do not count.
            if (level.m_8055_(below).m_60783_(level, below, Direction.UP)) {
                // An immutable copy is returned because the mutable position would keep changing
                // if it were reused.
                return pos.m_7949_();
            }
            pos.m_122184_(0, -1, 0);
        }
        // Null after ten misses, which spawnRing treats as "skip this trap".
        return null;
    }
}
