// Stand-in for NeoForge's FMLClientSetupEvent: client setup; queued work runs on the main thread after it.
package net.neoforged.fml.event.lifecycle;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
	private final List<Runnable> mainThreadWork;
	public FMLClientSetupEvent(List<Runnable> mainThreadWork) { this.mainThreadWork = mainThreadWork; }

	public CompletableFuture<Void> enqueueWork(Runnable work) {
		CompletableFuture<Void> done = new CompletableFuture<>();
		mainThreadWork.add(() -> {
			work.run();
			done.complete(null);
		});
		return done;
	}
}
