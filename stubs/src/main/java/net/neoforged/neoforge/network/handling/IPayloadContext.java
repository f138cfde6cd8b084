// Stand-in for NeoForge 21.1: where a received payload is handled.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The receiving side's player (the client's own player for a payload sent to a client). */
    Player player();
}
