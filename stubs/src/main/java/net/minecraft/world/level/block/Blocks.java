// Stand-in for Minecraft's Blocks (host engine, not available here).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla blocks the mod names; those whose vanilla name is not needed here are registered under their field name. */
public class Blocks {
    /**
     * Each field made by the one-argument register is a plain Block with default properties,
     * unlike Minecraft, where each vanilla block has its own class and properties; a name that is
     * not a vanilla id still becomes a registry key, in the minecraft namespace.
     */
    public static final Block f_152481_ = register("f_152481_");
    /** TUFF */
    public static final Block f_152496_ = register("tuff");
    public static final Block f_152497_ = register("f_152497_");
    public static final Block f_152500_ = register("f_152500_");
    public static final Block f_152537_ = register("f_152537_");
    public static final Block f_152544_ = register("f_152544_");
    public static final Block f_152549_ = register("f_152549_");
    /** DEEPSLATE */
    public static final Block f_152550_ = register("deepslate");
    public static final Block f_152597_ = register("f_152597_");
    public static final Block f_220855_ = register("f_220855_");
    public static final Block f_220856_ = register("f_220856_");
    public static final Block f_220857_ = register("f_220857_");
    public static final Block f_220858_ = register("f_220858_");
    public static final Block f_220864_ = register("f_220864_");
    /** WATER */
    public static final Block f_49990_ = register("water", new LiquidBlock(() -> net.minecraft.world.level.material.Fluids.f_76193_, BlockBehaviour.Properties.m_284310_().m_60910_()));
    public static final Block f_49994_ = register("f_49994_");
    public static final Block f_49998_ = register("f_49998_");
    /** AIR */
    public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
    public static final Block f_50033_ = register("f_50033_");
    public static final Block f_50057_ = register("f_50057_");
    /** STONE */
    public static final Block f_50069_ = register("stone");
    public static final Block f_50075_ = register("f_50075_");
    public static final Block f_50079_ = register("f_50079_");
    /** OBSIDIAN */
    public static final Block f_50080_ = register("obsidian");
    public static final Block f_50083_ = register("f_50083_");
    public static final Block f_50084_ = register("f_50084_");
    /** CHEST */
    public static final Block f_50087_ = register("chest", new ChestBlock(BlockBehaviour.Properties.m_284310_(), () -> net.minecraft.world.level.block.entity.BlockEntityType.f_58918_));
    public static final Block f_50093_ = register("f_50093_");
    public static final Block f_50126_ = register("f_50126_");
    public static final Block f_50127_ = register("f_50127_");
    public static final Block f_50129_ = register("f_50129_");
    /** NETHERRACK */
    public static final Block f_50134_ = register("netherrack");
    public static final Block f_50135_ = register("f_50135_");
    public static final Block f_50136_ = register("f_50136_");
    public static final Block f_50137_ = register("f_50137_");
    public static final Block f_50196_ = register("f_50196_");
    public static final Block f_50197_ = register("f_50197_");
    public static final Block f_50199_ = register("f_50199_");
    /** END_STONE */
    public static final Block f_50259_ = register("end_stone");
    public static final Block f_50287_ = register("f_50287_");
    public static final Block f_50288_ = register("f_50288_");
    public static final Block f_50289_ = register("f_50289_");
    public static final Block f_50290_ = register("f_50290_");
    public static final Block f_50291_ = register("f_50291_");
    public static final Block f_50292_ = register("f_50292_");
    public static final Block f_50293_ = register("f_50293_");
    public static final Block f_50294_ = register("f_50294_");
    public static final Block f_50295_ = register("f_50295_");
    public static final Block f_50296_ = register("f_50296_");
    public static final Block f_50297_ = register("f_50297_");
    public static final Block f_50298_ = register("f_50298_");
    public static final Block f_50299_ = register("f_50299_");
    public static final Block f_50300_ = register("f_50300_");
    public static final Block f_50301_ = register("f_50301_");
    public static final Block f_50302_ = register("f_50302_");
    public static final Block f_50331_ = register("f_50331_");
    public static final Block f_50352_ = register("f_50352_");
    public static final Block f_50354_ = register("f_50354_");
    public static final Block f_50394_ = register("f_50394_");
    public static final Block f_50412_ = register("f_50412_");
    public static final Block f_50441_ = register("f_50441_");
    public static final Block f_50442_ = register("f_50442_");
    public static final Block f_50443_ = register("f_50443_");
    public static final Block f_50449_ = register("f_50449_");
    public static final Block f_50450_ = register("f_50450_");
    public static final Block f_50451_ = register("f_50451_");
    public static final Block f_50453_ = register("f_50453_");
    public static final Block f_50469_ = register("f_50469_");
    public static final Block f_50490_ = register("f_50490_");
    public static final Block f_50491_ = register("f_50491_");
    public static final Block f_50492_ = register("f_50492_");
    public static final Block f_50493_ = register("f_50493_");
    public static final Block f_50546_ = register("f_50546_");
    public static final Block f_50568_ = register("f_50568_");
    public static final Block f_50610_ = register("f_50610_");
    public static final Block f_50614_ = register("f_50614_");
    public static final Block f_50634_ = register("f_50634_");
    public static final Block f_50648_ = register("f_50648_");
    /** COBBLESTONE */
    public static final Block f_50652_ = register("cobblestone");
    public static final Block f_50695_ = register("f_50695_");
    public static final Block f_50699_ = register("f_50699_");
    public static final Block f_50730_ = register("f_50730_");
    public static final Block f_50731_ = register("f_50731_");
    public static final Block f_50733_ = register("f_50733_");

    /**
     * The chorus flower and chorus plant are plain Blocks here, unlike Minecraft, which gives each
     * of them its own block class.
     */
    public static final Block CHORUS_FLOWER = register("chorus_flower");
    public static final Block CHORUS_PLANT = register("chorus_plant");
    public static final Block NETHER_WART_BLOCK = register("nether_wart_block");
    public static final Block CRIMSON_STEM = register("crimson_stem");

    public static final Block COMPOSTER = register("composter", new ComposterBlock(BlockBehaviour.Properties.m_284310_()));

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(name), block);
        return block;
    }

    private static Block register(String name) {
        Block block = new Block(BlockBehaviour.Properties.m_284310_());
        ForgeRegistries.BLOCKS.register(new ResourceLocation(name), block);
        return block;
    }
}
