// Stand-in for Minecraft 1.21.1 (mojang names): a firework rocket's flight duration and explosions.
package net.minecraft.world.item.component;

import java.util.List;

public record Fireworks(int flightDuration, List<FireworkExplosion> explosions) {}
