// Stand-in for Minecraft's ResourceKey: only its id.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {
}
