package com.jaldatix.goetyawaken.common.events;

import com.jaldatix.goetyawaken.common.upgrades.ApostleUpgradeData;
import com.jaldatix.goetyawaken.common.upgrades.ApostleUpgradeManager;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Counts the kills of mobs marked for an apostle upgrade; the titles open up as the kills grow.
 */
@Mod.EventBusSubscriber(modid = "goetyawaken")
public class ApostleUpgradeEvents {
    /** Kills each title needs more than the one before: title 0 needs 5, title 11 needs 60. */
    public static final int KILLS_PER_TITLE = 5;

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getSource().m_7639_() instanceof LivingEntity killer) || killer == event.getEntity()) return;
        if (!ApostleUpgradeManager.isMarkedForUpgrade(killer)) return;
        ApostleUpgradeData data = ApostleUpgradeManager.getUpgradeData(killer);
        data.setKills(data.getKills() + 1);
        ApostleUpgradeManager.setUpgradeData(killer, data);
    }

    /** Whether the marked mob has made the kills the title needs. */
    public static boolean isTitleConditionMet(LivingEntity living, int titleNumber) {
        if (titleNumber < 0 || !ApostleUpgradeManager.isMarkedForUpgrade(living)) return false;
        return ApostleUpgradeManager.getUpgradeData(living).getKills() >= (titleNumber + 1) * KILLS_PER_TITLE;
    }
}
