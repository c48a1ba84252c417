package base;

/**
 * State shared by the home screen and its host activity.
 */
public class CONSTANT {
	/**
	 * True while the home screen shows the prayer list in place of its menu. The Salah tile sets
	 * it and Back in base.MainActivity clears it.
	 */
	public static boolean activitystatus;
}
