/*
 * Turns accelerometer readings into shake callbacks through static state and one listener built in
 * the static block. checkAvailable stores the context that start later uses, so it must run before
 * start. start registers the listener on the first accelerometer at game rate and records the
 * ShakeListener, and stop unregisters it. Every reading goes to onSensorData. onShake fires when
 * the change in summed axes passes threshold and minInterval has elapsed.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

@SuppressLint({ "UseValueOf", "WrongConstant" })
public class ShakeDetector {

	@SuppressLint("StaticFieldLeak")
	private static Context context;
	public static ShakeListener listener;
	private static boolean active = false;
	public static int minInterval = 200;
	private static final SensorEventListener sensorEventListener;
	private static SensorManager sensorManager = null;
	private static Boolean available = null;
	public static float threshold = 15;

	static {


		sensorEventListener = new SensorEventListener() {
			// These fields live in the single listener instance, so the previous sample survives
			// stop and a later start.
			private long last_shake = 0;
			private long last_sample = 0;
			private float lastX = 0;
			private float lastY = 0;
			private float lastZ = 0;

			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}

			public void onSensorChanged(SensorEvent event) {
				long timestamp = event.timestamp;
				float x = event.values[0];
				float y = event.values[1];
				float z = event.values[2];
				// A zero last_sample marks the first reading, which only sets the baseline and
				// never counts as a shake.
				if (last_sample == 0) {
					try {
						last_sample = timestamp;
						last_shake = timestamp;
						lastX = x;
						lastY = y;
						lastZ = z;
					} catch (Exception exx) {
						exx.printStackTrace();
					}
				} else {
					if (timestamp - last_sample > 0)
						// run the following code only if this sample is newer
						// than the last one
					{
						try {
							// Force is the change in x+y+z: going from (0,0,9.8) to (10,6,9.8)
							// gives 16, above the default 15. A change of +8 on x and -8 on y
							// cancels to 0.
							float force = Math.abs(x + y + z - lastX - lastY - lastZ);
							if (Float.compare(force, threshold) > 0) {
								try {
									// Both timestamps are SensorEvent values in nanoseconds, so
									// minInterval, in milliseconds, is converted to those units.
									if (timestamp - last_shake >= minInterval * 1000000L)
										// register the following code here only
										// if
										// the minimum time interval has passed
									{
										try {
											listener.onShake(force);
										} catch (Exception exx) {
											exx.printStackTrace();
										}
									}
									// last_shake moves on every over-threshold reading, reported
									// or not, so readings closer together than minInterval keep
									// delaying the next report.
									last_shake = timestamp;
								} catch (Exception exx) {
									exx.printStackTrace();
								}
							}
							lastX = x;
							lastY = y;
							lastZ = z;
							last_sample = timestamp; // save last sample for the
														// next loop
						} catch (Exception exx) {
							exx.printStackTrace();
						}
					}
				}
				listener.onSensorData(x, y, z);
			}
		};
	}

	// get if deviceeee is running on shake detection
	public static boolean isActive() {
		return active;
	}

	// get info if shake detector(or probably a device) is available
	public static boolean checkAvailable(Context cont) {
		// The context is replaced on every call, even when availability is already cached.
		context = cont; 

		// The accelerometer lookup runs only while available is null, and later calls return the
		// cached answer.
		if (available == null) {
			if (cont != null) {
				try {
					sensorManager = (SensorManager) cont.getSystemService(Context.SENSOR_SERVICE);
					available = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() > 0;
				} catch (Exception exx) {
					exx.printStackTrace();
				}
			} else {
				try {
					available = false;
				} catch (Exception exx) {
					exx.printStackTrace();
				}
			}
		}
		return available;
	}

	public static void start(ShakeListener _listener) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
		if (sensors.size() > 0) {
			try {
				Sensor sensor = sensors.get(0);
				// active holds registerListener's result, so it stays false if registration
				// failed.
				active = sensorManager.registerListener(sensorEventListener, sensor,
						SensorManager.SENSOR_DELAY_GAME);
				listener = _listener;
			} catch (Exception exx) {
				exx.printStackTrace();
			}
		}
	}

	public static void stop() {
		active = false;
		try {
			if (sensorManager != null && sensorEventListener != null)
				sensorManager.unregisterListener(sensorEventListener);
		} catch (Exception exx) {
			exx.printStackTrace();
		}
	}

}
