// Stand-in for Minecraft's ParticleTypes (host engine, not available here).
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla particle types the mod names; those whose vanilla name is not needed here are registered under their field name. */
public class ParticleTypes {
    /** ENTITY_EFFECT */
    public static final SimpleParticleType f_123811_ = register("entity_effect", false);
    /** PORTAL */
    public static final SimpleParticleType f_123760_ = register("portal", false);

    /**
     * These types are stored under their field names, so their command text and codec form give
     * that name, not the game's id, and the game's id finds no type.
     */
    public static final SimpleParticleType f_123744_ = register("f_123744_", false);
    public static final SimpleParticleType f_123745_ = register("f_123745_", false);
    public static final SimpleParticleType f_123746_ = register("f_123746_", false);
    public static final SimpleParticleType f_123747_ = register("f_123747_", false);
    public static final SimpleParticleType f_123748_ = register("f_123748_", false);
    public static final SimpleParticleType f_123750_ = register("f_123750_", false);
    /** ITEM */
    public static final ParticleType<ItemParticleOption> f_123752_ = register("item", item(false));
    public static final SimpleParticleType f_123753_ = register("f_123753_", false);
    public static final SimpleParticleType f_123754_ = register("f_123754_", false);
    public static final SimpleParticleType f_123755_ = register("f_123755_", false);
    public static final SimpleParticleType f_123756_ = register("f_123756_", false);
    public static final SimpleParticleType f_123757_ = register("f_123757_", false);
    public static final SimpleParticleType f_123759_ = register("f_123759_", false);
    public static final SimpleParticleType f_123762_ = register("f_123762_", false);
    public static final SimpleParticleType f_123766_ = register("f_123766_", false);
    public static final SimpleParticleType f_123767_ = register("f_123767_", false);
    public static final SimpleParticleType f_123769_ = register("f_123769_", false);
    public static final SimpleParticleType f_123771_ = register("f_123771_", false);
    public static final SimpleParticleType f_123777_ = register("f_123777_", false);
    public static final SimpleParticleType f_123784_ = register("f_123784_", false);
    public static final SimpleParticleType f_123789_ = register("f_123789_", false);
    public static final SimpleParticleType f_123790_ = register("f_123790_", false);
    public static final SimpleParticleType f_123792_ = register("f_123792_", false);
    /** BLOCK */
    public static final ParticleType<BlockParticleOption> f_123794_ = register("block", block(false));
    public static final SimpleParticleType f_123795_ = register("f_123795_", false);
    public static final SimpleParticleType f_123796_ = register("f_123796_", false);
    public static final SimpleParticleType f_123797_ = register("f_123797_", false);
    public static final SimpleParticleType f_123808_ = register("f_123808_", false);
    public static final SimpleParticleType f_123809_ = register("f_123809_", false);
    public static final SimpleParticleType f_123812_ = register("f_123812_", false);
    public static final SimpleParticleType f_123813_ = register("f_123813_", false);
    /** FALLING_DUST */
    public static final ParticleType<BlockParticleOption> f_123814_ = register("falling_dust", block(false));
    public static final SimpleParticleType f_123816_ = register("f_123816_", false);
    public static final SimpleParticleType f_175821_ = register("f_175821_", false);
    public static final SimpleParticleType f_175830_ = register("f_175830_", false);
    public static final SimpleParticleType f_175833_ = register("f_175833_", false);
    public static final SimpleParticleType f_175834_ = register("f_175834_", false);
    public static final SimpleParticleType f_235898_ = register("f_235898_", false);
    public static final SimpleParticleType f_235900_ = register("f_235900_", false);
    public static final SimpleParticleType f_235902_ = register("f_235902_", false);
    public static final SimpleParticleType PORTAL = f_123760_;
    public static final SimpleParticleType SMOKE = f_123762_;
    public static final SimpleParticleType REVERSE_PORTAL = register("reverse_portal", false);
    public static final ParticleType<DustParticleOptions> DUST = register("dust", new ParticleType<DustParticleOptions>(false, DustParticleOptions.DESERIALIZER) {
        @Override
        public com.mojang.serialization.Codec<DustParticleOptions> m_7652_() {
            return DustParticleOptions.CODEC;
        }
    });

    private static <T extends ParticleOptions> ParticleType<T> register(String name, ParticleType<T> type) {
        net.minecraftforge.registries.ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation(name), type);
        return type;
    }

    private static ParticleType<BlockParticleOption> block(boolean overrideLimiter) {
        return new ParticleType<>(overrideLimiter, BlockParticleOption.DESERIALIZER) {
            @Override
            public com.mojang.serialization.Codec<BlockParticleOption> m_7652_() {
                return BlockParticleOption.codec(this);
            }
        };
    }

    private static ParticleType<ItemParticleOption> item(boolean overrideLimiter) {
        return new ParticleType<>(overrideLimiter, ItemParticleOption.DESERIALIZER) {
            @Override
            public com.mojang.serialization.Codec<ItemParticleOption> m_7652_() {
                return ItemParticleOption.codec(this);
            }
        };
    }

    private static SimpleParticleType register(String name, boolean overrideLimiter) {
        SimpleParticleType type = new SimpleParticleType(overrideLimiter);
        net.minecraftforge.registries.ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation(name), type);
        return type;
    }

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
