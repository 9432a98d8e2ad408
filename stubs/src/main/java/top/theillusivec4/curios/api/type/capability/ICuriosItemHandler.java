// Stand-in for Curios' ICuriosItemHandler (accessory slot mod, not available here).
package top.theillusivec4.curios.api.type.capability;

import java.util.Map;
import java.util.Optional;

import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/** All curio slots of one entity, by slot type. */
public interface ICuriosItemHandler {
    Map<String, ICurioStacksHandler> getCurios();

    default Optional<ICurioStacksHandler> getStacksHandler(String identifier) {
        return Optional.ofNullable(getCurios().get(identifier));
    }
}
