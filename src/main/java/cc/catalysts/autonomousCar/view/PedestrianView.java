/*
 * Shows the pedestrian picture at a fixed height, at its crossing position times SCALE, so update
 * only ever sets the horizontal place.
 */
package cc.catalysts.autonomousCar.view;

import cc.catalysts.autonomousCar.Pedestrian;
import cc.catalysts.autonomousCar.images.Images;

/**
 * A pedestrian on the crossing.
 */
public class PedestrianView extends ObjectView
{
	@Override
	public void init(Object object)
	{
		node = Images.create("pedestrian.png");
		node.setTranslateY(250);
	}

	@Override
	public void update(Object object)
	{
		node.setTranslateX(((Pedestrian) object).getX() * SCALE);
	}
}
