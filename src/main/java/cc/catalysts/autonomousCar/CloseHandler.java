package cc.catalysts.autonomousCar;

import java.util.List;

import javafx.event.EventHandler;
import javafx.stage.WindowEvent;

/**
 * Closing the window ends each car's solver and the program.
 */
public class CloseHandler implements EventHandler<WindowEvent>
{
	private final Main main;

	public CloseHandler(Main main)
	{
		this.main = main;
	}

	@Override
	public void handle(WindowEvent event)
	{
		for (Car car : (List<Car>) main.simulation.cars)
		{
			car.getSolver().close();
		}
		System.exit(0);
	}
}
