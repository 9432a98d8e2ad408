/*
 * Defines a prison eye entity on the shared eye base, with two ways to place it at coordinates, an
 * owner setter that takes only a Player, and a translated display name.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class PrisonEyeEntity extends EyeBaseEntity {

    public PrisonEyeEntity(EntityType<? extends PrisonEyeEntity> type, Level world) {
        super(type, world);
    }

    // 支持坐标的构造函数
    public PrisonEyeEntity(EntityType<? extends PrisonEyeEntity> type, Level world, double x, double y, double z) {
        super(type, world);
        this.m_6034_(x, y, z); // 设置初始位置
    }

    /**
     * Uses the registered prison-eye type and sets the position after construction; the entity is
     * not added to the level here.
     */
    public static PrisonEyeEntity create(Level worldIn, double x, double y, double z) {
        PrisonEyeEntity eye = new PrisonEyeEntity(ModEntityType.PRISON_EYE.get(), worldIn);
        eye.m_6034_(x, y, z);
        return eye;
    }

    /**
     * Takes only a Player, so a non-player owner has to be set through the inherited setter.
     */
    public void setOwner(Player player) {
        super.m_5602_(player); // 调用父类方法设置所有者
    }

    @Override
    public Component m_7755_() {
        return Component.m_237115_("entity.goetyawaken.prison_eye");
    }
}
