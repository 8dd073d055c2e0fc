package cc.catalysts.autonomousCar.view;

import javafx.scene.Node;

/**
 * The view of a simulated object in the world.
 */
public abstract class ObjectView
{
	// pixels a metre
	public static final double SCALE = 10;

	protected Node node;

	protected Node statusBar;

	public abstract void init(Object object);

	public abstract void update(Object object);

	public Node getNode()
	{
		return node;
	}

	// null for a view without one
	public Node getStatusBar()
	{
		return statusBar;
	}
}
