/*
 * A charged geomancy spell that picks a rock-like block near the caster, marks it with particles
 * while charging, and on release launches it, with up to five neighbours on the right staff, as a
 * RockClusterEntity. startSpell caches a target and selects a block. useSpell checks the selection
 * each tick and re-selects it when it is missing, out of reach or no longer selectable.
 * SpellResult folds curios, enchanted focus levels, staff spell type and biome into the numbers
 * and flags passed to startCluster, then spawns the projectile and selects a fresh block. Three
 * instance fields carry the selection and target between these calls, so one spell object tracks
 * one selection at a time.
 */
package com.jaldatix.goetyawaken.common.magic.spells.geo;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.Polarice3.Goety.common.magic.ChargingSpell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.compat.ModLoadedUtil;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.projectiles.RockClusterEntity;
import com.jaldatix.goetyawaken.common.particle.RingBehavior;
import com.jaldatix.goetyawaken.common.particle.RingParticleData;
import com.kyanite.deeperdarker.world.otherside.OthersideDimension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Marker;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;

public class RockLaunchSpell extends ChargingSpell {
    @Override
    public int defaultSoulCost() {
        return Config.ROCK_LAUNCH_FOCUS_SOUL_COST.get();
    }

    @Override
    public int defaultCastUp() {
        return Config.ROCK_LAUNCH_FOCUS_CAST_UP.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return Config.ROCK_LAUNCH_FOCUS_SPELL_COOLDOWN.get();
    }

    /**
     * Fixed value equal to the slowest case of the caster-aware overload below.
     */
    @Override
    public int Cooldown() {
        return 30;
    }

    /**
     * Cooldown by curio and staff: ring of force plus geo set gives 10 (right staff) or 15, ring
     * alone 15 or 20, otherwise 20 or 30; a geo set without the ring falls through to the last
     * case.
     */
    @Override
    public int Cooldown(LivingEntity caster, ItemStack staff, int duration) {
        boolean rightStaff = rightStaff(staff);
        if (CuriosFinder.hasCurio(caster, ModItems.RING_OF_FORCE.get()) && CuriosFinder.hasGeoSet(caster)) {
            return rightStaff ? 10 : 15;
        } else if (CuriosFinder.hasCurio(caster, ModItems.RING_OF_FORCE.get())) {
            return rightStaff ? 15 : 20;
        } else {
            return rightStaff ? 20 : 30;
        }
    }

    /**
     * The geo set doubles the value from 32 to 64.
     */
    @Override
    public int shotsNumber(LivingEntity caster, ItemStack staff) {
        if (CuriosFinder.hasGeoSet(caster)) {
            return 64;
        }
        return 32;
    }

    @Override
    public SoundEvent CastingSound(LivingEntity caster) {
        return ModSounds.PREPARE_SPELL.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.GEOMANCY;
    }

