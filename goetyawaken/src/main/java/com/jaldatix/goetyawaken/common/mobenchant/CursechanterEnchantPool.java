package com.jaldatix.goetyawaken.common.mobenchant;

import com.Polarice3.Goety.api.entities.IOwned;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.Weight;
import net.minecraft.util.random.WeightedEntry;
import net.minecraft.util.random.WeightedRandom;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;

/**
 * Weighted enchant selection for Cursechanter uses by enchant type and level.
 * Higher levels are rarer: weight = maxLevel - level + 1.
 * <p>
 * Config format: "[type,level]"
 * The max level in config is the highest level that can be chosen.
 * Weight for level N = maxLevel - N + 1.
 */
public class CursechanterEnchantPool {
	/**
	 * Accepts entries such as "[name, 2]": a name made of letters and underscores, then a digit
	 * run, with spaces allowed around each part.
	 */
	private static final Pattern ENCHANT_ENTRY_PATTERN = Pattern.compile("\\[\\s*([a-zA-Z_]+)\\s*,\\s*(\\d+)\\s*\\]");

	private static Map<MobEnchantType, Integer> cachedEnchants = null;
	private static List<MobEnchantType> cachedTypes = null;
	/**
	 * Holds a copy of the config list the caches were built from, so a list that later differs
	 * makes getConfiguredEnchants rebuild both caches.
	 */
	private static List<? extends String> cachedConfigSource = null;

	/**
	 * Parses the config into a map of enchant type to max level.
	 * Format: "[type,maxLevel]"
	 */
	private static Map<MobEnchantType, Integer> getConfiguredEnchants() {
		List<? extends String> configList = AttributesConfig.CursechanterEnchants.get();

		// A null config list never hits the cache, so it is rebuilt as an empty map on each call.
		if (cachedEnchants != null && configList != null && configList.equals(cachedConfigSource)) {
			return cachedEnchants;
		}

		Map<MobEnchantType, Integer> enchants = new EnumMap<>(MobEnchantType.class);
		if (configList != null) {
			for (String entry : configList) {
				Matcher matcher = ENCHANT_ENTRY_PATTERN.matcher(entry);
				if (!matcher.matches()) continue;

				MobEnchantType type = MobEnchantType.byName(matcher.group(1));
				// Unknown names and curse types are dropped.
				if (type == null || type.isCurse()) continue;

				int requestedLevel = Integer.parseInt(matcher.group(2));
				// Levels are clamped to 0..type.getMaxLevel(). A later entry for the same type
				// replaces an earlier one.
				enchants.put(type, Mth.m_14045_(requestedLevel, 0, type.getMaxLevel()));
			}
		}

		List<MobEnchantType> types = new ArrayList<>();
		for (Map.Entry<MobEnchantType, Integer> entry : enchants.entrySet()) {
			// Entries clamped to 0 stay in the map but are never offered for picking.
			if (entry.getValue() > 0) {
				types.add(entry.getKey());
			}
		}

		cachedEnchants = enchants;
		cachedTypes = types;
		cachedConfigSource = configList == null ? null : new ArrayList<>(configList);
		return cachedEnchants;
	}

	/** Returns the configured max level for the given enchant type. */
	public static int getMaxLevel(MobEnchantType type) {
		return getConfiguredEnchants().getOrDefault(type, 0);
	}

	/** Returns the cached list of configured enchant types. */
	private static List<MobEnchantType> getConfiguredTypes() {
		// Called only for its side effect of refreshing cachedTypes.
		getConfiguredEnchants(); // ensure cache is up to date
		return cachedTypes;
	}

