/*
 * Holds client render state for the wings. Five per-thread flags are set and read through paired
 * accessors and reset by clear. Two maps keyed by entity id record the game tick at which each
 * entity's tap or charged flap animation ends. The stamina value shown on the HUD is stored here,
 * clamped to its range.
 */
package com.cysavan.client;

import com.cysavan.util.AngelWingsConstants.Flap;
import com.cysavan.util.AngelWingsConstants.Glide;
import com.cysavan.util.AngelWingsConstants.Stamina;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.LivingEntity;

public final class AngelWingsRenderState {
	/**
	 * ThreadLocal keeps each flag private to the thread that sets it, so a set and its matching
	 * get must happen on the same thread; clear returns them to false.
	 */
	private static final ThreadLocal<Boolean> GLIDING = ThreadLocal.withInitial(() -> false);
	private static final ThreadLocal<Boolean> FLAPPING = ThreadLocal.withInitial(() -> false);
	private static final ThreadLocal<Boolean> SUPER_FLAPPING = ThreadLocal.withInitial(() -> false);
	private static final ThreadLocal<Boolean> SUPER_BRACING = ThreadLocal.withInitial(() -> false);
	private static final ThreadLocal<Boolean> DIVING = ThreadLocal.withInitial(() -> false);
	/**
	 * Values are end ticks. Expired entries are removed only when a shouldRender check finds them
	 * past their end.
	 */
	private static final Map<Integer, Long> FLAP_ANIMATION_END_TICKS = new ConcurrentHashMap<>();
	private static final Map<Integer, Long> SUPER_FLAP_ANIMATION_END_TICKS = new ConcurrentHashMap<>();
	/**
	 * Starts full until a value arrives through setClientStamina.
	 */
	private static double clientStamina = Stamina.MAX;

	private AngelWingsRenderState() {
	}

	public static boolean isGliding() {
		return GLIDING.get();
	}

	public static boolean isFlapping() {
		return FLAPPING.get();
	}

	public static boolean isSuperFlapping() {
		return SUPER_FLAPPING.get();
	}

	public static boolean isSuperBracing() {
		return SUPER_BRACING.get();
	}

	public static boolean isDiving() {
		return DIVING.get();
	}

	public static void setGliding(boolean gliding) {
		GLIDING.set(gliding);
	}

	public static void setFlapping(boolean flapping) {
		FLAPPING.set(flapping);
	}

	public static void setSuperFlapping(boolean superFlapping) {
		SUPER_FLAPPING.set(superFlapping);
	}

	public static void setSuperBracing(boolean superBracing) {
		SUPER_BRACING.set(superBracing);
	}

	public static void setDiving(boolean diving) {
		DIVING.set(diving);
	}

	public static boolean shouldRenderDive(LivingEntity entity) {
		return entity.m_21255_()
				&& entity.m_146909_() > Glide.DIVE_PITCH_DEGREES
				&& entity.m_20184_().f_82480_ < Glide.DIVE_FALL_SPEED;
	}

	public static double getClientStamina() {
		return clientStamina;
	}

	public static void setClientStamina(double stamina) {
		// Clamped to 0..Stamina.MAX, so for example -3 is stored as 0.
		clientStamina = Math.max(0.0D, Math.min(stamina, Stamina.MAX));
	}

	/**
	 * A new flap replaces any running one. A charged flap at tick 200 ends at 200 +
	 * SUPER_ANIMATION_LOCK_TICKS and removes the entity from the tap map, and a tap does the
	 * reverse, so after this call an entity is in at most one map.
	 */
	public static void startFlapAnimation(int entityId, long gameTime, boolean charged) {
		if (charged) {
			SUPER_FLAP_ANIMATION_END_TICKS.put(entityId, gameTime + Flap.SUPER_ANIMATION_LOCK_TICKS);
			FLAP_ANIMATION_END_TICKS.remove(entityId);
			return;
		}

		FLAP_ANIMATION_END_TICKS.put(entityId, gameTime + Flap.NORMAL_ANIMATION_LOCK_TICKS);
		SUPER_FLAP_ANIMATION_END_TICKS.remove(entityId);
	}

	public static boolean shouldRenderFlap(LivingEntity entity) {
		return shouldRenderAnimation(entity, FLAP_ANIMATION_END_TICKS);
	}

	public static boolean shouldRenderSuperFlap(LivingEntity entity) {
		return shouldRenderAnimation(entity, SUPER_FLAP_ANIMATION_END_TICKS);
	}

	/**
	 * The end tick is inclusive: at gameTime equal to endTick the animation still renders, and on
	 * the first tick after it returns false and the entry is removed.
	 */
	private static boolean shouldRenderAnimation(LivingEntity entity, Map<Integer, Long> animationEndTicks) {
		Long endTick = animationEndTicks.get(entity.m_19879_());
		if (endTick == null) {
			return false;
		}

		long gameTime = entity.m_9236_().m_46467_();
		if (gameTime > endTick) {
			animationEndTicks.remove(entity.m_19879_());
			return false;
		}

		return true;
	}

	/**
	 * Resets only the calling thread's flags; the flap maps and the stamina value are left as they
	 * are.
	 */
	public static void clear() {
		GLIDING.remove();
		FLAPPING.remove();
		SUPER_FLAPPING.remove();
		SUPER_BRACING.remove();
		DIVING.remove();
	}
}
