/*
 * JavaFX application that loads the level file named by the "level" parameter (default
 * "level1.in") and picks a solver from the "exec", "replay" or "tcp" parameter. start builds a
 * fixed layer (info and goal texts, background, dashboard with speedometer needle, throttle and
 * brake bars) plus a scrolling worldGroup, adds one car and starts an endless Timeline whose key
 * frame is handled by a TickHandler. update advances the simulation simulationSpeed steps,
 * refreshes the dashboard and texts, and syncs views through updateView. Views that updateView
 * does not touch in a frame stay in viewsToRemove and are taken out of the scene, and road tiles
 * are recycled around the camera.
 */
package cc.catalysts.autonomousCar;

import cc.catalysts.autonomousCar.level.Level;
import cc.catalysts.autonomousCar.level.goal.Goal;
import cc.catalysts.autonomousCar.view.CarView;
import cc.catalysts.autonomousCar.view.ObjectView;
import cc.catalysts.autonomousCar.view.ObstacleView;
import cc.catalysts.autonomousCar.view.PedestrianView;
import cc.catalysts.autonomousCar.images.Images;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.application.Application;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.stage.Stage;
import javafx.util.Duration;

/**
 * JavaFX application showing the car simulation.
 */
public class Main extends Application
{
	/**
	 * Kept so update can read the window width for camera placement and road tile coverage.
	 */
	Stage stage;

	Simulation simulation = new Simulation();

	/**
	 * Holds object views and road tiles and is shifted by -cameraX, so the world scrolls while
	 * texts and dashboard stay fixed.
	 */
	Group worldGroup;

	Text infoText;
	// Text for goal information
	Text goalsText;
	// text for result
	Text resultsText;
	private ImageView backgroundImage;
	private ImageView dashboardImage;
	ImageView speedometerNeedle;
	// Rectangles showing percentage bars of the car
	Rectangle greenBar;
	Rectangle redBar;
	// Mapping from objects to their views (for fast access)
	Map viewsByObject = new HashMap();
	// Views to remove after updating them
	Set viewsToRemove = new HashSet();
	// Road Tiles
	List roadTiles = new LinkedList();

	// Camera position
	double cameraX = 0;

	/**
	 * 1000 / 60 gives about 16.67 ms per frame, roughly 60 frames per second.
	 */
	private Duration frameDuration = Duration.millis(1000f / 60);

	private KeyFrame frame = new KeyFrame(frameDuration, new TickHandler(this));

	/**
	 * Number of simulation steps per frame, clamped to 1..100 in start; update also repeats the
	 * camera easing this many times.
	 */
	int simulationSpeed = 1;

