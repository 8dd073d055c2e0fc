package cc.catalysts.autonomousCar;

/**
 * A pedestrian on the crossing at x metres until the time until, in seconds.
 */
public class Pedestrian
{
	private final double x;

	final double until;

	public Pedestrian(double x, double until)
	{
		this.x = x;
		this.until = until;
	}

	public double getX()
	{
		return x;
	}
}
