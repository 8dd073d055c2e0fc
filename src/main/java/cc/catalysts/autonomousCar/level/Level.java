/*
 * Holds one level's settings, filled in by the parser and read by the simulation, the car and the
 * goals. The getters return the live lists, so callers add and remove items in place; Simulation
 * removes crossed pedestrians from this same list.
 */
package cc.catalysts.autonomousCar.level;

import java.util.ArrayList;
import java.util.List;

/**
 * A level: its number, speed limit, obstacles, pedestrians and goals.
 */
public class Level
{
	private int number;

	// km/h
	private double speedLimit = Double.MAX_VALUE;

	private List obstacles = new ArrayList();

	private List pedestrians = new ArrayList();

	private List goals = new ArrayList();

	public int getNumber()
	{
		return number;
	}

	public void setNumber(int number)
	{
		this.number = number;
	}

	public double getSpeedLimit()
	{
		return speedLimit;
	}

	public void setSpeedLimit(double speedLimit)
	{
		this.speedLimit = speedLimit;
	}

	public List getObstacles()
	{
		return obstacles;
	}

	public List getPedestrians()
	{
		return pedestrians;
	}

	public List getGoals()
	{
		return goals;
	}
}
