// Stand-in for Minecraft's BehaviorBuilder (host engine, not available here).
package net.minecraft.world.entity.ai.behavior.declarative;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;

import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.behavior.OneShot;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

/**
 * Builds a one-shot behaviour from the memories it needs: it runs its trigger only while each
 * memory is as asked (present, absent, or merely there), reading and writing them through
 * accessors bound to the brain of the entity it runs for.
 */
public final class BehaviorBuilder {
    private BehaviorBuilder() {
    }

    /** create */
    public static <E extends LivingEntity> OneShot<E> m_258034_(Function<Instance<E>, ? extends OneShot<E>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<E extends LivingEntity> {
        Brain<?> brain;

        /** present */
        public <V> MemoryAccessor<V> m_257495_(MemoryModuleType<V> type) {
            return new MemoryAccessor<>(this, type, MemoryStatus.VALUE_PRESENT);
        }

        /** registered */
        public <V> MemoryAccessor<V> m_257492_(MemoryModuleType<V> type) {
            return new MemoryAccessor<>(this, type, MemoryStatus.REGISTERED);
        }

        /** absent */
        public <V> MemoryAccessor<V> m_258080_(MemoryModuleType<V> type) {
            return new MemoryAccessor<>(this, type, MemoryStatus.VALUE_ABSENT);
        }

        /** get: the value of a memory asked present */
        public <V> V m_258051_(MemoryAccessor<V> accessor) {
            return this.brain.m_21952_(accessor.type).orElseThrow();
        }

        /** tryGet */
        public <V> Optional<V> m_257828_(MemoryAccessor<V> accessor) {
            return this.brain.m_21952_(accessor.type);
        }

        public <A, B> Group<E, BiFunction<MemoryAccessor<A>, MemoryAccessor<B>, Trigger<E>>> group(MemoryAccessor<A> a, MemoryAccessor<B> b) {
            return new Group<>(List.of(a, b), f -> f.apply(a, b));
        }

        public <A, B, C> Group<E, Function3<MemoryAccessor<A>, MemoryAccessor<B>, MemoryAccessor<C>, Trigger<E>>> group(MemoryAccessor<A> a, MemoryAccessor<B> b, MemoryAccessor<C> c) {
            return new Group<>(List.of(a, b, c), f -> f.apply(a, b, c));
        }

        public <A, B, C, D> Group<E, Function4<MemoryAccessor<A>, MemoryAccessor<B>, MemoryAccessor<C>, MemoryAccessor<D>, Trigger<E>>> group(MemoryAccessor<A> a, MemoryAccessor<B> b, MemoryAccessor<C> c, MemoryAccessor<D> d) {
            return new Group<>(List.of(a, b, c, d), f -> f.apply(a, b, c, d));
        }

        public <A, B, C, D, F> Group<E, Function5<MemoryAccessor<A>, MemoryAccessor<B>, MemoryAccessor<C>, MemoryAccessor<D>, MemoryAccessor<F>, Trigger<E>>> group(MemoryAccessor<A> a, MemoryAccessor<B> b, MemoryAccessor<C> c, MemoryAccessor<D> d, MemoryAccessor<F> f) {
            return new Group<>(List.of(a, b, c, d, f), fn -> fn.apply(a, b, c, d, f));
        }
    }

    /** The accessors of a behaviour, waiting for the function that makes its trigger from them. */
    public static final class Group<E extends LivingEntity, T> {
        private final List<MemoryAccessor<?>> accessors;
        private final Function<T, Trigger<E>> maker;

        Group(List<MemoryAccessor<?>> accessors, Function<T, Trigger<E>> maker) {
            this.accessors = accessors;
            this.maker = maker;
        }

        public OneShot<E> apply(Instance<E> instance, T function) {
            Trigger<E> trigger = this.maker.apply(function);
            return new OneShot<>() {
                @Override
                public boolean m_257808_(ServerLevel level, E entity, long gameTime) {
                    // Memory accessors here read through this one brain field, which is reset on
                    // each run, so a get or tryGet sees the brain of the entity run last; in
                    // Minecraft each run gets accessors bound to that entity's own brain.
                    instance.brain = entity.m_6274_();
                    for (MemoryAccessor<?> accessor : Group.this.accessors) {
                        if (!accessor.fits()) {
                            return false;
                        }
                    }
                    return trigger.m_257808_(level, entity, gameTime);
                }
            };
        }
    }
}
