/*
 * Fails once the car holds any of its three flags. Since the car never clears them, the failure is
 * final. Achieved is simply the opposite.
 */
package cc.catalysts.autonomousCar.level.goal;

import cc.catalysts.autonomousCar.Car;
import cc.catalysts.autonomousCar.Simulation;

/**
 * Get no ticket and cause no accident.
 */
public class SafetyGoal implements Goal
{
	@Override
	public boolean isAchieved(Simulation simulation, Car car)
	{
		return !isFailed(simulation, car);
	}

	@Override
	public boolean isFailed(Simulation simulation, Car car)
	{
		return car.hasSpeedingTicket() || car.hasTicket() || car.causedAccident();
	}

	@Override
	public String toString()
	{
		return "No tickets, no accident";
	}
}
