// Stand-in for Forge's mod loader (host loader, not available here): the host's part of a start.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Finds each mod through its META-INF/mods.toml on the class path, constructs its @Mod class,
 * registers its @Mod.EventBusSubscriber classes, then fires the registry, config, common setup
 * and (on the client) client setup events on the mod bus, in Forge's order. Loads once a JVM.
 */
public final class ModLoader {
    private static final String MOD_DESC = Type.getDescriptor(Mod.class);
    private static final String SUBSCRIBER_DESC = Type.getDescriptor(Mod.EventBusSubscriber.class);
    /**
     * Mod ids are taken by this line pattern, unlike Forge, which parses mods.toml as TOML, so an
     * id in single quotes, or after other text on its line, is not found.
     */
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);
    private static ModLoader loaded;

    private final Dist dist;
    private final List<Object> mods = new ArrayList<>();

    private ModLoader(Dist dist) {
        this.dist = dist;
    }

    /** Loads every mod on the class path as the given side; other mod ids count as loaded too. */
    public static synchronized ModLoader load(Dist dist, String... otherLoadedMods) {
        if (loaded == null) {
            FMLEnvironment.dist = dist;
            ModList.get().add("minecraft");
            ModList.get().add("forge");
            Arrays.stream(otherLoadedMods).forEach(ModList.get()::add);
            loaded = new ModLoader(dist);
            loaded.run();
        }
        return loaded;
    }

    public Dist getDist() {
        return dist;
    }

    public List<Object> getMods() {
        return Collections.unmodifiableList(mods);
    }

    private void run() {
        List<String[]> modClasses = new ArrayList<>();
        List<String[]> subscribers = new ArrayList<>();
        try {
            Enumeration<URL> tomls = getClass().getClassLoader().getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                URL toml = tomls.nextElement();
                String text;
                try (InputStream in = toml.openStream()) {
                    text = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                }
                Matcher m = MOD_ID.matcher(text);
                String fileModId = null;
                while (m.find()) {
                    ModList.get().add(m.group(1));
                    fileModId = fileModId == null ? m.group(1) : fileModId;
                }
                scanRoot(toml, fileModId, modClasses, subscribers);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Every mod, and the Forge attributes and fluid types, share this one bus, unlike Forge,
        // which gives each mod its own mod event bus.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        net.minecraftforge.common.ForgeMod.ATTRIBUTES.register(modBus);
        net.minecraftforge.common.ForgeMod.FLUID_TYPES.register(modBus);
        for (String[] mod : modClasses) {
            ModLoadingContext.get().setActiveModId(mod[1]);
            try {
                mods.add(Class.forName(mod[0]).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to construct mod " + mod[1], e);
            }
        }
        for (String[] subscriber : subscribers) {
            try {
                Class<?> type = Class.forName(subscriber[0]);
                Mod.EventBusSubscriber sub = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (Arrays.asList(sub.value()).contains(dist)) {
                    ModLoadingContext.get().setActiveModId(sub.modid().isEmpty() ? subscriber[1] : sub.modid());
                    sub.bus().bus().register(type);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        ModLoadingContext.get().setActiveModId("minecraft");
        for (ForgeRegistry<?> registry : ForgeRegistries.ALL) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new net.minecraftforge.event.entity.EntityAttributeCreationEvent());
        modBus.post(new net.minecraftforge.event.entity.EntityAttributeModificationEvent());
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            // Each config is put back to its defaults and given a Loading event without reading
            // any config file, unlike Forge, which loads the values from the mod's config files.
            config.getSpec().resetToDefaults();
            modBus.post(new ModConfigEvent.Loading(config));
        }
        dispatch(modBus, new FMLCommonSetupEvent());
        if (dist.isClient()) {
            dispatch(modBus, new FMLClientSetupEvent());
            modBus.post(new net.minecraftforge.client.event.RegisterParticleProvidersEvent(Minecraft.m_91087_().f_91061_));
            Minecraft.m_91087_().f_91061_.reload(net.minecraft.server.packs.resources.ResourceProvider.fromClassPath(ModLoader.class.getClassLoader()));
            net.minecraftforge.client.event.RegisterGuiOverlaysEvent overlays = new net.minecraftforge.client.event.RegisterGuiOverlaysEvent();
            modBus.post(overlays);
            net.minecraftforge.client.gui.overlay.GuiOverlayManager.init(overlays.getOverlays());
            modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            Minecraft.m_91087_().reloadResourcePacks();
            net.minecraftforge.client.event.RegisterShadersEvent shaders = new net.minecraftforge.client.event.RegisterShadersEvent(net.minecraft.server.packs.resources.ResourceProvider.fromClassPath(ModLoader.class.getClassLoader()));
            modBus.post(shaders);
            shaders.finishLoading();
        }
    }

    /**
     * Listeners run one after another on the calling thread, with the enqueued work right after
     * them, unlike Forge, which dispatches these setup events to the mods in parallel.
     */
    private static void dispatch(IEventBus bus, Event event) {
        bus.post(event);
        if (event instanceof ParallelDispatchEvent parallel) {
            parallel.runEnqueuedWork();
        }
    }

    /** Reads the annotations of every class beside the mods.toml, without loading the classes. */
    private static void scanRoot(URL toml, String fileModId, List<String[]> modClasses, List<String[]> subscribers) throws IOException {
        String url = toml.toString();
        String rootUrl = url.substring(0, url.length() - "META-INF/mods.toml".length());
        FileSystem jar = null;
        Path root;
        try {
            if (rootUrl.startsWith("jar:")) {
                jar = FileSystems.newFileSystem(Paths.get(new java.net.URI(rootUrl.substring(4, rootUrl.length() - 2))), (ClassLoader) null);
                root = jar.getPath("/");
            } else {
                root = Paths.get(new java.net.URI(rootUrl));
            }
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                scanClass(Files.readAllBytes(file), fileModId, modClasses, subscribers);
            }
        } finally {
            if (jar != null) {
                jar.close();
            }
        }
    }

    private static void scanClass(byte[] bytes, String fileModId, List<String[]> modClasses, List<String[]> subscribers) {
        ClassReader reader = new ClassReader(bytes);
        String name = reader.getClassName().replace('/', '.');
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (MOD_DESC.equals(descriptor)) {
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String key, Object value) {
                            // A class on the path twice (a folder and a jar) is still one mod.
                            if ("value".equals(key) && modClasses.stream().noneMatch(mod -> mod[0].equals(name))) {
                                modClasses.add(new String[]{name, (String) value});
                            }
                        }
                    };
                }
                if (SUBSCRIBER_DESC.equals(descriptor) && subscribers.stream().noneMatch(sub -> sub[0].equals(name))) {
                    subscribers.add(new String[]{name, fileModId});
                }
                return null;
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
