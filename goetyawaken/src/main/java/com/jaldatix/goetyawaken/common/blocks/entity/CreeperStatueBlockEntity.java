/*
 * Backs a two-block statue that becomes a hostile creeper. On the server, the part with Y_OFFSET 0
 * looks for a player within 6 blocks every 20 ticks. On a hit it clears the statue blocks and
 * spawns a creeper at the bottom block, turned to the statue's facing. A stored tier from 0 to 3
 * picks the creeper's tier, and 0 means a random tier from 1 to 3.
 */
package com.jaldatix.goetyawaken.common.blocks.entity;

import com.jaldatix.goetyawaken.common.blocks.CreeperStatueBlock;
import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.hostile.HostileStatueCreeper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class CreeperStatueBlockEntity extends BlockEntity {
    /**
     * Increases every tick on both sides and is never reset. Only its value modulo 20 is used.
     */
    public int tickCount;
    private int tier;

    public CreeperStatueBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CREEPER_STATUE.get(), pos, state);
    }

    public int getTier() {
        return tier;
    }

    public void setTier(int tier) {
        // Clamped to 0..3, so 5 becomes 3 and -1 becomes 0.
        this.tier = Mth.m_14045_(tier, 0, 3);
        this.m_6596_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Tier", this.tier);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Read back with no clamp. A value of 0 keeps the random-tier behaviour.
        this.tier = tag.m_128451_("Tier");
    }

    public static void tick(Level level, BlockPos pos, BlockState state, CreeperStatueBlockEntity blockEntity) {
        ++blockEntity.tickCount;

        if (!level.f_46443_) {
            int yOffset = state.m_61143_(CreeperStatueBlock.Y_OFFSET);
            // Only the bottom half scans, so the two-block statue checks once per 20 ticks, not
            // twice.
            if (yOffset == 0 && blockEntity.tickCount % 20 == 0) {
                checkForPlayerAndActivate(level, pos, state, blockEntity.tier);
            }
        }
    }

    private static void checkForPlayerAndActivate(Level level, BlockPos pos, BlockState state, int configuredTier) {
        double triggerRadius = 6.0D;
        // The box is the block grown by 6 on every side. The player search below also uses radius
        // 6 around the block centre, and the player must pass both.
        AABB triggerArea = new AABB(pos).m_82400_(triggerRadius);

        // The filter rejects entities with one flag set, and rejects players with a second flag
        // set.
        Player player = level.m_5788_(
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 0.5,
                pos.m_123343_() + 0.5,
                triggerRadius,
                entity -> !entity.m_5833_() && (!(entity instanceof Player) || !((Player) entity).m_7500_())
        );

        if (player != null && triggerArea.m_82390_(player.m_20182_())) {
            Direction facing = state.m_61143_(CreeperStatueBlock.FACING);
            BlockPos lowestStatueBlock = pos;

            // Clear both statue blocks before spawning the creeper in their place
            for (int y = 0; y < 2; y++) {
                // Checks the bottom block and the one above it. Only statue blocks are replaced
                // with air, so a different block above is left as it is.
                BlockPos checkPos = lowestStatueBlock.m_6630_(y);
                BlockState checkState = level.m_8055_(checkPos);
                if (checkState.m_60734_() instanceof CreeperStatueBlock) {
                    level.m_7731_(checkPos, Blocks.f_50016_.m_49966_(), 3);
                }
            }

            HostileStatueCreeper creeper = new HostileStatueCreeper(ModEntityType.HOSTILE_STATUE_CREEPER.get(), level);
            // Centred on x and z, and standing on the bottom block's floor on y.
            creeper.m_6034_(
                lowestStatueBlock.m_123341_() + 0.5,
                lowestStatueBlock.m_123342_(),
                lowestStatueBlock.m_123343_() + 0.5
            );

            // One yaw from the facing goes to three rotation setters, so the creeper starts turned
            // the same way as the statue.
            float yaw = facing.m_122435_();
            creeper.m_146922_(yaw);
            creeper.m_5618_(yaw);
            creeper.m_5616_(yaw);

            creeper.setStatueOrigin(lowestStatueBlock, facing);
            // A configured tier of 1–3 is used as is. For 0, a draw of 0–2 gets +1, so a draw of 2
            // gives tier 3.
            int tierToUse = configuredTier > 0 ? configuredTier : level.f_46441_.m_188503_(3) + 1;

            creeper.m_6518_((ServerLevel) level, level.m_6436_(lowestStatueBlock), MobSpawnType.EVENT, null, null);
            // setTier comes after the spawn-setup call, and health is filled to the maximum
            // afterwards. The creeper therefore starts at full health under whatever maximum it
            // ends with.
            creeper.setTier(tierToUse);

            creeper.m_21153_(creeper.m_21233_());

            level.m_7967_(creeper);
            level.m_5594_(null, lowestStatueBlock, SoundEvents.f_12442_, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    @Override
    public AABB getRenderBoundingBox() {
        // Returns the infinite box, so this block entity is never culled by its bounds.
        return INFINITE_EXTENT_AABB;
    }
}
