// Stand-in for the client's world, made by the host's `join` from a biome and a dimension name.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(String biome, String dimension) {
        super(new ResourceKey<>(Identifier.withDefaultNamespace(dimension)),
                new ResourceKey<>(Identifier.withDefaultNamespace(biome)));
    }
}
