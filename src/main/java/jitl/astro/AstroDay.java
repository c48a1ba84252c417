/*
 * Plain holder of five doubles, each set and read through a paired accessor, with no checks or
 * derived values.
 */
package jitl.astro;

/**
* Bean class for storing and passing calculated day data.
*/
public class AstroDay 
{
	/**
	 * getRa and setRa map to rightAscension, and getDra and setDra to deltaRa; every field reads
	 * 0.0 until it is set.
	 */
	private double rightAscension, deltaRa, dec;
	private double rsum,sidtime;
	
	public double getDec() {
		return dec;
	}
	
	public void setDec(double dec) {
		this.dec=dec;
	}
	
	public double getDra() {
		return deltaRa;
	}
	
	public void setDra(double deltaRa) {
		this.deltaRa=deltaRa;
	}
	
	public double getRa() {
		return rightAscension;
	}
	
	public void setRa(double rightAscension) {
		this.rightAscension=rightAscension;
	}
	
	public double getRsum() {
		return rsum;
	}
	
	public void setRsum(double rsum) {
		this.rsum=rsum;
	}
	
	public double getSidtime() {
		return sidtime;
	}
	
	public void setSidtime(double sidtime) {
		this.sidtime=sidtime;
	}
}
