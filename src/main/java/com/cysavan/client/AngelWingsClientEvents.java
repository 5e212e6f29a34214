/*
 * Reads client input once per tick to drive the wings. A fresh jump press while m_20096_ is false
 * sends a StartGlidePacket if the f_82480_ check passes and m_21255_ is false. The flap key is
 * counted while held and sends a FlapWingsPacket carrying the held tick count, either on release
 * or automatically at full charge. Static fields, written only from onClientTick and trySendFlap,
 * hold the previous-tick key states, a per-level cooldown and a delayed local flap sound. The HUD
 * reads the charge through getFlapChargeProgress and isChargingFlap.
 */
package com.cysavan.client;

import com.cysavan.CysaVan;
import com.cysavan.network.AngelWingsNetwork;
import com.cysavan.network.FlapWingsPacket;
import com.cysavan.network.StartGlidePacket;
import com.cysavan.util.AngelWingsConstants.Flap;
import com.cysavan.util.AngelWingsConstants.Glide;
import com.cysavan.util.AngelWingsConstants.Sound;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = CysaVan.MODID, value = Dist.CLIENT)
public final class AngelWingsClientEvents {
    /**
     * A release after at least CHARGED_FLAP_TICKS counts as charged. At MAX_CHARGE_TICKS the flap
     * fires while the key is still held, so a charged flap carries a count of 12 to 32, or more if
     * the cooldown holds it back.
     */
    public static final int CHARGED_FLAP_TICKS = 12;
    public static final int MAX_CHARGE_TICKS = 32;

    public static final KeyMapping FLAP_WINGS = new KeyMapping(
            "key.cysavan.flap_wings",
            82,
            "key.categories.cysavan"
    );

    /**
     * Key states from the previous tick, used to act on press and release edges rather than on a
     * key that is simply held.
     */
    private static boolean wasJumpDown = false;
    private static boolean wasFlapDown = false;
    /**
     * Set once a flap has gone out during the current hold, so a full charge sends only once and
     * the later release sends nothing.
     */
    private static boolean flapSentThisHold = false;
    private static int flapHeldTicks = 0;
    /**
     * Game time before which trySendFlap refuses; it starts at 0 so it does not block the first
     * flap in a level.
     */
    private static long nextAllowedFlapTick;
    /**
     * A value of -1 means no sound is scheduled.
     */
    private static long pendingFlapSoundTick = -1L;
    private static boolean pendingChargedFlapSound = false;
    /**
     * The level that the two game-time fields belong to, compared by reference each tick.
     */
    private static ClientLevel flapLevel;

    private AngelWingsClientEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the logic runs once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // The cooldown and the pending sound count in the level's game time, so they start over in a new level.
        if (minecraft.f_91073_ != flapLevel) {
            flapLevel = minecraft.f_91073_;
            nextAllowedFlapTick = 0L;
            pendingFlapSoundTick = -1L;
        }
        // Runs before any new flap is sent, so a sound scheduled later in this call is checked
        // from the next tick onward.
        playPendingFlapSound(minecraft);

        boolean jumpDown = minecraft.f_91066_.f_92089_.m_90857_();

        // Gliding can only start on the tick the jump key goes down, with f_91074_ present and
        // f_91080_ empty.
        if (minecraft.f_91074_ != null && minecraft.f_91080_ == null && jumpDown && !wasJumpDown) {
            if (!minecraft.f_91074_.m_20096_()
                    && minecraft.f_91074_.m_20184_().f_82480_ < Glide.AUTO_START_FALL_SPEED
                    && !minecraft.f_91074_.m_21255_()) {
                AngelWingsNetwork.CHANNEL.sendToServer(new StartGlidePacket());
            }
        }

        boolean flapDown = FLAP_WINGS.m_90857_();

        // Charging only counts under these conditions. On any other tick the hold is reset, so
        // landing or opening f_91080_ cancels a charge in progress.
        if (minecraft.f_91074_ != null && minecraft.f_91080_ == null && !minecraft.f_91074_.m_20096_()) {
            if (flapDown) {
                flapHeldTicks++;

                // At tick 32 with nothing sent, the flap goes out with 32. If the cooldown blocks
                // it, it is retried every following tick while held, and the count keeps growing
                // past 32.
                if (!flapSentThisHold && flapHeldTicks >= MAX_CHARGE_TICKS) {
                    flapSentThisHold = trySendFlap(minecraft, flapHeldTicks);
                }
            } else if (wasFlapDown && !flapSentThisHold) {
                trySendFlap(minecraft, flapHeldTicks);
                flapHeldTicks = 0;
            }
        } else {
            flapHeldTicks = 0;
            flapSentThisHold = false;
        }

