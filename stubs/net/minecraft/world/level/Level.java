// Stand-in for Minecraft's Level: its dimension, and one biome everywhere.
package net.minecraft.world.level;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;

public abstract class Level {
    private final ResourceKey<Level> dimension;
    private final ResourceKey<Biome> biome;

    protected Level(ResourceKey<Level> dimension, ResourceKey<Biome> biome) {
        this.dimension = dimension;
        this.biome = biome;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        // Gives the same biome at every position, unlike the game's per-position lookup.
        return () -> Optional.of(biome);
    }
}
