/*
 * Callback base with one handler for each alert button: OK, YES, NO.
 */
package base;

public abstract class AlertCallBack {
	
	public abstract void onAlertOKClick();
	
	public abstract void onAlertYESClick();
	
	public abstract void onAlertNOClick();
}
