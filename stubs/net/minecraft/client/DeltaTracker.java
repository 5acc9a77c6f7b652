// Stand-in for Minecraft's DeltaTracker, which HUD drawing is handed; the mod reads nothing from it.
package net.minecraft.client;

public interface DeltaTracker {
}
