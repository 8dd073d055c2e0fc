package cc.catalysts.autonomousCar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Solver in another program, spoken to over its standard input and output or over TCP.
 */
public class ExternalSolver implements Solver
{
	private final LinkedBlockingQueue requests = new LinkedBlockingQueue();

	private PrintWriter writer;

	private Process process;

	private ServerSocket serverSocket;

	private Socket socket;

	public ExternalSolver(String command) throws IOException
	{
		process = new ProcessBuilder(command.split(" ")).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		talk(process.getInputStream(), process.getOutputStream());
	}

	public ExternalSolver(int port) throws IOException
	{
		// listening at once, so a solver may connect right after the start
		serverSocket = new ServerSocket(port);
		new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					socket = serverSocket.accept();
					talk(socket.getInputStream(), socket.getOutputStream());
				} catch (IOException exception)
				{
					// closed before a solver connected
				}
			}
		}.start();
	}

	private void talk(final InputStream in, OutputStream out)
	{
		writer = new PrintWriter(out, true);
		new Thread()
		{
			@Override
			public void run()
			{
				BufferedReader reader = new BufferedReader(new InputStreamReader(in));
				try
				{
					String line;
					while ((line = reader.readLine()) != null)
					{
						requests.add(line);
					}
				} catch (IOException exception)
				{
					// the solver is gone: no more requests
				}
			}
		}.start();
	}

	@Override
	public String nextRequest()
	{
		return (String) requests.poll();
	}

	@Override
	public void sendUpdate(String update)
	{
		writer.println(update);
	}

	@Override
	public void close()
	{
		if (process != null)
		{
			process.destroy();
			return;
		}
		try
		{
			serverSocket.close();
			if (socket != null)
			{
				socket.close();
			}
		} catch (IOException exception)
		{
			// already closed
		}
	}
}
