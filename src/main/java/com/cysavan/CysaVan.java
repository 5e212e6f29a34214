/*
 * Sets up the mod with two deferred registers: one for an item built as an AngelWingsItem, and one
 * for a creative tab that lists that item and takes its icon from it. The constructor attaches
 * both registers and a common-setup listener to the mod event bus. Common setup queues
 * AngelWingsNetwork.register. The nested client-only subscriber queues the curio renderer
 * registration during client setup and hands key-mapping registration to AngelWingsClientEvents.
 */
package com.cysavan;

import com.cysavan.client.AngelWingsClientEvents;
import com.cysavan.client.renderer.AngelWingsCurioRenderer;
import com.cysavan.item.AngelWingsItem;
import com.cysavan.network.AngelWingsNetwork;
import com.mojang.logging.LogUtils;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

@Mod(CysaVan.MODID)
public class CysaVan {
    public static final String MODID = "cysavan";

    private static final Logger LOGGER = LogUtils.getLogger();

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, MODID);

    /**
     * The tab below reaches this item only inside suppliers, so ANGEL_WINGS.get() runs when the
     * tab is built and not while this class is initialising.
     */
    public static final RegistryObject<Item> ANGEL_WINGS =
            ITEMS.register("angel_wings", () ->
                    new AngelWingsItem(new Item.Properties().m_41487_(1)));

    /**
     * withTabsBefore places this tab after the CreativeModeTabs entry it names; the icon and the
     * display entries both resolve the item lazily.
     */
    public static final RegistryObject<CreativeModeTab> ANGEL_WINGS_TAB =
            CREATIVE_MODE_TABS.register("main", () -> CreativeModeTab.builder()
                    .withTabsBefore(CreativeModeTabs.f_256797_)
                    .m_257941_(Component.m_237115_("itemGroup.cysavan.main"))
                    .m_257737_(() -> ANGEL_WINGS.get().m_7968_())
                    .m_257501_((parameters, output) ->
                            output.m_246326_(ANGEL_WINGS.get()))
                    .m_257652_());

    /**
     * Both deferred registers have to be attached to the mod event bus during construction, or
     * their entries never reach the game registries.
     */
    public CysaVan(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();
        modEventBus.addListener(this::commonSetup);

        ITEMS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
    }

    /**
     * enqueueWork defers channel registration to the main thread after the parallel setup phase,
     * so the debug line below can be logged before the channel actually exists.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        event.enqueueWork(AngelWingsNetwork::register);
        LOGGER.debug("Registered {} network channel", MODID);
    }

    // ── Client-side mod events ────────────────────────────────────────────────

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {

        /**
         * Queued with enqueueWork so the registration runs on the main thread after parallel
         * client setup, when item registration has already finished and ANGEL_WINGS.get()
         * resolves.
         */
        @SubscribeEvent
        public static void onClientSetup(final FMLClientSetupEvent event) {
            // Register the curio renderer for the Angel Wings item.
            event.enqueueWork(() ->
                    CuriosRendererRegistry.register(ANGEL_WINGS.get(), AngelWingsCurioRenderer::new));
        }

        /**
         * The key mapping object lives in AngelWingsClientEvents; it must be handed over during
         * this event to become a bindable key.
         */
        @SubscribeEvent
        public static void onRegisterKeyMappings(final RegisterKeyMappingsEvent event) {
            AngelWingsClientEvents.registerKeyMappings(event);
        }
    }
}
