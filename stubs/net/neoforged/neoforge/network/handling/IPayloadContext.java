// Stand-in for NeoForge's IPayloadContext: what a payload handler may do (queue work for the main thread).
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

public interface IPayloadContext {
	CompletableFuture<Void> enqueueWork(Runnable task);
}
