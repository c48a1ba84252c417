/*
 * Checks the Qibla compass screen from end to end. The home tile starts it, it prints the bearing,
 * and it turns its needle and dial from accelerometer and magnetometer events sent through the
 * shadowed sensor manager. Before each test both sensors are registered, because the screen
 * listens to them. send delivers a flat-gravity reading and then a field reading, and the
 * rotations are checked to within 0.1 degree. The second test also checks that pausing the screen
 * unregisters it.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import jk.meeqat.R;

@RunWith(RobolectricTestRunner.class)
public class QiblaCompassTest {

	/** Srinagar to the Kaaba: initial great-circle bearing, degrees clockwise from north. */
	private static final float QIBLA = 256.8f;

	/**
	 * Kept so that send builds its events for the same sensor objects the screen registered with.
	 */
	private Sensor accelerometer;
	private Sensor magnetometer;

	@Before
	public void deviceHasTheSensors() {
		ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE));
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		sensors.addSensor(accelerometer);
		sensors.addSensor(magnetometer);
	}

	@Test
	public void opensFromTheHomeTileShowsTheBearingAndFollowsTheSensors() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idle first, so the home screen's posted work is done before the tile is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.qibla_home).performClick();
		// The tile is expected to start a separate compass activity, and this intent is reused to
		// launch it.
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(QiblaCompassFragment.class.getName(), started.getComponent().getClassName());

		QiblaCompassFragment compass = Robolectric.buildActivity(QiblaCompassFragment.class, started).setup().get();
		String text = ((TextView) compass.findViewById(R.id.qiblaBearing)).getText().toString();
		assertTrue(text, text.contains("256.8"));

		// Lying flat, top edge to magnetic north: the needle shows the bearing itself.
		send(compass, 0f, 22f);
		assertEquals(QIBLA, compass.findViewById(R.id.qiblaNeedle).getRotation(), 0.1f);
		assertEquals(0f, compass.findViewById(R.id.qiblaDial).getRotation(), 0.1f);
	}

	@Test
	public void turningTheDeviceWestTurnsTheNeedleAQuarterClockwise() {
		ActivityController<QiblaCompassFragment> screen = Robolectric.buildActivity(QiblaCompassFragment.class).setup();
		QiblaCompassFragment compass = screen.get();
		// North now lies to the device's right: its top edge faces west (azimuth 270).
		send(compass, 22f, 0f);
		// Both views are expected to turn by minus the azimuth, mod 360. The dial gets -270, which
		// is 90. The needle gets 256.8 - 270, which is 346.8, the same as (256.8 + 90) % 360.
		assertEquals((QIBLA + 90) % 360, compass.findViewById(R.id.qiblaNeedle).getRotation(), 0.1f);
		assertEquals(90f, compass.findViewById(R.id.qiblaDial).getRotation(), 0.1f);
		// Once the screen is left, the sensors are let go.
		screen.pause();
		// The screen itself is the registered listener, so after pause there must be no listener
		// entry left for it.
		assertFalse(shadowOf((SensorManager) compass.getSystemService(Context.SENSOR_SERVICE)).hasListener(compass));
	}

	/** Host's part: gravity straight down through a flat device, and the field's north component in device axes. */
	private void send(QiblaCompassFragment compass, float northX, float northY) {
		ShadowSensorManager sensors = shadowOf((SensorManager) compass.getSystemService(Context.SENSOR_SERVICE));
		// Gravity goes first, so both readings are present when the field event arrives. For a
		// flat device, the -40 vertical component does not change the heading.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] {0f, 0f, 9.81f}).build());
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(magnetometer).setValues(new float[] {northX, northY, -40f}).build());
	}
}
