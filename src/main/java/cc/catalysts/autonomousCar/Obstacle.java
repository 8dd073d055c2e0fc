package cc.catalysts.autonomousCar;

/**
 * An obstacle on the road; passing it is an accident.
 */
public class Obstacle
{
	private final double x;

	public Obstacle(double x)
	{
		this.x = x;
	}

	public double getX()
	{
		return x;
	}
}
