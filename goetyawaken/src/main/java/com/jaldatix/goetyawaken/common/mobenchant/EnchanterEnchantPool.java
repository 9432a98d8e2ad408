/*
 * Decides which mob enchantments an enchanter may grant a living entity and rolls one. Config
 * lines are parsed into a per-type level cap on every call, and types with a cap above zero form
 * the pool. getAvailableTypes and pickEnchant both drop types the target already has, and drop
 * MULTISHOT for targets that are not RangedAttackMob. canEnchant combines the limited-life check,
 * the pool check and the per-entity limits, and pickEnchant returns a drawn type and level or
 * null.
 */
package com.jaldatix.goetyawaken.common.mobenchant;

import com.Polarice3.Goety.api.entities.IOwned;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.Weight;
import net.minecraft.util.random.WeightedEntry;
import net.minecraft.util.random.WeightedRandom;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.RangedAttackMob;

public class EnchanterEnchantPool {

    /**
     * Accepts lines such as "[ name , 3 ]": a name of letters and underscores, then an unsigned
     * decimal level, with optional spaces around each part. Lines of any other shape are skipped.
     */
    private static final Pattern ENCHANT_ENTRY_PATTERN = Pattern.compile("\\[\\s*([a-zA-Z_]+)\\s*,\\s*(\\d+)\\s*\\]");

    private static Map<MobEnchantType, Integer> getConfiguredEnchants() {
        Map<MobEnchantType, Integer> result = new EnumMap<>(MobEnchantType.class);
        for (String line : AttributesConfig.EnchanterEnchants.get()) {
            Matcher matcher = ENCHANT_ENTRY_PATTERN.matcher(line);
            if (!matcher.matches()) continue;
            MobEnchantType type = MobEnchantType.byName(matcher.group(1));
            if (type == null) continue;
            int level = Integer.parseInt(matcher.group(2));
            // A later line for the same type overwrites an earlier one. The parsed level is passed
            // through Mth.m_14045_ with bounds 0 and the type's own max level. A digit run beyond
            // int range makes parseInt throw instead of skipping the line.
            result.put(type, Mth.m_14045_(level, 0, type.getMaxLevel()));
        }
        return result;
    }

    /**
     * Types absent from the config report 0, and getConfiguredTypes treats 0 as disabled.
     */
    public static int getMaxLevel(MobEnchantType type) {
        return getConfiguredEnchants().getOrDefault(type, 0);
    }

    private static List<MobEnchantType> getConfiguredTypes() {
        List<MobEnchantType> result = new ArrayList<>();
        for (var entry : getConfiguredEnchants().entrySet()) {
            if (entry.getValue() > 0) result.add(entry.getKey());
        }
        return result;
    }

    public static List<MobEnchantType> getAvailableTypes(LivingEntity target) {
        List<MobEnchantType> result = new ArrayList<>();
        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(target);
        // Without the capability nothing is offered, so canEnchant returns false for such a
        // target.
        if (cap == null) return result;

        for (MobEnchantType type : getConfiguredTypes()) {
            if (cap.getMobEnchantLevel(type) > 0) continue;
            // Multishot 仅远程生物可获得
            if (type == MobEnchantType.MULTISHOT && !isRangedAttacker(target)) continue;
            result.add(type);
        }
        return result;
    }

    public static boolean canEnchant(LivingEntity target) {
        if (isLifespanLimited(target)) return false;
        if (getAvailableTypes(target).isEmpty()) return false;
        if (isMaxedOut(target)) return false;
        return true;
    }

    public static boolean isLifespanLimited(LivingEntity target) {
        if (target instanceof IOwned owned) {
            return owned.isLimitedLife();
        }
        return false;
    }

    public static boolean isMaxedOut(LivingEntity target) {
        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(target);
        // A missing capability counts as maxed out, which blocks further enchanting.
        if (cap == null) return true;

        int enchantCount = 0;
        int totalLevel = 0;
        for (var entry : cap.getMobEnchants().entrySet()) {
            int level = entry.getValue();
            if (level > 0) {
                enchantCount++;
                totalLevel += level;
            }
        }

        // Either limit alone is enough. With a cap of 3 enchants, three level-1 enchants stop
        // further enchanting even when their level total of 3 is below the level cap.
        return enchantCount >= AttributesConfig.EnchanterMaxEnchantsPerEntity.get()
                || totalLevel >= AttributesConfig.EnchanterMaxTotalEnchantLevels.get();
    }

    public static EnchantResult pickEnchant(LivingEntity target, RandomSource random) {
        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(target);
        if (cap == null) return null;

        List<EnchantEntry> weighted = new ArrayList<>();

        for (MobEnchantType type : getConfiguredTypes()) {
            int maxLevel = getMaxLevel(type);
            if (cap.getMobEnchantLevel(type) > 0) continue;
            if (type == MobEnchantType.MULTISHOT && !isRangedAttacker(target)) continue;

            for (int lvl = 1; lvl <= maxLevel; lvl++) {
                // Lower levels weigh more. A cap of 3 gives levels 1, 2 and 3 the weights 3, 2 and
                // 1, so level 1 is drawn half the time within that type. That type's entries total
                // 6 against 1 for a type capped at 1, which favours types with higher caps.
                int weight = maxLevel - lvl + 1;
                weighted.add(new EnchantEntry(type, lvl, weight));
            }
        }

        Optional<EnchantEntry> picked = WeightedRandom.m_216822_(random, weighted);

        // Returns null when no entry was built, for example when every configured type is already
        // on the target.
        return picked.map(entry -> new EnchantResult(entry.type, entry.level)).orElse(null);
    }

    private static boolean isRangedAttacker(LivingEntity target) {
        return target instanceof RangedAttackMob;
    }

    private static class EnchantEntry implements WeightedEntry {
        final MobEnchantType type;
        final int level;
        private final int weight;

        EnchantEntry(MobEnchantType type, int level, int weight) {
            this.type = type;
            this.level = level;
            this.weight = weight;
        }

        @Override
        public Weight m_142631_() {
            return Weight.m_146282_(weight);
        }
    }

    public record EnchantResult(MobEnchantType type, int level) {
    }
}