        // Needed after a hold that already fired at full charge, since the airborne branch resets
        // nothing in that case; this clears the count and the flag for the next press.
        if (!flapDown && wasFlapDown) {
            flapHeldTicks = 0;
            flapSentThisHold = false;
        }

        wasJumpDown = jumpDown;
        wasFlapDown = flapDown;
    }

    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(FLAP_WINGS);
    }

    /**
     * Fraction of MAX_CHARGE_TICKS held, clamped to 0..1; for example 8 ticks gives 0.25. It reads
     * 0 as soon as the key is up.
     */
    public static double getFlapChargeProgress() {
        if (!FLAP_WINGS.m_90857_()) {
            return 0.0D;
        }

        return Math.max(0.0D, Math.min(flapHeldTicks / (double) MAX_CHARGE_TICKS, 1.0D));
    }

    public static boolean isChargingFlap() {
        return FLAP_WINGS.m_90857_() && !flapSentThisHold && flapHeldTicks > 0;
    }

    /**
     * Returns whether the packet went out. It returns false when there is no level or when game
     * time has not yet reached the cooldown from the last flap.
     */
    private static boolean trySendFlap(Minecraft minecraft, int heldTicks) {
        if (minecraft.f_91073_ == null) {
            return false;
        }

        long gameTime = minecraft.f_91073_.m_46467_();

        if (gameTime < nextAllowedFlapTick) {
            return false;
        }

        // The raw held count goes to the server unchanged; charged only picks the local sound
        // delay and the cooldown length.
        boolean charged = heldTicks >= CHARGED_FLAP_TICKS;

        AngelWingsNetwork.CHANNEL.sendToServer(new FlapWingsPacket(heldTicks));

        // Schedule the local flap sound a few ticks ahead; charged flaps play it later.
        pendingChargedFlapSound = charged;
        pendingFlapSoundTick = gameTime + (charged ? Flap.CHARGED_PUSH_DELAY_TICKS : Flap.TAP_PUSH_DELAY_TICKS);

        // For example, a tap at game time 100 blocks further flaps until 100 +
        // NORMAL_ANIMATION_LOCK_TICKS.
        nextAllowedFlapTick = gameTime + (charged ? Flap.SUPER_ANIMATION_LOCK_TICKS : Flap.NORMAL_ANIMATION_LOCK_TICKS);
        return true;
    }

    /**
     * Plays the scheduled sound once game time reaches the target tick, then clears it. With no
     * level or no f_91074_ the sound stays pending.
     */
    private static void playPendingFlapSound(Minecraft minecraft) {
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null || pendingFlapSoundTick < 0L) {
            return;
        }

        if (minecraft.f_91073_.m_46467_() < pendingFlapSoundTick) {
            return;
        }

        playLocalFlapSound(minecraft, pendingChargedFlapSound);
        pendingFlapSoundTick = -1L;
        pendingChargedFlapSound = false;
    }

    /**
     * A charged flap layers two sounds; a tap plays only the second kind, with its own volume and
     * pitch from Sound.
     */
    private static void playLocalFlapSound(Minecraft minecraft, boolean charged) {
        if (charged) {
            minecraft.f_91073_.m_7785_(
                    minecraft.f_91074_.m_20185_(),
                    minecraft.f_91074_.m_20186_(),
                    minecraft.f_91074_.m_20189_(),
                    SoundEvents.f_11893_,
                    SoundSource.PLAYERS,
                    Sound.CHARGED_DRAGON_VOLUME,
                    Sound.CHARGED_DRAGON_PITCH,
                    false
            );

            minecraft.f_91073_.m_7785_(
                    minecraft.f_91074_.m_20185_(),
                    minecraft.f_91074_.m_20186_(),
                    minecraft.f_91074_.m_20189_(),
                    SoundEvents.f_12230_,
                    SoundSource.PLAYERS,
                    Sound.CHARGED_PHANTOM_VOLUME,
                    Sound.CHARGED_PHANTOM_PITCH,
                    false
            );
        } else {
            minecraft.f_91073_.m_7785_(
                    minecraft.f_91074_.m_20185_(),
                    minecraft.f_91074_.m_20186_(),
                    minecraft.f_91074_.m_20189_(),
                    SoundEvents.f_12230_,
                    SoundSource.PLAYERS,
                    Sound.TAP_PHANTOM_VOLUME,
                    Sound.TAP_PHANTOM_PITCH,
                    false
            );
        }
    }
}
