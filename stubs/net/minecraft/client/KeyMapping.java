// Stand-in for Minecraft's KeyMapping: down while the host holds its key, once it is bound.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    private static final List<KeyMapping> BOUND = new ArrayList<>();
    private final int key;
    private boolean down;

    public KeyMapping(String name, int key, String category) {
        this.key = key;
    }

    public boolean m_90857_() {
        return down;
    }

    public static void bind(KeyMapping mapping) {
        BOUND.add(mapping);
    }

    public static void set(int key, boolean down) {
        BOUND.stream().filter(mapping -> mapping.key == key).forEach(mapping -> mapping.down = down);
    }
}
