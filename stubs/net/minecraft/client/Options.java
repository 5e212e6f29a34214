// Stand-in for Minecraft's Options: the jump key and the hidden-HUD switch.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", 32, "key.categories.movement");
    public boolean f_92062_;

    public Options() {
        KeyMapping.bind(f_92089_);
    }
}
