package cc.catalysts.autonomousCar;

import java.io.FileNotFoundException;
import java.io.PrintWriter;

/**
 * Writes each request that drives a car to recording.txt.
 */
public class Recorder
{
	private boolean enabled = true;

	// opened at the first request: the file replayed may be recording.txt itself
	private PrintWriter writer;

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public void record(String request)
	{
		if (!enabled)
		{
			return;
		}
		if (writer == null)
		{
			try
			{
				writer = new PrintWriter("recording.txt");
			} catch (FileNotFoundException exception)
			{
				throw new RuntimeException(exception);
			}
		}
		writer.println(request);
		writer.flush();
	}
}
