// Stand-in for Minecraft's BedBlock (host engine, not available here).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/** A bed: two blocks, head and foot. */
public class BedBlock extends Block {
    /** PART */
    public static final EnumProperty<BedPart> f_49440_ = EnumProperty.m_61587_("part", BedPart.class);

    public BedBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_49440_, BedPart.FOOT));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_49440_);
    }
}
