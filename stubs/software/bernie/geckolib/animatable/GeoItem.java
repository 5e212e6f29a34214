// Stand-in for GeckoLib's GeoItem: an animated item whose stacks each get an id kept in their tag.
package software.bernie.geckolib.animatable;

import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoItem extends GeoAnimatable {
    String ID_TAG = "GeckoLibID";
    AtomicLong NEXT_ID = new AtomicLong(1);

    // This stand-in syncs no animations over the network, so there is nothing to register.
    static void registerSyncedAnimatable(GeoAnimatable animatable) {
    }

    static long getOrAssignId(ItemStack stack, ServerLevel level) {
        if (!stack.tag.m_128441_(ID_TAG)) {
            stack.tag.m_128356_(ID_TAG, NEXT_ID.getAndIncrement());
        }
        return stack.tag.m_128454_(ID_TAG);
    }
}
