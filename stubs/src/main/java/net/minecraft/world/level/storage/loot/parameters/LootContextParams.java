// Stand-in for Minecraft's LootContextParams (host engine, not available here).
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

/** The values a loot roll can be given. */
public class LootContextParams {
    /** BLOCK_ENTITY */
    public static final LootContextParam<BlockEntity> f_81462_ = new LootContextParam<>(new ResourceLocation("block_entity"));
    /** THIS_ENTITY */
    public static final LootContextParam<net.minecraft.world.entity.Entity> f_81455_ = new LootContextParam<>(new ResourceLocation("this_entity"));
    /** TOOL */
    public static final LootContextParam<net.minecraft.world.item.ItemStack> f_81463_ = new LootContextParam<>(new ResourceLocation("tool"));
    /** KILLER_ENTITY */
    public static final LootContextParam<net.minecraft.world.entity.Entity> f_81458_ = new LootContextParam<>(new ResourceLocation("killer_entity"));
    /** LAST_DAMAGE_PLAYER */
    public static final LootContextParam<net.minecraft.world.entity.player.Player> f_81456_ = new LootContextParam<>(new ResourceLocation("last_damage_player"));
    /** DAMAGE_SOURCE */
    public static final LootContextParam<net.minecraft.world.damagesource.DamageSource> f_81457_ = new LootContextParam<>(new ResourceLocation("damage_source"));
    /** DIRECT_KILLER_ENTITY */
    public static final LootContextParam<net.minecraft.world.entity.Entity> f_81459_ = new LootContextParam<>(new ResourceLocation("direct_killer_entity"));
    /** ORIGIN */
    public static final LootContextParam<net.minecraft.world.phys.Vec3> f_81460_ = new LootContextParam<>(new ResourceLocation("origin"));
}
