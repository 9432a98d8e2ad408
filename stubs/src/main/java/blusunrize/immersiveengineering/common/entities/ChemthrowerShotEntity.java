// Stand-in for Immersive Engineering's ChemthrowerShotEntity (tech mod, not available here).
package blusunrize.immersiveengineering.common.entities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraftforge.fluids.FluidStack;

/** A blob of fluid sprayed by a chemthrower. */
public class ChemthrowerShotEntity extends IEProjectileEntity {
    public static final EntityType<ChemthrowerShotEntity> TYPE = EntityType.Builder.<ChemthrowerShotEntity>of(ChemthrowerShotEntity::new, MobCategory.MISC).sized(0.05F, 0.05F).build("immersiveengineering:chemthrower_shot");
    private FluidStack fluid = FluidStack.EMPTY;

    public ChemthrowerShotEntity(EntityType<? extends ChemthrowerShotEntity> type, Level level) {
        super(type, level);
    }

    public ChemthrowerShotEntity(Level level, LivingEntity shooter, double ax, double ay, double az, FluidStack fluid) {
        super(TYPE, shooter, level);
        this.m_20334_(ax, ay, az);
        this.fluid = fluid;
    }

    public FluidStack getFluid() {
        return fluid;
    }
}
