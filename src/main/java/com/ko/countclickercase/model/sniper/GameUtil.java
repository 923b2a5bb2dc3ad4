/*
 * Drives automatic aiming and firing for the sniper game through one shared java.util.Timer.
 * autoAimAndFireUntilMagEmpty schedules an AutoAimTask, which registers a repeating update handler
 * that keeps the reticle on the first enemy's head. That task then schedules an AutoFireTask 300
 * ms later, which fires, removes the handler, and either schedules another aim task or calls
 * cancelAutoAim once the magazine is empty. cancelAutoAim replaces the timer, unregisters the
 * handler and gives control back to the user.
 */
package com.ko.countclickercase.model.sniper;

import com.ko.countclickercase.model.sniper.entity.Enemy;
import com.ko.countclickercase.model.sniper.entity.EnemyLayer;
import com.ko.countclickercase.model.sniper.entity.Reticle;
import com.ko.countclickercase.model.sniper.entity.Rifle;
import com.ko.countclickercase.model.sniper.entity.SPen;
import com.ko.countclickercase.model.sniper.scene.GameScene;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * GameUtil class is responsible for autoAim and autoFire processes
 */
public class GameUtil {
	// Singleton Class
	public static GameUtil instance;
	private static final int TASK_DELAY = 300;
	public static Timer autoAimTimer;
	public static TimerHandler autoAimTimerHandler;

	private GameUtil() {
		resetTimer();
	}

	public static void cancelAutoAim() {
		resetTimer();
		GameScene.getSharedInstance().unregisterUpdateHandler(
				autoAimTimerHandler);
		GameScene.userControl = true;
	}

	private static TimerHandler getAutoAimTimerHandler() {
		// The handler fires every 0.03 seconds until it is unregistered.
		return new TimerHandler(0.03f, true,
				getEnemyAutoAimTimerCallback());
	}

	private static ITimerCallback getEnemyAutoAimTimerCallback() {
		return new ITimerCallback() {
			// The target is fixed once, when the callback is created; if no enemy existed at that
			// moment, the first tick cancels auto aim.
			Enemy enemy = targetEnemy();

			@Override
			public void onTimePassed(TimerHandler timerHandler) {
				if (enemy != null) {
					Reticle.center.setPosition(enemy.getHeadCenterX(),
							enemy.getHeadCenterY());
					SPen.pointTo(Reticle.center.getX(), Reticle.center.getY());
				} else {
					GameUtil.cancelAutoAim();
				}

			}
		};
	}

	public static GameUtil getSharedInstance() {
		if (instance == null) {
			instance = new GameUtil();
		}

		return instance;
	}

	/**
	 * Target first enemy
	 * 
	 * @return Enemy
	 */
	public static Enemy targetEnemy() {
		Iterator<Enemy> iter = EnemyLayer.getIterator();
		if (iter.hasNext()) {
			return iter.next();
		}
		return null;
	}

	private static void resetTimer() {
		// Cancelling the old timer drops any pending aim or fire task, and a new Timer is needed
		// because a cancelled one accepts no further schedules.
		if (autoAimTimer != null) {
			autoAimTimer.cancel();
			autoAimTimer.purge();
		}
		autoAimTimer = new Timer();
	}

	public void autoAimAndFireUntilMagEmpty(long delay) {
		resetTimer();
		autoAimTimer.schedule(new AutoAimTask(), delay);
	}

	class AutoAimTask extends TimerTask {

		@Override
		public void run() {
			// Returning here schedules nothing further, so the aim and fire chain stops while
			// updates are ignored.
			if (GameScene.getSharedInstance().isIgnoreUpdate()) {
				return;
			}
			autoAimTimerHandler = getAutoAimTimerHandler();
			GameScene.getSharedInstance().registerUpdateHandler(
					autoAimTimerHandler);
			autoAimTimer.schedule(new AutoFireTask(), TASK_DELAY);
			GameScene.activateSlowTime();
		}
	}

	class AutoFireTask extends TimerTask {

		@Override
		public void run() {
			if (GameScene.getSharedInstance().isIgnoreUpdate()) {
				return;
			}
			GameEvents.fire();
			GameScene.getSharedInstance().unregisterUpdateHandler(
					autoAimTimerHandler);
			if (!Rifle.magEmpty()) {
				autoAimTimer.schedule(new AutoAimTask(), TASK_DELAY);
			} else {
				cancelAutoAim();
			}
		}

	}

}
