/*
 * Drives the angel-wings mod end to end through the AngelWingsExample host, checking registration,
 * glide physics, tap and charged flaps, stamina regrowth and sync, the HUD bars and the wing
 * animations. Each test builds a game and moves it with act, tick and the flap key. It then reads
 * the results from four places: the server player's persistent data, the client stamina in
 * AngelWingsRenderState, the sounds recorded on each level, and the rendered HUD image or the
 * wings' animation controller. The key state and the client stamina are static, so every game a
 * test creates shares them.
 */
package com.cysavan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cysavan.client.AngelWingsClientEvents;
import com.cysavan.client.AngelWingsRenderState;
import com.cysavan.client.renderer.AngelWingsCurioRenderer;
import com.cysavan.example.AngelWingsExample;
import com.cysavan.item.AngelWingsItem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.core.animation.AnimationController;

import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

public class AngelWingsJobsTest {
    /**
     * Left edge of the 81-pixel-wide HUD bars, and the image rows that pixels samples for the
     * stamina and charge bars; they must match where the mod's HUD draws in the 320x240 image that
     * render makes.
     */
    static final int HUD_X = 170;
    static final int STAMINA_ROW = 191;
    static final int CHARGE_ROW = 183;

    /**
     * Returns a game that is already gliding: the fall tick leaves the player airborne, the jump
     * tick starts the glide, and then 25 more ticks pass. Each act call also clears the recorded
     * sounds, so callers start with empty sound lists.
     */
    public static AngelWingsExample glide() throws Exception {
        AngelWingsExample game = new AngelWingsExample();
        game.act("fall");
        game.act("jump");
        game.act("wait:25");
        return game;
    }

    /**
     * Holds the flap key for heldTicks ticks, then releases it and runs one more tick so the
     * release is handled; with heldTicks 3 that is four ticks in all. The key state is static, so
     * this acts on whichever game ticks next.
     */
    public static void flap(AngelWingsExample game, int heldTicks) {
        KeyMapping.set(AngelWingsExample.FLAP_KEY, true);
        game.ticks(heldTicks);
        KeyMapping.set(AngelWingsExample.FLAP_KEY, false);
        game.tick();
    }

    static double stamina(AngelWingsExample game) {
        return game.serverPlayer.getPersistentData().m_128459_("cysavanStamina");
    }

    static boolean gliding(AngelWingsExample game) {
        return game.serverPlayer.getPersistentData().m_128471_("cysavanGliding");
    }

    /**
     * Counts the pixels in one row, across the 81-pixel bar span, whose ARGB value equals color
     * exactly, so a blended or partly covered pixel is not counted.
     */
    static int pixels(GuiGraphics hud, int row, int color) {
        int count = 0;
        for (int x = HUD_X; x < HUD_X + 81; x++) {
            count += hud.image.getRGB(x, row) == color ? 1 : 0;
        }
        return count;
    }

