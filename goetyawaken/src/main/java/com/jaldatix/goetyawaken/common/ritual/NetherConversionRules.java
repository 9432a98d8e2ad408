/*
 * Picks the block state that replaces a given state when terrain is converted, and returns null
 * when no rule matches. surface() uses the level, position and random source, and returns a pair
 * that can also carry a fire state for the position above. subsurface() looks only at the state
 * and never places fire. Both walk an ordered chain of checks in which the first match returns, so
 * the order decides the result for a block that matches several checks. Both fall back to
 * endMapping. withAxis and copyProperties carry orientation and other property values over to the
 * replacement state.
 */
package com.jaldatix.goetyawaken.common.ritual;

import com.Polarice3.Goety.init.ModTags;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.DirectionalPlaceContext;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SnowyDirtBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.Tags;

/**
 * Static-only holder; the private constructor keeps it from being instantiated.
 */
public final class NetherConversionRules {

    /**
     * state is the replacement for pos and may be null in the replaceable-block branch when no
     * fire is chosen. aboveState is a fire state for the position above, set only through
     * fireAboveIfUnsupported and otherwise null.
     */
    public record SurfaceConversion(BlockState state, BlockState aboveState) {
    }

    private NetherConversionRules() {
    }

    /**
     * A null return means neither the chain nor endMapping matched. That differs from a non-null
     * record whose state is null.
     */
    public static SurfaceConversion surface(
            ServerLevel level,
            BlockPos pos,
            BlockState state,
            BlockState aboveState,
            RandomSource random
    ) {
        if (state.m_204336_(Tags.Blocks.ORES_IRON) || state.m_204336_(Tags.Blocks.ORES_GOLD)) {
            return new SurfaceConversion(Blocks.f_49998_.m_49966_(), null);
        }
        if (state.m_204336_(Tags.Blocks.ORES_COAL) || state.m_204336_(Tags.Blocks.ORES_COPPER)) {
            return new SurfaceConversion(Blocks.f_50331_.m_49966_(), null);
        }
        // withAxis keeps the source's axis value, so the converted pillar keeps the original
        // orientation.
        if (state.m_204336_(BlockTags.f_13105_)) {
            return new SurfaceConversion(withAxis(Blocks.f_50137_.m_49966_(), state), null);
        }
        // Air, liquids and fire are excluded here even when replaceable, so they fall through to
        // the specific block checks below instead of being cleared.
        if (canBeReplaced(level, pos, state) && !state.m_60795_() && !(state.m_60734_() instanceof LiquidBlock) && !(state.m_60734_() instanceof BaseFireBlock)) {
            boolean placeFire = false;
            // For a plantable, fire is chosen only when a default state of f_50134_ could not
            // sustain it, tested at pos.m_7495_() facing UP. Plants that it could hold get a null
            // state.
            if (state.m_60734_() instanceof IPlantable plantable) {
                if (!Blocks.f_50134_.m_49966_().canSustainPlant(level, pos.m_7495_(), Direction.UP, plantable)) {
                    placeFire = true;
                }
            } else if (random.m_188501_() <= 0.15F) {
                placeFire = true;
            }
            return new SurfaceConversion(placeFire ? BaseFireBlock.m_49245_(level, pos) : null, null);
        }
        if (state.m_60713_(Blocks.f_49990_)) {
            return new SurfaceConversion(Blocks.f_50450_.m_49966_(), null);
        }
        if (state.m_60713_(Blocks.f_152537_)) {
            return new SurfaceConversion(Blocks.f_50137_.m_49966_(), null);
        }
        if (state.m_60713_(Blocks.f_50126_) || state.m_60713_(Blocks.f_50354_) || state.m_60713_(Blocks.f_50568_)) {
            return new SurfaceConversion(Blocks.f_50137_.m_49966_(), null);
        }
        // Defaults to f_50699_, but switches to f_50134_ unless the biome matches
        // BiomeTags.f_207611_, the Forge swamp tag, or the Biomes.f_48200_ key. In either case a
        // plant above may then be given fire.
        if (state.m_60734_() instanceof SnowyDirtBlock) {
            BlockState converted = Blocks.f_50699_.m_49966_();
            Holder<Biome> biome = level.m_204166_(pos);
            if (!biome.m_203656_(BiomeTags.f_207611_) && !biome.m_203656_(Tags.Biomes.IS_SWAMP) && !biome.m_203565_(Biomes.f_48200_)) {
                converted = Blocks.f_50134_.m_49966_();
            }
            return new SurfaceConversion(converted, fireAboveIfUnsupported(level, pos, converted, aboveState));
        }
        if (state.m_60713_(Blocks.f_50493_) || state.m_60713_(Blocks.f_50546_) || state.m_60713_(Blocks.f_152549_) || state.m_60713_(Blocks.f_152481_) || state.m_60713_(Blocks.f_50093_)) {
            return new SurfaceConversion(Blocks.f_50134_.m_49966_(), null);
        }
        if (state.m_60713_(Blocks.f_49994_)) {
            return new SurfaceConversion(Blocks.f_50135_.m_49966_(), null);
        }
        if (state.m_60713_(Blocks.f_50129_)) {
            return new SurfaceConversion(Blocks.f_50134_.m_49966_(), null);
        }
        if (state.m_60713_(Blocks.f_152550_) || state.m_60713_(Blocks.f_152496_)) {
            return new SurfaceConversion(Blocks.f_50730_.m_49966_(), null);
        }
        // The stone tag is tested only after the specific block checks above, so those blocks keep
        // their own targets even if they are also tagged as stone.
        if (state.m_204336_(Tags.Blocks.STONE)) {
            return new SurfaceConversion(Blocks.f_50730_.m_49966_(), null);
        }
        // Sand, sandstone and the mod's replaceable tag also pass aboveState on, because the new
        // block may not sustain a plant that sits above it.
        if (state.m_60713_(Blocks.f_220864_) || state.m_204336_(Tags.Blocks.SAND)) {
            BlockState converted = Blocks.f_50135_.m_49966_();
            return new SurfaceConversion(converted, fireAboveIfUnsupported(level, pos, converted, aboveState));
        }
        if (state.m_204336_(Tags.Blocks.SANDSTONE)) {
            BlockState converted = Blocks.f_50136_.m_49966_();
            return new SurfaceConversion(converted, fireAboveIfUnsupported(level, pos, converted, aboveState));
        }
        if (state.m_204336_(ModTags.Blocks.NETHER_SPREAD_REPLACEABLE)) {
            BlockState converted = Blocks.f_50134_.m_49966_();
            return new SurfaceConversion(converted, fireAboveIfUnsupported(level, pos, converted, aboveState));
        }
        // Only states that no earlier check matched reach endMapping.
        BlockState converted = endMapping(state);
        return converted != null ? new SurfaceConversion(converted, null) : null;
    }

