// Stand-in for Curios' CuriosApi (accessory slot mod, not available here): each living entity
// gets curio slots of a type the first time that type is asked for, kept in memory. Each living tick,
// every worn curio ticks, and a slot whose stack changed swaps the old stack's modifiers for the new one's.
package top.theillusivec4.curios.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;

import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class CuriosApi {
    /** Slots a curio slot type gets when it is first made. */
    public static final int SLOTS_PER_TYPE = 4;
    private static final Map<LivingEntity, Handler> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {
    }

    static {
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.addListener(net.minecraftforge.eventbus.api.EventPriority.NORMAL, false, net.minecraftforge.event.entity.living.LivingEvent.LivingTickEvent.class, CuriosApi::tick);
    }

    private static void tick(net.minecraftforge.event.entity.living.LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        Handler handler;
        synchronized (CuriosApi.class) {
            handler = INVENTORIES.get(entity);
        }
        if (handler == null) {
            return;
        }
        new LinkedHashMap<>(handler.curios).forEach((identifier, stacksHandler) -> {
            IDynamicStackHandler stacks = stacksHandler.getStacks();
            for (int i = 0; i < stacks.getSlots(); i++) {
                ItemStack stack = stacks.getStackInSlot(i);
                SlotContext context = new SlotContext(identifier, entity, i, false, true);
                java.util.UUID uuid = java.util.UUID.nameUUIDFromBytes((identifier + i).getBytes(java.nio.charset.StandardCharsets.UTF_8));
                ItemStack last = handler.worn.getOrDefault(identifier + "/" + i, ItemStack.f_41583_);
                // Only attribute modifiers are swapped when a slot's stack changes, while Curios
                // also calls the items' equip and unequip hooks and posts a change event.
                if (!entity.m_9236_().f_46443_ && !ItemStack.m_41728_(last, stack)) {
                    modifiers(context, uuid, last).forEach((attribute, modifier) -> {
                        net.minecraft.world.entity.ai.attributes.AttributeInstance instance = entity.m_21051_(attribute);
                        if (instance != null) {
                            instance.m_22130_(modifier);
                        }
                    });
                    modifiers(context, uuid, stack).forEach((attribute, modifier) -> {
                        net.minecraft.world.entity.ai.attributes.AttributeInstance instance = entity.m_21051_(attribute);
                        if (instance != null) {
                            instance.m_22130_(modifier);
                            instance.m_22125_(modifier);
                        }
                    });
                    handler.worn.put(identifier + "/" + i, stack.m_41777_());
                }
                if (stack.m_41720_() instanceof ICurioItem curio) {
                    curio.curioTick(context, stack);
                }
            }
        });
    }

    private static com.google.common.collect.Multimap<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> modifiers(SlotContext context, java.util.UUID uuid, ItemStack stack) {
        return stack.m_41720_() instanceof ICurioItem curio ? curio.getAttributeModifiers(context, uuid, stack) : com.google.common.collect.ImmutableMultimap.of();
    }

    public static synchronized LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        // Every living entity gets an inventory here, while in Curios only entities given its
        // capability have one and others get an empty optional.
        Handler handler = INVENTORIES.computeIfAbsent(entity, e -> new Handler());
        return LazyOptional.of(() -> handler);
    }

    private static final class Handler implements ICuriosItemHandler {
        private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();
        /** The stack each slot held when its modifiers were last applied, by "type/index". */
        private final Map<String, ItemStack> worn = new java.util.HashMap<>();

        @Override
        public Map<String, ICurioStacksHandler> getCurios() {
            return curios;
        }

        /** Makes the slot type on first use, as the host does for every registered type. */
        @Override
        public java.util.Optional<ICurioStacksHandler> getStacksHandler(String identifier) {
            // Any identifier gets SLOTS_PER_TYPE slots here, while Curios returns an empty
            // optional for a type the entity has no slots of and sizes each type from its slot
            // data.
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
