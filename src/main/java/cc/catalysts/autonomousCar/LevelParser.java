/*
 * Builds a Level from whitespace-separated tokens, where each keyword picks a setter or list and
 * then consumes its own fixed count of numbers. Keywords may come in any order and may repeat: a
 * repeated level or speedlimit overwrites the earlier value, while the remaining keywords append.
 */
package cc.catalysts.autonomousCar;

import cc.catalysts.autonomousCar.level.Level;
import cc.catalysts.autonomousCar.level.goal.DistanceGoal;
import cc.catalysts.autonomousCar.level.goal.SafetyGoal;
import cc.catalysts.autonomousCar.level.goal.TimeGoal;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Reads a level file: keywords separated by white space, each followed by its numbers.
 */
public class LevelParser
{
	public static Level parse(InputStream in)
	{
		Level level = new Level();
		Scanner scanner = new Scanner(in);
		while (scanner.hasNext())
		{
			String keyword = scanner.next();
			switch (keyword)
			{
				case "level":
					level.setNumber(scanner.nextInt());
					break;
				case "speedlimit":
					level.setSpeedLimit(scanner.nextDouble());
					break;
				case "obstacle":
					level.getObstacles().add(new Obstacle(scanner.nextDouble()));
					break;
				case "pedestrian":
					// The two numbers are the crossing position in metres, then the time in
					// seconds after which Simulation removes the pedestrian.
					level.getPedestrians().add(new Pedestrian(scanner.nextDouble(), scanner.nextDouble()));
					break;
				case "distance":
					// Goals are added in file order, which is the order Simulation checks them.
					level.getGoals().add(new DistanceGoal(scanner.nextDouble()));
					break;
				case "time":
					level.getGoals().add(new TimeGoal(scanner.nextDouble()));
					break;
				case "safety":
					level.getGoals().add(new SafetyGoal());
					break;
				default:
					// Any other token aborts parsing, so "level 1 bogus 2" fails at bogus. A
					// missing or non-numeric value after a keyword makes the Scanner throw
					// instead.
					throw new IllegalArgumentException("unknown keyword " + keyword);
			}
		}
		return level;
	}
}
