/*
 * Keeps one car's state and advances it by one simulation step for each request. drive parses the
 * request into a throttle or brake percentage, integrates speed, distance and energy over
 * Simulation.STEP, and then checks the level's speed limit, pedestrians and obstacles. The three
 * flags are or-ed with their old values, so once set they stay set for the rest of the run. passes
 * tests whether the stretch covered in this step crossed a position.
 */
package cc.catalysts.autonomousCar;

import cc.catalysts.autonomousCar.level.Level;

import java.util.List;

/**
 * A car driven by the requests of its solver.
 */
public class Car
{
	private Solver solver;

	private String appearance = "car.png";

	// m/s
	private double speed;

	// m
	private double distance;

	// Ws
	private double energy;

	private int throttlePercent;

	private int brakePercent;

	private boolean speedingTicket;

	private boolean ticket;

	private boolean accident;

	// request: "throttle P" or "brake P"
	public void drive(String request, Level level)
	{
		String[] words = request.split(" ");
		int percent = Integer.parseInt(words[1]);
		throttlePercent = words[0].equals("throttle") ? percent : 0;
		brakePercent = words[0].equals("brake") ? percent : 0;

		// Full throttle gives 4 m/s² and full brake -8 m/s², less a drag term that grows with the
		// square of speed. For example, throttle 100 from rest gives 4 m/s², so after one step
		// speed is 4/60 = 1/15 m/s.
		double acceleration = 4 * throttlePercent / 100.0 - 8 * brakePercent / 100.0 - 0.0013 * speed * speed;
		double oldDistance = distance;
		// Speed is clamped at zero, so braking never moves the car backwards. Distance then uses
		// the new speed, not the old one.
		speed = Math.max(0, speed + acceleration * Simulation.STEP);
		distance += speed * Simulation.STEP;
		// Energy grows by 100000 Ws per second at full throttle, scaled by the percentage; braking
		// adds none.
		energy += 100000 * throttlePercent / 100.0 * Simulation.STEP;

		// Speed is in m/s and the limit in km/h, hence the factor 3.6. Without a speedlimit
		// keyword the limit is Double.MAX_VALUE, so no speed is too fast.
		speedingTicket |= speed * 3.6 > level.getSpeedLimit();
		for (Pedestrian pedestrian : (List<Pedestrian>) level.getPedestrians())
		{
			ticket |= passes(pedestrian.getX(), oldDistance);
		}
		for (Obstacle obstacle : (List<Obstacle>) level.getObstacles())
		{
			accident |= passes(obstacle.getX(), oldDistance);
		}
	}

	private boolean passes(double x, double oldDistance)
	{
		// The interval is half-open, so a position counts only in the step whose new distance
		// first reaches it. A car whose old distance equals x does not count it again.
		return oldDistance < x && x <= distance;
	}

	public Solver getSolver()
	{
		return solver;
	}

	public void setSolver(Solver solver)
	{
		this.solver = solver;
	}

	public String getAppearance()
	{
		return appearance;
	}

	public double getSpeed()
	{
		return speed;
	}

	public double getDistance()
	{
		return distance;
	}

	public double getEnergy()
	{
		return energy;
	}

	public int getThrottlePercent()
	{
		return throttlePercent;
	}

	public int getBrakePercent()
	{
		return brakePercent;
	}

	public boolean hasSpeedingTicket()
	{
		return speedingTicket;
	}

	public boolean hasTicket()
	{
		return ticket;
	}

	public boolean causedAccident()
	{
		return accident;
	}
}
