// Stand-in for Minecraft's MinecraftServer (host engine, not available here).
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

/** The running game server; creating one makes it the current server and reads the tags and recipes of the data on the class path. It holds the levels and ticks them. */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private int tickCount;

    public MinecraftServer() {
        ServerLifecycleHooks.setCurrentServer(this);
        // Only these three dimensions exist in this stub; Minecraft also creates a level for each
        // extra dimension that a data pack defines.
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_));
        levels.put(Level.f_46430_, new ServerLevel(this, Level.f_46430_));
        loadTags();
        loadRecipes();
    }

    private static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger("MinecraftServer");
    /** The tag folders of the registries whose tags are read, with their registry's name. */
    private static final Map<String, String> TAG_FOLDERS = Map.of("blocks", "block", "items", "item", "entity_types", "entity_type", "fluids", "fluid", "worldgen/structure", "worldgen/structure", "damage_type", "damage_type");

    /** Every data/<namespace>/<dir>/<path>.json on the class path (directories and jars), by namespace:path. */
    private static Map<net.minecraft.resources.ResourceLocation, com.google.gson.JsonObject> dataFiles(String dir) {
        Map<net.minecraft.resources.ResourceLocation, com.google.gson.JsonObject> files = new java.util.TreeMap<>(java.util.Comparator.comparing(Object::toString));
        try {
            for (java.net.URL root : java.util.Collections.list(MinecraftServer.class.getClassLoader().getResources("data"))) {
                Map<String, byte[]> entries = new LinkedHashMap<>();
                if (root.getProtocol().equals("file")) {
                    java.nio.file.Path base = java.nio.file.Path.of(root.toURI());
                    try (java.util.stream.Stream<java.nio.file.Path> walk = java.nio.file.Files.walk(base)) {
                        for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) walk.filter(java.nio.file.Files::isRegularFile)::iterator) {
                            entries.put(base.relativize(file).toString().replace(java.io.File.separatorChar, '/'), java.nio.file.Files.readAllBytes(file));
                        }
                    }
                } else if (root.getProtocol().equals("jar")) {
                    java.net.JarURLConnection connection = (java.net.JarURLConnection) root.openConnection();
                    connection.setUseCaches(false);
                    try (java.util.jar.JarFile jar = connection.getJarFile()) {
                        for (java.util.jar.JarEntry entry : java.util.Collections.list(jar.entries())) {
                            if (!entry.isDirectory() && entry.getName().startsWith("data/")) {
                                entries.put(entry.getName().substring(5), jar.getInputStream(entry).readAllBytes());
                            }
                        }
                    }
                }
                entries.forEach((name, bytes) -> {
                    int slash = name.indexOf('/');
                    if (slash > 0 && name.startsWith(dir + "/", slash + 1) && name.endsWith(".json")) {
                        String path = name.substring(slash + dir.length() + 2, name.length() - 5);
                        // When two class-path roots hold the same id, the later file replaces the
                        // earlier one here; Minecraft merges a tag's entries from every pack
                        // unless one sets replace.
                        files.put(new net.minecraft.resources.ResourceLocation(name.substring(0, slash), path),
                                com.google.gson.JsonParser.parseString(new String(bytes, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject());
                    }
                });
            }
        } catch (java.io.IOException | java.net.URISyntaxException e) {
            LOGGER.error("Couldn't read the data files of {}", dir, e);
        }
        return files;
    }

    /** Reads the tag files and binds each listed member (and the members of each #tag listed) that its registry holds. */
    private static void loadTags() {
        // the vanilla registries fill as their holders load, as the host's bootstrap does before a start
        for (Class<?> holder : new Class<?>[] {net.minecraft.world.level.block.Blocks.class, net.minecraft.world.item.Items.class, net.minecraft.world.entity.EntityType.class, net.minecraft.world.level.material.Fluids.class}) {
            try {
                Class.forName(holder.getName(), true, holder.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        Map<net.minecraft.resources.ResourceLocation, com.google.gson.JsonObject> files = dataFiles("tags");
        files.forEach((file, json) -> bindTag(files, file, new java.util.HashSet<>()));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static java.util.Set<net.minecraft.resources.ResourceLocation> bindTag(Map<net.minecraft.resources.ResourceLocation, com.google.gson.JsonObject> files, net.minecraft.resources.ResourceLocation file, java.util.Set<net.minecraft.resources.ResourceLocation> seen) {
        java.util.Set<net.minecraft.resources.ResourceLocation> members = new java.util.LinkedHashSet<>();
        String folder = TAG_FOLDERS.keySet().stream().filter(f -> file.m_135815_().startsWith(f + "/")).findFirst().orElse(null);
        // Tag files outside the six listed folders are skipped in this stub, while Minecraft loads
        // tags for every registry.
        if (folder == null || !files.containsKey(file) || !seen.add(file)) {
            return members;
        }
        net.minecraft.resources.ResourceLocation registryName = new net.minecraft.resources.ResourceLocation(TAG_FOLDERS.get(folder));
        net.minecraft.tags.TagKey tag = net.minecraft.tags.TagKey.m_203882_(net.minecraft.resources.ResourceKey.m_135788_(registryName), new net.minecraft.resources.ResourceLocation(file.m_135827_(), file.m_135815_().substring(folder.length() + 1)));
        for (com.google.gson.JsonElement element : files.get(file).getAsJsonArray("values")) {
            // Object entries are read only for their id; the required flag is ignored, whereas
            // Minecraft fails the tag when a required entry is missing.
            String value = element.isJsonObject() ? element.getAsJsonObject().get("id").getAsString() : element.getAsString();
            if (value.startsWith("#")) {
                net.minecraft.resources.ResourceLocation other = new net.minecraft.resources.ResourceLocation(value.substring(1));
                members.addAll(bindTag(files, new net.minecraft.resources.ResourceLocation(other.m_135827_(), folder + "/" + other.m_135815_()), seen));
            } else {
                members.add(new net.minecraft.resources.ResourceLocation(value));
            }
        }
        net.minecraftforge.registries.ForgeRegistry<?> registry = net.minecraftforge.registries.ForgeRegistries.ALL.stream().filter(r -> r.getRegistryName().equals(registryName)).findFirst().orElse(null);
        for (net.minecraft.resources.ResourceLocation member : members) {
            tag.bindId(member);
            if (registry != null && registry.containsKey(member)) {
                tag.bind(registry.getValue(member));
            }
        }
        return members;
    }

    /** Reads every recipe file through the serializer its "type" names and gives the recipes to each level; a file that fails is left out. */
    private void loadRecipes() {
        java.util.List<net.minecraft.world.item.crafting.Recipe<?>> recipes = new java.util.ArrayList<>();
        // Forge's recipe loading skips files whose name starts with an underscore and files whose
        // conditions fail; this stub parses every file.
        dataFiles("recipes").forEach((id, json) -> {
            try {
                net.minecraft.world.item.crafting.RecipeSerializer<?> serializer = net.minecraftforge.registries.ForgeRegistries.RECIPE_SERIALIZERS.getValue(new net.minecraft.resources.ResourceLocation(json.get("type").getAsString()));
                if (serializer == null) {
                    throw new com.google.gson.JsonParseException("Unknown recipe type " + json.get("type"));
                }
                recipes.add(serializer.m_6729_(id, json));
            } catch (RuntimeException e) {
                LOGGER.error("Parsing error loading recipe {}", id, e);
            }
        });
        for (ServerLevel level : levels.values()) {
            level.m_7465_().m_44024_(recipes);
        }
    }

    /** overworld */
    public final ServerLevel m_129783_() {
        return levels.get(Level.OVERWORLD);
    }

    /** getLevel: null for an unknown dimension. */
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    /**
     * Always true in this stub; Minecraft reports false once the server is stopping.
     */
    public boolean isRunning() {
        return true;
    }

    private final net.minecraft.world.level.storage.loot.LootDataManager lootData = new net.minecraft.world.level.storage.loot.LootDataManager();

    /** getLootData */
    public net.minecraft.world.level.storage.loot.LootDataManager m_278653_() {
        return lootData;
    }

    /** getTickCount */
    public int m_129921_() {
        return tickCount;
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** tickServer: one tick of every level, fired between the server tick events. */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        ++tickCount;
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.ServerTickEvent(net.minecraftforge.event.TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) {
            level.tick(hasTimeLeft);
        }
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.ServerTickEvent(net.minecraftforge.event.TickEvent.Phase.END, this));
    }
}