    /**
     * Builds a new list on every call, so callers may change it without affecting later calls.
     */
    @Override
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> enchantments = new ArrayList<>();
        enchantments.add(ModEnchantments.POTENCY.get());
        enchantments.add(ModEnchantments.VELOCITY.get());
        enchantments.add(ModEnchantments.RANGE.get());
        enchantments.add(ModEnchantments.BURNING.get());
        enchantments.add(ModEnchantments.RADIUS.get());
        return enchantments;
    }

    /**
     * These fields outlive a single cast. stopSpell clears only cachedTarget (discarding it when it
     * is a Marker), so the selected block carries over to the next cast until selectBlock replaces
     * it.
     */
    private BlockPos selectedBlockPos;
    private BlockState selectedBlockState;
    /**
     * Holds either a living entity or a Marker spawned by refreshCachedTarget; only the Marker
     * case is discarded when the target is replaced.
     */
    private Entity cachedTarget;

    @Override
    public void startSpell(ServerLevel world, LivingEntity caster, ItemStack staff, SpellStat stats) {
        // Stored straight from getTarget with no liveness or ally check; those checks run when
        // SpellResult calls refreshCachedTarget.
        cachedTarget = getTarget(caster);
        if (cachedTarget == null) {
            refreshCachedTarget(world, caster);
        }
        // Always rolls a new block at the start of a cast, excluding the one carried over from the
        // last cast.
        selectBlock(world, caster, staff);
    }

    @Override
    public void useSpell(ServerLevel world, LivingEntity caster, ItemStack staff, int castingTicks, SpellStat stats) {
        // Re-selects when nothing is selected, the stored state passes m_60795_, or the block
        // fails m_123314_ with a limit two above getSelectRange (10 for the base range of 8).
        if (selectedBlockPos == null || selectedBlockState == null || selectedBlockState.m_60795_()
                || !selectedBlockPos.m_123314_(caster.m_20183_(), getSelectRange(caster) + 2)) {
            selectBlock(world, caster, staff);
        }
        // selectBlock may find nothing, leaving both fields null, so the tick shows no particles.
        if (selectedBlockPos == null || selectedBlockState == null || selectedBlockState.m_60795_()) return;
        boolean necro = staff.m_41720_() instanceof DarkWand wand
                && wand.getSpellType() == SpellType.NECROMANCY;
        // A necro-only block stops qualifying once the staff is not a necromancy wand; one
        // re-selection is tried per tick before giving up.
        if (!isSelectable(selectedBlockState, necro)) {
            selectBlock(world, caster, staff);
            if (selectedBlockPos == null || selectedBlockState == null
                    || !isSelectable(selectedBlockState, necro)) return;
        }
        BlockParticleOption particle = new BlockParticleOption(ParticleTypes.f_123794_, selectedBlockState);
        // The right staff doubles both the spread and the particle count, matching the larger
        // cluster it launches.
        double spread = rightStaff(staff) ? 3.0 : 1.5;
        int count = rightStaff(staff) ? 12 : 6;
        for (int i = 0; i < count; i++) {
            // Each coordinate is the block centre plus a random offset in [-spread/2, spread/2),
            // e.g. within 0.75 of the centre for a spread of 1.5.
            double x = selectedBlockPos.m_123341_() + 0.5 + (world.f_46441_.m_188500_() - 0.5) * spread;
            double y = selectedBlockPos.m_123342_() + 0.5 + (world.f_46441_.m_188500_() - 0.5) * spread;
            double z = selectedBlockPos.m_123343_() + 0.5 + (world.f_46441_.m_188500_() - 0.5) * spread;
            // Each velocity component is random in [-0.05, 0.05).
            world.m_8767_(particle, x, y, z, 1, (world.f_46441_.m_188500_() - 0.5) * 0.1,
                    (world.f_46441_.m_188500_() - 0.5) * 0.1, (world.f_46441_.m_188500_() - 0.5) * 0.1, 0.02);
        }
    }

    @Override
    public void stopSpell(ServerLevel world, LivingEntity caster, ItemStack staff, ItemStack mainHand,
            int castingTicks, SpellStat stats) {
        // A real target is only dropped from the field; only the Marker this class spawned is
        // discarded.
        if (cachedTarget instanceof Marker marker) {
            marker.m_146870_();
        }
        cachedTarget = null;
    }

    @Override
    public void SpellResult(ServerLevel world, LivingEntity caster, ItemStack staff, SpellStat stats) {
        // Start from the staff stats, then add curio, focus, staff-type and biome bonuses before
        // the values reach the projectile.
        int potencyLevel = stats.getPotency();
        float velocityLevel = stats.getVelocity();
        int burningLevel = stats.getBurning();
        float radius = 0;

        boolean hasForce = CuriosFinder.hasCurio(caster, ModItems.RING_OF_FORCE.get());

        if (hasForce) {
            // The ring of force adds 3 velocity, which velocityToSpeed turns into speed; e.g.
            // velocity 2 becomes 5, giving 0.85 + 0.03 × 5 = 1.0.
            velocityLevel += 3;
        }

        if (CuriosFinder.hasGeoSet(caster)) {
            potencyLevel += 1;
        }

        if (WandUtil.enchantedFocus(caster)) {
            potencyLevel += WandUtil.getPotencyLevel(caster);
            // Focus velocity counts a third per level, so 3 levels add 1.0.
            velocityLevel += WandUtil.getLevels(ModEnchantments.VELOCITY.get(), caster) / 3F;
            burningLevel += WandUtil.getLevels(ModEnchantments.BURNING.get(), caster);
            // Stays 0 without an enchanted focus; two RADIUS levels give 1.0.
            radius = WandUtil.getLevels(ModEnchantments.RADIUS.get(), caster) * 0.5f;
        }

        SpellType spellType = null;
        if (staff.m_41720_() instanceof DarkWand wand) {
            spellType = wand.getSpellType();
        }

        boolean superStaffActive = rightStaff(staff);
        boolean necroActive = spellType == SpellType.NECROMANCY;

        // Nether staffs and the biome tag f_207612_ each add one burning level, so both together
        // add 2; a Frost staff skips the biome bonus.
        if (spellType == SpellType.NETHER) {
            burningLevel += 1;
        }
        if (spellType != SpellType.FROST && world.m_204166_(caster.m_20183_()).m_203656_(BiomeTags.f_207612_)) {
            burningLevel += 1;
        }

        int maxBlocks = 0;
        // Unlike useSpell, a stale selection is not replaced here; if it is no longer valid, the
        // checks below end the cast with nothing launched.
        if (selectedBlockPos == null || selectedBlockState == null) {
            selectBlock(world, caster, staff);
        }
        if (selectedBlockPos == null || selectedBlockState == null || selectedBlockState.m_60795_()) return;
        if (!isSelectable(selectedBlockState, necroActive)) return;
        // Same reach limit as useSpell, so a block that was highlighted while charging is still
        // accepted here.
        if (!selectedBlockPos.m_123314_(caster.m_20183_(), getSelectRange(caster) + 2)) return;

        BlockPos selected = selectedBlockPos;
        BlockState selectedState = selectedBlockState;
        // Keys are offsets relative to the selected block
        Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
        // The selected block goes in first under the zero offset, so it stays first in iteration
        // order ahead of any neighbours.
        blocks.put(BlockPos.f_121853_, selectedState);
        boolean isNecroBlock = false;

        if (isNecroBlock(selectedState)) {
            isNecroBlock = true;
        }
        // Necromancy staffs and sculk surroundings mark the cluster as necro even when the block
        // itself is plain rock.
        if (necroActive || isSculkBiome(world, caster)) {
            isNecroBlock = true;
        }

        if (superStaffActive) {
            // Up is left out; only the four sides and the block below can join, and only if they
            // pass the same selectability test.
            Direction[] dirs = { Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST, Direction.DOWN };
            for (Direction dir : dirs) {
                BlockPos adjPos = selected.m_121945_(dir);
                BlockState adjState = world.m_8055_(adjPos);
                if (isSelectable(adjState, necroActive)) {
                    // The key is built from the direction's step components so it follows the
                    // offset convention of the map.
                    blocks.put(new BlockPos(dir.m_122429_(), dir.m_122430_(), dir.m_122431_()), adjState);
                    if (isNecroBlock(adjState)) isNecroBlock = true;
                }
            }
        }

        if (blocks.isEmpty()) return;

        // Frost applies from a Frost staff, a cold biome, or any block in the cluster that
        // isFrostBlock accepts.
        boolean isFrost = spellType == SpellType.FROST
                || world.m_204166_(caster.m_20183_()).m_203656_(Tags.Biomes.IS_COLD)
                || blocks.values().stream().anyMatch(this::isFrostBlock);
        boolean isStorm = spellType == SpellType.STORM || world.m_46470_();
        boolean isWind = spellType == SpellType.WIND;
        boolean isWild = spellType == SpellType.WILD
                || world.m_204166_(caster.m_20183_()).m_203656_(Tags.Biomes.IS_SWAMP);
        boolean isPotato = staff.m_41720_() == com.jaldatix.goetyawaken.common.items.ModItems.POTATO_STAFF.get();
        // Despite the name, this is true only when the caster has both the geo set and the ring of
        // force.
        boolean hasGeoSet = CuriosFinder.hasGeoSet(caster) && CuriosFinder.hasCurio(caster, ModItems.RING_OF_FORCE.get());

        // Re-resolves the target just before launch, so a Marker created while charging is moved
        // to the current aim point.
        refreshCachedTarget(world, caster);
        Entity target = cachedTarget;

        float potency = potencyLevel;
        float speed = velocityToSpeed(velocityLevel);

        // Rise height is chosen from the column above the selected block, not above the caster.
        int riseHeight = findRiseHeight(world, selected);

        RockClusterEntity projectile = new RockClusterEntity(
                ModEntityType.ROCK_CLUSTER.get(),
                world,
                caster);
        // Placed at the horizontal centre of the selected block, one block above its base.
        projectile.m_6027_(selected.m_123341_() + 0.5, selected.m_123342_() + 1.0,
                selected.m_123343_() + 0.5);
        projectile.startCluster(
                blocks,
                caster,
                potency,
                burningLevel,
                isFrost,
                isNecroBlock,
                isStorm,
                isWind,
                isWild,
                isPotato,
                hasGeoSet,
                superStaffActive,
                speed,
                riseHeight,
                target,
                radius);

        if (hasForce) {
            // With the ring of force the projectile gets phase durations of 10 and 5.
            projectile.setPhaseDurations(10, 5);
        }

        // Effects, sound and re-selection happen only when the projectile was added to the world;
        // otherwise the selection is kept for the next cast.
        if (world.m_7967_(projectile)) {
            ColorUtil color = new ColorUtil(selectedState.m_284242_(world, selected).f_283871_);
            // Scaled by 10 when passed on, giving 30 for the right staff and 15 otherwise.
            float ringRadius = superStaffActive ? 3.0f : 1.5f;
            world.m_8767_(
                    new RingParticleData(0.0f, Mth.f_83764_ / 2, 40, color.red, color.green, color.blue, 0.6f,
                            ringRadius * 10f, false, RingBehavior.GROW),
                    selected.m_123341_() + 0.5,
                    selected.m_123342_() + 1.05, selected.m_123343_() + 0.5, 1, 0, 0, 0, 0);
            // Pitch varies randomly between 0.8 and 1.2.
            world.m_5594_(null, selected, selectedState.m_60827_().m_56775_(), SoundSource.BLOCKS, 1.0F,
                    0.8F + world.f_46441_.m_188501_() * 0.4F);

            BlockPos groundPos = caster.m_20183_().m_7495_();
            BlockState groundState = world.m_8055_(groundPos);
            ColorUtil groundColor;
            // When the state under the caster passes m_60795_, a fixed colour is used instead of
            // the block's map colour.
            if (groundState.m_60795_()) {
                groundColor = new ColorUtil(13805644);
            } else {
                groundColor = new ColorUtil(groundState.m_284242_(world, groundPos).f_283871_);
            }
            world.m_8767_(new RingParticleData(0.0f, Mth.f_83764_ / 2, 80, groundColor.red, groundColor.green,
                    groundColor.blue, 0.6f, 120f, false, RingBehavior.GROW), caster.m_20185_(),
                    caster.m_20186_() + 0.05, caster.m_20189_(), 1, 0, 0, 0, 0);

            // Picks the next block at once; the launched position is excluded, so the same
            // coordinates are not chosen again.
            selectBlock(world, caster, staff);
        }
    }

    // Linear up to velocity 10, then eases towards a cap of 1.35
    private float velocityToSpeed(float velocity) {
        if (velocity <= 10) {
            return 0.85f + 0.03f * velocity;
        }
        // Both branches give 1.15 at velocity 10; at 18 the result is about 1.15 + 0.2 × 0.632 ≈
        // 1.276.
        return 1.15f + 0.2f * (1.0f - (float) Math.exp(-(velocity - 10) / 8.0f));
    }

    private boolean isSculkBiome(ServerLevel world, LivingEntity caster) {
        BlockPos pos = caster.m_20183_();
        // The Otherside dimension comparison is only evaluated when "deeperdarker" is reported as
        // loaded.
        if (!ModLoadedUtil.isModLoaded("deeperdarker")) {
            return world.m_204166_(pos).m_203565_(Biomes.f_220594_);
        }
        return world.m_204166_(pos).m_203565_(Biomes.f_220594_)
                || world.m_46472_() == OthersideDimension.OTHERSIDE_LEVEL;
    }

    // Tries the heights in random order; falls back to the last one tried
    private int findRiseHeight(ServerLevel world, BlockPos groundPos) {
        // Fisher–Yates shuffle, so each of the 24 orders of heights 3 to 6 is equally likely.
        List<Integer> candidates = new ArrayList<>(List.of(3, 4, 5, 6));
        for (int i = candidates.size() - 1; i > 0; i--) {
            Collections.swap(candidates, i, world.f_46441_.m_188503_(i + 1));
        }
        int fallback = 3;
        for (int c : candidates) {
            // Candidate height c is counted from the block above the selected one, so c = 3 tests
            // four blocks above it.
            int y = groundPos.m_123342_() + 1 + c;
            // Updated before the bounds check, so if no height qualifies the result is the last
            // candidate tried, even one outside the world limits.
            fallback = c;
            // Skips heights outside the range from m_141937_ up to, but not including, m_151558_.
            if (y < world.m_141937_() || y >= world.m_151558_()) continue;
            if (world.m_8055_(new BlockPos(groundPos.m_123341_(), y, groundPos.m_123343_())).m_60795_()) {
                return c;
            }
        }
        return fallback;
    }

    /**
     * Picks the target in this order: a living non-ally from getTarget, then the previous living
     * non-ally non-marker target, then a Marker at the block hit within 32 blocks or 32 blocks
     * along the look direction.
     */
    private void refreshCachedTarget(ServerLevel world, LivingEntity caster) {
        LivingEntity target = getTarget(caster);
        // A target from getTarget wins only if it passes m_6084_ and is not an ally of the caster.
        if (target != null && target.m_6084_() && !MobUtil.areAllies(caster, target)) {
            if (cachedTarget instanceof Marker marker) {
                marker.m_146870_();
            }
            cachedTarget = target;
            return;
        }
        // A living real entity that is not an ally stays the target. A Marker never counts, so it
        // is moved to the current aim point on every refresh.
        if (cachedTarget != null && cachedTarget.m_6084_() && !(cachedTarget instanceof Marker)
                && !(cachedTarget instanceof LivingEntity living && MobUtil.areAllies(caster, living))) {
            return;
        }
        Vec3 dest;
        // A block hit up to 32 blocks away gives the exact hit point; with no block hit, the point
        // is 32 blocks along the look vector from the eye position.
        if (rayTrace(world, caster, 32, 3.0) instanceof BlockHitResult result) {
            dest = result.m_82450_();
        } else {
            dest = caster.m_146892_().m_82549_(caster.m_20154_().m_82490_(32));
        }
        // An existing Marker is reused and moved, so repeated refreshes do not pile up new Marker
        // entities.
        if (cachedTarget instanceof Marker marker) {
            marker.m_6034_(dest.f_82479_, dest.f_82480_, dest.f_82481_);
        } else {
            Marker marker = new Marker(EntityType.f_147036_, world);
            marker.m_6034_(dest.f_82479_, dest.f_82480_, dest.f_82481_);
            world.m_7967_(marker);
            cachedTarget = marker;
        }
    }

    /**
     * Necromancy staffs look for necro blocks first, then rock-like ones; each filter is tried
     * first with the block above required to pass m_60795_, then without that rule.
     */
    private void selectBlock(ServerLevel world, LivingEntity caster, ItemStack staff) {
        int range = getSelectRange(caster);
        boolean necroActive = staff.m_41720_() instanceof DarkWand wand
                && wand.getSpellType() == SpellType.NECROMANCY;
        // The current selection is passed as the excluded position, so re-selecting never returns
        // the same position.
        BlockPos pos = selectedBlockPos;
        BlockPos highlighted = null;
        if (necroActive) {
            highlighted = findRandomBlock(world, caster, range, this::isNecroBlock, true, pos);
            if (highlighted == null) {
                highlighted = findRandomBlock(world, caster, range, this::isNecroBlock, false, pos);
            }
        }
        if (highlighted == null) {
            highlighted = findRandomBlock(world, caster, range, this::isRockLike, true, pos);
            if (highlighted == null) {
                highlighted = findRandomBlock(world, caster, range, this::isRockLike, false, pos);
            }
        }
        if (highlighted != null) {
            selectedBlockPos = highlighted;
            selectedBlockState = world.m_8055_(selectedBlockPos);
        } else {
            selectedBlockPos = null;
            selectedBlockState = null;
        }
    }

    /**
     * Makes at most 32 random tries and returns null if none succeeds; the caller's fallback chain
     * handles that.
     */
    private BlockPos findRandomBlock(ServerLevel world, LivingEntity caster, int range,
            Predicate<BlockState> blockFilter, boolean requireAbove, BlockPos exclude) {
        BlockPos origin = caster.m_20183_();
        for (int i = 0; i < 32; i++) {
            // Each offset is uniform in [-range, range], so samples start inside a cube around the
            // caster.
            double rx = (world.f_46441_.m_188500_() * 2 - 1) * range;
            double ry = (world.f_46441_.m_188500_() * 2 - 1) * range;
            double rz = (world.f_46441_.m_188500_() * 2 - 1) * range;
            // Keeps only offsets inside the sphere of radius range, about 52% of the cube, before
            // rounding to whole blocks.
            if (rx * rx + ry * ry + rz * rz > range * range) continue;
            BlockPos pos = origin.m_7918_((int) Math.round(rx), (int) Math.round(ry), (int) Math.round(rz));
            // Skips the excluded position and any position failing m_46749_, so the search reads
            // no block state there.
            if (pos.equals(exclude) || !world.m_46749_(pos)) continue;
            BlockState state = world.m_8055_(pos);
            if (state.m_60795_() || !blockFilter.test(state)) continue;
            // With requireAbove, the block directly above must pass m_60795_.
            if (requireAbove && !world.m_8055_(pos.m_7494_()).m_60795_()) continue;
            return pos;
        }
        return null;
    }

    /**
     * Base 8, plus RANGE levels on an enchanted focus, plus 6 for the geo set; e.g. 2 levels with
     * the geo set give 16.
     */
    private int getSelectRange(LivingEntity caster) {
        int range = 8;
        if (WandUtil.enchantedFocus(caster)) {
            range += WandUtil.getLevels(ModEnchantments.RANGE.get(), caster);
        }
        if (CuriosFinder.hasGeoSet(caster)) {
            range += 6;
        }
        return range;
    }

    /**
     * Necromancy staffs accept necro blocks in addition to rock-like ones; other staffs accept
     * only rock-like blocks.
     */
    private boolean isSelectable(BlockState state, boolean necroActive) {
        if (necroActive) {
            return isRockLike(state) || isNecroBlock(state);
        }
        return isRockLike(state);
    }

    /**
     * Accepts a block if it carries any of the listed vanilla or Forge tags, the "forge:marble"
     * block tag, or is one of the listed blocks.
     */
    private boolean isRockLike(BlockState state) {
        return state.m_204336_(BlockTags.f_13061_)
                || state.m_204336_(BlockTags.f_13062_)
                || state.m_204336_(BlockTags.f_144266_)
                || state.m_204336_(BlockTags.f_144267_)
                || state.m_204336_(Tags.Blocks.STONE)
                || state.m_204336_(Tags.Blocks.END_STONES)
                || state.m_204336_(Tags.Blocks.OBSIDIAN)
                || state.m_204336_(Tags.Blocks.SANDSTONE)
                || state.m_204336_(TagKey.m_203882_(Registries.f_256747_,
                    new ResourceLocation("forge", "marble")))
                || state.m_60713_(Blocks.f_50134_)
                || state.m_60713_(Blocks.f_50652_)
                || state.m_60713_(Blocks.f_50079_)
                || state.m_60713_(Blocks.f_50259_)
                || state.m_60713_(Blocks.f_50450_)
                || state.m_60713_(Blocks.f_152497_)
                || state.m_60713_(Blocks.f_152537_)
                || state.m_60713_(Blocks.f_152496_)
                || state.m_60713_(Blocks.f_152597_)
                || state.m_60713_(Blocks.f_50394_)
                || state.m_60713_(Blocks.f_50137_)
                || state.m_60713_(Blocks.f_50730_)
                || state.m_60713_(Blocks.f_50352_)
                || state.m_60713_(Blocks.f_50287_)
                || state.m_60713_(Blocks.f_50288_)
                || state.m_60713_(Blocks.f_50289_)
                || state.m_60713_(Blocks.f_50290_)
                || state.m_60713_(Blocks.f_50291_)
                || state.m_60713_(Blocks.f_50292_)
                || state.m_60713_(Blocks.f_50293_)
                || state.m_60713_(Blocks.f_50294_)
                || state.m_60713_(Blocks.f_50295_)
                || state.m_60713_(Blocks.f_50296_)
                || state.m_60713_(Blocks.f_50297_)
                || state.m_60713_(Blocks.f_50298_)
                || state.m_60713_(Blocks.f_50299_)
                || state.m_60713_(Blocks.f_50300_)
                || state.m_60713_(Blocks.f_50301_)
                || state.m_60713_(Blocks.f_50302_)
                || state.m_60713_(Blocks.f_50126_)
                || state.m_60713_(Blocks.f_50354_)
                || state.m_60713_(Blocks.f_50568_)
                || state.m_60713_(Blocks.f_50127_);
    }

    /**
     * All four blocks here also appear at the end of isRockLike, so frost blocks can be selected
     * and launched by any staff.
     */
    private boolean isFrostBlock(BlockState state) {
        return state.m_60713_(Blocks.f_50126_)
                || state.m_60713_(Blocks.f_50354_)
                || state.m_60713_(Blocks.f_50568_)
                || state.m_60713_(Blocks.f_50127_);
    }

    private boolean isNecroBlock(BlockState state) {
        // The registry id is read so blocks from the "goety" namespace whose path starts with
        // "haunted" also count.
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        // Matches the tag f_13085_, the listed vanilla blocks, the skull pile block, or the
        // haunted-prefix id check; the id test is skipped when the id is null.
        return state.m_204336_(BlockTags.f_13085_)
                || state.m_60713_(Blocks.f_220855_)
                || state.m_60713_(Blocks.f_220857_)
                || state.m_60713_(Blocks.f_152500_)
                || state.m_60713_(Blocks.f_220858_)
                || state.m_60713_(Blocks.f_220856_)
                || state.m_60713_(Blocks.f_50453_)
                || state.m_60713_(ModBlocks.SKULL_PILE.get())
                || (id != null && id.m_135827_().equals("goety") && id.m_135815_().startsWith("haunted"));
    }
}
