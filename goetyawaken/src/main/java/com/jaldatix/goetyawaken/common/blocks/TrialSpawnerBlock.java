/*
 * Runs a trial spawner block whose TrialSpawnerBlockEntity holds what it spawns. On a ServerLevel,
 * using a spawn egg on the block sets the spawn type. An NBTEntitySpawnEggItem carrying stored
 * data passes its StoredEntityData tag to setEntityWithNbt, while a SpawnEggItem goes through
 * setEntityId. Either branch marks the entity changed, sends a block update, raises a game event
 * and uses up one egg unless the player's f_35937_ ability flag is set. The ticker calls the trial
 * spawner's tickServer or tickClient depending on the level type, and the item tooltip names the
 * entity found under the stack's SpawnData tag.
 */
package com.jaldatix.goetyawaken.common.blocks;

import com.jaldatix.goetyawaken.common.blocks.entity.TrialSpawnerBlockEntity;
import com.jaldatix.goetyawaken.common.blocks.entity.trial_spawner.TrialSpawnerState;
import com.jaldatix.goetyawaken.common.blocks.properties.ModStateProperties;
import com.jaldatix.goetyawaken.common.items.NBTEntitySpawnEggItem;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class TrialSpawnerBlock extends BaseEntityBlock {
    /**
     * Shared enum property; a newly created state starts as INACTIVE.
     */
    public static final EnumProperty<TrialSpawnerState> STATE = ModStateProperties.TRIAL_SPAWNER_STATE;

    public TrialSpawnerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(STATE, TrialSpawnerState.INACTIVE));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        BlockEntity blockEntity = level.m_7702_(pos);
        // Egg handling runs only on a ServerLevel with a TrialSpawnerBlockEntity at pos; in every
        // other case PASS is returned.
        if (level instanceof ServerLevel && blockEntity instanceof TrialSpawnerBlockEntity trialSpawner) {
            ItemStack itemInHand = player.m_21120_(hand);

            if (itemInHand.m_41720_() instanceof NBTEntitySpawnEggItem egg) {
                // An NBT egg without stored data, or whose StoredEntityData tag reads as null,
                // skips this branch and is then tested against SpawnEggItem below.
                if (NBTEntitySpawnEggItem.hasStoredEntityData(itemInHand)) {
                    // The type comes from the egg's m_43228_ applied to the stack's tag, while the
                    // entity data is read separately from the StoredEntityData sub-tag.
                    EntityType<?> entityType = egg.m_43228_(itemInHand.m_41783_());
                    CompoundTag storedData = itemInHand.m_41737_("StoredEntityData");
                    if (storedData != null) {
                        trialSpawner.setEntityWithNbt(entityType, storedData, level.m_213780_());
                        trialSpawner.m_6596_();
                        level.m_7260_(pos, state, state, 3);
                        level.m_142346_(player, GameEvent.f_157792_, pos);

                        // An egg is taken only when the ability flag f_35937_ is false.
                        if (!player.m_150110_().f_35937_) {
                            itemInHand.m_41774_(1);
                        }
                        // Returning CONSUME here keeps the same egg from also reaching the
                        // SpawnEggItem branch below.
                        return InteractionResult.CONSUME;
                    }
                }
            }

            if (itemInHand.m_41720_() instanceof SpawnEggItem egg) {
                EntityType<?> entityType = egg.m_43228_(itemInHand.m_41783_());
                // This branch sets only the entity type, with no extra entity data.
                trialSpawner.setEntityId(entityType, level.m_213780_());
                trialSpawner.m_6596_();
                level.m_7260_(pos, state, state, 3);
                level.m_142346_(player, GameEvent.f_157792_, pos);

                if (!player.m_150110_().f_35937_) {
                    itemInHand.m_41774_(1);
                }
                return InteractionResult.CONSUME;
            }
        }
        // Any other item, an empty hand included, falls through to PASS.
        return InteractionResult.PASS;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(STATE);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Every state gets a TrialSpawnerBlockEntity, which both the use handler and the ticker
        // expect.
        return new TrialSpawnerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The ServerLevel is captured when the ticker is created, so the server lambda ignores its
        // own lvl argument and passes serverLevel to tickServer.
        if (level instanceof ServerLevel serverLevel) {
            return m_152132_(
                type,
                ModBlockEntities.TRIAL_SPAWNER.get(),
                (lvl, pos, st, be) -> {
                    be.getTrialSpawner().tickServer(serverLevel, pos);
                }
            );
        } else {
            return m_152132_(
                type,
                ModBlockEntities.TRIAL_SPAWNER.get(),
                (lvl, pos, st, be) -> {
                    be.getTrialSpawner().tickClient(lvl, pos);
                }
            );
        }
    }

    @Override
    public void m_5871_(ItemStack stack, @Nullable BlockGetter level, List<Component> tooltip, TooltipFlag flag) {
        super.m_5871_(stack, level, tooltip, flag);
        // A stack that names an entity shows that name alone in gray; otherwise an empty line and
        // the two spawner description lines are added, the second in blue after the m_264333_
        // prefix.
        Optional<Component> entityDisplayName = this.getSpawnEntityDisplayName(stack);
        if (entityDisplayName.isPresent()) {
            tooltip.add(entityDisplayName.get());
        } else {
            tooltip.add(CommonComponents.f_237098_);
            tooltip.add(Component.m_237115_("block.minecraft.spawner.desc1").m_130940_(ChatFormatting.GRAY));
            
            tooltip.add(CommonComponents.m_264333_().m_7220_(Component.m_237115_("block.minecraft.spawner.desc2").m_130940_(ChatFormatting.BLUE)));
        }
    }

    private Optional<Component> getSpawnEntityDisplayName(ItemStack stack) {
        CompoundTag blockStateTag = BlockItem.m_186336_(stack);
        // SpawnData must be present with tag type 10; the entity and id reads below are not
        // checked further.
        if (blockStateTag != null && blockStateTag.m_128425_("SpawnData", 10)) {
            CompoundTag spawnData = blockStateTag.m_128469_("SpawnData");
            CompoundTag entityTag = spawnData.m_128469_("entity");
            String entityId = entityTag.m_128461_("id");
            // An id that does not parse gives a null location and an empty Optional, and so does
            // an id missing from the entity registry through m_6612_.
            ResourceLocation location = ResourceLocation.m_135820_(entityId);
            if (location != null) {
                return BuiltInRegistries.f_256780_.m_6612_(location).map((entityType) -> {
                    return Component.m_237115_(entityType.m_20675_()).m_130940_(ChatFormatting.GRAY);
                });
            }
        }
        return Optional.empty();
    }
}