	@Override
	public void start(Stage primaryStage) throws Exception
	{
		// With the English locale, String.format writes a dot as decimal separator in the info
		// text, e.g. "12.5 m".
		Locale.setDefault(Locale.ENGLISH);

		Recorder recorder = new Recorder();
		simulation.setRecorder(recorder);

		stage = primaryStage;
		final Map parameters = getParameters().getNamed();

		String levelName = "level1.in";
		if (parameters.containsKey("level"))
		{
			levelName = (String) parameters.get("level");
		}
		try
		{
			// A parse error or a missing file prints a message and ends the process with status 1.
			simulation.setLevel(LevelParser.parse(new FileInputStream(new File(levelName))));
		} catch (Exception exception)
		{
			System.out.println("Error: level description file invalid '" + levelName + "' or not found!");
			System.exit(1);
		}

		if (parameters.containsKey("speed"))
		{
			// Clamped to 1..100, so "0" becomes 1 and "250" becomes 100; a non-numeric value
			// throws NumberFormatException out of start.
			simulationSpeed = Math.max(1, Math.min(Integer.parseInt((String) parameters.get("speed")), 100));
		}

		// Parameters are checked in the order exec, replay, tcp; if none is given, usage is
		// printed and the process exits with status 0.
		Solver solver = null;
		if (parameters.containsKey("exec"))
		{
			solver = new ExternalSolver((String) parameters.get("exec"));
		} else if (parameters.containsKey("replay"))
		{
			String fileName = (String) parameters.get("replay");
			Path path = FileSystems.getDefault().getPath(fileName);
			String requests = new String(Files.readAllBytes(path));
			solver = new ReplaySolver(requests);
			// Replay runs switch off the recorder that was set on the simulation.
			recorder.setEnabled(false);
		} else if (parameters.containsKey("tcp"))
		{
			solver = new ExternalSolver(Integer.parseInt((String) parameters.get("tcp")));
		} else
		{
			System.out.println("Usage: java -jar simulator.jar --level=<leveldescription> [--exec=<solver>]" +
					" [--tcp=7000] [--speed=1]");
			System.exit(0);
		}

		Group group = new Group();
		worldGroup = new Group();
		group.getChildren().add(worldGroup);

		HBox info = new HBox();

		infoText = new Text("info");
		infoText.setFill(Color.WHITE);
		infoText.setTranslateX(620);
		infoText.setTranslateY(53);
		info.getChildren().add(infoText);

		group.getChildren().add(info);

		goalsText = new Text();
		goalsText.setFont(Font.font("SansSerif", FontWeight.NORMAL, 16));
		goalsText.setTranslateY(480);
		goalsText.setTranslateX(30);
		group.getChildren().add(goalsText);

		resultsText = new Text();
		resultsText.setFont(Font.font("SansSerif", FontWeight.NORMAL, 16));
		resultsText.setTranslateY(480);
		resultsText.setTranslateX(380);
		group.getChildren().add(resultsText);

		backgroundImage = Images.createBackground();
		group.getChildren().add(backgroundImage);
		// Sent to the back so it is drawn beneath worldGroup and the texts.
		backgroundImage.toBack();

		dashboardImage = Images.createDashboard();
		group.getChildren().add(dashboardImage);

		speedometerNeedle = Images.createSpeedometerNeedle();
		group.getChildren().add(speedometerNeedle);

		dashboardImage.toFront();
		speedometerNeedle.toFront();
		double x = 399;
		double y = 97;
		// This centres the dashboard image on (399, 97). The needle shares the same top-left corner.
		double dashboardImageXPosition = x - (dashboardImage.getBoundsInLocal().getWidth() / 2);
		double dashboardImageYPosition = y - (dashboardImage.getBoundsInLocal().getHeight() / 2);
		dashboardImage.setTranslateX(dashboardImageXPosition);
		dashboardImage.setTranslateY(dashboardImageYPosition);

		speedometerNeedle.setTranslateX(dashboardImageXPosition);
		speedometerNeedle.setTranslateY(dashboardImageYPosition);
		
		// Both bars start at the full 204 px width; update rescales their widths from the car's
		// percentages.
		greenBar = new Rectangle(39, 70, 204, 15);
		Color greenColor = Color.valueOf("#00EB33");
		greenBar.setFill(greenColor);
		greenBar.setStroke(greenColor);
		group.getChildren().add(greenBar);
		greenBar.toFront();

		redBar = new Rectangle(39, 135, 204, 15);
		Color redColor = Color.valueOf("#FF2917");
		redBar.setFill(redColor);
		redBar.setStroke(redColor);
		group.getChildren().add(redBar);
		redBar.toFront();

		// Only this one car is added here; update treats cars.get(0) as the car shown on the
		// dashboard and followed by the camera.
		Car car = new Car();
		car.setSolver(solver);
		simulation.addCar(car);

		primaryStage.setTitle("Car Simulation");
		Scene scene = new Scene(group, 800, 600);
		scene.setOnKeyPressed(new KeyHandler(this));
		scene.setFill(Color.valueOf("#EAEAEA"));
		primaryStage.setScene(scene);
		primaryStage.setOnCloseRequest(new CloseHandler(this));
		primaryStage.show();

		Timeline animation = new Timeline();
		animation.setCycleCount(Timeline.INDEFINITE);
		animation.getKeyFrames().add(frame);
		animation.play();

		// The interactive solver receives the stage only after it has been shown.
		if (solver instanceof InteractiveSolver)
		{
			((InteractiveSolver) solver).setStage(primaryStage);
		}
	}

