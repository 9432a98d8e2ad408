// Stand-in for Forge's FMLCommonSetupEvent (host loader, not available here).
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
