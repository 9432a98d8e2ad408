// Stand-in for Forge's FMLClientSetupEvent (host loader, not available here).
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
