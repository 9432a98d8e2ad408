// Stand-in for Minecraft's BlockPlaceContext (host engine, not available here).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/** A block item placing its block: the clicked block is replaced when it may be, else the next one. */
public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    protected boolean replaceClicked = true;

    public BlockPlaceContext(Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this(player.m_9236_(), player, hand, stack, hit);
    }

    public BlockPlaceContext(UseOnContext context) {
        this(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.getHitResult());
    }

    protected BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        super(level, player, hand, stack, hit);
        this.relativePos = hit.m_82425_().m_121945_(hit.m_82434_());
        this.replaceClicked = level.m_8055_(hit.m_82425_()).m_60629_(this);
    }

    @Override
    public BlockPos m_8083_() {
        return replaceClicked ? super.m_8083_() : relativePos;
    }

    /** canPlace */
    public boolean m_7059_() {
        return replaceClicked || m_43725_().m_8055_(m_8083_()).m_60629_(this);
    }

    /** replacingClickedOnBlock */
    public boolean m_7058_() {
        return replaceClicked;
    }

    /** getNearestLookingDirections: the player's facing first, then the rest */
    public Direction[] m_6232_() {
        // The horizontal facing comes first and the other directions follow in enum order, whereas
        // Minecraft orders all six by where the player looks, pitch included.
        Direction first = m_8125_();
        Direction[] all = new Direction[Direction.values().length];
        all[0] = first;
        int i = 1;
        for (Direction d : Direction.values()) {
            if (d != first) {
                all[i++] = d;
            }
        }
        return all;
    }
}
