/*
 * Achieved once the car's distance reaches the set metres, checked afresh on each call. It never
 * fails, so it can keep a level running until that distance is reached.
 */
package cc.catalysts.autonomousCar.level.goal;

import cc.catalysts.autonomousCar.Car;
import cc.catalysts.autonomousCar.Simulation;

/**
 * Drive at least the given distance.
 */
public class DistanceGoal implements Goal
{
	private final double meters;

	public DistanceGoal(double meters)
	{
		this.meters = meters;
	}

	@Override
	public boolean isAchieved(Simulation simulation, Car car)
	{
		return car.getDistance() >= meters;
	}

	@Override
	public boolean isFailed(Simulation simulation, Car car)
	{
		return false;
	}

	@Override
	public String toString()
	{
		return "Drive " + meters + " m";
	}
}
