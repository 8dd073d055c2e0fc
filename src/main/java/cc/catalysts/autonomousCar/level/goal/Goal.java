package cc.catalysts.autonomousCar.level.goal;

import cc.catalysts.autonomousCar.Car;
import cc.catalysts.autonomousCar.Simulation;

/**
 * A goal of a level; its toString() is the line shown for it.
 */
public interface Goal
{
	boolean isAchieved(Simulation simulation, Car car);

	boolean isFailed(Simulation simulation, Car car);
}
