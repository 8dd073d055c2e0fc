package cc.catalysts.autonomousCar;

import javafx.stage.Stage;

/**
 * Solver that needs the window.
 */
public interface InteractiveSolver extends Solver
{
	void setStage(Stage stage);
}
