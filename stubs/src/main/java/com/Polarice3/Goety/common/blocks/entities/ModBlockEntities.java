// Stand-in for the parent mod's ModBlockEntities (Goety, not available here).
package com.Polarice3.Goety.common.blocks.entities;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.common.blocks.ModBlocks;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The parent mod's block entity types the ritual jobs use. */
public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, Goety.MOD_ID);

    public static final RegistryObject<BlockEntityType<DarkAltarBlockEntity>> DARK_ALTAR = BLOCK_ENTITIES.register("dark_altar",
            () -> BlockEntityType.Builder.<DarkAltarBlockEntity>of((pos, state) -> new DarkAltarBlockEntity(ModBlockEntities.DARK_ALTAR.get(), pos, state), ModBlocks.DARK_ALTAR.get()).build(null));
    public static final RegistryObject<BlockEntityType<PedestalBlockEntity>> PEDESTAL = BLOCK_ENTITIES.register("pedestal",
            () -> BlockEntityType.Builder.<PedestalBlockEntity>of((pos, state) -> new PedestalBlockEntity(ModBlockEntities.PEDESTAL.get(), pos, state), ModBlocks.PEDESTAL.get()).build(null));
}