	public static void main(String[] args)
	{
		launch(args);
	}

	/**
	 * Updates the view of the given object.
	 * 
	 * @param object the simulated object to show
	 */
	final void updateView(Object object)
	{
		// A view is created on first sight of an object; the instanceof checks run in sequence, so
		// for an object matching several types the last match wins, and an unknown type throws.
		ObjectView view = (ObjectView) viewsByObject.get(object);

		if (view == null)
		{
			if (object instanceof Car)
			{
				view = new CarView(((Car) object).getAppearance());
			}

			if (object instanceof Pedestrian)
			{
				view = new PedestrianView();
			}

			if (object instanceof Obstacle)
			{
				view = new ObstacleView();
			}

			if (view == null)
			{
				throw new RuntimeException("no view object type found for " + object.getClass());
			}

			view.init(object);

			worldGroup.getChildren().add(view.getNode());
			Node statusBar;
			// The status bar is a separate node and is brought above the view node.
			if ((statusBar = view.getStatusBar()) != null)
			{
				worldGroup.getChildren().add(statusBar);
				statusBar.toFront();
			}

			viewsByObject.put(object, view);
		} else
		{
			// Taking a known view out of viewsToRemove keeps it in the scene for this frame.
			viewsToRemove.remove(view);
		}
		view.update(object);

		Node statusBar;
		if ((statusBar = view.getStatusBar()) != null)
		{
			// Raised again after each update so the bar stays above nodes added later in the
			// frame.
			statusBar.toFront();
		}
	}

