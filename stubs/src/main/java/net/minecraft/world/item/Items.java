// Stand-in for Minecraft's Items (host engine, not available here).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla items the mod names; those whose vanilla name is not needed here are registered under their field name. */
public class Items {
    /**
     * A plain Item in this stub, while Minecraft's air item is an AirItem tied to the air block.
     */
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item FIRE_CHARGE = register("fire_charge", new Item(new Item.Properties()));
    public static final Item f_220219_ = register("f_220219_", new Item(new Item.Properties()));
    public static final Item f_41913_ = register("f_41913_", new Item(new Item.Properties()));
    public static final Item f_41959_ = register("f_41959_", new Item(new Item.Properties()));
    public static final Item f_42009_ = register("f_42009_", new Item(new Item.Properties()));
    public static final Item f_42153_ = register("f_42153_", new Item(new Item.Properties()));
    /** IRON_SWORD */
    public static final Item f_42383_ = register("iron_sword", new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));
    /** IRON_AXE */
    public static final Item f_42386_ = register("iron_axe", new AxeItem(Tiers.IRON, 6.0F, -3.1F, new Item.Properties()));
    /** DIAMOND_SWORD */
    public static final Item f_42388_ = register("diamond_sword", new SwordItem(Tiers.DIAMOND, 3, -2.4F, new Item.Properties()));
    /** NETHERITE_AXE */
    public static final Item f_42396_ = register("netherite_axe", new AxeItem(Tiers.NETHERITE, 5.0F, -3.0F, new Item.Properties().fireResistant()));
    /** PAINTING */
    public static final Item f_42487_ = register("painting", new Item(new Item.Properties()));
    public static final Item GOLDEN_SWORD = register("golden_sword", new SwordItem(Tiers.GOLD, 3, -2.4F, new Item.Properties()));
    public static final Item GOLDEN_AXE = register("golden_axe", new AxeItem(Tiers.GOLD, 6.0F, -3.0F, new Item.Properties()));
    /**
     * A plain Item in this stub, so it places no banner block, unlike Minecraft's white banner;
     * only its stack size of 16 matches.
     */
    public static final Item WHITE_BANNER = register("white_banner", new Item(new Item.Properties().m_41487_(16)));
    /** BOW */
    public static final Item f_42411_ = register("bow", new BowItem(new Item.Properties().m_41487_(1)));
    /** ARROW */
    public static final Item f_42412_ = register("arrow", new Item(new Item.Properties()));
    public static final Item f_42420_ = register("f_42420_", new Item(new Item.Properties()));
    public static final Item f_42446_ = register("f_42446_", new Item(new Item.Properties()));
    public static final Item f_42447_ = register("f_42447_", new Item(new Item.Properties()));
    public static final Item f_42452_ = register("f_42452_", new Item(new Item.Properties()));
    /** OAK_BOAT */
    public static final Item f_42453_ = register("oak_boat", new BoatItem(false, net.minecraft.world.entity.vehicle.Boat.Type.OAK, new Item.Properties().m_41487_(1)));
    public static final Item OAK_CHEST_BOAT = register("oak_chest_boat", new BoatItem(true, net.minecraft.world.entity.vehicle.Boat.Type.OAK, new Item.Properties().m_41487_(1)));
    public static final Item f_42468_ = register("f_42468_", new Item(new Item.Properties()));
    public static final Item f_42476_ = register("f_42476_", new Item(new Item.Properties()));
    public static final Item f_42477_ = register("f_42477_", new Item(new Item.Properties()));
    public static final Item f_42478_ = register("f_42478_", new Item(new Item.Properties()));
    public static final Item f_42479_ = register("f_42479_", new Item(new Item.Properties()));
    public static final Item f_42480_ = register("f_42480_", new Item(new Item.Properties()));
    public static final Item f_42481_ = register("f_42481_", new Item(new Item.Properties()));
    public static final Item f_42482_ = register("f_42482_", new Item(new Item.Properties()));
    public static final Item f_42483_ = register("f_42483_", new Item(new Item.Properties()));
    public static final Item f_42516_ = register("f_42516_", new Item(new Item.Properties()));
    public static final Item f_42523_ = register("f_42523_", new FishingRodItem(new Item.Properties()));
    public static final Item f_42526_ = register("f_42526_", new Item(new Item.Properties()));
    public static final Item f_42545_ = register("f_42545_", new Item(new Item.Properties()));
    public static final Item f_42589_ = register("f_42589_", new Item(new Item.Properties()));
    public static final Item f_42616_ = register("f_42616_", new Item(new Item.Properties()));
    /** CROSSBOW */
    public static final Item f_42717_ = register("crossbow", new Item(new Item.Properties()));
    /** SHIELD */
    public static final Item f_42740_ = register("shield", new Item(new Item.Properties()));
    public static final Item f_42747_ = register("f_42747_", new Item(new Item.Properties()));
    public static final Item f_42767_ = register("f_42767_", new Item(new Item.Properties()));

    public static final Item BREAD = register("bread", new Item(new Item.Properties().food(new net.minecraft.world.food.FoodProperties.Builder().nutrition(5).saturationMod(0.6F).build())));
    public static final Item VINDICATOR_SPAWN_EGG = register("vindicator_spawn_egg", new SpawnEggItem(net.minecraft.world.entity.EntityType.VINDICATOR, 9804699, 2580065, new Item.Properties()));
    /**
     * A plain Item in this stub, so it cannot be drunk and leaves no bucket behind, unlike
     * Minecraft's MilkBucketItem.
     */
    public static final Item MILK_BUCKET = register("milk_bucket", new Item(new Item.Properties().m_41487_(1)));

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        return item;
    }
}
