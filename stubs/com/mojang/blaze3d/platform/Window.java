// Stand-in for the game window: only its GUI-scaled size, which the host's `size` command sets.
package com.mojang.blaze3d.platform;

public class Window {
    private int width = 320;
    private int height = 240;

    public int getGuiScaledWidth() {
        return width;
    }

    public int getGuiScaledHeight() {
        return height;
    }

    public void setGuiScaledSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
