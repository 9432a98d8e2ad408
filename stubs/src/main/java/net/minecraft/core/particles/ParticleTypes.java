// Stand-in for Minecraft's ParticleTypes (host engine, not available here).
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    /** CODEC: any particle options, as the type's id under "type" beside the type's own fields. */
    public static final Codec<ParticleOptions> f_123791_ = new Codec<>() {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ParticleOptions input) {
            ParticleType type = input.m_6012_();
            ResourceLocation id = BuiltInRegistries.f_257034_.m_7981_(type);
            return ((Codec) type.m_7652_()).encodeStart(ops, input)
                    .flatMap(map -> ops.mergeToMap((T) map, "type", ops.createString(String.valueOf(id))));
        }

        @Override
        public <T> DataResult<ParticleOptions> parse(DynamicOps<T> ops, T input) {
            return ops.get(input, "type").flatMap(ops::getStringValue).flatMap(name -> {
                ParticleType<?> type = BuiltInRegistries.f_257034_.m_7745_(new ResourceLocation(name));
                if (type == null) {
                    return DataResult.error("Unknown particle type: " + name);
                }
                return type.m_7652_().parse(ops, input).map(o -> (ParticleOptions) o);
            });
        }
    };
}
