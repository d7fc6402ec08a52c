package game;

/** Frees memory beside the loading screen until loading is done. */
public class LoadThread extends Thread {
	public void run() {
		while (EvilHunterCanvas.getLoadStep() < 100) {
			System.gc();
			try {
				Thread.sleep(80);
			} catch (InterruptedException e) {
			}
		}
	}
}
