// Stand-in for Forge's FMLEnvironment (host loader, not available here).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** The side this game runs as; the stand-in loader sets it before loading mods. */
    public static Dist dist = Dist.CLIENT;
    /** True when the mod runs as a built jar in a player's game, not in a development workspace; the stand-in loads the built mod. */
    public static boolean production = true;
}
