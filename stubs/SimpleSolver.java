/*
 * Stand-in for a user's solver program, which is outside code.
 * java stubs/SimpleSolver.java KMH STOP [PORT]: over standard input and output, or with PORT over TCP to localhost.
 */

import java.io.*;
import java.net.Socket;

/**
 * Drives at KMH and brakes to stop at STOP m, each request worked out from the last update "T D V".
 */
public class SimpleSolver
{
	public static void main(String[] args) throws IOException
	{
		double kmh = Double.parseDouble(args[0]);
		double stop = Double.parseDouble(args[1]);
		InputStream in = System.in;
		OutputStream out = System.out;
		if (args.length > 2)
		{
			Socket socket = new Socket("localhost", Integer.parseInt(args[2]));
			in = socket.getInputStream();
			out = socket.getOutputStream();
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		PrintWriter writer = new PrintWriter(out, true);
		String update = "0 0 0";
		while (update != null)
		{
			String[] values = update.split(" ");
			double distance = Double.parseDouble(values[1]);
			double speed = Double.parseDouble(values[2]);
			if (distance + speed * speed / 16 >= stop)
			{
				// it could not stop before STOP with 8 m/s²
				writer.println("brake 100");
			} else
			{
				writer.println(speed * 3.6 < kmh ? "throttle 100" : "throttle 0");
			}
			update = reader.readLine();
		}
	}
}
