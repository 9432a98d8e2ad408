// Stand-in for Minecraft's GameRules (host engine, not available here).
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

/** The boolean game rules of a level. */
public class GameRules {
    /** RULE_MOBGRIEFING */
    public static final Key<BooleanValue> f_46132_ = new Key<>("mobGriefing", true);
    /** RULE_DOMOBLOOT */
    public static final Key<BooleanValue> f_46135_ = new Key<>("doMobLoot", true);
    /** RULE_DOENTITYDROPS */
    public static final Key<BooleanValue> f_46137_ = new Key<>("doEntityDrops", true);

    private final Map<Key<BooleanValue>, BooleanValue> rules = new HashMap<>();

    public BooleanValue getRule(Key<BooleanValue> key) {
        return rules.computeIfAbsent(key, k -> new BooleanValue(k.defaultValue));
    }

    /** getBoolean */
    public boolean m_46207_(Key<BooleanValue> key) {
        return getRule(key).get();
    }

    public static final class Key<T> {
        private final String id;
        private final boolean defaultValue;

        Key(String id, boolean defaultValue) {
            this.id = id;
            this.defaultValue = defaultValue;
        }

        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    public static class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean get() {
            return value;
        }

        /**
         * The server argument is ignored here. Minecraft's set also runs the rule's change
         * callback with it.
         */
        public void set(boolean value, net.minecraft.server.MinecraftServer server) {
            this.value = value;
        }
    }
}
