/*
 * Compares the simulation's elapsed time with the limit: it fails only once time exceeds the
 * seconds, and counts as achieved until then. On its own, it therefore completes a level at the
 * first check.
 */
package cc.catalysts.autonomousCar.level.goal;

import cc.catalysts.autonomousCar.Car;
import cc.catalysts.autonomousCar.Simulation;

/**
 * Reach the other goals within the given time.
 */
public class TimeGoal implements Goal
{
	private final double seconds;

	public TimeGoal(double seconds)
	{
		this.seconds = seconds;
	}

	@Override
	public boolean isAchieved(Simulation simulation, Car car)
	{
		return !isFailed(simulation, car);
	}

	@Override
	public boolean isFailed(Simulation simulation, Car car)
	{
		return simulation.getTime() > seconds;
	}

	@Override
	public String toString()
	{
		return "Within " + seconds + " seconds";
	}
}
