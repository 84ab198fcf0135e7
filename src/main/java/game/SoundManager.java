package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * Plays sounds on its own low-priority thread so that starting a Player does not stall the game
 * loop.
 */
public final class SoundManager implements Runnable {
	/**
	 * 	toggles the sound on/off
	 */
	public static boolean soundOn = false;
	public static boolean vibrationOn = false;
	
	private static MIDlet midlet;
	private static Canvas displayCanvas;

	private int loopCount = 1;
	private boolean running;
	
	private Thread playerThread;	
	/**
	 * 	Set to true when a new sound is queued and back to false
	 * 	once that sound has been started.
	 */
	private boolean hasPending = false;

	/**
	 * The array of all sounds.
	 * All players are created at the beginning and saved in this array.
	 */
	public Player[] players;
	/**
	 * The playing Sound
	 */
	private Player currentPlayer;
	/**
	 * the Sound thats next to be played
	 */
	private Player pendingPlayer;

	/**
	 * 
	 * @param midlet
	 *            The parent-MIDlet
	 * @param displayCanvas
	 *            The game canvas
	 * @param soundFiles
	 *            Array containing the file-sources of all MIDIClips w/o Extension
	 */
	public SoundManager(MIDlet midlet, Canvas displayCanvas, String[] soundFiles) {

		SoundManager.midlet = midlet;
		SoundManager.displayCanvas = displayCanvas;
		
		// Create all sounds at the beginning, start only when requested
		players = new Player[soundFiles.length];
		for (int i = 0; i < soundFiles.length; i++) {
			players[i] = createPlayer(soundFiles[i]);
		}

		running = true;
		playerThread = new Thread(this);
		playerThread.setPriority(Thread.MIN_PRIORITY);

		playerThread.start();
	}

	/**
	 * createPlayer
	 * 
	 * @param source The source of the sound WITHOUT extension. the extension
	 *            will be added to the given String
	 * @return the realized and prefetched Player
	 */
	public Player createPlayer(String source) {
		Player result = null;
		String[] types = new String[] {"audio/midi", "audio/amr", "audio/x-wav","audio/mmf"};
		String[] extensions = new String[] { ".mid", ".amr", ".wav",".mmf"};
		String errorMessage = "none";
		// Tries each format in order and keeps the first one that realizes and prefetches; the
		// entry is null if none does.
		for (int i = 0; result == null && i < types.length; i++) {
			try {
				result = Manager.createPlayer(this.getClass()
						.getResourceAsStream(source + extensions[i]), types[i]);
				result.realize();
				result.prefetch();
			} catch (Exception e) {
				result = null;
				errorMessage = "" + e; // Error-String for debug-purposes.
			}
		}
		if (result == null) {
			System.out.println("Not found: " + source); // Error-log for
			// debug-purposes.
		}
		return result;
	}

	/**
	 * startPlayer starts the playing of the selected sound with the
	 * current loop count
	 * @return true if player was started, false if player could not be started
	 */
	private boolean startPlayer(Player player) {
		// Refuses to start while another sound is playing; the request stays pending and run
		// retries it.
		if(currentPlayer!=null && currentPlayer.getState()==Player.STARTED) return false;
		try {
			player.setLoopCount(loopCount);
			player.start();
			currentPlayer=player;
			return true;
		} catch (Exception e) {
			// currentPlayer is set before stopPlayer so the failed player is the one stopped and
			// cleared.
			currentPlayer=player;
			stopPlayer();
			return false;
		}
	}

	// --- PLAY ---
	// =============================================
	public synchronized void play(int sound, int loop) {
		// A later call replaces an earlier pending sound before it starts; a null entry is
		// ignored.
		if (soundOn && players[sound] != null) {
			loopCount = loop;
			pendingPlayer = players[sound];
			hasPending = true;
		}
	}

	public void run(){
		while(running){
			// Polls every 10 ms; hasPending is cleared only after a successful start, and only if
			// no other sound was asked for meanwhile.
			if (hasPending) {
				Player player = pendingPlayer;
				if(startPlayer(player)){
					synchronized (this) {
						if (pendingPlayer == player) {
							hasPending = false;
							pendingPlayer = null;
						}
					}
				}
			}
			Thread.yield();
			try{
				playerThread.sleep(10);
			} catch(InterruptedException e) {
			}
		}
	}
	// --- setThreadPriority ---
		// ====================================
		public void setThreadPriority(String power) {
			// Any other string leaves the priority unchanged.
			int prio = 0;
			if (power.equals("NORM_PRIORITY"))
				prio = Thread.NORM_PRIORITY;
			else
				if (power.equals("MIN_PRIORITY"))
				prio = Thread.MIN_PRIORITY;
				else if (power.equals("MAX_PRIORITY"))
					prio = Thread.MAX_PRIORITY;
				else {
				return;
			}
			playerThread.setPriority(prio);
		}

	public void stopPlayer() {
		if (currentPlayer != null) {
			int state = currentPlayer.getState();
			if (state == Player.STARTED) {
				try {
					currentPlayer.stop();
				} catch (Exception e) {
				}
			}
			currentPlayer = null;
		}
	}

	/**
	 * Needs the constructor to have set midlet; otherwise the exception is swallowed.
	 */
	public static void vibrate(int duration) {
		if( SoundManager.vibrationOn ){
			try{
				Display.getDisplay( midlet ).vibrate(duration);
			}catch(Exception e){
				
			}
		}
	}
}
