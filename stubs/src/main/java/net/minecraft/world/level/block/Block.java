// Stand-in for Minecraft's Block (host engine, not available here).
package net.minecraft.world.level.block;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraftforge.registries.ForgeRegistries;

/** A kind of block; its states come from createBlockStateDefinition. */
public class Block extends BlockBehaviour implements ItemLike {
    /** The item of each block (BlockItem fills it in). */
    public static final Map<Block, Item> BY_BLOCK = new IdentityHashMap<>();
    /** stateDefinition */
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultBlockState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        this.m_7926_(builder);
        this.f_49792_ = builder.create(BlockState::new);
        this.m_49959_(this.f_49792_.m_61090_());
    }

    /** createBlockStateDefinition: subclasses add their properties. */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    /** registerDefaultState */
    /** Forge's getLightEmission(state, level, pos): the light the properties give the state. */
    public int getLightEmission(BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos) {
        return this.properties.getLightEmission(state);
    }

    protected final void m_49959_(BlockState state) {
        this.defaultBlockState = state;
    }

    /** UPDATE_NEIGHBORS, UPDATE_CLIENTS, UPDATE_KNOWN_SHAPE: setBlock flags */
    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_KNOWN_SHAPE = 16;
    private static final Map<BlockState, Integer> STATE_IDS = new IdentityHashMap<>();

    /** byItem: the block a block item places, else air. */
    public static Block m_49814_(net.minecraft.world.item.Item item) {
        return item instanceof net.minecraft.world.item.BlockItem blockItem ? blockItem.m_40614_() : Blocks.f_50016_;
    }

    /** getId: a number for each state, given in the order they are asked for */
    public static synchronized int m_49956_(BlockState state) {
        return state == null ? 0 : STATE_IDS.computeIfAbsent(state, s -> STATE_IDS.size() + 1);
    }

    public static int getId(BlockState state) {
        return m_49956_(state);
    }

    public final BlockState defaultBlockState() {
        return this.m_49966_();
    }

    /** popResource: drops the stack as an item near the block's centre (not on the client). */
    public static void m_49840_(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, net.minecraft.world.item.ItemStack stack) {
        if (level.f_46443_ || stack.m_41619_()) {
            return;
        }
        double x = pos.m_123341_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 0.5;
        double y = pos.m_123342_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 0.5 - 0.125;
        double z = pos.m_123343_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 0.5;
        net.minecraft.world.entity.item.ItemEntity item = new net.minecraft.world.entity.item.ItemEntity(level, x, y, z, stack);
        item.m_32060_();
        level.m_7967_(item);
    }

    /** defaultBlockState */
    public final BlockState m_49966_() {
        return defaultBlockState;
    }

    public StateDefinition<Block, BlockState> getStateDefinition() {
        return f_49792_;
    }

    /** asItem: the block's item, or air when it has none. */
    @Override
    public Item m_5456_() {
        return BY_BLOCK.getOrDefault(this, net.minecraft.world.item.Items.AIR);
    }

    /** box: a shape given in sixteenths of a block */
    public static net.minecraft.world.phys.shapes.VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return net.minecraft.world.phys.shapes.Shapes.m_83048_(x1 / 16.0D, y1 / 16.0D, z1 / 16.0D, x2 / 16.0D, y2 / 16.0D, z2 / 16.0D);
    }

    /** getStateForPlacement */
    public BlockState m_5573_(net.minecraft.world.item.context.BlockPlaceContext context) {
        return this.m_49966_();
    }

    /** getDescriptionId: "block.namespace.path" */
    public String m_7705_() {
        Object id = ForgeRegistries.BLOCKS.getKey(this);
        return id == null ? "block.unregistered" : "block." + id.toString().replace(':', '.');
    }

    /** Forge getCloneItemStack(state, target, level, pos, player): the plain clone stack */
    public net.minecraft.world.item.ItemStack getCloneItemStack(BlockState state, net.minecraft.world.phys.HitResult target, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos, net.minecraft.world.entity.player.Player player) {
        return this.m_7397_(level, pos, state);
    }

    /** getCloneItemStack: the block's item */
    public net.minecraft.world.item.ItemStack m_7397_(net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos, BlockState state) {
        return new net.minecraft.world.item.ItemStack(this);
    }

    /** setPlacedBy */
    public void m_6402_(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, BlockState state, net.minecraft.world.entity.LivingEntity placer, net.minecraft.world.item.ItemStack stack) {
    }

    /** playerWillDestroy */
    public void m_5707_(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, BlockState state, net.minecraft.world.entity.player.Player player) {
    }

    /** Forge: a player takes the block away; it is removed as removeBlock leaves it */
    public boolean onDestroyedByPlayer(BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, net.minecraft.world.entity.player.Player player, boolean willHarvest, net.minecraft.world.level.material.FluidState fluid) {
        this.m_5707_(level, pos, state, player);
        return level.m_7471_(pos, false);
    }

    /** playerDestroy: what breaking by hand drops is not kept here */
    public void m_6240_(net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player, net.minecraft.core.BlockPos pos, BlockState state, net.minecraft.world.level.block.entity.BlockEntity blockEntity, net.minecraft.world.item.ItemStack tool) {
    }

    /** Forge: how much an enchanting table near this block gains; no block tags are loaded here, so 0 */
    public float getEnchantPowerBonus(BlockState state, net.minecraft.world.level.LevelReader level, net.minecraft.core.BlockPos pos) {
        return 0.0F;
    }

    /** Forge: whether the plant can grow on this block (by the plant's ground kind) */
    public boolean canSustainPlant(BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos, net.minecraft.core.Direction facing, net.minecraftforge.common.IPlantable plantable) {
        net.minecraftforge.common.PlantType type = plantable.getPlantType(level, pos.m_121945_(facing));
        if (type == net.minecraftforge.common.PlantType.NETHER) {
            return this == Blocks.f_50135_;
        }
        if (type == net.minecraftforge.common.PlantType.PLAINS) {
            return state.m_204336_(net.minecraft.tags.BlockTags.DIRT);
        }
        return false;
    }

    /** canSupportCenter: the block's support shape covers the middle of its face on that side */
    public static boolean m_49863_(net.minecraft.world.level.LevelReader level, net.minecraft.core.BlockPos pos, net.minecraft.core.Direction direction) {
        BlockState state = level.m_8055_(pos);
        for (net.minecraft.world.phys.AABB box : state.m_60734_().m_7947_(state, level, pos).m_83299_()) {
            boolean onFace = switch (direction) {
                case UP -> box.f_82292_ >= 1.0D;
                case DOWN -> box.f_82289_ <= 0.0D;
                case NORTH -> box.f_82290_ <= 0.0D;
                case SOUTH -> box.f_82293_ >= 1.0D;
                case WEST -> box.f_82288_ <= 0.0D;
                case EAST -> box.f_82291_ >= 1.0D;
            };
            boolean x = direction.m_122434_() == net.minecraft.core.Direction.Axis.X || box.f_82288_ <= 7.0D / 16.0D && box.f_82291_ >= 9.0D / 16.0D;
            boolean y = direction.m_122434_() == net.minecraft.core.Direction.Axis.Y || box.f_82289_ <= 7.0D / 16.0D && box.f_82292_ >= 9.0D / 16.0D;
            boolean z = direction.m_122434_() == net.minecraft.core.Direction.Axis.Z || box.f_82290_ <= 7.0D / 16.0D && box.f_82293_ >= 9.0D / 16.0D;
            if (onFace && x && y && z) {
                return true;
            }
        }
        return false;
    }

    /** stepOn: an entity walks on the block */
    public void m_141947_(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, BlockState state, net.minecraft.world.entity.Entity entity) {
    }

    /** animateTick: client effects only */
    public void m_214162_(BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, net.minecraft.util.RandomSource random) {
    }

    @Override
    public String toString() {
        Object id = ForgeRegistries.BLOCKS.getKey(this);
        return "Block{" + (id == null ? "?" : id) + "}";
    }

    /** appendHoverText: adds nothing by default */
    public void m_5871_(net.minecraft.world.item.ItemStack stack, @javax.annotation.Nullable net.minecraft.world.level.BlockGetter level, java.util.List<net.minecraft.network.chat.Component> tooltip, net.minecraft.world.item.TooltipFlag flag) {
    }

    /** spawnAfterBreak: extra drops (experience...) after the block is broken; none by default */
    public void m_213646_(BlockState state, net.minecraft.server.level.ServerLevel level, net.minecraft.core.BlockPos pos, net.minecraft.world.item.ItemStack stack, boolean dropExperience) {
    }

    /** Forge: the experience the block drops when broken; none by default */
    public int getExpDrop(BlockState state, net.minecraft.world.level.LevelReader level, net.minecraft.util.RandomSource random, net.minecraft.core.BlockPos pos, int fortuneLevel, int silkTouchLevel) {
        return 0;
    }
}
