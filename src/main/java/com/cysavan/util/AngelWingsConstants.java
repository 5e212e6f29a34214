/*
 * Holds the Angel Wings tuning values as compile-time constants, grouped into nested holder
 * classes by concern: persistent-data tag keys, stamina, gliding, flapping, boost, sound, HUD
 * layout and rendering. Each holder has a private constructor, so values are reached only as
 * static fields such as AngelWingsConstants.Stamina.MAX. Fall speeds are negative numbers, so a
 * steeper descent is a smaller value.
 */
package com.cysavan.util;

/**
 * Shared constants for the Angel Wings implementation.
 */
public final class AngelWingsConstants {
    private AngelWingsConstants() {}

    /**
     * Keys for per-entity values. AngelWingsUtil reads and writes WING_STAMINA through the
     * entity's persistent data and re-exports nine of these keys, leaving LAST_FLAP_TIME and
     * FLAP_CHAIN reachable only here. Changing a string changes the key, so getWingStamina would
     * no longer find stamina stored under the old name and would reseed it to MAX.
     */
    public static final class Tags {
        public static final String GLIDING = "cysavanGliding";
        public static final String WING_STAMINA = "cysavanStamina";
        public static final String BOOST_START_TICK = "cysavanBoostStartTick";
        public static final String BOOST_END_TICK = "cysavanBoostEndTick";
        public static final String BOOST_STRENGTH = "cysavanBoostStrength";
        public static final String BOOST_TARGET_SPEED = "cysavanBoostTargetSpeed";
        public static final String FLAP_LOCK_END_TICK = "cysavanFlapLockEndTick";
        public static final String FLAP_SOUND_TICK = "cysavanFlapSoundTick";
        public static final String FLAP_SOUND_CHARGED = "cysavanFlapSoundCharged";
        public static final String LAST_FLAP_TIME = "cysavanLastFlapTime";
        public static final String FLAP_CHAIN = "cysavanFlapChain";

        private Tags() {}
    }

    /**
     * Stamina runs on a 0 to MAX scale that AngelWingsUtil clamps to. A full 100 covers seven taps
     * at TAP_COST 14 (98 spent, 2 left) or two charged flaps at CHARGED_COST 34 (68 spent, 32
     * left).
     */
    public static final class Stamina {
        public static final double MAX = 100.0D;
        public static final double TAP_COST = 14.0D;
        public static final double CHARGED_COST = 34.0D;
        /**
         * The two scales sum to 1.0, so 0.65 of CHARGED_COST is 22.1 and 0.35 of it is the
         * remaining 11.9.
         */
        public static final double CHARGED_MIN_COST_SCALE = 0.65D;
        public static final double CHARGED_VARIABLE_COST_SCALE = 0.35D;
        /**
         * Each tickWingStamina call adds one of these while wings are equipped. From 0, grounded
         * regeneration reaches the cap after 91 calls (1.1 × 91 = 100.1, clamped to 100), and
         * airborne regeneration after 455 calls (0.22 × 455 = 100.1).
         */
        public static final double GROUNDED_REGEN_PER_TICK = 1.1D;
        public static final double AIRBORNE_REGEN_PER_TICK = 0.22D;
        public static final double LOW_WARNING_THRESHOLD = 25.0D;
        public static final int SYNC_INTERVAL_TICKS = 5;

        private Stamina() {}
    }

    /**
     * canStartGlidingFromFall compares against SERVER_START_FALL_SPEED with a strict less-than, so
     * -0.08 itself does not qualify. AUTO_START_FALL_SPEED at -0.05 is a shallower threshold, and
     * MAX_FALL_SPEED shares the -0.08 value.
     */
    public static final class Glide {
        public static final double AUTO_START_FALL_SPEED = -0.05D;
        public static final double SERVER_START_FALL_SPEED = -0.08D;
        public static final double MAX_FALL_SPEED = -0.08D;
        public static final double FORWARD_ACCELERATION = 0.025D;
        public static final float DIVE_PITCH_DEGREES = 35.0F;
        public static final double DIVE_FALL_SPEED = -0.25D;

        private Glide() {}
    }

    /**
     * Durations are tick counts. CHAIN_WINDOW_TICKS and MAX_CHARGE_TICKS are both 32, and each
     * charged value is longer than its tap counterpart: animation lock 24 vs 18, boost 32 vs 14,
     * push delay 10 vs 2.
     */
    public static final class Flap {
        public static final int NORMAL_ANIMATION_LOCK_TICKS = 18;
        public static final int SUPER_ANIMATION_LOCK_TICKS = 24;
        public static final int CHAIN_WINDOW_TICKS = 32;
        public static final int MAX_CHAIN = 5;
        public static final int CHARGED_TICKS = 12;
        public static final int MAX_CHARGE_TICKS = 32;
        public static final int TAP_BOOST_TICKS = 14;
        public static final int CHARGED_BOOST_TICKS = 32;
        public static final int TAP_PUSH_DELAY_TICKS = 2;
        public static final int CHARGED_PUSH_DELAY_TICKS = 10;
        public static final double MIN_VECTOR_LENGTH = 0.0001D;

