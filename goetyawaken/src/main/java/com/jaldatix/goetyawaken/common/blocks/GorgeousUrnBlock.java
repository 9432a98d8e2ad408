/*
 * Urn block backed by a GorgeousUrnBlockEntity, which a player opens through m_6227_ and which
 * m_6782_ reads through AbstractContainerMenu.m_38918_. The loot list from m_49635_ is empty, so
 * drops are made in code instead. m_6240_ drops the urn item carrying the block entity's data when
 * the main-hand item passes EnchantmentHelper.m_272262_, and nine of the item found under
 * AWAKENED_EMERALD_ID otherwise. m_5707_ drops an urn item with its data for a player whose
 * m_7500_() is true when the urn is not empty. m_214162_ adds smoke particles above the block.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.Polarice3.Goety.client.particles.MagicSmokeParticleOption;
import com.jaldatix.goetyawaken.common.blocks.entity.GorgeousUrnBlockEntity;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class GorgeousUrnBlock extends BaseEntityBlock {
    
    /**
     * Id of the item that dropAwakenedEmerald drops nine at a time; the registry lookup happens
     * each time a drop is made.
     */
    public static final ResourceLocation AWAKENED_EMERALD_ID = ResourceLocation.fromNamespaceAndPath("goety", "magic_emerald");
    
    /**
     * Set in the static block at the end of the class.
     */
    public static final DirectionProperty FACING;

    public GorgeousUrnBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(new Property[]{FACING});
    }

    public BlockState m_5573_(BlockPlaceContext context) {
        // FACING is the direction from m_8125_() passed through m_122424_().
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // The loot list is empty; items come from m_6240_ and m_5707_ below.
        return List.of();
    }

    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new GorgeousUrnBlockEntity(pos, state);
    }

    public boolean m_7278_(BlockState state) {
        return true;
    }

    public int m_6782_(BlockState state, Level level, BlockPos pos) {
        // The result is computed by AbstractContainerMenu.m_38918_ from the block entity at pos,
        // so it follows what the urn holds.
        return AbstractContainerMenu.m_38918_(level.m_7702_(pos));
    }

    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (level.m_7702_(pos) instanceof GorgeousUrnBlockEntity urn) {
            // This needs level.f_46443_ false, player.m_7500_() true and urn.m_7983_() false. The
            // item gets the urn's data through m_187476_, and m_32060_ is called on the entity
            // before it is added to the level.
            if (!level.f_46443_ && player.m_7500_() && !urn.m_7983_()) {
                ItemStack urnItem = new ItemStack(this);
                urn.m_187476_(urnItem);
                Vec3 vec = Vec3.m_82512_(pos);
                ItemEntity itemEntity = new ItemEntity(level, vec.f_82479_, vec.f_82480_, vec.f_82481_, urnItem);
                itemEntity.m_32060_();
                level.m_7967_(itemEntity);
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    public void m_6240_(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack stack) {
        if (!level.f_46443_) {
            // Only the main-hand item from m_21205_ is checked.
            ItemStack weapon = player.m_21205_();
            boolean hasSilkTouch = EnchantmentHelper.m_272262_(weapon);
            
            // On this branch the urn item is dropped even when blockEntity is not a
            // GorgeousUrnBlockEntity; it just has no data copied into it.
            if (hasSilkTouch) {
                ItemStack urnItem = new ItemStack(this.m_5456_());
                if (blockEntity instanceof GorgeousUrnBlockEntity urn) {
                    urn.m_187476_(urnItem);
                }
                Vec3 vec = Vec3.m_82512_(pos);
                level.m_7967_(new ItemEntity(level, vec.f_82479_, vec.f_82480_, vec.f_82481_, urnItem));
            } else {
                // Any other tool, or an empty hand, gives nine of the item found under
                // AWAKENED_EMERALD_ID instead of the urn.
                dropAwakenedEmerald(level, pos);
            }
        }
        super.m_6240_(level, player, pos, state, blockEntity, stack);
    }
    
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // When level.f_46443_ is true, the method returns SUCCESS without opening anything.
        // Otherwise it opens the urn through m_5893_ and returns CONSUME even if no urn block
        // entity is found.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof GorgeousUrnBlockEntity urn) {
            player.m_5893_(urn);
        }
        return InteractionResult.CONSUME;
    }
    
    private void dropAwakenedEmerald(Level level, BlockPos pos) {
        // Nothing drops unless level is a ServerLevel; the stack is spawned at Vec3.m_82512_(pos).
        if (level instanceof ServerLevel) {
            Item awakenedEmerald = BuiltInRegistries.f_257033_.m_7745_(AWAKENED_EMERALD_ID);
            ItemStack emeraldStack = new ItemStack(awakenedEmerald, 9);
            Vec3 vec = Vec3.m_82512_(pos);
            level.m_7967_(new ItemEntity(level, vec.f_82479_, vec.f_82480_, vec.f_82481_, emeraldStack));
        }
    }

    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        BlockPos above = pos.m_7494_();
        if (level.m_8055_(above).m_60795_()) {  // 上方为空气才显示粒子
            double x = pos.m_123341_() + 0.5;
            double y = pos.m_123342_() + 1.0;
            double z = pos.m_123343_() + 0.5;
            
            // The particle starts at the centre of the block's top face. Its third argument is 40
            // plus m_188503_(20), and each horizontal drift is +0.01 or -0.01, chosen separately
            // by m_188499_(), with a fixed upward 0.025.
            level.m_7106_(new MagicSmokeParticleOption(9958762, 2147889, 40 + random.m_188503_(20), 0.2F, 0.0F),
                    x, y, z,
                    random.m_188499_() ? 0.01 : -0.01,
                    0.025,
                    random.m_188499_() ? 0.01 : -0.01);
        }
    }

    static {
        // Only these four horizontal directions are allowed, so FACING can never point up or down.
        FACING = DirectionProperty.m_61549_("facing", new Direction[]{Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST});
    }
}
