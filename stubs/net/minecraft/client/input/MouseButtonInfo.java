// Stand-in for Minecraft's MouseButtonInfo: 0 is the left button.
package net.minecraft.client.input;

public record MouseButtonInfo(int button) {
}
