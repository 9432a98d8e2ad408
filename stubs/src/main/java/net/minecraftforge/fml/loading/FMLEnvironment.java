// Stand-in for Forge's FMLEnvironment (host loader, not available here).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** The side this game runs as; the stand-in loader sets it before loading mods. */
    public static Dist dist = Dist.CLIENT;
}
