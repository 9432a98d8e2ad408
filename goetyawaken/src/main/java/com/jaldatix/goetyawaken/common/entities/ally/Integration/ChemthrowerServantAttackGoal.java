/*
 * Runs the chemthrower attack for a BulwarkServant on top of the shield-fighting cycle in
 * ShieldCombatGoal. Each tick the parent logic runs first, then the AIMING flag is made to follow
 * whether the state is ATTACK. Each performAttack call sprays eight ethanol shots along the mob's
 * direction with random spread, and plays a spray sound on every fourth call. It reports the burst
 * finished once its counter reaches 40.
 */
package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import blusunrize.immersiveengineering.common.entities.ChemthrowerShotEntity;
import blusunrize.immersiveengineering.common.items.ChemthrowerItem;
import blusunrize.immersiveengineering.common.register.IEFluids;
import blusunrize.immersiveengineering.common.util.IESounds;

import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;
import net.minecraftforge.fluids.FluidStack;

public class ChemthrowerServantAttackGoal<T extends BulwarkServant> extends ShieldCombatGoal<T> {
    /**
     * Starting at -1 makes the first call see 0. So the first burst takes 41 calls (0 through 40),
     * plays its sound on call one, and later bursts take 40 calls.
     */
    private int counter = -1;
    /**
     * One fixed 1000-unit ethanol stack is given to every shot this goal creates.
     */
    private final FluidStack fluidStack = new FluidStack(IEFluids.ETHANOL.getStill(), 1000);

    public ChemthrowerServantAttackGoal(T servant, float attackRadius) {
        super(servant,
                attackRadius,
                new ShieldCombatGoal.IntRange(120, 180),
                new ShieldCombatGoal.IntRange(0, 1));
    }

    @Override
    protected boolean isHoldingWeapon() {
        // The weapon check passes if m_21093_ accepts the test for any ChemthrowerItem.
        return this.mob.m_21093_(stack -> stack.m_41720_() instanceof ChemthrowerItem);
    }

    @Override
    public void m_8037_() {
        super.m_8037_();
        // The flag is written only when it differs from the state, so an unchanged state writes
        // nothing.
        if (this.combatState == ShieldCombatGoal.ShieldCombatState.ATTACK && !this.mob.isAiming()) {
            this.mob.setAiming(true);
        }

        if (this.combatState != ShieldCombatGoal.ShieldCombatState.ATTACK && this.mob.isAiming()) {
            this.mob.setAiming(false);
        }
    }

    @Override
    protected boolean performAttack() {
        counter++;
        Vec3 attackWeapon = this.mob.m_20154_();
        int particlesPerTick = 8;
        // The fluid never changes, so this gas test picks the same spread and speed factor on
        // every call. A gaseous fluid would give 0.25 spread and 0.5 factor, otherwise 0.15 and
        // 1.0.
        boolean isGas = fluidStack.getFluid().m_205067_(Tags.Fluids.GASEOUS);
        float spread = isGas ? 0.25f : 0.15f;
        float pitch = isGas ? 0.5f : 1.0f;

        RandomSource random = mob.m_217043_();
        for (int i = 0; i < particlesPerTick; i++) {
            Vec3 spreadDir = attackWeapon.m_82520_(
                    random.m_188583_() * spread,
                    random.m_188583_() * spread,
                    random.m_188583_() * spread
            );

            ChemthrowerShotEntity shot = new ChemthrowerShotEntity(
                    mob.m_9236_(), mob,
                    (double) spreadDir.f_82479_ * 0.25,
                    (double) spreadDir.f_82480_ * 0.25,
                    (double) spreadDir.f_82481_ * 0.25,
                    fluidStack
            );
            // This replaces the velocity the constructor set from the 0.25 scaling. For a still
            // mob with spreadDir (1,0,0) and factor 1.0, the shot moves at (1,0,0).
            shot.m_20256_(mob.m_20184_().m_82549_(spreadDir.m_82490_(pitch)));
            shot.m_7311_(10);

            // Shots are added to the level only when its f_46443_ flag is false.
            if (!mob.m_9236_().f_46443_) {
                mob.m_9236_().m_7967_(shot);
            }
        }
        if (counter % 4 == 0) {
            mob.m_9236_().m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                    IESounds.sprayFire.get(), SoundSource.PLAYERS, 0.5F, 1.5F);
        }

        // Returning true ends the burst and restarts the count at 0.
        if (counter >= 40) {
            counter = 0;
            return true;
        }

        return false;
    }
}