        private Flap() {}
    }

    public static final class Boost {
        public static final double SPEED_FACTOR_DIVISOR = 1.7D;
        public static final double BASE_STRENGTH = 0.085D;
        public static final double CHAIN_STRENGTH = 0.014D;
        public static final double CHARGED_STRENGTH = 0.065D;
        public static final double MIN_TARGET_SPEED_GAIN = 0.45D;
        public static final double BASE_TARGET_SPEED = 1.35D;
        public static final double CHAIN_TARGET_SPEED = 0.24D;
        public static final double CHARGED_TARGET_SPEED = 1.15D;
        public static final double LOW_SPEED_LIFT = 0.38D;
        public static final double CHARGED_LIFT = 0.18D;
        /**
         * The immediate lift cap of 0.060 is a third of CHARGED_LIFT 0.18, and both sit well below
         * MAX_IMMEDIATE_VERTICAL_SPEED 0.90.
         */
        public static final double CHARGED_IMMEDIATE_LIFT_CAP = 0.060D;
        public static final double MAX_IMMEDIATE_VERTICAL_SPEED = 0.90D;
        public static final double MOMENTUM_PUSH = 0.18D;
        public static final double CHAIN_MOMENTUM_PUSH = 0.06D;
        public static final double CHARGED_MOMENTUM_PUSH = 0.24D;
        public static final double FOLLOW_LOOK_STRENGTH = 0.18D;
        public static final double MIN_INITIAL_SPEED_GAIN = 0.08D;
        public static final double MIN_SUSTAINED_SPEED_GAIN = 0.025D;

        private Boost() {}
    }

    /**
     * Volume and pitch pairs: charged flaps have both DRAGON and PHANTOM entries, while taps have
     * only a PHANTOM entry.
     */
    public static final class Sound {
        public static final float CHARGED_DRAGON_VOLUME = 0.55F;
        public static final float CHARGED_DRAGON_PITCH = 1.45F;
        public static final float CHARGED_PHANTOM_VOLUME = 1.15F;
        public static final float CHARGED_PHANTOM_PITCH = 0.82F;
        public static final float TAP_PHANTOM_VOLUME = 0.85F;
        public static final float TAP_PHANTOM_PITCH = 1.08F;

        private Sound() {}
    }

    /**
     * Pixel sizes and offsets for the stamina and charge bars, plus colors packed into 32-bit
     * ints. BORDER_COLOR and HIGHLIGHT_COLOR have top bytes of 0xAA and 0x77, while the bar colors
     * all have 0xFF.
     */
    public static final class Hud {
        public static final int BAR_WIDTH = 81;
        public static final int BAR_HEIGHT = 5;
        public static final int STAMINA_X_OFFSET = 10;
        public static final int STAMINA_Y_OFFSET = 51;
        public static final int CHARGE_Y_OFFSET = 8;
        public static final int BORDER_COLOR = 0xAA000000;
        public static final int STAMINA_BACKGROUND_COLOR = 0xFF26313A;
        public static final int STAMINA_READY_COLOR = 0xFF82D9F7;
        public static final int STAMINA_LOW_COLOR = 0xFFFF6961;
        public static final int CHARGE_BACKGROUND_COLOR = 0xFF2E2838;
        public static final int CHARGE_READY_COLOR = 0xFFFFE08A;
        public static final int CHARGE_FILL_COLOR = 0xFFC893FF;
        public static final int HIGHLIGHT_COLOR = 0x77FFFFFF;

        private Hud() {}
    }

    /**
     * Offsets and scales for the CURIO, GUI and WORLD cases named by their prefixes.
     * CURIO_ROTATION_DEGREES of 180 is a half turn.
     */
    public static final class Render {
        public static final double CURIO_Y_OFFSET = 1.40D;
        public static final double CURIO_Z_OFFSET = -0.05D;
        public static final float CURIO_ROTATION_DEGREES = 180.0F;
        public static final float CURIO_SCALE = 0.95F;
        public static final double GUI_Y_OFFSET = -0.35D;
        public static final float GUI_SCALE = 0.72F;
        public static final double WORLD_Y_OFFSET = -0.20D;
        public static final float WORLD_SCALE = 0.75F;

        private Render() {}
    }
}
