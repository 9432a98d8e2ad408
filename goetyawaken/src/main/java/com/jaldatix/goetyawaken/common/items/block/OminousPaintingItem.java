/*
 * Turns a use of the item on a block face into a placed OminousPainting entity. useOn works on the
 * block next to the clicked face and checks it through mayPlace. It then asks
 * OminousPainting.createOminousRandom for a painting that fits there and copies the stack's tag
 * data onto it. The painting is spawned on the server, and one item taken, only if it survives at
 * that spot.
 */
package com.jaldatix.goetyawaken.common.items.block;

import com.jaldatix.goetyawaken.common.entities.util.OminousPainting;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

public class OminousPaintingItem extends Item {
    public OminousPaintingItem() {
        super(new Item.Properties().m_41487_(16));
    }

    public InteractionResult m_6225_(UseOnContext pContext) {
        BlockPos clickedPos = pContext.m_8083_();
        Direction direction = pContext.m_43719_();
        // The painting goes in the block across the clicked face: clicking the east face of a
        // block at (0,64,0) gives (1,64,0).
        BlockPos placePos = clickedPos.m_121945_(direction);
        Player player = pContext.m_43723_();
        ItemStack stack = pContext.m_43722_();
        // With no player in the context, the permission check is skipped.
        if (player != null && !this.mayPlace(player, direction, stack, placePos)) {
            return InteractionResult.FAIL;
        } else {
            Level level = pContext.m_43725_();
            Optional<OminousPainting> optional = OminousPainting.createOminousRandom(level, placePos, direction);
            if (optional.isEmpty()) {
                // No painting fits here, so the use is taken but the stack is left whole.
                return InteractionResult.CONSUME;
            } else {
                OminousPainting painting = optional.get();
                CompoundTag tag = stack.m_41783_();
                if (tag != null) {
                    EntityType.m_20620_(level, player, painting, tag);
                }

                if (painting.m_7088_()) {
                    // Only the server spawns the entity, plays its sound and emits the event. Both
                    // sides shrink the stack, so the client's view agrees.
                    if (!level.f_46443_) {
                        painting.m_7084_();
                        level.m_220400_(player, GameEvent.f_157810_, painting.m_20182_());
                        level.m_7967_(painting);
                    }

                    stack.m_41774_(1);
                    return InteractionResult.m_19078_(level.f_46443_);
                } else {
                    return InteractionResult.CONSUME;
                }
            }
        }
    }

    protected boolean mayPlace(Player pPlayer, Direction pDirection, ItemStack pItemStack, BlockPos pPos) {
        // Only horizontal faces pass, so paintings hang on walls and never on floors or ceilings.
        // The player must also be allowed to use the item at that spot.
        return !pDirection.m_122434_().m_122478_() && pPlayer.m_36204_(pPos, pDirection, pItemStack);
    }
}
