/*
 * Adjusts the simulationSpeed field shared with Main on each key event: UP adds one, capped at
 * 100, and DOWN subtracts one, floored at 1; any other key changes nothing.
 */
package cc.catalysts.autonomousCar;

import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

/**
 * UP and DOWN raise and lower the steps per frame, within 1..100.
 */
public class KeyHandler implements EventHandler<KeyEvent>
{
	private final Main main;

	public KeyHandler(Main main)
	{
		this.main = main;
	}

	@Override
	public void handle(KeyEvent event)
	{
		if (event.getCode() == KeyCode.UP)
		{
			main.simulationSpeed = Math.min(main.simulationSpeed + 1, 100);
		} else if (event.getCode() == KeyCode.DOWN)
		{
			main.simulationSpeed = Math.max(main.simulationSpeed - 1, 1);
		}
	}
}