    /**
     * The guard returns null for air, for states that fail the m_60819_().m_76178_() test, for
     * states where m_155947_ holds, and for fire, before any mapping. The order differs from
     * surface(): f_49994_ and f_50129_ are tested after the tag checks here. A state that matches
     * both a tag and one of those blocks can therefore map differently in the two methods.
     */
    public static BlockState subsurface(BlockState state) {
        if (state.m_60795_() || !state.m_60819_().m_76178_() || state.m_155947_() || state.m_60734_() instanceof BaseFireBlock) {
            return null;
        }
        if (state.m_204336_(Tags.Blocks.ORES_IRON) || state.m_204336_(Tags.Blocks.ORES_GOLD)) {
            return Blocks.f_49998_.m_49966_();
        }
        if (state.m_204336_(Tags.Blocks.ORES_COAL) || state.m_204336_(Tags.Blocks.ORES_COPPER)) {
            return Blocks.f_50331_.m_49966_();
        }
        if (state.m_204336_(BlockTags.f_13105_)) {
            return withAxis(Blocks.f_50137_.m_49966_(), state);
        }
        if (state.m_60713_(Blocks.f_152537_)) {
            return Blocks.f_50137_.m_49966_();
        }
        if (state.m_60713_(Blocks.f_50126_) || state.m_60713_(Blocks.f_50354_) || state.m_60713_(Blocks.f_50568_)) {
            return Blocks.f_50137_.m_49966_();
        }
        if (state.m_60734_() instanceof SnowyDirtBlock) {
            return Blocks.f_50134_.m_49966_();
        }
        if (state.m_60713_(Blocks.f_50493_) || state.m_60713_(Blocks.f_50546_) || state.m_60713_(Blocks.f_152549_) || state.m_60713_(Blocks.f_152481_) || state.m_60713_(Blocks.f_50093_)) {
            return Blocks.f_50134_.m_49966_();
        }
        if (state.m_204336_(Tags.Blocks.STONE) || state.m_60713_(Blocks.f_152550_) || state.m_60713_(Blocks.f_152496_)) {
            return Blocks.f_50730_.m_49966_();
        }
        if (state.m_60713_(Blocks.f_220864_) || state.m_204336_(Tags.Blocks.SAND)) {
            return Blocks.f_50135_.m_49966_();
        }
        if (state.m_204336_(Tags.Blocks.SANDSTONE)) {
            return Blocks.f_50136_.m_49966_();
        }
        if (state.m_204336_(ModTags.Blocks.NETHER_SPREAD_REPLACEABLE)) {
            return Blocks.f_50134_.m_49966_();
        }
        if (state.m_60713_(Blocks.f_49994_)) {
            return Blocks.f_50135_.m_49966_();
        }
        // f_152544_ and f_152497_ are mapped only here; surface() has no rule for them.
        if (state.m_60713_(Blocks.f_50129_) || state.m_60713_(Blocks.f_152544_) || state.m_60713_(Blocks.f_152497_)) {
            return Blocks.f_50134_.m_49966_();
        }
        return endMapping(state);
    }

