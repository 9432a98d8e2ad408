// Stand-in for Minecraft's SnowyDirtBlock (host engine, not available here).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** Grass, podzol, mycelium: dirt that shows snow lying on it. */
public class SnowyDirtBlock extends Block {
    /** SNOWY */
    public static final BooleanProperty f_56637_ = BooleanProperty.m_61465_("snowy");

    public SnowyDirtBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.m_49966_().m_61124_(f_56637_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_56637_);
    }
}
