// Stand-in for Deeper and Darker's DDMobType (other mod, not available here).
package com.kyanite.deeperdarker.content.entities;

import net.minecraft.world.entity.MobType;

/** The creature kind of the sculk mobs. */
public class DDMobType {
    public static final MobType SCULK = new MobType();
}
