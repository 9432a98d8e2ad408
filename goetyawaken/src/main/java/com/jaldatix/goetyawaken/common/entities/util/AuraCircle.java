/*
 * Sets up a RitualCircle as a persistent, owner-following ring in a fixed colour, with a radius of
 * 3.
 */
package com.jaldatix.goetyawaken.common.entities.util;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * 灵光环
 * <p>
 * 跟随 owner 的常驻法阵。
 */
public class AuraCircle extends RitualCircle {

    public static final int COLOR = 0xB0236E;
    public static final int GOLD_COLOR = 0xE8B84A;

    public static final float RADIUS = 3.0F;

    public AuraCircle(EntityType<? extends AuraCircle> type, Level level) {
        super(type, level);
        this.setColor(COLOR);
        this.setAlpha(0.60F);
        // Scale is RADIUS times 0.125, which here gives 0.375.
        this.setScale((float) (RADIUS * 0.125D));
        this.setExpandTicks(6);
        // 不会随时间自然消失
        this.setLifespan(-1);
        this.setFollowOwner(true);
    }

}
