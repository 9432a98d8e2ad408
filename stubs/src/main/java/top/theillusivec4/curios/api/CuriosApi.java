// Stand-in for Curios' CuriosApi (accessory slot mod, not available here): each living entity
// gets curio slots of a type the first time that type is asked for, kept in memory.
package top.theillusivec4.curios.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class CuriosApi {
    /** Slots a curio slot type gets when it is first made. */
    public static final int SLOTS_PER_TYPE = 4;
    private static final Map<LivingEntity, Handler> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {
    }

    public static synchronized LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        Handler handler = INVENTORIES.computeIfAbsent(entity, e -> new Handler());
        return LazyOptional.of(() -> handler);
    }

    private static final class Handler implements ICuriosItemHandler {
        private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

        @Override
        public Map<String, ICurioStacksHandler> getCurios() {
            return curios;
        }

        /** Makes the slot type on first use, as the host does for every registered type. */
        @Override
        public java.util.Optional<ICurioStacksHandler> getStacksHandler(String identifier) {
            return java.util.Optional.of(curios.computeIfAbsent(identifier, id -> {
                Stacks stacks = new Stacks();
                return () -> stacks;
            }));
        }
    }

    private static final class Stacks extends net.minecraftforge.items.ItemStackHandler implements IDynamicStackHandler {
        Stacks() {
            super(SLOTS_PER_TYPE);
        }
    }
}
