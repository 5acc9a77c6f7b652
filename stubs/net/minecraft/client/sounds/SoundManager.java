// Stand-in for Minecraft's SoundManager: prints each sound played and its pitch.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public void play(SimpleSoundInstance sound) {
        System.out.printf("sound %s pitch %.2f%n", sound.sound().location(), sound.pitch());
    }
}
