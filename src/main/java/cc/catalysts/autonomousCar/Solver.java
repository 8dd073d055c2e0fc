package cc.catalysts.autonomousCar;

/**
 * Source of a car's requests and receiver of its updates.
 */
public interface Solver
{
	// null while no request has come; never blocks
	String nextRequest();

	void sendUpdate(String update);

	void close();
}
