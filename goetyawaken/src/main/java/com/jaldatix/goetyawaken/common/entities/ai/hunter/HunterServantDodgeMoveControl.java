/*
 * Move control whose dodge call sets the STRAFE operation with speed 1.1 and stores the given
 * forward and right strafe amounts in f_24979_ and f_24980_.
 */
package com.jaldatix.goetyawaken.common.entities.ai.hunter;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.control.MoveControl;

public class HunterServantDodgeMoveControl extends MoveControl {
    public HunterServantDodgeMoveControl(Mob mob) {
        super(mob);
    }

    public void dodge(float strafeForward, float strafeRight) {
        this.f_24981_ = MoveControl.Operation.STRAFE;
        this.f_24978_ = 1.1;
        this.f_24979_ = strafeForward;
        this.f_24980_ = strafeRight;
    }
}
