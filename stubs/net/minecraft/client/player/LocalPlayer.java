// Stand-in for the game's player: only its position, which the host's `join` sets.
package net.minecraft.client.player;

import net.minecraft.core.BlockPos;

public class LocalPlayer {
    private final BlockPos pos;

    /** The block the player stands in has each coordinate rounded down. */
    public LocalPlayer(double x, double y, double z) {
        pos = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos blockPosition() {
        return pos;
    }
}
