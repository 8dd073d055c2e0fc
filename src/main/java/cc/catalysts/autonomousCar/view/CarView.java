package cc.catalysts.autonomousCar.view;

import cc.catalysts.autonomousCar.Car;
import cc.catalysts.autonomousCar.images.Images;

import javafx.scene.text.Text;

/**
 * The car in its lane, with its speed in km/h above it.
 */
public class CarView extends ObjectView
{
	private final String appearance;

	public CarView(String appearance)
	{
		this.appearance = appearance;
	}

	@Override
	public void init(Object object)
	{
		node = Images.create(appearance);
		node.setTranslateY(270);
		statusBar = new Text();
		statusBar.setTranslateY(262);
	}

	@Override
	public void update(Object object)
	{
		Car car = (Car) object;
		// the car's front is at its distance
		node.setTranslateX(car.getDistance() * SCALE - node.getBoundsInLocal().getWidth());
		((Text) statusBar).setText(String.format("%.0f km/h", car.getSpeed() * 3.6));
		statusBar.setTranslateX(node.getTranslateX());
	}
}
