/*
 * Shows the obstacle picture at a fixed height and at its position times SCALE pixels; for
 * example, x 5 m gives 50 pixels.
 */
package cc.catalysts.autonomousCar.view;

import cc.catalysts.autonomousCar.Obstacle;
import cc.catalysts.autonomousCar.images.Images;

/**
 * An obstacle across the road.
 */
public class ObstacleView extends ObjectView
{
	@Override
	public void init(Object object)
	{
		node = Images.create("obstacle.png");
		node.setTranslateY(230);
	}

	@Override
	public void update(Object object)
	{
		node.setTranslateX(((Obstacle) object).getX() * SCALE);
	}
}
