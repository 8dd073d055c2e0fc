/*
 * Loads each picture by a name relative to this class's package and wraps it in a new ImageView.
 * Each call therefore returns a separate node that can be placed in the scene independently.
 */
package cc.catalysts.autonomousCar.images;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

/**
 * Makes image views of the pictures beside this class.
 */
public class Images
{
	public static ImageView createBackground()
	{
		return create("background.png");
	}

	// the speedometer's dial
	public static ImageView createDashboard()
	{
		return create("dashboard.png");
	}

	public static ImageView createSpeedometerNeedle()
	{
		return create("needle.png");
	}

	public static ImageView createRoadTile()
	{
		return create("road.png");
	}

	public static ImageView create(String name)
	{
		return new ImageView(new Image(Images.class.getResourceAsStream(name)));
	}
}
