// Stand-in for Minecraft's Biome: only a type to key by.
package net.minecraft.world.level.biome;

public final class Biome {
}