    /**
     * True only when every pixel is still 0, fully transparent, meaning nothing at all was drawn.
     */
    static boolean blank(GuiGraphics hud) {
        for (int x = 0; x < hud.image.getWidth(); x++) {
            for (int y = 0; y < hud.image.getHeight(); y++) {
                if (hud.image.getRGB(x, y) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Finds the wings by id and the creative tab by its title key, and requires the tab to list
     * the wings and nothing else.
     */
    @Test
    void loadingRegistersTheWingsTheirTabTheFlapKeyAndTheCurioRenderer() throws Exception {
        AngelWingsExample.load();
        Item wings = ForgeRegistries.ITEMS.getValue(ResourceLocation.fromNamespaceAndPath("cysavan", "angel_wings"));
        assertInstanceOf(AngelWingsItem.class, wings);
        assertEquals(1, wings.maxStackSize);
        CreativeModeTab tab = ForgeRegistries.of(Registries.f_279569_).entries().values().stream()
                .filter(candidate -> candidate.title.key().equals("itemGroup.cysavan.main")).findFirst().orElseThrow();
        assertEquals(List.of(wings), tab.displayItems());
        // KeyMapping.set only reaches bound mappings, so this shows that the mod's flap mapping
        // was bound on code 82.
        KeyMapping.set(82, true);
        assertTrue(AngelWingsClientEvents.FLAP_WINGS.m_90857_());
        KeyMapping.set(82, false);
        assertInstanceOf(AngelWingsCurioRenderer.class, CuriosRendererRegistry.getRenderer(wings).orElseThrow());
    }

    /**
     * A jump on the ground starts nothing. After a fall tick leaves the player airborne, the same
     * jump sets both the gliding flag and the fall-flying state that line reports.
     */
    @Test
    void jumpStartsAGlideOnlyWhileFalling() throws Exception {
        AngelWingsExample game = new AngelWingsExample();
        game.act("jump");
        assertFalse(gliding(game));
        assertFalse(game.serverPlayer.m_21255_());
        game.act("fall");
        game.act("jump");
        assertTrue(gliding(game));
        assertTrue(game.serverPlayer.m_21255_());
    }

    @Test
    void glidingCapsTheFallPushesAlongTheLookAndEndsOnGroundInWaterOrLevitating() throws Exception {
        AngelWingsExample game = glide();
        // Trace: the host's gravity and drag turn (0, -0.5, 0.2) into (0, -0.5684, 0.196). The
        // glide then caps the fall at -0.08 and adds 0.025 on z, the look direction here, giving
        // 0.196 + 0.025.
        game.serverPlayer.m_20256_(new Vec3(0.0, -0.5, 0.2));
        game.tick();
        assertEquals(-0.08, game.serverPlayer.m_20184_().f_82480_, 1e-9);
        assertEquals(0.2 * 0.98 + 0.025, game.serverPlayer.m_20184_().f_82481_, 1e-9);

        // Each ending is applied to a fresh gliding game. One tick later both the glide flag and
        // fall-flying must be off, whether the player landed, entered water or gained the effect.
        List<Consumer<AngelWingsExample>> endings = List.of(
                ended -> ended.serverPlayer.onGround = true,
                ended -> ended.serverPlayer.inWater = true,
                ended -> ended.serverPlayer.effects.add(MobEffects.f_19620_));
        for (Consumer<AngelWingsExample> ending : endings) {
            AngelWingsExample ended = glide();
            ending.accept(ended);
            ended.tick();
            assertFalse(gliding(ended));
            assertFalse(ended.serverPlayer.m_21255_());
        }
    }

    @Test
    void tapFlapCostsStaminaBoostsSoundsAndAnimatesAndIsRefusedWhenLockedOrTired() throws Exception {
        AngelWingsExample game = glide();
        double speed = game.serverPlayer.m_20184_().m_82553_();
        // A three-tick tap costs 14, so the client shows 100 - 14 = 86. The server value is 0.22
        // higher, one airborne tick of regrowth.
        flap(game, 3);
        assertEquals(86.0, AngelWingsRenderState.getClientStamina(), 1e-9);
        assertEquals(86.0 + 0.22, stamina(game), 1e-9);
        assertTrue(game.serverPlayer.m_20184_().m_82553_() >= speed + 0.08);
        // Exactly one sound: act cleared the list earlier, so this sound comes only from the tap.
        assertEquals(List.of(SoundEvents.f_12230_), game.serverLevel.sounds);
        // The animation is read only after a render, which is what updates the wings' pose.
        game.render();
        assertEquals("animation.wings.flap", game.animation().toString());

        // A second tap right after the first is refused: no new sound, and stamina only regrew
        // over its two ticks, giving 86 + 3 × 0.22 in all.
        flap(game, 1);
        assertEquals(86.0 + 3 * 0.22, stamina(game), 1e-9);
        assertEquals(1, game.serverLevel.sounds.size());

        // Twenty ticks later the refusal has passed. Server stamina is set to 10 during the hold,
        // so the release is refused as too tired, and the client's 99 is replaced by the server's
        // 10.
        game.ticks(20);
        KeyMapping.set(AngelWingsExample.FLAP_KEY, true);
        game.ticks(3);
        game.serverPlayer.getPersistentData().m_128347_("cysavanStamina", 10.0);
        AngelWingsRenderState.setClientStamina(99.0);
        KeyMapping.set(AngelWingsExample.FLAP_KEY, false);
        game.tick();
        assertEquals(10.0 + 0.22, stamina(game), 1e-9);
        assertEquals(10.0, AngelWingsRenderState.getClientStamina(), 1e-9);
        assertEquals(1, game.serverLevel.sounds.size());

        // On the ground a flap does nothing, so stamina stays at the maximum of 100.
        AngelWingsExample grounded = new AngelWingsExample();
        flap(grounded, 3);
        assertEquals(100.0, stamina(grounded), 1e-9);

        // This game's clock starts at 0 instead of the shared running time, and the first flap
        // must still go through at the normal cost.
        AngelWingsExample rejoined = new AngelWingsExample();
        rejoined.serverLevel.gameTime = 0L;
        rejoined.act("fall");
        rejoined.act("jump");
        flap(rejoined, 3);
        assertEquals(86.0 + 0.22, stamina(rejoined), 1e-9);
    }

    @Test
    void chargedFlapBracesCostsByChargeAndBoostsWithSoundsTenTicksLater() throws Exception {
        AngelWingsExample game = glide();
        // The brace pose starts only once the key has been held past 11 ticks: after 11 ticks the
        // pose is still glide, and after 12 it is super_brace.
        KeyMapping.set(AngelWingsExample.FLAP_KEY, true);
        game.ticks(11);
        game.render();
        assertEquals("animation.wings.glide", game.animation().toString());
        game.tick();
        game.render();
        assertEquals("animation.wings.super_brace", game.animation().toString());
        game.ticks(8);
        KeyMapping.set(AngelWingsExample.FLAP_KEY, false);
        game.tick();
        // Releasing after 20 held ticks costs 34 × (0.65 + 0.35 × 20 / 32) = 29.5375, so the
        // client shows 70.4625.
        double cost = 34.0 * (0.65 + 0.35 * 20 / 32.0);
        assertEquals(100.0 - cost, AngelWingsRenderState.getClientStamina(), 1e-9);
        game.render();
        assertEquals("animation.wings.super_flap", game.animation().toString());

        // The boost and both sounds come ten ticks after the release. Nothing happens after nine;
        // on the tenth tick the speed rises by more than 0.1 and the two sounds play on both the
        // server and the client levels.
        game.ticks(9);
        assertEquals(List.of(), game.serverLevel.sounds);
        double speed = game.serverPlayer.m_20184_().m_82553_();
        game.tick();
        assertTrue(game.serverPlayer.m_20184_().m_82553_() > speed + 0.1);
        assertEquals(List.of(SoundEvents.f_11893_, SoundEvents.f_12230_), game.serverLevel.sounds);
        assertEquals(List.of(SoundEvents.f_11893_, SoundEvents.f_12230_), game.clientLevel.sounds);

        // Holding for 32 ticks, the charge cap, fires the flap without a release at the full cost
        // of 34, so the client already shows 66. The release tick then only regrows, leaving 66 +
        // 2 × 0.22 on the server.
        AngelWingsExample held = glide();
        KeyMapping.set(AngelWingsExample.FLAP_KEY, true);
        held.ticks(32);
        assertEquals(66.0, AngelWingsRenderState.getClientStamina(), 1e-9);
        KeyMapping.set(AngelWingsExample.FLAP_KEY, false);
        held.tick();
        assertEquals(66.0 + 2 * 0.22, stamina(held), 1e-9);
    }

    @Test
    void staminaRegrowsFasterOnTheGroundUpToTheMaxAndReachesTheClientEveryFiveTicks() throws Exception {
        AngelWingsExample game = new AngelWingsExample();
        // The player starts on the ground, where stamina grows 1.1 per tick. After four ticks the
        // server has 50 + 4 × 1.1, yet the client still shows 0 until the fifth tick syncs 55.5.
        AngelWingsRenderState.setClientStamina(0.0);
        game.serverPlayer.getPersistentData().m_128347_("cysavanStamina", 50.0);
        game.ticks(4);
        assertEquals(50.0 + 4 * 1.1, stamina(game), 1e-9);
        assertEquals(0.0, AngelWingsRenderState.getClientStamina());
        game.tick();
        assertEquals(50.0 + 5 * 1.1, AngelWingsRenderState.getClientStamina(), 1e-9);
        // One airborne tick adds only 0.22. From 99.9, two more ticks would pass 100, but the
        // value is capped there.
        game.act("fall");
        assertEquals(50.0 + 5 * 1.1 + 0.22, stamina(game), 1e-9);
        game.serverPlayer.getPersistentData().m_128347_("cysavanStamina", 99.9);
        game.ticks(2);
        assertEquals(100.0, stamina(game));
    }

    @Test
    void hudShowsStaminaAndChargeOnlyWithWingsAndTheHudShown() throws Exception {
        AngelWingsExample game = glide();
        // A full bar fills all 81 stamina pixels in one color. At 23 stamina plus five airborne
        // ticks, about 24.1, the bar switches to another color and is round(81 × 24.1 / 100) = 20
        // pixels wide.
        assertEquals(81, pixels(game.render(), STAMINA_ROW, 0xFF82D9F7));
        game.serverPlayer.getPersistentData().m_128347_("cysavanStamina", 23.0);
        game.ticks(5);
        long width = Math.round(81 * AngelWingsRenderState.getClientStamina() / 100.0);
        assertEquals(width, pixels(game.render(), STAMINA_ROW, 0xFFFF6961));
        assertEquals(0, pixels(game.hud, CHARGE_ROW, 0xFFC893FF));

        // The charge bar fills by held ticks out of 32: 8 ticks give round(81 × 8 / 32) = 20
        // pixels, and the bar empties once the key is released.
        KeyMapping.set(AngelWingsExample.FLAP_KEY, true);
        game.ticks(8);
        assertEquals(Math.round(81 * 8 / 32.0), pixels(game.render(), CHARGE_ROW, 0xFFC893FF));
        KeyMapping.set(AngelWingsExample.FLAP_KEY, false);
        game.tick();
        assertEquals(0, pixels(game.render(), CHARGE_ROW, 0xFFC893FF));

        // Hiding the HUD through the options flag, or swapping in a client player with no wings
        // equipped, must leave the image untouched.
        Minecraft.m_91087_().f_91066_.f_92062_ = true;
        assertTrue(blank(game.render()));
        Minecraft.m_91087_().f_91066_.f_92062_ = false;
        Minecraft.m_91087_().f_91074_ = new LocalPlayer();
        assertTrue(blank(game.render()));
    }

    @Test
    void wingsTuckGlideAndDiveOnTheBackAndDrawInTheGui() throws Exception {
        // On the ground the worn wings show the tucked pose. act renders after every step, so the
        // glide pose is current without a further render call.
        AngelWingsExample game = new AngelWingsExample();
        game.render();
        assertEquals("animation.wings.tucked", game.animation().toString());
        game.act("fall");
        game.act("jump");
        assertEquals("animation.wings.glide", game.animation().toString());

        // Pitch 60 looks steeply down. After m_36320_ on the server player, the next tick and
        // render pick the dive pose.
        AngelWingsExample diving = new AngelWingsExample();
        diving.act("look:60");
        diving.act("fall");
        diving.serverPlayer.m_36320_();
        diving.tick();
        diving.render();
        assertEquals("animation.wings.dive", diving.animation().toString());

        // After m_6883_, the controller of this fresh stack can be found but holds no animation.
        // Drawing the stack through the item renderer in the GUI context sets the tucked pose.
        ItemStack stack = new ItemStack(game.wings.m_41720_());
        stack.m_41720_().m_6883_(stack, game.serverLevel, game.serverPlayer, 0, false);
        AnimationController<?> controller = AngelWingsExample.controller(stack);
        assertNull(controller.getCurrentAnimation());
        Minecraft.m_91087_().m_91291_().m_269491_(null, stack, ItemDisplayContext.GUI, false, new PoseStack(), null,
                game.clientLevel, 0xF000F0, 0, 0);
        assertEquals("animation.wings.tucked", controller.getCurrentAnimation().toString());
    }
}
