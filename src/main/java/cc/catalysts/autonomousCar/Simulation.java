/*
 * Advances every car together in fixed steps, taking one request from each car's solver, recording
 * it, applying it, and sending the solver the new time, distance and speed. After all cars have
 * driven, time grows by STEP and pedestrians whose time has passed leave the level. Completion and
 * ending are judged on the first car only. Once either holds, step changes nothing and returns
 * true. A level and a recorder must be set, and a car added, before step is called.
 */
package cc.catalysts.autonomousCar;

import cc.catalysts.autonomousCar.level.Level;
import cc.catalysts.autonomousCar.level.goal.Goal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Drives the cars through a level, one step of STEP seconds at a time.
 */
public class Simulation
{
	/**
	 * With 1/60 s per step, one second of level time takes 60 steps.
	 */
	public static final double STEP = 1.0 / 60;

	List cars = new ArrayList();

	private Level level;

	private Recorder recorder;

	// s
	private double time;

	// false while a request is missing
	public boolean step()
	{
		if (isCompleted() || isEnded())
		{
			return true;
		}
		for (Car car : (List<Car>) cars)
		{
			String request = car.getSolver().nextRequest();
			if (request == null)
			{
				// Time is not advanced when a request is missing, so a solver with nothing to say
				// holds the clock still.
				return false;
			}
			recorder.record(request);
			car.drive(request, level);
			// The update carries the time after this step, because time itself is raised only once
			// all cars have driven.
			car.getSolver().sendUpdate((time + STEP) + " " + car.getDistance() + " " + car.getSpeed());
		}
		time += STEP;
		// pedestrians that have crossed leave the level
		for (Iterator pedestrians = level.getPedestrians().iterator(); pedestrians.hasNext();)
		{
			// The test is strict, so a pedestrian stays while time is at most until and leaves in
			// the first step past it.
			if (((Pedestrian) pedestrians.next()).until < time)
			{
				pedestrians.remove();
			}
		}
		return true;
	}

	public boolean isCompleted()
	{
		for (Goal goal : (List<Goal>) level.getGoals())
		{
			// Every goal must be achieved, so an empty goal list counts as completed.
			if (!goal.isAchieved(this, (Car) cars.get(0)))
			{
				return false;
			}
		}
		return true;
	}

	public boolean isEnded()
	{
		for (Goal goal : (List<Goal>) level.getGoals())
		{
			// A single failed goal is enough to end the level.
			if (goal.isFailed(this, (Car) cars.get(0)))
			{
				return true;
			}
		}
		return false;
	}

	public void setRecorder(Recorder recorder)
	{
		this.recorder = recorder;
	}

	public Level getLevel()
	{
		return level;
	}

	public void setLevel(Level level)
	{
		this.level = level;
	}

	public void addCar(Car car)
	{
		cars.add(car);
	}

	public double getTime()
	{
		return time;
	}
}