    /**
     * Returns a fire state only when the block above is IPlantable and the converted state cannot
     * sustain it on its UP face at pos. The fire is computed for pos.m_7494_(). In every other
     * case it returns null.
     */
    private static BlockState fireAboveIfUnsupported(ServerLevel level, BlockPos pos, BlockState converted, BlockState aboveState) {
        if (aboveState.m_60734_() instanceof IPlantable plantable && !converted.canSustainPlant(level, pos, Direction.UP, plantable)) {
            return BaseFireBlock.m_49245_(level, pos.m_7494_());
        }
        return null;
    }

    /**
     * A fixed one-to-one table. Entries that use copyProperties keep the source's matching
     * property values, while the others return a plain default state. Returns null for any
     * unlisted block.
     */
    private static BlockState endMapping(BlockState state) {
        if (state.m_60713_(Blocks.f_50259_)) {
            return Blocks.f_50134_.m_49966_();
        }
        if (state.m_60713_(Blocks.f_50443_)) {
            return Blocks.f_50197_.m_49966_();
        }
        if (state.m_60713_(Blocks.f_50634_)) {
            return copyProperties(state, Blocks.f_50199_.m_49966_());
        }
        if (state.m_60713_(Blocks.f_50648_)) {
            return copyProperties(state, Blocks.f_50412_.m_49966_());
        }
        if (state.m_60713_(Blocks.f_50614_)) {
            return copyProperties(state, Blocks.f_50610_.m_49966_());
        }
        if (state.m_60713_(Blocks.f_50492_)) {
            return Blocks.f_50730_.m_49966_();
        }
        if (state.m_60713_(Blocks.f_50441_)) {
            return copyProperties(state, Blocks.f_50137_.m_49966_());
        }
        if (state.m_60713_(Blocks.f_50442_)) {
            return copyProperties(state, Blocks.f_50731_.m_49966_());
        }
        if (state.m_60713_(Blocks.f_50469_)) {
            return copyProperties(state, Blocks.f_50733_.m_49966_());
        }
        if (state.m_60713_(Blocks.f_50491_)) {
            return Blocks.f_50451_.m_49966_();
        }
        if (state.m_60713_(Blocks.f_50490_)) {
            return Blocks.f_50695_.m_49966_();
        }
        return null;
    }

    /**
     * Asks the state whether it can be replaced by a placement at pos with an empty item stack,
     * using DOWN and UP as the context's directions. The answer therefore rests on the block's own
     * replaceability rule and not on any held item.
     */
    private static boolean canBeReplaced(ServerLevel level, BlockPos pos, BlockState state) {
        return state.m_60629_(new DirectionalPlaceContext(level, pos, Direction.DOWN, ItemStack.f_41583_, Direction.UP));
    }

    /**
     * A source without the axis property leaves the target unchanged.
     */
    private static BlockState withAxis(BlockState target, BlockState source) {
        if (source.m_61138_(RotatedPillarBlock.f_55923_)) {
            return target.m_61124_(RotatedPillarBlock.f_55923_, source.m_61143_(RotatedPillarBlock.f_55923_));
        }
        return target;
    }

    /**
     * Copies only the properties the target also declares and skips the others. For example, a
     * source with properties A and B and a target with only B gets B copied.
     */
    private static BlockState copyProperties(BlockState source, BlockState target) {
        for (var property : source.m_61147_()) {
            if (target.m_61138_(property)) {
                target = copyProperty(source, target, property);
            }
        }
        return target;
    }

    /**
     * The type parameter captures the property's value type T, so the value read from the source
     * has the type that m_61124_ expects. With the loop's wildcard-typed property this call would
     * not type-check.
     */
    private static <T extends Comparable<T>> BlockState copyProperty(BlockState source, BlockState target, Property<T> property) {
        return target.m_61124_(property, source.m_61143_(property));
    }
}
