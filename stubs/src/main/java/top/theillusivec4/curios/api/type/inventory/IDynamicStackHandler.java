// Stand-in for Curios' IDynamicStackHandler (accessory slot mod, not available here).
package top.theillusivec4.curios.api.type.inventory;

import net.minecraftforge.items.IItemHandlerModifiable;

/** The stacks of one curio slot type. */
public interface IDynamicStackHandler extends IItemHandlerModifiable {
}
