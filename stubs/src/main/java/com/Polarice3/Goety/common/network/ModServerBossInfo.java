// Stand-in for the parent mod's ModServerBossInfo (parent mod, not available here).
package com.Polarice3.Goety.common.network;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Mob;

/** A boss bar that follows one mob: named after it, and update() takes its health and life. */
public class ModServerBossInfo extends ServerBossEvent {
    private final Mob mob;

    public ModServerBossInfo(Mob mob, BossEvent.BossBarColor color, boolean darkenScreen, boolean createWorldFog) {
        super(mob.m_5446_(), color, BossEvent.BossBarOverlay.PROGRESS);
        this.mob = mob;
        this.m_7003_(darkenScreen);
        this.m_7006_(createWorldFog);
    }

    public void update() {
        this.m_142711_(this.mob.m_21223_() / this.mob.m_21233_());
        this.m_8321_(this.mob.m_6084_());
    }
}
