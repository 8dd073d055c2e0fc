/*
 * Checks both ways of reaching an external solver: a started process whose output line becomes a
 * request, and a TCP client that sends a request and reads the update back. Requests arrive on
 * reader threads, so request polls the non-blocking nextRequest every 10 ms for up to 500 tries,
 * about five seconds, before returning null.
 */
package cc.catalysts.autonomousCar;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import org.junit.Test;

public class ExternalSolverTest
{
	private String request(Solver solver) throws InterruptedException
	{
		for (int i = 0; i < 500; i++)
		{
			String request = solver.nextRequest();
			if (request != null)
			{
				return request;
			}
			Thread.sleep(10);
		}
		return null;
	}

	@Test
	public void execYieldsRequest() throws Exception
	{
		Solver solver = new ExternalSolver("echo throttle 100");
		assertEquals("throttle 100", request(solver));
		solver.close();
	}

	@Test
	public void tcpRequestAndUpdate() throws Exception
	{
		// The server socket is open when the constructor returns, so the client can connect
		// immediately.
		Solver solver = new ExternalSolver(47123);
		Socket client = new Socket("localhost", 47123);
		new PrintWriter(client.getOutputStream(), true).println("brake 50");
		assertEquals("brake 50", request(solver));
		solver.sendUpdate("1.0 2.0 3.0");
		assertEquals("1.0 2.0 3.0", new BufferedReader(new InputStreamReader(client.getInputStream())).readLine());
		solver.close();
		client.close();
	}
}
