// Stand-in for Minecraft's LootParams (host engine, not available here).
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

/** The values a loot roll is given (the block entity, the tool, the breaker...). */
public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;
    private final float luck;

    private LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params, float luck) {
        this.level = level;
        this.params = params;
        this.luck = luck;
    }

    /** getLevel */
    public ServerLevel m_287182_() {
        return this.level;
    }

    /** getLuck */
    public float m_287214_() {
        return this.luck;
    }

    /** getParamOrNull */
    @SuppressWarnings("unchecked")
    public <T> T m_287159_(LootContextParam<T> param) {
        return (T) this.params.get(param);
    }

    /** Collects the values of a loot roll in a level. */
    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) {
            this.level = level;
        }

        /** withParameter */
        public <T> Builder m_287286_(LootContextParam<T> param, T value) {
            this.params.put(param, value);
            return this;
        }

        /** withOptionalParameter: the value, when there is one */
        public <T> Builder m_287289_(LootContextParam<T> param, @javax.annotation.Nullable T value) {
            if (value != null) {
                this.params.put(param, value);
            }
            return this;
        }

        /** getOptionalParameter: the value, or null when not given */
        @SuppressWarnings("unchecked")
        public <T> T m_287159_(LootContextParam<T> param) {
            return (T) this.params.get(param);
        }

        /** getLevel */
        public ServerLevel m_287258_() {
            return this.level;
        }

        private float luck;

        /** withLuck */
        public Builder m_287239_(float luck) {
            this.luck = luck;
            return this;
        }

        /** create: the roll's values, for a roll of the given kind. */
        public LootParams m_287235_(net.minecraft.world.level.storage.loot.parameters.LootContextParamSet paramSet) {
            return new LootParams(this.level, new HashMap<>(this.params), this.luck);
        }
    }
}
