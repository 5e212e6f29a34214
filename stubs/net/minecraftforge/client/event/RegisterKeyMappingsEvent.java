// Stand-in for Forge's RegisterKeyMappingsEvent: binds a mod's keys.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public void register(KeyMapping mapping) {
        KeyMapping.bind(mapping);
    }
}
