package com.jaldatix.goetyawaken;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** Starts the mod once a test run, through the stand-in loader, as the client. */
public final class TestStart {
    private TestStart() {
    }

    public static ModLoader start() {
        return ModLoader.load(Dist.CLIENT);
    }
}
