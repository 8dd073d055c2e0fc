/*
 * Runs levels parsed from strings with one car fed by a ReplaySolver, and checks the physics, the
 * goals and the recording. run loops until step reports a missing request or the level is
 * completed or ended, leaving the fields simulation and car in that state for the assertions.
 */
package cc.catalysts.autonomousCar;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

public class SimulationTest
{
	private Simulation simulation;

	private Car car;

	private void run(String level, String requests, boolean recording)
	{
		simulation = new Simulation();
		Recorder recorder = new Recorder();
		recorder.setEnabled(recording);
		simulation.setRecorder(recorder);
		simulation.setLevel(LevelParser.parse(new ByteArrayInputStream(level.getBytes())));
		car = new Car();
		car.setSolver(new ReplaySolver(requests));
		simulation.addCar(car);
		while (simulation.step() && !simulation.isCompleted() && !simulation.isEnded())
		{
		}
	}

	@Test
	public void replayCompletesLevel()
	{
		// The 600 full-throttle requests are more than needed: 10 m is reached after roughly 2.2
		// s, well within 60 s, with nothing to break safety.
		run("level 1 distance 10 time 60 safety", "throttle 100\n".repeat(600), false);
		assertTrue(simulation.isCompleted());
		assertTrue(car.getDistance() >= 10);
		double time = simulation.getTime();
		// Full throttle adds 100000 Ws per second, so energy equals 100000 times the elapsed time.
		assertEquals(100000 * time, car.getEnergy(), 1e-6);
		// a completed level no longer changes
		assertTrue(simulation.step());
		assertEquals(time, simulation.getTime(), 0);
	}

	@Test
	public void driveFollowsFormula()
	{
		run("distance 10", "throttle 100\nbrake 50\n", false);
		// Step one: 4 m/s² for 1/60 s gives speed 1/15 m/s and distance 1/900 = 4/3600 m. Step
		// two: brake 50 gives -4 m/s², plus drag, which takes speed just below zero, so it clamps
		// to 0 and distance stays.
		assertEquals(4.0 / 3600, car.getDistance(), 1e-12);
		assertEquals(0, car.getSpeed(), 0);
	}

	@Test
	public void noRequestNoStep()
	{
		// With no requests, the first step in run already returns false, and a further step still
		// leaves time at 0.
		run("distance 10", "", false);
		assertFalse(simulation.step());
		assertEquals(0, simulation.getTime(), 0);
	}

	@Test
	public void ticketsAndAccidentEndLevel()
	{
		String requests = "throttle 100\n".repeat(300);
		run("speedlimit 10 distance 100 safety", requests, false);
		assertTrue(car.hasSpeedingTicket() && simulation.isEnded());
		// The pedestrian stays for 100 s, so it is still present when the car passes 5 m, which
		// gives a ticket.
		run("pedestrian 5 100 distance 100 safety", requests, false);
		assertTrue(car.hasTicket() && simulation.isEnded());
		run("obstacle 5 distance 100 safety", requests, false);
		assertTrue(car.causedAccident() && simulation.isEnded());
	}

	@Test
	public void crossedPedestrianLeaves()
	{
		// The pedestrian leaves after 1 s, when the car is only about 2 m along (½·4·1²). The car
		// passes 5 m later with no ticket and reaches 10 m well within 300 steps.
		run("pedestrian 5 1 distance 10 safety", "throttle 100\n".repeat(300), false);
		assertFalse(car.hasTicket());
		assertTrue(simulation.isCompleted());
		assertTrue(simulation.getLevel().getPedestrians().isEmpty());
	}

	@Test
	public void timeGoalFailsAfterItsTime()
	{
		run("time 1 distance 100", "throttle 100\n".repeat(300), false);
		assertTrue(simulation.isEnded());
		// The time goal fails only once time exceeds 1, after about 61 steps, so a tolerance of
		// one STEP covers it; 100 m is far from reached by then.
		assertEquals(1, simulation.getTime(), Simulation.STEP);
	}

	@Test(expected = IllegalArgumentException.class)
	public void unknownKeywordRejected()
	{
		// Parsing sets level 1, then throws at the unknown token bogus.
		LevelParser.parse(new ByteArrayInputStream("level 1 bogus 2".getBytes()));
	}

	@Test
	public void recordingReplaysRun() throws Exception
	{
		// All 150 requests are consumed and recorded, since 20 m is not reached. Replaying the
		// same requests repeats the same arithmetic, so the distance must match exactly.
		run("distance 20", "throttle 100\n".repeat(100) + "brake 30\n".repeat(50), true);
		double distance = car.getDistance();
		Path recording = Paths.get("recording.txt");
		String requests = new String(Files.readAllBytes(recording));
		Files.delete(recording);
		run("distance 20", requests, false);
		assertEquals(distance, car.getDistance(), 0);
	}
}
