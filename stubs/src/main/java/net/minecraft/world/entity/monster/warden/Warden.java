// Stand-in for Minecraft's Warden (host engine, not available here).
package net.minecraft.world.entity.monster.warden;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** The warden of the deep dark. */
public class Warden extends Monster {
    public Warden(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /** applyDarknessAround: darkness (13 s) for every player within the radius of the position. */
    public static void m_219375_(ServerLevel level, Vec3 pos, @Nullable Entity source, int radius) {
        for (Player player : level.m_6443_(Player.class, new AABB(pos, pos).m_82400_(radius), p -> p.m_20182_().m_82557_(pos) < (double) (radius * radius))) {
            MobEffectInstance current = player.m_21124_(MobEffects.f_216964_);
            if (current == null || current.m_19557_() < 200) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 260, 0, false, false));
            }
        }
    }
}
