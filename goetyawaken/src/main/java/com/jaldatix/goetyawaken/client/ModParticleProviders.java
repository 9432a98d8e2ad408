/*
 * Binds each particle type to the factory that spawns it on the client, from a single handler on
 * the mod event bus. Sprite-set entries pass a constructor that is later called with the loaded
 * sprites. Special entries pass one ready provider instance that draws without any sprites.
 */
package com.jaldatix.goetyawaken.client;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.particle.AltarGatherParticle;
import com.jaldatix.goetyawaken.common.particle.RingParticle;
import com.jaldatix.goetyawaken.common.particle.SeismicGatherParticle;
import com.jaldatix.goetyawaken.common.particle.SeismicSquareParticle;
import com.jaldatix.goetyawaken.common.particle.SulfurScorchParticle;
import com.jaldatix.goetyawaken.common.particle.TyphoonElementParticle;
import com.jaldatix.goetyawaken.common.particle.TyphoonParticle;
import com.jaldatix.goetyawaken.init.ModParticleTypes;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Gives every particle type of ModParticleTypes its provider. Providers built on a sprite set read
 * the type's assets/goetyawaken/particles/<id>.json; the rest need none.
 */
@Mod.EventBusSubscriber(modid = GoetyAwaken.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModParticleProviders {
    /**
     * Runs once while the client loads. A type left out here has no provider, so the client cannot
     * spawn it.
     */
    @SubscribeEvent
    public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
        // RingFactory::new is called with the sprite set once the set is built, so the factory can
        // pick sprites at spawn time.
        event.registerSpriteSet(ModParticleTypes.RING.get(), RingParticle.RingFactory::new);
        // A single provider object serves every spawn of this type.
        event.registerSpecial(ModParticleTypes.SEISMIC_SQUARE.get(), new SeismicSquareParticle.Provider());
        event.registerSpriteSet(ModParticleTypes.SEISMIC_GATHER.get(), SeismicGatherParticle.Provider::new);
        event.registerSpriteSet(ModParticleTypes.ALTAR_GATHER.get(), AltarGatherParticle.Provider::new);
        event.registerSpecial(ModParticleTypes.TYPHOON.get(), new TyphoonParticle.Provider());
        event.registerSpecial(ModParticleTypes.TYPHOON_ELEMENT.get(), new TyphoonElementParticle.Provider());
        event.registerSpriteSet(ModParticleTypes.SULFUR_SCORCH.get(), SulfurScorchParticle.Provider::new);
        // The fully qualified names reach classes that are not imported above. They register the
        // same way as the sprite-set entries before them.
        event.registerSpriteSet(ModParticleTypes.EYE_GATHER.get(), com.jaldatix.goetyawaken.common.particle.EyeGatherParticle.Provider::new);
        event.registerSpriteSet(ModParticleTypes.SOUL_STREAM.get(), com.jaldatix.goetyawaken.common.particle.SoulStreamParticle.Provider::new);
    }
}
