// Stand-in for Curios' ICurioStacksHandler (accessory slot mod, not available here).
package top.theillusivec4.curios.api.type.inventory;

/** One curio slot type of an entity: its stacks. */
public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();

    default int getSlots() {
        return getStacks().getSlots();
    }
}
