// Stand-in for NeoForge 21.1's class transformation (ModLauncher's mixin launch plugin): a Java agent that passes each
// class, as it loads, through the served Mixin library's transformer once MixinHook has started it.
package standin.host;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent implements ClassFileTransformer {
    static Instrumentation instrumentation;
    static volatile IMixinTransformer transformer;
    private static final ThreadLocal<Boolean> busy = ThreadLocal.withInitial(() -> false);

    private MixinAgent() {
    }

    /** Like the game's launcher, starts Mixin with every mod's configs before any game class loads. */
    public static void premain(String args, Instrumentation inst) throws Exception {
        instrumentation = inst;
        inst.addTransformer(new MixinAgent());
        MixinHook.apply(ModLoader.discover(false));
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        IMixinTransformer mixins = transformer;
        if (mixins == null || loader == null || className == null || redefined != null || busy.get()
                || className.startsWith("org/spongepowered/") || className.startsWith("org/objectweb/")) {
            return null;
        }
        busy.set(true);
        try {
            String name = className.replace('/', '.');
            byte[] out = mixins.transformClassBytes(name, name, bytes);
            return out == bytes ? null : out;
        } catch (Throwable t) {
            // The JVM would drop the error and load the class untouched: a mixin that cannot apply stops the game.
            t.printStackTrace();
            Runtime.getRuntime().halt(1);
            return null;
        } finally {
            busy.set(false);
        }
    }
}
