package cc.catalysts.autonomousCar;

import java.util.Scanner;

/**
 * Solver that hands out the requests of a recording, one a line, in order.
 */
public class ReplaySolver implements Solver
{
	private final Scanner requests;

	public ReplaySolver(String requests)
	{
		this.requests = new Scanner(requests);
	}

	@Override
	public String nextRequest()
	{
		return requests.hasNextLine() ? requests.nextLine() : null;
	}

	@Override
	public void sendUpdate(String update)
	{
	}

	@Override
	public void close()
	{
	}
}
