/*
 * Supplies default attribute sets for servant entities that exist to work alongside other mods.
 * Forge delivers EntityAttributeCreationEvent on the mod event bus during loading, and the static
 * handler here checks each partner mod id through ModLoadedUtil.isModLoaded. For every id reported
 * as present, it pairs the EntityType held in ModIntegrationRegistry with the builder returned by
 * that servant class's static attribute factory, passed through m_22265_. The blocks share no
 * state, so each mod's group is registered or skipped on its own.
 */
package com.jaldatix.goetyawaken.common.events;

import com.jaldatix.goetyawaken.common.ModIntegrationRegistry;
import com.jaldatix.goetyawaken.common.compat.ModLoadedUtil;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.ArcherServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.BellringerServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.BulwarkServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.CommandoServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.DameFortunaServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.FusilierServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.HunterServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.ImitatorServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.LegionerServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.MaidFairyServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.MasqueraderServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.MasqueraderServantClone;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.RosalyneServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.RoseSpiritServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.SculkCentipedeServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.SculkLeechServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.ShatteredServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.ShriekWormServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.SkirmisherServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.SludgeServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.StalkerServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.SwampjawServant;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Attribute creation is a mod-bus event, so subscribing on the MOD bus rather than the game bus is
 * required for the handler to be called at all.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class IntegrationEntityRegistration {

    /**
     * Must stay static, because the annotation registers the class itself rather than an instance.
     * Every living servant type needs an entry here, or it has no default attributes.
     */
    @SubscribeEvent
    public static void registerEntityAttributes(EntityAttributeCreationEvent event) {
        // 注册 touhou_little_maid 仆从的属性
        if (ModLoadedUtil.isModLoaded("touhou_little_maid")) {
            // The registry object is read only inside the loaded check, so nothing in
            // ModIntegrationRegistry is dereferenced for a mod that is absent.
            event.put(
                ModIntegrationRegistry.MAID_FAIRY_SERVANT.get(),
                MaidFairyServant.createFairyAttributes().m_22265_()
            );
        }
        // 注册 masquerader_mod 仆从的属性
        if (ModLoadedUtil.isModLoaded("masquerader_mod")) {
            // The factory names differ between servant classes (setCustomAttributes,
            // createAttributes, createFairyAttributes). Each call must match the static method its
            // own class declares.
            event.put(
                ModIntegrationRegistry.MASQUERADER_SERVANT.get(),
                MasqueraderServant.setCustomAttributes().m_22265_()
            );
            // The clone is a distinct EntityType from MASQUERADER_SERVANT, so it needs its own
            // entry even though both belong to the same mod block.
            event.put(
                ModIntegrationRegistry.MASQUERADER_SERVANT_CLONE.get(),
                MasqueraderServantClone.createAttributes().m_22265_()
            );
        }
        // 注册 meetyourfight 仆从的属性
        if (ModLoadedUtil.isModLoaded("meetyourfight")) {
            // The five meetyourfight servants are registered back to back. Their order does not
            // matter, because each put is keyed by its own entity type.
            event.put(
                ModIntegrationRegistry.SWAMPJAW_SERVANT.get(),
                SwampjawServant.setCustomAttributes().m_22265_()
            );
            event.put(
                ModIntegrationRegistry.BELLRINGER_SERVANT.get(),
                BellringerServant.setCustomAttributes().m_22265_()
            );
            event.put(
                ModIntegrationRegistry.ROSALYNE_SERVANT.get(),
                RosalyneServant.setCustomAttributes().m_22265_()
            );
            event.put(
                ModIntegrationRegistry.ROSE_SPIRIT_SERVANT.get(),
                RoseSpiritServant.setCustomAttributes().m_22265_()
            );
            event.put(
                ModIntegrationRegistry.DAME_FORTUNA_SERVANT.get(),
                DameFortunaServant.setCustomAttributes().m_22265_()
            );
        }
        // 注册 takesapillage 仆从的属性
        if (ModLoadedUtil.isModLoaded("takesapillage")) {
            // If takesapillage is absent, all three of its servants (archer, skirmisher, legioner)
            // are skipped together, since they share the single check above.
            event.put(
                ModIntegrationRegistry.ARCHER_SERVANT.get(),
                ArcherServant.createAttributes().m_22265_()
            );
            event.put(
                ModIntegrationRegistry.SKIRMISHER_SERVANT.get(),
                SkirmisherServant.createAttributes().m_22265_()
            );
            event.put(
                ModIntegrationRegistry.LEGIONER_SERVANT.get(),
                LegionerServant.createAttributes().m_22265_()
            );
        }
        // 注册 deeperdarker 仆从的属性
        if (ModLoadedUtil.isModLoaded("deeperdarker")) {
            // This is the largest group, with six entries under one check. Adding a deeperdarker
            // servant means adding another put inside this block, using the same registry and
            // factory pairing.
            event.put(
                    ModIntegrationRegistry.SCULK_CENTIPEDE_SERVANT.get(),
                    SculkCentipedeServant.setCustomAttributes().m_22265_()
            );
            event.put(
                    ModIntegrationRegistry.SCULK_LEECH_SERVANT.get(),
                    SculkLeechServant.setCustomAttributes().m_22265_()
            );
            event.put(
                    ModIntegrationRegistry.SHATTERED_SERVANT.get(),
                    ShatteredServant.setCustomAttributes().m_22265_()
            );
            event.put(
                    ModIntegrationRegistry.SHRIEK_WORM_SERVANT.get(),
                    ShriekWormServant.setCustomAttributes().m_22265_()
            );
            event.put(
                    ModIntegrationRegistry.SLUDGE_SERVANT.get(),
                    SludgeServant.setCustomAttributes().m_22265_()
            );
            event.put(
                    ModIntegrationRegistry.STALKER_SERVANT.get(),
                    StalkerServant.setCustomAttributes().m_22265_()
            );
        }
        // 注册 imitator 仆从的属性
        if (ModLoadedUtil.isModLoaded("imitator")) {
            // This is a single-entry block. The mod id string must match the id the partner mod
            // loads under, or the servant silently gets no attributes.
            event.put(
                ModIntegrationRegistry.IMITATOR_SERVANT.get(),
                ImitatorServant.setCustomAttributes().m_22265_()
            );
        }
        // 注册 immersiveengineering 仆从的属性
        if (ModLoadedUtil.isModLoaded("immersiveengineering")) {
            // The immersiveengineering servants (bulwark, commando, fusilier) use createAttributes
            // rather than setCustomAttributes.
            event.put(
                ModIntegrationRegistry.BULWARK_SERVANT.get(),
                BulwarkServant.createAttributes().m_22265_()
            );
            event.put(
                ModIntegrationRegistry.COMMANDO_SERVANT.get(),
                CommandoServant.createAttributes().m_22265_()
            );
            event.put(
                ModIntegrationRegistry.FUSILIER_SERVANT.get(),
                FusilierServant.createAttributes().m_22265_()
            );
        }
        // 注册 hunters_return 仆从的属性
        if (ModLoadedUtil.isModLoaded("hunters_return")) {
            // The last guarded group. A new integration follows the same shape: a mod id check,
            // then one put per servant EntityType, with the factory result passed through
            // m_22265_.
            event.put(
                ModIntegrationRegistry.HUNTER_SERVANT.get(),
                HunterServant.createAttributes().m_22265_()
            );
        }
    }

}
