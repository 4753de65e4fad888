package mimeria;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Runs a program's main and returns what it printed on standard output. */
class Printed
{
	interface Main { void run() throws Exception; }

	static String by(Main main) throws Exception
	{
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			main.run();
		}
		finally {
			System.setOut(old);
		}
		return buf.toString();
	}
}
