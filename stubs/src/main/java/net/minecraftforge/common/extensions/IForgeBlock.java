// Stand-in for Forge's IForgeBlock (host loader, not available here).
package net.minecraftforge.common.extensions;

/** Forge's extra block hooks; the mod names it only as an interface. */
public interface IForgeBlock {
}
