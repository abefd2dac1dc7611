/*
 * Receives shake forces and every raw accelerometer reading from ShakeDetector.
 */
package app.core;

public interface ShakeListener {

	public void onShake(float am);

	public void onSensorData(float x, float y, float z);
}
