/*
 * A shelf block that stores storage-disk items in six slots, arranged as two rows of three. A
 * right-click on the front face is mapped to a slot. If that slot's occupied flag in the block
 * state is set, one disk is taken out; otherwise a held disk is put in. The stacks themselves live
 * in EchoingEnderShelfBlockEntity, while occupancy is read from the six boolean state properties.
 * Comparators read the last interacted slot, and enchanting power rises as fewer slots are empty.
 * Breaking the block drops every stored disk.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.jaldatix.goetyawaken.common.storage.api.IStorageDiskProvider;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * 回音末影书架方块主类
 * 玩家可以把存储命盘当作"书"存储在书架中
 */
public class EchoingEnderShelfBlock extends BaseEntityBlock {
    
    /** 书架可存储的命盘数量 */
    public static final int MAX_BOOKS_IN_STORAGE = 6;
    
    /** 每排的命盘数量 */
    public static final int BOOKS_PER_ROW = 3;
    
    /** 方块朝向属性 */
    public static final DirectionProperty FACING;
    
    /** 槽位占用状态列表，用于方块状态的动态更新 */
    public static final List<BooleanProperty> SLOT_OCCUPIED_PROPERTIES;
    
    /**
     * The default state faces north with all six slots free. The properties used here must already
     * exist, which the static block below guarantees before any instance is built.
     */
    public EchoingEnderShelfBlock(Properties pProperties) {
        super(pProperties);
        // 初始化所有槽位为未占用状态
        BlockState blockstate = this.f_49792_.m_61090_()
            .m_61124_(FACING, Direction.NORTH);
        
        for(BooleanProperty booleanproperty : SLOT_OCCUPIED_PROPERTIES) {
            blockstate = blockstate.m_61124_(booleanproperty, false);
        }
        
        this.m_49959_(blockstate);
    }
    
