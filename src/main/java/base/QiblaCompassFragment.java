package base;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import jk.meeqat.R;

/**
 * Qibla compass, started by the Home screen's Qibla tile. The dial turns so that its N points to
 * magnetic north, and the needle points to the Kaaba from the timetable's place (Srinagar), as
 * read from the accelerometer and the magnetic-field sensor.
 */
public class QiblaCompassFragment extends Activity implements SensorEventListener {

	static final double PLACE_LAT = 34.0837, PLACE_LON = 74.7973;
	static final double KAABA_LAT = 21.4225, KAABA_LON = 39.8262;

	private SensorManager sensorManager;
	private ImageView dial;
	private ImageView needle;
	private float[] gravity;
	private float[] geomagnetic;
	/**
	 * Great-circle bearing from the place to the Kaaba, in degrees clockwise from north.
	 */
	private float qibla;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qibla_compass);
		dial = (ImageView) findViewById(R.id.qiblaDial);
		needle = (ImageView) findViewById(R.id.qiblaNeedle);
		qibla = (float) bearing(PLACE_LAT, PLACE_LON, KAABA_LAT, KAABA_LON);
		((TextView) findViewById(R.id.qiblaBearing)).setText(
				String.format(Locale.US, "Qibla: %.1f\u00b0 from north", qibla));
		// Until the sensors report, the device is taken to face north.
		needle.setRotation(qibla);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	}

	/**
	 * Initial great-circle bearing from the first point to the second, 0 to 360 degrees.
	 */
	static double bearing(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dl = Math.toRadians(lon2 - lon1);
		double y = Math.sin(dl) * Math.cos(p2);
		double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
		return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		Sensor magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		if (accelerometer != null && magnetometer != null) {
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
			sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			gravity = event.values.clone();
		} else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			geomagnetic = event.values.clone();
		}
		if (gravity == null || geomagnetic == null) {
			return;
		}
		float[] rotation = new float[9];
		if (SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
			float[] orientation = new float[3];
			SensorManager.getOrientation(rotation, orientation);
			// Azimuth: the angle of the device's top edge clockwise from magnetic north.
			float azimuth = (float) Math.toDegrees(orientation[0]);
			dial.setRotation((360 - azimuth) % 360);
			needle.setRotation(((qibla - azimuth) % 360 + 360) % 360);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
