// Stand-in for the parent mod's undead neutrality towards necro and nameless set wearers (parent mod, not available here).
package com.Polarice3.Goety.common.events;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.utils.CuriosFinder;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Undead leave a player in the necro or nameless set alone: such a player is taken as no target. */
@Mod.EventBusSubscriber(modid = Goety.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class UndeadNeutralityEvents {
    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        LivingEntity undead = event.getEntity();
        if (event.getNewTarget() instanceof Player player
                && ((CuriosFinder.validNecroUndead(undead) && CuriosFinder.neutralNecroSet(player))
                || (CuriosFinder.validNamelessUndead(undead) && CuriosFinder.neutralNamelessSet(player)))) {
            event.setNewTarget(null);
        }
    }
}
