/*
 * Installs an agent and reads every manifest on the class path that names MixinConfigs, taking the
 * folder above its META-INF as a mod root. Classes loaded from a mod root pass through the Mixin
 * transformer, and each class there marked @Mod is built. Runs once, from main or when a JUnit
 * launcher session opens.
 */
package standin;

import java.io.*;
import java.lang.instrument.*;
import java.net.*;
import java.nio.file.*;
import java.security.ProtectionDomain;
import java.util.*;
import java.util.jar.Manifest;
import java.util.stream.Stream;
import net.bytebuddy.agent.ByteBuddyAgent;
import net.minecraftforge.fml.common.Mod;
import org.junit.platform.launcher.*;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

/** Stand-in for the game's mod loader: applies the mixin configs that manifests name, builds the @Mod classes. */
public class Loader extends MixinServiceAbstract implements IClassBytecodeProvider,
        IGlobalPropertyService, LauncherSessionListener {
    private static IConsumer<Phase> phase;
    private static Instrumentation instrumentation;
    private final Map<IPropertyKey, Object> properties = new HashMap<>();

    private record Key(String name) implements IPropertyKey { }

    public static void main(String[] args) {
        boot();
        Example.run(args);
    }

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        boot();
    }

    static synchronized void boot() {
        if (instrumentation != null) {
            return;
        }
        instrumentation = ByteBuddyAgent.install();
        try {
            MixinBootstrap.init();
            // Mixins listed only for the server side are not applied.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            List<URI> modRoots = new ArrayList<>();
            for (URL manifest : Collections.list(Loader.class.getClassLoader().getResources("META-INF/MANIFEST.MF"))) {
                try (InputStream in = manifest.openStream()) {
                    String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                    if (configs != null) {
                        Mixins.addConfigurations(configs.split(","));
                        modRoots.add(manifest.toURI().resolve(".."));
                    }
                }
            }
            // phase is set in wire during MixinBootstrap.init, and moving to DEFAULT here selects
            // the configs added above.
            phase.accept(Phase.DEFAULT);
            IMixinTransformer transformer = ((Loader) MixinService.getService())
                    .getInternal(IMixinTransformerFactory.class).createTransformer();
            instrumentation.addTransformer(new ClassFileTransformer() {
                @Override
                public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                    try {
                        if (redefined != null || domain == null || domain.getCodeSource() == null || !modRoots.contains(domain.getCodeSource().getLocation().toURI())) {
                            return null;
                        }
                        return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                    } catch (Throwable t) { // else the class loads unmixed
                        t.printStackTrace();
                        return new byte[1];
                    }
                }
            });
            for (URI root : modRoots) {
                try (Stream<Path> files = Files.walk(Path.of(root))) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                        ClassNode node = new ClassNode();
                        new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                        if (node.visibleAnnotations != null
                                && node.visibleAnnotations.stream().anyMatch(a -> a.desc.equals(Type.getDescriptor(Mod.class)))) {
                            // Only a public no-argument constructor is used; any failure ends boot
                            // with IllegalStateException.
                            Class.forName(node.name.replace('/', '.')).getConstructor().newInstance();
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("the mod failed to load", e);
        }
    }

    @Override public String getName() { return "StandInLoader"; }
    @Override public boolean isValid() { return true; }
    @Override public void wire(Phase p, IConsumer<Phase> c) { super.wire(p, c); phase = c; }
    @Override protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }
    @Override public IClassProvider getClassProvider() { return null; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return getClass().getClassLoader().getResourceAsStream(name); }

    // IClassBytecodeProvider: untransformed bytes
    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true); }
    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, ClassReader.EXPAND_FRAMES);
            return node;
        }
    }

    // IGlobalPropertyService
    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key) { return (T) properties.get(key); }
    @Override public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
    @SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key, T def) { return (T) properties.getOrDefault(key, def); }
    @Override public String getPropertyString(IPropertyKey key, String def) { Object v = properties.get(key); return v == null ? def : v.toString(); }
}