    // 静态初始化块，配置方向属性和槽位属性列表
    static {
        // 两排、每排三个槽位
        SLOT_OCCUPIED_PROPERTIES = List.of(
            BlockStateProperties.f_260472_, BlockStateProperties.f_260553_, BlockStateProperties.f_260538_,
            BlockStateProperties.f_260590_, BlockStateProperties.f_260519_, BlockStateProperties.f_260439_
        );
        // FACING reuses the horizontal facing property, so it only ever holds one of the four
        // horizontal directions.
        FACING = HorizontalDirectionalBlock.f_54117_;
    }
    
    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }
    
    /**
     * 方块被右键点击时处理，可以放入或取出命盘
     */
    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, 
            Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        if(pLevel.m_7702_(pPos) instanceof EchoingEnderShelfBlockEntity echoingEnderShelfBlockEntity) {
            // An empty result means the click was on a side, top or back face, and the click
            // passes.
            Optional<Vec2> optional = getRelativeHitCoordinatesForBlockFace(pHit, pState.m_61143_(FACING));
            if(optional.isEmpty()) {
                return InteractionResult.PASS;
            } else {
                // 计算被点击的槽位索引
                int slot = getHitSlot(optional.get());
                
                // 如果槽位已被占用，则取出命盘
                if(pState.m_61143_(SLOT_OCCUPIED_PROPERTIES.get(slot))) {
                    removeBook(pLevel, pPos, pPlayer, echoingEnderShelfBlockEntity, slot);
                    // Returns SUCCESS on the client and CONSUME on the server, while the actual
                    // removal is done server-side only.
                    return InteractionResult.m_19078_(pLevel.f_46443_);
                } 
                // 否则尝试放入命盘
                else {
                    ItemStack itemstack = pPlayer.m_21120_(pHand);
                    if(this.isValidBook(itemstack)) {
                        addBook(pLevel, pPos, pPlayer, echoingEnderShelfBlockEntity, itemstack, slot);
                        return InteractionResult.m_19078_(pLevel.f_46443_);
                    } else {
                        // A slot is free but the held item is not a disk, so the click is still
                        // consumed and nothing else reacts to it.
                        return InteractionResult.CONSUME;
                    }
                }
            }
        } else {
            return InteractionResult.PASS;
        }
    }
    
    /**
     * 计算点击点在方块面上的相对坐标
     */
    private static Optional<Vec2> getRelativeHitCoordinatesForBlockFace(BlockHitResult pHit, Direction pFacing) {
        // Only clicks on the face matching FACING count, so the DOWN and UP cases below can never
        // be reached and just complete the switch.
        Direction direction = pHit.m_82434_();
        if(pFacing != direction) {
            return Optional.empty();
        } else {
            BlockPos blockpos = pHit.m_82425_().m_121945_(direction);
            // Subtracting the position of the block in front of the clicked face leaves in-block
            // offsets of 0 to 1 along the two axes that lie on the face.
            Vec3 vec3 = pHit.m_82450_().m_82492_((double)blockpos.m_123341_(), 
                (double)blockpos.m_123342_(), (double)blockpos.m_123343_());
            double relX = vec3.m_7096_();
            double relY = vec3.m_7098_();
            double relZ = vec3.m_7094_();
            
            // 根据方块朝向计算相对坐标
            Optional<Vec2> optional = switch(direction) {
                // The horizontal value is measured from the viewer's left edge. For a north face
                // the viewer looks south, so x is flipped: a click at x 0.2 becomes 0.8, which is
                // column 2.
                case NORTH -> Optional.of(new Vec2((float)(1.0D - relX), (float)relY));
                case SOUTH -> Optional.of(new Vec2((float)relX, (float)relY));
                case WEST -> Optional.of(new Vec2((float)relZ, (float)relY));
                case EAST -> Optional.of(new Vec2((float)(1.0D - relZ), (float)relY));
                case DOWN, UP -> Optional.empty();
            };
            return optional;
        }
    }
    
    /**
     * 根据相对坐标计算点击的槽位索引
     */
    private static int getHitSlot(Vec2 pHitRelativeLocation) {
        // 确定是上排还是下排
        int row = pHitRelativeLocation.f_82471_ >= 0.5F ? 0 : 1;
        // 对应的槽位索引
        int column = getSection(pHitRelativeLocation.f_82470_);
        // For example, the bottom middle slot is 1 + 1 * 3 = 4.
        return column + row * BOOKS_PER_ROW;
    }
    
    /**
     * 根据水平坐标确定所在的列
     */
    private static int getSection(float pHitRelativeX) {
        // Columns are uneven: below 0.375 is column 0, from 0.375 up to 0.6875 is column 1, and
        // the rest is column 2. A click at (0.8, 0.9) therefore hits slot 2.
        if(pHitRelativeX < 0.375F) {
            return 0;
        } else {
            return pHitRelativeX < 0.6875F ? 1 : 2;
        }
    }
    
    /**
     * 向书架添加命盘
     */
    private static void addBook(Level pLevel, BlockPos pPos, Player pPlayer, 
            EchoingEnderShelfBlockEntity pBlockEntity, ItemStack pItemStack, int pSlot) {
        if(!pLevel.f_46443_) {
            // 记录统计数据
            pPlayer.m_36246_(Stats.f_12982_.m_12902_(pItemStack.m_41720_()));
            // 放入书本的音效
            SoundEvent soundevent = SoundEvents.f_256961_;
            // 将命盘放入槽位
            pBlockEntity.m_6836_(pSlot, pItemStack.m_41620_(1));
            // 播放音效
            pLevel.m_5594_((Player)null, pPos, soundevent, SoundSource.BLOCKS, 1.0F, 1.0F);
            // 如果玩家在创造模式，收回物品
            if(pPlayer.m_7500_()) {
                // Creative players get the split item back, so their held count is unchanged.
                pItemStack.m_41769_(1);
            }
            
            // 触发游戏事件
            pLevel.m_142346_(pPlayer, GameEvent.f_157792_, pPos);
        }
    }
    
    /**
     * 从书架中取出命盘
     */
    private static void removeBook(Level pLevel, BlockPos pPos, Player pPlayer, 
            EchoingEnderShelfBlockEntity pBlockEntity, int pSlot) {
        if(!pLevel.f_46443_) {
            // 从槽位中取出命盘
            ItemStack itemstack = pBlockEntity.m_7407_(pSlot, 1);
            // 取出书本的音效
            SoundEvent soundevent = SoundEvents.f_256717_;
            // 播放音效
            pLevel.m_5594_((Player)null, pPos, soundevent, SoundSource.BLOCKS, 1.0F, 1.0F);
            // 尝试放入玩家物品栏，如果失败则丢出
            if(!pPlayer.m_150109_().m_36054_(itemstack)) {
                pPlayer.m_36176_(itemstack, false);
            }
            // 触发游戏事件
            pLevel.m_142346_(pPlayer, GameEvent.f_157792_, pPos);
        }
    }
    
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new EchoingEnderShelfBlockEntity(pPos, pState);
    }
    
    /**
     * 创建方块状态定义
     */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // 添加朝向属性
        pBuilder.m_61104_(new Property[]{FACING});
        // 添加所有槽位占用状态属性
        SLOT_OCCUPIED_PROPERTIES.forEach((property) -> pBuilder.m_61104_(new Property[]{property}));
    }
    
    /**
     * 设置方块放置时的状态（朝向基于玩家视线）
     */
    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // The shelf faces opposite to the placer's horizontal look direction, so its front points
        // back at the player.
        return this.m_49966_().m_61124_(FACING, pContext.m_8125_().m_122424_());
    }
    
    /**
     * 处理方块旋转
     */
    @Override
    public BlockState m_6843_(BlockState pState, Rotation pRot) {
        return pState.m_61124_(FACING, pRot.m_55954_(pState.m_61143_(FACING)));
    }
    
    /**
     * 处理方块镜像
     */
    @Override
    public BlockState m_6943_(BlockState pState, Mirror pMirror) {
        // Mirroring is expressed as a rotation of the current facing and applied to the whole
        // state.
        return pState.m_60717_(pMirror.m_54846_(pState.m_61143_(FACING)));
    }
    
    // 允许红石比较器读取信号强度
    @Override
    public boolean m_7278_(BlockState pState) {
        return true;
    }
    
    /**
     * 计算方块向红石比较器提供的信号强度
     */
    @Override
    public int m_6782_(BlockState pBlockState, Level pLevel, BlockPos pPos) {
        if(pLevel.m_5776_()) {
            return 0;
        } else {
            // 根据最后交互的槽位计算信号强度 (1-6)
            return pLevel.m_7702_(pPos) instanceof EchoingEnderShelfBlockEntity echoingEnderShelfBlockEntity 
                ? echoingEnderShelfBlockEntity.getLastInteractedSlot() + 1 : 0;
        }
    }
    
    /**
     * 检查物品是否可以作为命盘放入
     */
    private boolean isValidBook(ItemStack pStack) {
        return pStack.m_41720_() instanceof IStorageDiskProvider;
    }
    
    /**
     * 获取方块的光照等级
     */
    public int getLightEmission(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        // Returns 7 for every state, whether or not any slot is filled.
        return 7;
    }
    
    /**
     * 方块被破坏或替换时的处理，需要掉落所有物品
     */
    @Override
    public void m_6810_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pNewState, boolean pIsMoving) {
        if(!pState.m_60713_(pNewState.m_60734_())) {
            // Runs only when a different block replaces the shelf and the entity still holds
            // something. All six slots are dropped at the block's corner coordinates, the entity
            // is cleared, and comparators next to the shelf are told to recompute.
            if(pLevel.m_7702_(pPos) instanceof EchoingEnderShelfBlockEntity echoingEnderShelfBlockEntity && 
                    !echoingEnderShelfBlockEntity.m_7983_()) {
                // 掉落所有存储的命盘
                for(int i = 0; i < MAX_BOOKS_IN_STORAGE; ++i) {
                    ItemStack stackInSlot = echoingEnderShelfBlockEntity.m_8020_(i);
                    if(!stackInSlot.m_41619_()) {
                        Containers.m_18992_(pLevel, pPos.m_123341_(), pPos.m_123342_(), pPos.m_123343_(), stackInSlot);
                    }
                }
                // 清空方块实体
                echoingEnderShelfBlockEntity.m_6211_();
                // 通知邻居方块更新
                pLevel.m_46717_(pPos, this);
            }
            super.m_6810_(pState, pLevel, pPos, pNewState, pIsMoving);
        }
    }
    
    /**
     * 计算书架的魔力提升加成
     */
    @Override
    public float getEnchantPowerBonus(BlockState pState, LevelReader pLevel, BlockPos pPos) {
        float enchantPowerBonus;
        // The bonus needs the block entity, so it is only computed when the reader is a full
        // Level; any other reader gets 0.
        if(pLevel instanceof Level level 
                && level.m_7702_(pPos) instanceof EchoingEnderShelfBlockEntity echoingEnderShelfBlockEntity) {
            // 计算空槽位数量
            int emptySlots = 0;
            for(int j = 0; j < echoingEnderShelfBlockEntity.m_6643_(); ++j) {
                if(echoingEnderShelfBlockEntity.m_8020_(j).m_41619_()) {
                    ++emptySlots;
                }
            }
            
            // 空槽位越少，魔力加成越大
            enchantPowerBonus = switch(emptySlots) {
                case 0, 1 -> 3f;
                case 2, 3 -> 2.0f;
                case 4, 5 -> 1.0f;
                case 6 -> 0.0f;
                default -> 0.0f;
            };
        } else {
            enchantPowerBonus = 0.0f;
        }
        
        return enchantPowerBonus;
    }
}
