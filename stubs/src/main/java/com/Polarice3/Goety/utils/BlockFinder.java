// Stand-in for Goety's BlockFinder (parent mod, not available here).
package com.Polarice3.Goety.utils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Finds spots for summoned or moved entities to stand. */
public class BlockFinder {
    /** How far up or down a spot is searched for. */
    private static final int SEARCH = 8;

    /**
     * The spot at pos where the entity can stand: up out of solid blocks, else down onto the
     * first solid block below (the position itself when none is found in reach).
     */
    public static BlockPos SummonPosition(LivingEntity livingEntity, BlockPos pos) {
        return standingSpot(livingEntity.m_9236_(), pos);
    }

    /** A standing spot a few blocks around pos, picked at random. */
    public static BlockPos SummonRadius(BlockPos pos, Entity entity, Level level) {
        int x = pos.m_123341_() + level.f_46441_.m_188503_(5) - 2;
        int z = pos.m_123343_() + level.f_46441_.m_188503_(5) - 2;
        return standingSpot(level, new BlockPos(x, pos.m_123342_(), z));
    }

    /** A standing spot within range blocks of pos (each axis), picked at random. */
    public static BlockPos SummonRadius(BlockPos pos, Entity entity, Level level, int range) {
        int x = pos.m_123341_() + level.f_46441_.m_188503_(range * 2 + 1) - range;
        int z = pos.m_123343_() + level.f_46441_.m_188503_(range * 2 + 1) - range;
        return standingSpot(level, new BlockPos(x, pos.m_123342_(), z));
    }

    /** A water block a few blocks around the caster, picked at random; the caster's own position when none of the tries is water. */
    public static BlockPos SummonWaterRadius(LivingEntity livingEntity, net.minecraft.server.level.ServerLevel level) {
        BlockPos pos = livingEntity.m_20183_();
        for (int i = 0; i < 16; i++) {
            BlockPos tried = pos.m_7918_(level.f_46441_.m_188503_(5) - 2, level.f_46441_.m_188503_(3) - 1, level.f_46441_.m_188503_(5) - 2);
            if (level.m_8055_(tried).m_60819_().m_205070_(net.minecraft.tags.FluidTags.f_13131_)) {
                return tried;
            }
        }
        return pos;
    }

    /** The height of the ground under the entity: the top of the first solid block at or below it (its own height when none is in reach). */
    public static double moveDownToGround(Entity entity) {
        Level level = entity.m_9236_();
        BlockPos pos = entity.m_20183_();
        for (int i = 0; i < SEARCH * 2 && level.m_8055_(pos.m_7495_()).m_60795_(); i++) {
            pos = pos.m_7495_();
        }
        return level.m_8055_(pos.m_7495_()).m_60795_() ? entity.m_20186_() : pos.m_123342_();
    }

    /** The height of the ground under a point: the top of the first solid block at or below it (y itself when none is in reach). */
    public static double findGroundY(net.minecraft.server.level.ServerLevel level, double x, double y, double z) {
        BlockPos pos = BlockPos.m_274561_(x, y, z);
        for (int i = 0; i < SEARCH * 2 && level.m_8055_(pos.m_7495_()).m_60795_(); i++) {
            pos = pos.m_7495_();
        }
        return level.m_8055_(pos.m_7495_()).m_60795_() ? y : pos.m_123342_();
    }

    /** findGroundY for any level. */
    public static double findGroundY(Level level, double x, double y, double z) {
        BlockPos pos = BlockPos.m_274561_(x, y, z);
        for (int i = 0; i < SEARCH * 2 && level.m_8055_(pos.m_7495_()).m_60795_(); i++) {
            pos = pos.m_7495_();
        }
        return level.m_8055_(pos.m_7495_()).m_60795_() ? y : pos.m_123342_();
    }

    /** Whether the entity stands in a structure of the key that the level holds. */
    public static boolean findStructure(net.minecraft.server.level.ServerLevel level, LivingEntity livingEntity,
            net.minecraft.resources.ResourceKey<net.minecraft.world.level.levelgen.structure.Structure> structure) {
        return level.structuresAt(livingEntity.m_20183_()).contains(structure);
    }

    /** Whether the entity stands in a structure of the tag that the level holds. */
    public static boolean findStructure(net.minecraft.server.level.ServerLevel level, LivingEntity livingEntity,
            net.minecraft.tags.TagKey<net.minecraft.world.level.levelgen.structure.Structure> structure) {
        return findStructure(level, livingEntity.m_20183_(), structure);
    }

    /** Whether the position lies in a structure of the tag that the level holds. */
    public static boolean findStructure(net.minecraft.server.level.ServerLevel level, BlockPos pos,
            net.minecraft.tags.TagKey<net.minecraft.world.level.levelgen.structure.Structure> structure) {
        return level.structuresAt(pos).stream().anyMatch(key -> structure.containsId(key.location()));
    }

    /** Whether the block is in the entity's sight: the ray from its eyes to the block's centre meets no other block first. */
    public static boolean canSeeBlock(LivingEntity livingEntity, BlockPos pos) {
        net.minecraft.world.phys.BlockHitResult result = livingEntity.m_9236_().m_45547_(new net.minecraft.world.level.ClipContext(livingEntity.m_146892_(), net.minecraft.world.phys.Vec3.m_82512_(pos),
                net.minecraft.world.level.ClipContext.Block.COLLIDER, net.minecraft.world.level.ClipContext.Fluid.NONE, livingEntity));
        return result.m_6662_() == net.minecraft.world.phys.HitResult.Type.MISS || result.m_82425_().equals(pos);
    }

    /** The first spot at or below pos that stands on a solid block (pos itself when none is in reach). */
    public static BlockPos findGroundBelow(Level level, BlockPos pos) {
        BlockPos spot = pos;
        for (int i = 0; i < SEARCH * 2 && level.m_8055_(spot.m_7495_()).m_60795_(); i++) {
            spot = spot.m_7495_();
        }
        return level.m_8055_(spot.m_7495_()).m_60795_() ? pos : spot;
    }

    private static BlockPos standingSpot(Level level, BlockPos pos) {
        BlockPos spot = pos;
        for (int i = 0; i < SEARCH && !level.m_8055_(spot).m_60795_(); i++) {
            spot = spot.m_7494_();
        }
        if (!level.m_8055_(spot).m_60795_()) {
            return pos;
        }
        for (int i = 0; i < SEARCH && level.m_8055_(spot.m_7495_()).m_60795_(); i++) {
            spot = spot.m_7495_();
        }
        return level.m_8055_(spot.m_7495_()).m_60795_() ? pos : spot;
    }
}
