// Stand-in for Curios' CuriosApi: each entity's curios; a slot takes the items its tag lists.
package top.theillusivec4.curios.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {}

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        // Any entity gets an inventory here, made on first use and held weakly; Curios gives one
        // only to entities with its capability.
        return LazyOptional.of(() -> INVENTORIES.computeIfAbsent(entity, Inventory::new));
    }

    private record Inventory(LivingEntity entity, Map<String, List<ItemStack>> slots) implements ICuriosItemHandler {
        Inventory(LivingEntity entity) {
            this(entity, new LinkedHashMap<>());
        }

        @Override
        public Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter) {
            return equipped().stream().filter(result -> filter.test(result.stack())).findFirst();
        }

        @Override
        public List<SlotResult> equipped() {
            List<SlotResult> results = new ArrayList<>();
            slots.forEach((slot, stacks) -> {
                for (int i = 0; i < stacks.size(); i++) {
                    results.add(new SlotResult(new SlotContext(slot, entity, i), stacks.get(i)));
                }
            });
            return results;
        }

        @Override
        public void equip(String slot, ItemStack stack) {
            String tag = "data/curios/tags/items/" + slot + ".json";
            String id = "\"" + ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + "\"";
            try (InputStream in = CuriosApi.class.getClassLoader().getResourceAsStream(tag)) {
                // A plain text search of the tag file for the quoted id, so tag references inside
                // it are not followed as Curios would.
                if (in == null || !new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(id)) {
                    throw new IllegalArgumentException(tag + " does not list " + id);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // No slot count limit is applied.
            slots.computeIfAbsent(slot, key -> new ArrayList<>()).add(stack);
        }
    }
}
