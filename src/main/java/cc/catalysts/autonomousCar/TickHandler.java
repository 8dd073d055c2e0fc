package cc.catalysts.autonomousCar;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * Updates the simulation and the views each frame.
 */
public class TickHandler implements EventHandler<ActionEvent>
{
	private final Main main;

	public TickHandler(Main main)
	{
		this.main = main;
	}

	@Override
	public void handle(ActionEvent event)
	{
		main.update();
	}
}
