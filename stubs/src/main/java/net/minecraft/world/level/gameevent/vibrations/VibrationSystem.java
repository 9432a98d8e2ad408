// Stand-in for Minecraft's VibrationSystem (host engine, not available here).
package net.minecraft.world.level.gameevent.vibrations;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

/**
 * Something that hears vibrations (game events) and reacts once each has travelled to it; the
 * level hands each game event in reach to Data.receive.
 */
public interface VibrationSystem {
    /** getVibrationData */
    Data m_280002_();

    /** getVibrationUser */
    User m_280445_();

    /** The vibration on its way to the listener, if any. */
    class Data {
        GameEvent event;
        Entity source;
        float distance;
        int travelTimeLeft;

        /** A vibration from the source at the distance starts travelling (one tick per block). */
        public void receive(GameEvent event, Entity source, float distance) {
            this.event = event;
            this.source = source;
            this.distance = distance;
            this.travelTimeLeft = (int) Math.floor(distance);
        }
    }

    /** What a listener does. */
    interface User {
        /** getListenerRadius */
        int m_280351_();

        /** getPositionSource */
        net.minecraft.world.level.gameevent.PositionSource m_280010_();

        /** canReceiveVibration: the level hands on only the events this accepts. */
        boolean m_280080_(ServerLevel level, BlockPos pos, GameEvent event, GameEvent.Context context);

        /** onReceiveVibration */
        void m_280271_(ServerLevel level, BlockPos pos, GameEvent event, Entity source, Entity projectileOwner, float distance);
    }

    /** Moves the listener's vibration along; a vibration whose travel is over reaches the user. */
    interface Ticker {
        /** tick */
        static void m_280259_(Level level, Data data, User user) {
            if (!(level instanceof ServerLevel serverLevel) || data.event == null) {
                return;
            }
            if (data.travelTimeLeft-- <= 0) {
                GameEvent event = data.event;
                data.event = null;
                if (data.distance <= user.m_280351_()) {
                    user.m_280271_(serverLevel, data.source.m_20183_(), event, data.source, null, data.distance);
                }
            }
        }
    }
}
