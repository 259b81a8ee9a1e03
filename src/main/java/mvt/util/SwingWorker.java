package mvt.util;

/**
 * Runs <code>construct()</code> on its own thread, so long work such as
 * rendering does not block the event thread.
 */
public abstract class SwingWorker {

    private Thread thread = null;

    /**
     * The work to run on the worker thread.
     */
    public abstract Object construct();

    /**
     * Starts a new thread that runs construct().
     */
    public void start() {
	// Each start makes a new thread, and stop then reaches only the latest one.
	thread = new Thread() {
		public void run() {
		    // The value construct() returns is dropped.
		    construct();
		}
	    };
	thread.start();
    }

    /**
     * Asks the worker thread to stop by interrupting it; work that never
     * checks for interruption runs on to its end.
     */
    public void stop() {
	if (thread != null)
	    thread.interrupt();
    }
}