	/**
	 * Advances the simulation and refreshes all views for one animation frame.
	 */
	void update()
	{
		// every view not updated during this frame gets removed afterwards
		viewsToRemove = new LinkedHashSet();
		for (ObjectView view : (Collection<ObjectView>) viewsByObject.values())
		{
			// Every existing view starts the frame marked for removal until updateView touches it.
			viewsToRemove.add(view);
		}

		// steps that could not be performed yet are retried, at most simulationSpeed times
		int retries = simulationSpeed;
		for (int i = 0; i < simulationSpeed; i++)
		{
			// A false step is repeated by undoing i++, with a budget of simulationSpeed retries;
			// at speed 3 this allows at most 6 step calls per frame. An interrupt during the 100
			// ns sleep ends the frame early, before any view is refreshed.
			if (!simulation.step() && retries > 0)
			{
				i--;
				retries--;
				try
				{
					Thread.sleep(0L, 100);
				} catch (InterruptedException e)
				{
					return;
				}
			}
		}

		List cars = simulation.cars;
		Car car = (Car) cars.get(0);
		String info = "";
		double speed = car.getSpeed();
		// Speed is converted with 3.6 (m/s to km/h), so the needle goes from 202.5° at 0 to 450°
		// at 220 km/h; at 100 km/h it is 202.5 + 112.5 = 315°.
		speedometerNeedle.setRotate(202.5 + 247.5 * (speed * 3.6) / 220.0);
		// Scales the full 204 px width, so 50 % throttle gives 102 px.
		greenBar.setWidth(204 * car.getThrottlePercent() / 100.0);
		redBar.setWidth(204 * car.getBrakePercent() / 100.0);

		Level level = simulation.getLevel();
		if (level != null)
		{
			info += String.format("Level %d\n", level.getNumber());
			info += String.format("Time: %.1f seconds\n", simulation.getTime());
			// energy is kept in Ws
			info += String.format("Total Energy: %.1f Wh\n", car.getEnergy() / 3600.0);
			info += String.format("Distance: %.1f m\n", car.getDistance());
			if (car.hasSpeedingTicket())
			{
				info += "You got a speeding ticket!\n";
			}
			if (car.hasTicket())
			{
				info += "You got a ticket!\n";
			}
			if (car.causedAccident())
			{
				info += "You caused a car accident!";
			}
			for (Obstacle obstacle : (List<Obstacle>) level.getObstacles())
			{
				updateView(obstacle);
			}
			for (Pedestrian pedestrian : (List<Pedestrian>) level.getPedestrians())
			{
				updateView(pedestrian);
			}
		}
		infoText.setText(info);
		infoText.setFill(new Color(1.0, 1.0, 1.0, 0.8));
		infoText.setSmooth(false);
		infoText.setFont(Font.font("SansSerif", FontWeight.BOLD, 12));

		StringBuilder goals = new StringBuilder();
		StringBuilder results = new StringBuilder();
		goals.append("Goals:\n");
		// Starts with a newline so each result lines up with its goal below the "Goals:" header.
		results.append("\n");
		for (Goal goal : (List<Goal>) simulation.getLevel().getGoals())
		{
			String result = "";
			// While running, a goal shows FAILED only once it has failed and is otherwise blank;
			// after completion or end, each goal is judged SUCCESS or FAILED.
			if (!simulation.isCompleted() && !simulation.isEnded())
			{
				if (goal.isFailed(simulation, car))
				{
					result = "FAILED";
				}
			} else
			{
				result = goal.isAchieved(simulation, car) ? "SUCCESS" : "FAILED";
			}
			goals.append(goal.toString()).append("\n");
			results.append(result).append("\n");
		}
		if (simulation.isCompleted())
		{
			goals.append("Level finished! All goals achieved!\n");
		}
		goalsText.setText(goals.toString());
		resultsText.setText(results.toString());

		for (Car simulatedCar : (List<Car>) cars)
		{
			updateView(simulatedCar);
		}

		// camera follows the first car
		ObjectView carView = (ObjectView) viewsByObject.get(car);
		for (int i = 0; i < simulationSpeed; i++)
		{
			// Each pass moves cameraX 10 % of the way toward carX - width/3 + 140. With width 800
			// and car at x 1000 the target is about 873.3, so one pass from 0 gives about 87.3.
			// Repeating simulationSpeed times lets the camera keep up at higher speeds.
			cameraX -= (cameraX - carView.getNode().getTranslateX() + stage.getWidth() / 3.0 - 140.0) * 0.1;
		}
		worldGroup.setTranslateX(-cameraX);

		// Views left in the set were not updated this frame, so their nodes are removed from the
		// world.
		for (ObjectView view : (Set<ObjectView>) viewsToRemove)
		{
			worldGroup.getChildren().remove(view.getNode());
		}

		// drop road tiles far behind the camera
		while (roadTiles.size() > 0 && ((ImageView) roadTiles.get(0)).getTranslateX()
				+ ((ImageView) roadTiles.get(0)).getBoundsInLocal().getWidth() < cameraX - 1000.0)
		{
			// A tile is dropped once its right edge lies more than 1000 px left of cameraX.
			worldGroup.getChildren().remove(roadTiles.remove(0));
		}

		// add road tiles until the visible area is covered
		double tileX = -1500.0;
		// With no tiles yet the strip starts at x -1500; otherwise it continues at the right edge
		// of the last tile.
		if (roadTiles.size() > 0)
		{
			ImageView lastTile = (ImageView) roadTiles.get(roadTiles.size() - 1);
			tileX = lastTile.getTranslateX() + lastTile.getBoundsInLocal().getWidth();
		}
		// Tiles are appended until the strip reaches the right edge of the window (cameraX +
		// width). toBack keeps them under the object views, and y 190 places them in the road
		// band.
		while (tileX < cameraX + stage.getWidth())
		{
			ImageView tile = Images.createRoadTile();
			tile.setTranslateX(tileX);
			tile.setTranslateY(190.0);
			worldGroup.getChildren().add(tile);
			tile.toBack();
			roadTiles.add(tile);
			tileX += tile.getBoundsInLocal().getWidth();
		}
	}
}
