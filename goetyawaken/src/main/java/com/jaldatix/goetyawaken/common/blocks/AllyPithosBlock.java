/*
 * Owner-bound pithos block that a player places, can relock, and then opens to summon a skull lord
 * servant bound to them. Placement records the owner and restores any saved block entity data, and
 * use checks ownership before moving the LOCKED and TRIGGERED states forward. Survival breaking
 * carries the block entity data and lock state back into the dropped item. TRIGGERED marks a
 * pithos that has already released its servant.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.Polarice3.Goety.common.entities.util.SummonCircleBoss;
import com.jaldatix.goetyawaken.common.blocks.entity.AllyPithosBlockEntity;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.undead.SkullLordServant;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class AllyPithosBlock extends BaseEntityBlock {
    public static final BooleanProperty LOCKED = BlockStateProperties.f_61444_;
    public static final BooleanProperty TRIGGERED = BlockStateProperties.f_61360_;

    public AllyPithosBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // New blocks start locked and untriggered.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(LOCKED, true)
                .m_61124_(TRIGGERED, false));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Clients report success without doing anything; all state changes happen on the server.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        BlockEntity blockEntity = level.m_7702_(pos);
        if (!(blockEntity instanceof AllyPithosBlockEntity pithosEntity)) {
            return InteractionResult.PASS;
        }

        // Only the recorded owner may interact. A pithos with no owner, or any other player, gets
        // PASS.
        if (pithosEntity.getOwnerUUID() == null || !pithosEntity.getOwnerUUID().equals(player.m_20148_())) {
            return InteractionResult.PASS;
        }

        ItemStack itemStack = player.m_21120_(hand);
        // An unlocked pithos used with the required item is locked again. One item is used up
        // unless the player has instant-build abilities, a sound plays, the state becomes locked
        // and the block entity is marked activated.
        if (!state.m_61143_(LOCKED) && itemStack.m_150930_(Items.f_42767_)) {
            if (!player.m_150110_().f_35937_) {
                itemStack.m_41774_(1);
            }
            level.m_5594_(null, pos, SoundEvents.f_12326_, SoundSource.BLOCKS, 1.0F, 1.0F);
            level.m_7731_(pos, state.m_61124_(LOCKED, true), 3);
            pithosEntity.setActivated(true);
            return InteractionResult.CONSUME;
        } else if (state.m_61143_(LOCKED) && !state.m_61143_(TRIGGERED)) {
            if (!level.f_46443_) {
                // A locked pithos that has not fired yet summons once. The servant is owned by the
                // user and placed from the block above, and the summon circle entity wrapping it
                // is what gets added to the world.
                SkullLordServant skullLord = new SkullLordServant(
                    ModEntityType.SKULL_LORD_SERVANT.get(),
                    level
                );

                skullLord.setOwnerId(player.m_20148_());
                Vec3 spawnPos = Vec3.m_82539_(pos.m_7494_());
                skullLord.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);

                level.m_7967_(new SummonCircleBoss(level, spawnPos, skullLord));

                // TRIGGERED is set, then the block is destroyed without drops, so a pithos that
                // has summoned cannot be recovered as an item.
                level.m_7731_(pos, state.m_61124_(TRIGGERED, true), 3);
                level.m_46961_(pos, false);
            }

            return InteractionResult.CONSUME;
        }

        return InteractionResult.PASS;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity entity, ItemStack stack) {
        super.m_6402_(level, pos, state, entity, stack);
        BlockEntity blockentity = level.m_7702_(pos);
        // Ownership is recorded only when a player places the block. Other placers leave the owner
        // unset, so every later use returns PASS.
        if(blockentity instanceof AllyPithosBlockEntity && entity instanceof Player) {
            AllyPithosBlockEntity tablet = (AllyPithosBlockEntity)blockentity;
            tablet.setOwnerUUID(((Player)entity).m_20148_());
            tablet.setOwnerName(((Player)entity).m_7755_().getString());

            // An item carrying BlockEntityTag, such as one dropped by the break handler below,
            // restores its saved block entity data and lock state. For example, a tag with Locked
            // false turns the locked placement state back to unlocked.
            if(stack.m_41782_() && stack.m_41783_().m_128441_("BlockEntityTag")) {
                CompoundTag nbt = stack.m_41783_().m_128469_("BlockEntityTag");
                tablet.m_142466_(nbt);

                if(nbt.m_128441_("Locked")) {
                    boolean locked = nbt.m_128471_("Locked");
                    level.m_7731_(pos, state.m_61124_(LOCKED, locked), 3);
                }
            }
        }
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AllyPithosBlockEntity(pos, state);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(LOCKED, TRIGGERED);
    }

    /**
     * Placement always starts locked; the placement callback may unlock it afterwards from the
     * item's tag.
     */
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_().m_61124_(LOCKED, true);
    }

    @Override
    public void m_6240_(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack stack) {
        // Breaking an untriggered pithos that has its block entity drops a fresh pithos item
        // instead of normal loot. The item carries the block entity tag plus the current lock
        // flag, so placing it again restores both.
        if (!level.f_46443_ && !state.m_61143_(TRIGGERED)) {
            if (blockEntity instanceof AllyPithosBlockEntity pithosEntity) {
                ItemStack newStack = new ItemStack(this);

                CompoundTag blockEntityTag = pithosEntity.getBlockEntityTag();
                blockEntityTag.m_128379_("Locked", state.m_61143_(LOCKED));

                newStack.m_41700_("BlockEntityTag", blockEntityTag);
                m_49840_(level, pos, newStack);
            } else {
                super.m_6240_(level, player, pos, state, blockEntity, stack);
            }
        } else {
            super.m_6240_(level, player, pos, state, blockEntity, stack);
        }
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // An untriggered pithos emits one particle per animation tick, at the block's horizontal
        // centre and three quarters of the way up.
        if (!state.m_61143_(TRIGGERED)) {
            double particleX = (double)pos.m_123341_() + 0.5D;
            double particleY = (double)pos.m_123342_() + 0.75D;
            double particleZ = (double)pos.m_123343_() + 0.5D;

            level.m_7106_(ParticleTypes.f_123809_, particleX, particleY, particleZ, 0.0D, 0.0D, 0.0D);
        }
    }
}