	/**
	 * Returns the list of enchant types that are properly configured
	 * and can still be applied to the given entity (not already enchanted).
	 */
	public static List<MobEnchantType> getAvailableTypes(LivingEntity living) {
		List<MobEnchantType> list = new ArrayList<>();
		MobEnchantCapability cap = MobEnchantEventHandler.getCapability(living);
		// Enchants are never raised: a type already on the entity at any level is excluded.
		for (MobEnchantType type : getConfiguredTypes()) {
			// Skip if already has this enchantment
			if (cap != null && cap.getMobEnchantLevel(type) > 0) continue;
			if (!isAllowedForTarget(living, type)) continue;
			list.add(type);
		}
		return list;
	}

	/** Returns whether Cursechanter can still apply at least one new enchant to this entity. */
	public static boolean canEnchant(LivingEntity entity) {
		return !isLifespanLimited(entity)
				&& !getAvailableTypes(entity).isEmpty()
				&& !isMaxedOut(entity);
	}

	/** Returns whether this entity has a finite lifespan and is ineligible for upgrades. */
	public static boolean isLifespanLimited(LivingEntity entity) {
		return entity instanceof IOwned owned && owned.isLimitedLife();
	}

	/**
	 * Returns whether this entity has reached the Cursechanter enchant limits
	 * (max enchant types, max total enchant levels).
	 */
	public static boolean isMaxedOut(LivingEntity entity) {
		MobEnchantCapability cap = MobEnchantEventHandler.getCapability(entity);
		if (cap == null) return false;

		int enchantTypes = 0;
		int totalLevels = 0;
		// Counts every positive entry from getMobEnchants, not only configured types. Both limits
		// are inclusive.
		for (Map.Entry<MobEnchantType, Integer> entry : cap.getMobEnchants().entrySet()) {
			int lvl = entry.getValue();
			if (lvl > 0) {
				enchantTypes++;
				totalLevels += lvl;
			}
		}

		return enchantTypes >= AttributesConfig.CursechanterMaxEnchantsPerEntity.get()
				|| totalLevels >= AttributesConfig.CursechanterMaxTotalEnchantLevels.get();
	}

	/**
	 * Picks a weighted random enchant by type and level.
	 * Each type appears once per level up to its configured max.
	 * Returns null if no enchants are available.
	 */
	public static EnchantResult pickEnchant(LivingEntity living, RandomSource random) {
		MobEnchantCapability cap = MobEnchantEventHandler.getCapability(living);
		List<EnchantEntry> entries = new ArrayList<>();

		for (MobEnchantType type : getConfiguredTypes()) {
			int configMax = getMaxLevel(type);
			// Skip if already has this type at any level
			if (cap != null && cap.getMobEnchantLevel(type) > 0) continue;
			if (!isAllowedForTarget(living, type)) continue;
			appendWeightedEntries(entries, type, configMax);
		}

		// With no entries the weighted pick is empty and null is returned.
		return WeightedRandom.m_216822_(random, entries)
				.map(e -> new EnchantResult(e.type, e.level))
				.orElse(null);
	}

	/** Weight = configured max level - chosen level + 1 (higher level = rarer). */
	private static void appendWeightedEntries(List<EnchantEntry> entries, MobEnchantType type, int configMax) {
		// For configMax 3 this adds levels 1, 2 and 3 with weights 3, 2 and 1, so level 3 has a 1
		// in 6 chance within that type. A type with a higher max also gets a larger total weight.
		for (int level = 1; level <= configMax; level++) {
			entries.add(new EnchantEntry(type, level, configMax - level + 1));
		}
	}

	private static boolean isAllowedForTarget(LivingEntity entity, MobEnchantType type) {
		// MULTISHOT is offered only to RangedAttackMob entities, and FAST_ATTACK is never offered
		// to players.
		if (type == MobEnchantType.MULTISHOT) {
			return isRangedAttacker(entity);
		}
		if (type == MobEnchantType.FAST_ATTACK) {
			return !(entity instanceof Player);
		}
		return true;
	}

	private static boolean isRangedAttacker(LivingEntity entity) {
		return entity instanceof RangedAttackMob;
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

	/** Result of an enchant pick: which type and at what level. */
	public record EnchantResult(MobEnchantType type, int level) {}
}
