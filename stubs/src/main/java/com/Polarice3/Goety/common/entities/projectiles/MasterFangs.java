// Stand-in for the parent mod's MasterFangs (parent mod, not available here).
package com.Polarice3.Goety.common.entities.projectiles;

import com.Polarice3.Goety.common.entities.ModEntityType;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** The larger fangs of a fang master: they snap like fangs but harder. */
public class MasterFangs extends Fangs {
    public MasterFangs(EntityType<? extends MasterFangs> type, Level level) {
        super(type, level);
    }

    public MasterFangs(Level level, double x, double y, double z, float yRot, int warmupDelay, @Nullable LivingEntity owner) {
        super(ModEntityType.MASTER_FANGS.get(), level, x, y, z, yRot, warmupDelay, owner);
    }

    @Override
    public float damage() {
        return 10.0F;
    }
}
