/*
 * Extends Goety's Ritual with a fixed radius, chosen by one of three factory methods that
 * ModRituals registers. While the ritual runs on the server, update sends swirling particles
 * around the altar, and isValid blocks one dimension before the base checks. finish starts the
 * terrain task with the stored radius after the base finish has run.
 */
package com.jaldatix.goetyawaken.common.ritual;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.Polarice3.Goety.common.ritual.Ritual;
import com.Polarice3.Goety.utils.ColorUtil;
import com.jaldatix.goetyawaken.common.particle.AltarGatherParticleOption;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Ritual that transforms terrain near the altar into the nether. The actual work is handed to a
 * {@link NetherConversionTask} on {@link #finish}, which also consumes one item of the given stack.
 */
public class NetherConversionRitual extends Ritual
{
    private final int radius;

    public NetherConversionRitual(RitualRecipe recipe, int radius)
    {
        super(recipe);
        this.radius = radius;
    }

    public static NetherConversionRitual create8(RitualRecipe recipe)
    {
        return new NetherConversionRitual(recipe, 8);
    }

    public static NetherConversionRitual create36(RitualRecipe recipe)
    {
        return new NetherConversionRitual(recipe, 36);
    }

    public static NetherConversionRitual create64(RitualRecipe recipe)
    {
        return new NetherConversionRitual(recipe, 64);
    }

    @Override
    public void update(Level level, BlockPos blockPos, DarkAltarBlockEntity blockEntity, Player player, ItemStack itemStack, List<BlockPos> pedestalList, int tick, int maxDuration)
    {
        super.update(level, blockPos, blockEntity, player, itemStack, pedestalList, tick, maxDuration);
        // Acts only on a server level and only when m_46467_() is even, sending two particles on
        // every second value.
        if (level instanceof ServerLevel serverLevel && level.m_46467_() % 2L == 0L)
        {
            double centerX = blockPos.m_123341_() + 0.5D;
            double topY = blockPos.m_123342_() + 1.0D;
            double centerZ = blockPos.m_123343_() + 0.5D;
            double spawnRadius = 3.0D;
            for (int count = 0; count < 2; ++count)
            {
                // Each particle gets a random angle and a spiral radius of 3 plus a random draw
                // times 3. A draw of 0.5 gives 3 + 1.5 = 4.5 blocks from the altar centre. The
                // option also carries the centre point one block above the altar.
                double swirlAngle = serverLevel.f_46441_.m_188500_() * Math.PI * 2.0D;
                double spiralRadius = spawnRadius + serverLevel.f_46441_.m_188500_() * 3.0D;
                double swirlX = centerX + Math.cos(swirlAngle) * spiralRadius;
                double swirlY = blockPos.m_123342_() + 0.2D + serverLevel.f_46441_.m_188500_() * 2.5D;
                double swirlZ = centerZ + Math.sin(swirlAngle) * spiralRadius;
                int maintain = 50 + serverLevel.f_46441_.m_188503_(30);
                ColorUtil color = new ColorUtil(serverLevel.f_46441_.m_188503_(3) == 0 ? ChatFormatting.DARK_RED : ChatFormatting.BLACK);
                // A count of 1 with zero offsets and zero speed places exactly one particle at the
                // computed point on each pass.
                serverLevel.m_8767_(new AltarGatherParticleOption(color, 8 + serverLevel.f_46441_.m_188503_(8), 0.3F + serverLevel.f_46441_.m_188501_() * 0.6F, maintain, centerX, topY, centerZ), swirlX, swirlY, swirlZ, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }
    }

    @Override
    public boolean isValid(Level level, BlockPos blockPos, DarkAltarBlockEntity blockEntity, Player player, ItemStack itemStack, List<BlockPos> pedestalList)
    {
        // This is the same dimension NetherConversionManager.start refuses.
        if (level.m_46472_() == Level.f_46429_)
        {
            return false;
        }
        return super.isValid(level, blockPos, blockEntity, player, itemStack, pedestalList);
    }

    @Override
    public void finish(Level level, BlockPos blockPos, DarkAltarBlockEntity blockEntity, Player player, ItemStack itemStack)
    {
        super.finish(level, blockPos, blockEntity, player, itemStack);
        // The stack shrinks after super.finish and before the task starts. This line sits outside
        // the ServerLevel check, so it runs on either side.
        itemStack.m_41774_(1);
        if (level instanceof ServerLevel serverLevel)
        {
            // Only the server starts the conversion, using the radius set by create8, create36 or
            // create64.
            NetherConversionTask.start(serverLevel, blockPos, this.radius);
        }
    }
}
