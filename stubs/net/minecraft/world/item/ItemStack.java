// Stand-in for Minecraft's ItemStack: an item and its tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ItemLike;

public class ItemStack {
    public final CompoundTag tag = new CompoundTag();
    private final Item item;

    public ItemStack(ItemLike item) {
        // This casts where Minecraft calls asItem, so blocks fail.
        this.item = (Item) item;
    }

    public Item m_41720_() {
        return item;
    }

    public boolean m_150930_(Item other) {
        return item == other;
    }
}
