// Stand-in for Minecraft's BlockStateProperties (host engine, not available here).
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

/** The shared block state properties. */
public class BlockStateProperties {
    /** TRIGGERED */
    public static final BooleanProperty f_61360_ = BooleanProperty.m_61465_("triggered");
    /** WATERLOGGED */
    public static final BooleanProperty f_61362_ = BooleanProperty.m_61465_("waterlogged");
    /** HAS_BOOK */
    public static final BooleanProperty f_61440_ = BooleanProperty.m_61465_("has_book");
    /** LIT */
    public static final BooleanProperty f_61443_ = BooleanProperty.m_61465_("lit");
    /** LOCKED */
    public static final BooleanProperty f_61444_ = BooleanProperty.m_61465_("locked");
    /** POWERED */
    public static final BooleanProperty f_61448_ = BooleanProperty.m_61465_("powered");
    /** SHRIEKING */
    public static final BooleanProperty f_222996_ = BooleanProperty.m_61465_("shrieking");
    /** CAN_SUMMON */
    public static final BooleanProperty f_222997_ = BooleanProperty.m_61465_("can_summon");
    /** CHISELED_BOOKSHELF_SLOT_0_OCCUPIED .. _5 */
    public static final BooleanProperty f_260472_ = BooleanProperty.m_61465_("slot_0_occupied");
    public static final BooleanProperty f_260553_ = BooleanProperty.m_61465_("slot_1_occupied");
    public static final BooleanProperty f_260538_ = BooleanProperty.m_61465_("slot_2_occupied");
    public static final BooleanProperty f_260590_ = BooleanProperty.m_61465_("slot_3_occupied");
    public static final BooleanProperty f_260519_ = BooleanProperty.m_61465_("slot_4_occupied");
    public static final BooleanProperty f_260439_ = BooleanProperty.m_61465_("slot_5_occupied");
    /** HORIZONTAL_FACING */
    public static final DirectionProperty f_61374_ = DirectionProperty.m_61549_("facing", Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);
    /** ROTATION_16 */
    public static final IntegerProperty f_61390_ = IntegerProperty.m_61631_("rotation", 0, 15);
    /** DOUBLE_BLOCK_HALF */
    public static final EnumProperty<DoubleBlockHalf> f_61401_ = EnumProperty.m_61587_("half", DoubleBlockHalf.class);
    /** CHEST_TYPE */
    public static final EnumProperty<ChestType> f_61392_ = EnumProperty.m_61587_("type", ChestType.class);
}
