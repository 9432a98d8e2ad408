// Stand-in for Minecraft's GameEvent (host engine, not available here).
package net.minecraft.world.level.gameevent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

/** Something that happens in a level that listeners (sculk sensors...) hear. */
public class GameEvent {
    /** BLOCK_CHANGE */
    public static final GameEvent f_157792_ = new GameEvent("block_change", 16);
    public static final GameEvent BLOCK_PLACE = new GameEvent("block_place", 16);
    /** ENTITY_PLACE */
    public static final GameEvent f_157810_ = new GameEvent("entity_place", 16);
    /** ENTITY_ROAR */
    public static final GameEvent f_223696_ = new GameEvent("entity_roar", 16);
    /** ENTITY_ACTION */
    public static final GameEvent f_238175_ = new GameEvent("entity_action", 16);

    private final String name;
    private final int notificationRadius;

    public GameEvent(String name, int notificationRadius) {
        this.name = name;
        this.notificationRadius = notificationRadius;
    }

    public String getName() {
        return name;
    }

    public int getNotificationRadius() {
        return notificationRadius;
    }

    @Override
    public String toString() {
        return "Game Event{ " + name + " , " + notificationRadius + "}";
    }

    /** Who caused an event and the block state it concerns. */
    public record Context(Entity sourceEntity, BlockState affectedState) {
        /** of(entity) */
        public static Context m_223717_(Entity entity) {
            return new Context(entity, null);
        }

    }
}
