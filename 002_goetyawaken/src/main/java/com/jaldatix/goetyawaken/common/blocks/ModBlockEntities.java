package com.jaldatix.goetyawaken.common.blocks;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.blocks.entity.WildfireGeneratorBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's block entity types, each bound to the blocks that hold it. */
public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, GoetyAwaken.MOD_ID);

    public static final RegistryObject<BlockEntityType<WildfireGeneratorBlockEntity>> WILDFIRE_GENERATOR_BLOCK_ENTITY = BLOCK_ENTITIES.register("wildfire_generator",
            () -> BlockEntityType.Builder.of(WildfireGeneratorBlockEntity::new, ModBlocks.WILDFIRE_GENERATOR.get()).build(null));
}
