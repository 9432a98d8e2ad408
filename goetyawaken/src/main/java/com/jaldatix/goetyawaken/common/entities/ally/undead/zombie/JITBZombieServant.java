package com.jaldatix.goetyawaken.common.entities.ally.undead.zombie;

import com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieServant;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.jaldatix.goetyawaken.client.audio.JITBZombieMusicLoop;
import com.jaldatix.goetyawaken.init.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * The jack-in-the-box zombie as a servant: a zombie servant whose theme plays on the client while
 * it is alive and aggressive; never a morph target of the imitator servant.
 */
public class JITBZombieServant extends ZombieServant {
    private JITBZombieMusicLoop musicLoop;

    public JITBZombieServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // A loop stops itself once the fight ends, so each new fight starts a new one.
        if (this.m_9236_().f_46443_ && this.m_6084_() && this.m_5912_() && (this.musicLoop == null || this.musicLoop.m_7801_())) {
            this.musicLoop = new JITBZombieMusicLoop(ModSounds.JITB_ZOMBIE_THEME.get(), this);
            Minecraft.m_91087_().m_91106_().m_120367_(this.musicLoop);
        }
    }
}
