/*
 * Builds a charged spell that picks a nearby rock-like block, shows particles on it while
 * charging, then launches that block and its neighbours as one RockClusterEntity. The fields
 * selectedBlockPos, selectedBlockState and cachedTarget carry state across calls: startSpell
 * caches a target and selects a block, useSpell keeps the selection valid and draws particles,
 * SpellResult rechecks the selection, spawns the cluster and picks a new block, and stopSpell
 * discards any Marker target. Block choice goes through selectBlock and findRandomBlock with the
 * isRockLike, isNecroBlock and isSelectable predicates, while refreshCachedTarget falls back to a
 * Marker at the aimed point when no living target is found.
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
import com.jaldatix.goetyawaken.client.particle.RingParticle;
import com.jaldatix.goetyawaken.common.compat.ModLoadedUtil;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.projectiles.RockClusterEntity;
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

public class RockLaunchSpell extends ChargingSpell {
    /**
     * Stored by selectBlock. Later checks test this stored state, not a fresh world lookup.
     */
    private BlockPos selectedBlockPos;
    private BlockState selectedBlockState;
    /**
     * Either a living target or a Marker this class spawned as an aim point. Any Marker held here
     * is discarded when it is replaced by a living target or when the spell stops.
     */
    private Entity cachedTarget;

    public int defaultSoulCost() {
        return Config.ROCK_LAUNCH_FOCUS_SOUL_COST.get();
    }

    public int defaultCastUp() {
        return Config.ROCK_LAUNCH_FOCUS_CAST_UP.get();
    }

    public int defaultSpellCooldown() {
        return Config.ROCK_LAUNCH_FOCUS_SPELL_COOLDOWN.get();
    }

    public int Cooldown() {
        return 30;
    }

    /**
     * Cooldown table: both the force ring and the geo set give 10 or 15, the ring alone 15 or 20,
     * neither 20 or 30, with the smaller value for a staff that passes rightStaff. The shots
     * argument is not read.
     */
    public int Cooldown(LivingEntity caster, ItemStack staff, int shots) {
        if (CuriosFinder.hasCurio(caster, ModItems.RING_OF_FORCE.get()) && CuriosFinder.hasGeoSet(caster)) {
            return rightStaff(staff) ? 10 : 15;
        } else if (CuriosFinder.hasCurio(caster, ModItems.RING_OF_FORCE.get())) {
            return rightStaff(staff) ? 15 : 20;
        } else {
            return rightStaff(staff) ? 20 : 30;
        }
    }

    /**
     * Returns 64 with the geo set, otherwise 32. The staff is not read.
     */
    public int shotsNumber(LivingEntity caster, ItemStack staff) {
        if (CuriosFinder.hasGeoSet(caster)) {
            return 64;
        } else {
            return 32;
        }
    }

    public SoundEvent CastingSound(LivingEntity caster) {
        return (SoundEvent) ModSounds.PREPARE_SPELL.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.GEOMANCY;
    }

    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.VELOCITY.get());
        list.add(ModEnchantments.RANGE.get());
        list.add(ModEnchantments.BURNING.get());
        list.add(ModEnchantments.RADIUS.get());
        return list;
    }

    @Override
    public void startSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // A target from getTarget is kept even if it is an ally. refreshCachedTarget, which
        // filters allies, runs only when getTarget gives null.
        this.cachedTarget = this.getTarget(caster);
        if (cachedTarget == null) {
            refreshCachedTarget(worldIn, caster);
        }
        selectBlock(worldIn, caster, staff);
    }

    @Override
    public void useSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, int castTime, SpellStat spellStat) {
        // Reselects when there is no selection, when the stored state passes its m_60795_ check,
        // or when the block is beyond getSelectRange plus 2 from the caster. The extra 2 lets the
        // caster drift a little while charging without losing the block.
        if (selectedBlockPos == null || selectedBlockState == null || selectedBlockState.m_60795_() || !selectedBlockPos.m_123314_(caster.m_20183_(), getSelectRange(caster) + 2)) {
            selectBlock(worldIn, caster, staff);
        }

        if (selectedBlockPos != null && selectedBlockState != null && !selectedBlockState.m_60795_()) {
            // 检查方块是否适合发射
            boolean necroStaff = staff.m_41720_() instanceof DarkWand darkWand && darkWand.getSpellType() == SpellType.NECROMANCY;
            // The staff type can change while charging, so the stored state is checked again
            // against the current staff. If a new pick still fails, this call draws nothing.
            if (!isSelectable(selectedBlockState, necroStaff)) {
                selectBlock(worldIn, caster, staff);
                if (selectedBlockPos == null || selectedBlockState == null || !isSelectable(selectedBlockState, necroStaff)) {
                    return;
                }
            }

            // 蓄力时的粒子效果
            BlockParticleOption particleOption = new BlockParticleOption(ParticleTypes.f_123794_, this.selectedBlockState);
            // Each particle is offset by up to half this radius per axis around the block centre,
            // so a right staff spreads 12 particles over a 3-block cube and any other staff 6 over
            // 1.5.
            double radius = this.rightStaff(staff) ? 3.0D : 1.5D;
            int particleCount = this.rightStaff(staff) ? 12 : 6;
            for (int i = 0; i < particleCount; i++) {
                worldIn.m_8767_(particleOption,
                        (double) this.selectedBlockPos.m_123341_() + 0.5D + (worldIn.f_46441_.m_188500_() - 0.5D) * radius,
                        (double) this.selectedBlockPos.m_123342_() + 0.5D + (worldIn.f_46441_.m_188500_() - 0.5D) * radius,
                        (double) this.selectedBlockPos.m_123343_() + 0.5D + (worldIn.f_46441_.m_188500_() - 0.5D) * radius,
                        1, (worldIn.f_46441_.m_188500_() - 0.5D) * 0.1D,
                        (worldIn.f_46441_.m_188500_() - 0.5D) * 0.1D,
                        (worldIn.f_46441_.m_188500_() - 0.5D) * 0.1D, 0.02D);
            }
        }
    }

    public void stopSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, ItemStack focus, int castTime, SpellStat spellStat) {
        // Only a Marker is removed from the world, since this class spawned it. A living target is
        // just forgotten.
        if (cachedTarget instanceof Marker marker) {
            marker.m_146870_();
        }
        cachedTarget = null;
    }

    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        float velocity = spellStat.getVelocity();
        int burning = spellStat.getBurning();
        // Half a block per RADIUS enchantment level, added only from an enchanted focus. For
        // example, RADIUS 2 gives 1.0.
        float aoiRadiusBonus = 0.0F;
        boolean forceRing = CuriosFinder.hasCurio(caster, ModItems.RING_OF_FORCE.get());
        if (forceRing) {
            velocity += 3.0F;
        }
        if (CuriosFinder.hasGeoSet(caster)) {
            potency++;
        }

        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            velocity += (float) WandUtil.getLevels(ModEnchantments.VELOCITY.get(), caster) / 3.0F;
            burning += WandUtil.getLevels(ModEnchantments.BURNING.get(), caster);
            aoiRadiusBonus = (float) WandUtil.getLevels(ModEnchantments.RADIUS.get(), caster) * 0.5F;
        }

        SpellType staffType = null;
        if (staff.m_41720_() instanceof DarkWand darkWand) {
            staffType = darkWand.getSpellType();
        }

        boolean rightStaff = this.rightStaff(staff);
        boolean necroStaff = staffType == SpellType.NECROMANCY;
        if (staffType == SpellType.NETHER) {
            burning++;
        }
        // Outside a frost staff, a caster standing in a biome with the BiomeTags.f_207612_ tag
        // adds one more burning level. This stacks with the nether staff bonus, so at most 2 is
        // added here.
        if (staffType != SpellType.FROST && worldIn.m_204166_(caster.m_20183_()).m_203656_(BiomeTags.f_207612_)) {
            burning++;
        }

        boolean frostMode = false;
        if (selectedBlockPos == null || selectedBlockState == null) {
            selectBlock(worldIn, caster, staff);
        }
        // Checked again because the world or staff may have changed since the last useSpell call.
        // Any failure ends the spell with no cluster, no particles and no new selection.
        if (selectedBlockPos == null || selectedBlockState == null || selectedBlockState.m_60795_() || !isSelectable(selectedBlockState, necroStaff) || !selectedBlockPos.m_123314_(caster.m_20183_(), getSelectRange(caster) + 2)) {
            return;
        }

        BlockPos centerPos = selectedBlockPos;
        BlockState centerState = selectedBlockState;
        // Keys are offsets from the centre block, not world positions, and the centre is always
        // the first entry. Insertion order is kept, so the cluster receives the centre, then
        // north, south, east, west and down.
        Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
        blocks.put(BlockPos.f_121853_, centerState);
        boolean necroMode = isNecroBlock(centerState);

        // A necromancy staff, or a caster in the sculk biome check, forces necro mode even when no
        // launched block passes isNecroBlock.
        if (necroStaff || isSculkBiome(worldIn, caster)) {
            necroMode = true;
        }

        if (rightStaff) {
            // Up is left out, so the block above the centre is never pulled in. A neighbour joins
            // only if it passes isSelectable for the current staff, and any necro neighbour turns
            // on necro mode.
            Direction[] directions = new Direction[]{Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST, Direction.DOWN};
            for (Direction dir : directions) {
                BlockPos adj = centerPos.m_121945_(dir);
                BlockState adjState = worldIn.m_8055_(adj);
                if (isSelectable(adjState, necroStaff)) {
                    blocks.put(new BlockPos(dir.m_122429_(), dir.m_122430_(), dir.m_122431_()), adjState);
                    if (isNecroBlock(adjState)) {
                        necroMode = true;
                    }
                }
            }
        }

        if (blocks.isEmpty()) {
            return;
        }

        // Frost mode comes from a frost staff, a cold biome at the caster, or any launched block
        // passing isFrostBlock. A single ice neighbour is enough.
        frostMode = staffType == SpellType.FROST
                || worldIn.m_204166_(caster.m_20183_()).m_203656_(net.minecraftforge.common.Tags.Biomes.IS_COLD)
                || blocks.values().stream().anyMatch(this::isFrostBlock);
        boolean stormMode = staffType == SpellType.STORM || worldIn.m_46470_();
        boolean windMode = staffType == SpellType.WIND;
        boolean wildMode = staffType == SpellType.WILD || worldIn.m_204166_(caster.m_20183_()).m_203656_(net.minecraftforge.common.Tags.Biomes.IS_SWAMP);
        boolean potatoStaff = staff.m_41720_() == com.jaldatix.goetyawaken.common.items.ModItems.POTATO_STAFF.get();
        // Tracking needs both the geo set and the force ring, the same pair that gives the
        // shortest cooldown.
        boolean tracking = CuriosFinder.hasGeoSet(caster) && CuriosFinder.hasCurio(caster, ModItems.RING_OF_FORCE.get());

        // Run again so a target that died or became an ally since startSpell is replaced before
        // the cluster takes it.
        this.refreshCachedTarget(worldIn, caster);
        Entity target = this.cachedTarget;

        float extraDamage = (float) potency;
        float maxSpeed = velocityToSpeed(velocity);
        int riseHeight = findRiseHeight(worldIn, centerPos);
        RockClusterEntity cluster = new RockClusterEntity(ModEntityType.ROCK_CLUSTER.get(), worldIn, caster);
        // The cluster starts on top of the centre block, horizontally centred: +0.5, +1.0, +0.5.
        cluster.m_6027_((double) centerPos.m_123341_() + 0.5D, (double) centerPos.m_123342_() + 1.0D, (double) centerPos.m_123343_() + 0.5D);
        cluster.startCluster(blocks, caster, extraDamage, burning, frostMode, necroMode, stormMode, windMode, wildMode, potatoStaff, tracking, rightStaff, maxSpeed, riseHeight, target, aoiRadiusBonus);
        if (forceRing) {
            // Only with the force ring are the phase durations set to 10 and 5; otherwise the
            // cluster keeps its own defaults.
            cluster.setPhaseDurations(10, 5);
        }

        // The effects and the reselection run only if the level accepted the new cluster.
        if (worldIn.m_7967_(cluster)) {
            // 地面环形扩散粒子效果（基于方块颜色）
            ColorUtil blockColor = new ColorUtil(centerState.m_284242_(worldIn, centerPos).f_283871_);
            float maxRadius = rightStaff ? 3.0f : 1.5f;
            worldIn.m_8767_(new RingParticle.RingData(0, Mth.f_14181_ / 2f,
                            40, blockColor.red, blockColor.green, blockColor.blue, 0.6f, maxRadius * 10.0f,
                            false, RingParticle.EnumRingBehavior.GROW),
                    centerPos.m_123341_() + 0.5D, centerPos.m_123342_() + 1.05D, centerPos.m_123343_() + 0.5D,
                    1, 0.0D, 0.0D, 0.0D, 0.0D);

            worldIn.m_5594_(null, centerPos, centerState.m_60827_().m_56775_(), SoundSource.BLOCKS, 1.0F, 0.8F + worldIn.f_46441_.m_188501_() * 0.4F);
            // 施法者脚下冲击波扩散
            BlockPos footPos = caster.m_20183_().m_7495_();
            BlockState footState = worldIn.m_8055_(footPos);
            // When the block under the caster passes its m_60795_ check, a fixed colour is used
            // instead of that block's colour.
            ColorUtil footColor = footState.m_60795_() ? new ColorUtil(0xD2A84C) : new ColorUtil(footState.m_284242_(worldIn, footPos).f_283871_);
            worldIn.m_8767_(new RingParticle.RingData(0, Mth.f_14181_ / 2f,
                            80, footColor.red, footColor.green, footColor.blue, 0.6f, 120.0f,
                            false, RingParticle.EnumRingBehavior.GROW),
                    caster.m_20185_(), caster.m_20186_() + 0.05D, caster.m_20189_(),
                    1, 0.0D, 0.0D, 0.0D, 0.0D);
            // The launched block is passed as the excluded position, so the next charge starts on
            // a different block when another is found.
            selectBlock(worldIn, caster, staff);
        }
    }

    /**
     * The two branches meet at velocity 10, where both give 1.15. Below that, speed rises 0.03 per
     * point from 0.85 at velocity 0. Above it, the gain flattens toward 1.35. For example,
     * velocity 18 gives 1.15 + 0.2 * (1 - e^-1), about 1.276.
     */
    private float velocityToSpeed(float velocity) {
        if (velocity <= 10.0F) {
            return 0.85F + velocity * 0.03F;
        }
        return 1.15F + 0.2F * (1.0F - (float) Math.exp(-((velocity - 10.0F) / 8.0F)));
    }

    private boolean isSculkBiome(ServerLevel worldIn, LivingEntity caster) {
        BlockPos blockPos = caster.m_20183_();
        // OthersideDimension is only touched when that mod reports as loaded. Otherwise the plain
        // biome check alone decides.
        if (!ModLoadedUtil.isModLoaded("deeperdarker")) {
            return worldIn.m_204166_(blockPos).m_203565_(Biomes.f_220594_);
        }
        return worldIn.m_204166_(blockPos).m_203565_(Biomes.f_220594_) || worldIn.m_46472_() == OthersideDimension.OTHERSIDE_LEVEL;
    }

    private int findRiseHeight(ServerLevel worldIn, BlockPos centerPos) {
        // Shuffles heights 3 to 6 with a Fisher-Yates pass, so each order is equally likely and
        // every height is tried once.
        List<Integer> candidates = new ArrayList<>(List.of(3, 4, 5, 6));
        for (int i = candidates.size() - 1; i > 0; i--) {
            int j = worldIn.f_46441_.m_188503_(i + 1);
            Collections.swap(candidates, i, j);
        }

        int fallback = 3;
        for (int height : candidates) {
            // The height is counted from the top face of the centre block. For example, a centre
            // at Y 64 with height 5 checks Y 70 in the same column.
            int targetY = centerPos.m_123342_() + 1 + height;
            if (targetY < worldIn.m_141937_() || targetY >= worldIn.m_151558_()) {
                fallback = height;
                continue;
            }
            if (worldIn.m_8055_(new BlockPos(centerPos.m_123341_(), targetY, centerPos.m_123343_())).m_60795_()) {
                return height;
            }
            fallback = height;
        }
        // Reached only when no height gave an in-range position passing the m_60795_ check. It
        // returns the last height tried in shuffled order, never the initial 3.
        return fallback;
    }

    private void refreshCachedTarget(ServerLevel worldIn, LivingEntity caster) {
        LivingEntity lookedTarget = this.getTarget(caster);
        // Order of choice: a living, non-allied block the caster looks at; otherwise the current
        // living non-allied target is kept; otherwise a Marker is placed at the aimed point.
        if (lookedTarget != null && lookedTarget.m_6084_() && !MobUtil.areAllies(caster, lookedTarget)) {
            if (this.cachedTarget instanceof Marker marker) {
                marker.m_146870_();
            }
            this.cachedTarget = lookedTarget;
            return;
        }
        if (this.cachedTarget != null && this.cachedTarget.m_6084_() && !(this.cachedTarget instanceof Marker)
                && !(this.cachedTarget instanceof LivingEntity living && MobUtil.areAllies(caster, living))) {
            return;
        }

        // Aims at a block hit within 32 blocks. If nothing is hit, it aims at the point 32 blocks
        // along the caster's look from eye height.
        net.minecraft.world.phys.HitResult hitResult = rayTrace(worldIn, caster, 32, 3.0D);
        Vec3 aimPos;
        if (hitResult instanceof BlockHitResult blockHitResult) {
            aimPos = blockHitResult.m_82450_();
        } else {
            aimPos = caster.m_146892_().m_82549_(caster.m_20154_().m_82490_(32.0D));
        }

        // An existing Marker is moved rather than replaced, so repeated refreshes keep one Marker
        // in the world.
        if (this.cachedTarget instanceof Marker marker) {
            marker.m_6034_(aimPos.f_82479_, aimPos.f_82480_, aimPos.f_82481_);
        } else {
            Marker newMarker = new Marker(EntityType.f_147036_, worldIn);
            newMarker.m_6034_(aimPos.f_82479_, aimPos.f_82480_, aimPos.f_82481_);
            worldIn.m_7967_(newMarker);
            this.cachedTarget = newMarker;
        }
    }

    private void selectBlock(ServerLevel worldIn, LivingEntity caster, ItemStack staff) {
        int range = getSelectRange(caster);
        boolean necroStaff = staff.m_41720_() instanceof DarkWand darkWand && darkWand.getSpellType() == SpellType.NECROMANCY;
        BlockPos found = null;

        // 保证每次切换都是不同的方块
        BlockPos exclude = selectedBlockPos;

        // 死灵杖：总是优先选择亡灵类方块，没有找到再选择普通岩石类方块
        if (necroStaff) {
            // Search order: necro blocks with an open top, then any necro block, then rock-like
            // with an open top, then any rock-like. Each stage runs only if the one before found
            // nothing.
            found = findRandomBlock(worldIn, caster, range, this::isNecroBlock, true, exclude);
            if (found == null) {
                found = findRandomBlock(worldIn, caster, range, this::isNecroBlock, false, exclude);
            }
        }

        if (found == null) {
            found = findRandomBlock(worldIn, caster, range, this::isRockLike, true, exclude);
            if (found == null) {
                found = findRandomBlock(worldIn, caster, range, this::isRockLike, false, exclude);
            }
        }

        if (found != null) {
            selectedBlockPos = found;
            selectedBlockState = worldIn.m_8055_(found);
        } else {
            selectedBlockPos = null;
            selectedBlockState = null;
        }
    }

    /**
     * Makes at most 32 random tries and returns the first that passes, so it can return null even
     * when matching blocks exist. Tries outside the sphere of radius range are dropped before
     * rounding; for range 8, offsets 6, 6 and 0 give 72, which is over 64 and rejected.
     */
    private BlockPos findRandomBlock(ServerLevel worldIn, LivingEntity caster, int range, Predicate<BlockState> predicate, boolean surfaceOnly, BlockPos exclude) {
        BlockPos casterPos = caster.m_20183_();
        for (int i = 0; i < 32; i++) {
            double dx = (worldIn.f_46441_.m_188500_() * 2.0D - 1.0D) * range;
            double dy = (worldIn.f_46441_.m_188500_() * 2.0D - 1.0D) * range;
            double dz = (worldIn.f_46441_.m_188500_() * 2.0D - 1.0D) * range;
            if (dx * dx + dy * dy + dz * dz > range * range) {
                continue;
            }

            BlockPos pos = casterPos.m_7918_((int) Math.round(dx), (int) Math.round(dy), (int) Math.round(dz));
            // Unloaded positions are skipped before the block state is read.
            if (pos.equals(exclude) || !worldIn.m_46749_(pos)) {
                continue;
            }

            BlockState state = worldIn.m_8055_(pos);
            if (state.m_60795_() || !predicate.test(state)) {
                continue;
            }
            // With surfaceOnly, the block above must pass its m_60795_ check, so only blocks with
            // an open top are taken.
            if (surfaceOnly && !worldIn.m_8055_(pos.m_7494_()).m_60795_()) {
                continue;
            }
            return pos;
        }
        return null;
    }

    private int getSelectRange(LivingEntity caster) {
        // Base 8, plus RANGE levels from an enchanted focus, plus 6 for the geo set. For example,
        // RANGE 2 with the geo set gives 16, and useSpell then keeps a selection up to 18 away.
        int range = 8;
        if (WandUtil.enchantedFocus(caster)) {
            range += WandUtil.getLevels(ModEnchantments.RANGE.get(), caster);
        }
        if (CuriosFinder.hasGeoSet(caster)) {
            range += 6;
        }
        return range;
    }

    private boolean isSelectable(BlockState state, boolean necroStaff) {
        // A necromancy staff adds necro blocks to the rock-like set. Other staffs accept rock-like
        // blocks only.
        return necroStaff ? (isRockLike(state) || isNecroBlock(state)) : isRockLike(state);
    }

    private boolean isRockLike(BlockState state) {
        return state.m_204336_(BlockTags.f_13061_)
                || state.m_204336_(BlockTags.f_13062_)
                || state.m_204336_(BlockTags.f_144266_)
                || state.m_204336_(BlockTags.f_144267_)
                || state.m_204336_(net.minecraftforge.common.Tags.Blocks.STONE)
                || state.m_204336_(net.minecraftforge.common.Tags.Blocks.END_STONES)
                || state.m_204336_(net.minecraftforge.common.Tags.Blocks.OBSIDIAN)
                || state.m_204336_(net.minecraftforge.common.Tags.Blocks.SANDSTONE)
                || state.m_204336_(TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("forge", "marble")))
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
     * Every block checked here is also at the end of isRockLike's list, so a frost block can be
     * selected and then turns on frost mode in SpellResult.
     */
    private boolean isFrostBlock(BlockState state) {
        return state.m_60713_(Blocks.f_50126_)
                || state.m_60713_(Blocks.f_50354_)
                || state.m_60713_(Blocks.f_50568_)
                || state.m_60713_(Blocks.f_50127_);
    }

    private boolean isNecroBlock(BlockState state) {
        ResourceLocation key = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        // Besides the tag and the listed blocks, any block registered under the goety namespace
        // whose path starts with haunted counts. The null check on the key guards that last test.
        return state.m_204336_(BlockTags.f_13085_)
                || state.m_60713_(Blocks.f_220855_)
                || state.m_60713_(Blocks.f_220857_)
                || state.m_60713_(Blocks.f_152500_)
                || state.m_60713_(Blocks.f_220858_)
                || state.m_60713_(Blocks.f_220856_)
                || state.m_60713_(Blocks.f_50453_)
                || state.m_60713_(ModBlocks.SKULL_PILE.get())
                || (key != null && key.m_135827_().equals("goety") && key.m_135815_().startsWith("haunted"));
    }
}
