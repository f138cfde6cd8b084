// Stand-in for NeoForge 21.1 (FML): client setup, fired on the mod bus; queued work runs after it.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLClientSetupEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        work.add(() -> { runnable.run(); done.complete(null); });
        return done;
    }

    /** Stand-in: the host runs the queued work once every listener has run. */
    public void runQueuedWork() {
        work.forEach(Runnable::run);
        work.clear();
    }
}
