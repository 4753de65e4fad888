package mimeria;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/** Runs GP-Pari as a child process and exchanges lines of text with it.
 */
public class PariProcess {
	private static String PARI_EXECUTABLE = null;

	/**
	 * After one cancelled or failed search, later constructors throw at once for the rest of the
	 * run, without prompting again.
	 */
	private static boolean PARI_SEARCH_FAILED_BEFORE = false;

	private Process pari;
	private BufferedWriter sToPari;
	private BufferedReader sFromPari;
	private volatile boolean isWaiting = false;
	private volatile boolean stopReceiving = false;
	/** receiver must wake-up the sync'ed server AFTER setting syncResp. */
	private String syncResp = null;


	public PariProcess() throws PariNotFoundException {
		if( PARI_EXECUTABLE == null ) {
			if( PARI_SEARCH_FAILED_BEFORE )
				throw new PariNotFoundException();
			int res = JOptionPane.showConfirmDialog(null,
				"You will be prompted to find the executable file for GP-Pari\n"
				+"(such as \"gp-sta.exe\" on Windows).", "Find Pari",
				JOptionPane.OK_CANCEL_OPTION);
			// option not okay?
			if( res != JOptionPane.OK_OPTION ) {
				PARI_SEARCH_FAILED_BEFORE = true;
				throw new PariNotFoundException();
			}
			JFileChooser fc = new JFileChooser();
			fc.setDialogTitle("Pari Executable");
			res = fc.showDialog(null, "Select");
			if( res != JFileChooser.APPROVE_OPTION ) {
				PARI_SEARCH_FAILED_BEFORE = true;
				throw new PariNotFoundException();
			}
			// The path is kept in a static field, so later instances reuse it without asking.
			PARI_EXECUTABLE = fc.getSelectedFile().getAbsolutePath();
		}
		try {
			// "-q" starts gp without its banner, so no startup text is mistaken for a reply. "-f"
			// skips every gprc, whose settings (such as colours) would wrap replies in escape codes.
			pari = Runtime.getRuntime().exec(
				new String[] { PARI_EXECUTABLE, "-q", "-f" });
			init();
		} catch( IOException e ) {
			PARI_SEARCH_FAILED_BEFORE = true;
			throw new PariNotFoundException();
		}
	}


	/** Sends a line to Pari. Unless the command ends in ';', this blocks
	 * until a response line arrives.
	 */
	public synchronized void send(String cmd)
	throws IOException {
		if( cmd != null )
			sToPari.write(cmd, 0, cmd.length());
		sToPari.newLine();
		sToPari.flush();
		// block until a response line comes
		if( !cmd.endsWith(";") && !stopReceiving ) {
			// gp prints nothing for commands ending in ';', so waiting on those would never end.
			// After destroy() starts there is no receiver to wake us.
			isWaiting = true;
			// The loop guards against spurious wakeups. Interrupts are ignored.
			while( isWaiting ) {
				try {
					wait();
				} catch(InterruptedException e2) {
					// keep waiting
				}				
			}
		}
	}
	/** Return the last response line from the receiver thread. */
	public String receive() {
		// Holds only the newest line; earlier lines are overwritten. Null until the first line
		// arrives.
		return syncResp;
	}

	public void destroy() {
		// Stop the receiver thread, then ask Pari to quit
		stopReceiving = true;
		// stopReceiving is set first so that sending "quit" does not wait for a reply from a
		// process that is exiting.
		try {
			send("quit");
		} catch( IOException e2 ) {
			e2.printStackTrace();
		}		
		try {
			pari.waitFor();
			System.out.println("Pari exited with code "+pari.exitValue());
		} catch( InterruptedException e ) {
			e.printStackTrace();
		}
		try {
			sToPari.close();
		} catch( IOException e ) { e.printStackTrace();
		}
		try {
			sFromPari.close();
		} catch( IOException e ) {
			e.printStackTrace();
		}		
	}

	private void init() {
		OutputStream toPari = pari.getOutputStream();
		InputStream fromPari =
			pari.getInputStream();
		sToPari = new BufferedWriter(
			new OutputStreamWriter(toPari));
		sFromPari = new BufferedReader(new
			InputStreamReader(fromPari));

		new Thread(receiver,
			"Receive-Thread").start();
	}

	private Runnable receiver = new Runnable() {
		public void run() {
			// Collects characters into lines ended by "\n" and
			// hands each full line to a waiting send().
			boolean crEaten = false; // reset to false w/ each full line
			StringBuffer sb = new StringBuffer();
			while( !stopReceiving ) {
				try {
				// Polls ready() instead of blocking in read(), so the loop can notice
				// stopReceiving. This spins while no input is pending.
				if( !sFromPari.ready() )
					continue;
				int c = sFromPari.read();
				if( c == -1 )
					continue;
				// "\n" ends a line, and a '\r' just before it is dropped. A lone '\r' is kept in
				// the text.
				if( c == '\r' ) {
					// Just ate carriage return
					crEaten = true;
					continue;
				} else if( c == '\n' ) {
					// \n or \r\n just ended a line
					synchronized( PariProcess.this ) {
						// syncResp is set before isWaiting is cleared and notifyAll() is called,
						// inside the monitor, as send() expects.
						syncResp = sb.toString();
						crEaten = false;
						sb.setLength(0);				
						// Wake up the waiting send()
						isWaiting = false;
						PariProcess.this.notifyAll();
					}
					continue;
				}
				// Just ate a boring character
				if( crEaten )
					sb.append('\r');
				sb.append((char)c);
				crEaten = false;
				} catch( IOException e ) {
					e.printStackTrace();
				}

			}
		}
	};

	public static void main(String [] args) {
		PariProcess pari = null;
		try {
			pari = new PariProcess();
			// Commands ending in ';' return at once. The others block until one reply line
			// arrives.
			pari.send("default(output, 0);");
			pari.send("f = x^2 + x + 1;");
			pari.send("K = nfinit(f);");
			pari.send("K.disc");
			String disc = pari.receive();
			System.out.println("The discriminant of Q(cuberoot(1)) = "+disc);	
			pari.send("factormod(x^13+1,2,1)");
			disc = pari.receive();
			System.out.println(disc);
		} catch( Exception e ) {
			e.printStackTrace();
		} finally {
			if( pari != null )
				try {
					pari.destroy();
				} catch( Exception e2 ) {
					e2.printStackTrace();
				}
		}
	}


}
