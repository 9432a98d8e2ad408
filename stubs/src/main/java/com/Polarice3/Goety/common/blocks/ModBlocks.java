// Stand-in for the parent mod's ModBlocks (parent mod, not available here).
package com.Polarice3.Goety.common.blocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The parent mod's blocks the mod names. */
public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "goety");

    public static final RegistryObject<Block> LOFTY_CHEST = BLOCKS.register("lofty_chest", LoftyChestBlock::new);
    public static final RegistryObject<Block> DARK_ALTAR = BLOCKS.register("dark_altar", DarkAltarBlock::new);
    public static final RegistryObject<Block> PEDESTAL = BLOCKS.register("pedestal", PedestalBlock::new);
    public static final RegistryObject<Block> SKULL_PILE = BLOCKS.register("skull_pile", () -> new Block(BlockBehaviour.Properties.m_284310_()));
}
