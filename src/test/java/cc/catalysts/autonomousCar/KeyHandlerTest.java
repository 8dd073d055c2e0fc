/*
 * Presses UP 199 times, expecting one more each time until the value stays at 100, then DOWN 199
 * times, expecting it to fall to 1 and stay there. The expected values assume a new Main starts at
 * 1.
 */
package cc.catalysts.autonomousCar;

import static org.junit.Assert.*;

import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import org.junit.Test;

public class KeyHandlerTest
{
	@Test
	public void upAndDownWithinLimits()
	{
		Main main = new Main();
		KeyHandler handler = new KeyHandler(main);
		KeyEvent up = new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.UP, false, false, false, false);
		KeyEvent down = new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.DOWN, false, false, false, false);
		for (int i = 1; i < 200; i++)
		{
			handler.handle(up);
			assertEquals(Math.min(i + 1, 100), main.simulationSpeed);
		}
		for (int i = 1; i < 200; i++)
		{
			handler.handle(down);
			assertEquals(Math.max(100 - i, 1), main.simulationSpeed);
		}
	}
}
