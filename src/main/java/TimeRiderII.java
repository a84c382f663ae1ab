/*
 * Starts the game as a MIDlet: the constructor takes the Display, builds the shared GameImages
 * once and hands both, with itself, to a new GameCanvas. Apart from the lifecycle calls it keeps
 * two record stores: "language" holds the chosen language index as one byte in record 1, and
 * "score20" holds score rows of three UTF strings, one row per record. saveScore loads every row
 * through loadScores, puts the new entry in the spare row, sorts by the integer in the second
 * column and writes back the top five.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;

public class TimeRiderII extends MIDlet {
	public Display display;
	public GameCanvas gameView;
	/**
	 * Static, so the images built by the first instance are reused by any later one.
	 */
	public static GameImages images;
	public RecordStore recordStore;
	public byte[] languageBytes;
	
	public TimeRiderII() {
		this.languageBytes = new byte[1];
		this.display = Display.getDisplay(this);
		if(this.images == null) {
			this.images = new GameImages();
		}
		try {
			// gameView is still null in a new instance, so the canvas is created here.
			if(this.gameView == null) {
				this.gameView = new GameCanvas(this,this.display,this.images);
			} else {
				this.display.setCurrent(this.gameView);
			}
		} catch (Exception e) {
;
		}
		
	}

	public final void startApp() throws MIDletStateChangeException {
	}

	public final void pauseApp() {
	}

	public final void destroyApp(boolean unconditional) {
		this.notifyDestroyed();
	}

	/**
	 * Stores GameConfig.languageIndex as a single byte; a store with no records gets it by
	 * addRecord, and an existing one has record 1 overwritten.
	 */
	public final void saveLanguage() {
		this.recordStore = null;
		this.languageBytes[0] = (byte)GameConfig.languageIndex;

		try {
			this.recordStore = RecordStore.openRecordStore("language", true);
			if(this.recordStore.getNumRecords() == 0) {
				this.recordStore.addRecord(this.languageBytes, 0, this.languageBytes.length);
			} else {
				this.recordStore.setRecord(1, this.languageBytes, 0, this.languageBytes.length);
			}

			this.recordStore.closeRecordStore();
		} catch (Exception e) {
			System.out.println("RMS_language_Save err");
		} finally {
			try {
				// Closes the store when the try failed before its own close; if it was already
				// closed, the second close throws and is ignored.
				this.recordStore.closeRecordStore();
			} catch (Exception e) {
				;
			}

		}

	}

	public final void loadLanguage() {
		this.recordStore = null;

		try {
			// Opening with false throws when the store was never saved, so the catch prints the
			// message and languageIndex keeps its current value.
			this.recordStore = RecordStore.openRecordStore("language", false);
			if(this.recordStore == null) {
				GameConfig.languageIndex = 0;
			} else {
				this.languageBytes = this.recordStore.getRecord(1);
				GameConfig.languageIndex = this.languageBytes[0];
			}

			this.recordStore.closeRecordStore();
		} catch (Exception e) {
			System.out.println("RMS_language_Load err");
		} finally {
			try {
				this.recordStore.closeRecordStore();
			} catch (Exception e) {
				;
			}

		}

	}

	public final boolean hasScores() {
		boolean found = false;
		RecordStore store = null;

		try {
			// Opening without create throws for a missing "score20" store, so found stays false;
			// the finally then closes a null store and ignores the error.
			store = RecordStore.openRecordStore("score20", false);
			if(store != null) {
				found = true;
			}
		} catch (Exception e) {
			;
		} finally {
			try {
				store.closeRecordStore();
			} catch (Exception e) {
				;
			}

		}

		return found;
	}

	public final String[][] loadScores() {
		// Returned as is, a single row of nulls, when the store cannot be opened.
		String[][] scores = new String[1][3];

		int count;
		RecordStore store = null;
		try {
			count = (store = RecordStore.openRecordStore("score20", true)).getNumRecords();
			scores = null;
			System.gc();
			// one spare row at the end for a new entry
			scores = new String[count + 1][3];

			for(int index = 0; index < store.getNumRecords(); ++index) {
				ByteArrayInputStream byteStream = new ByteArrayInputStream(store.getRecord(index + 1));
				DataInputStream dataStream = new DataInputStream(byteStream);

				try {
					scores[index][0] = dataStream.readUTF();
					scores[index][1] = dataStream.readUTF();
					scores[index][2] = dataStream.readUTF();
				} catch (Exception e) {
					;
				}

				try {
					dataStream.close();
				} catch (Exception e) {
					;
				}

				try {
					byteStream.close();
				} catch (Exception e) {
					;
				}
			}
		} catch (Exception e) {
			System.out.println(new StringBuffer("score load err:").append(e).toString());
		} finally {
			try {
				store.closeRecordStore();
			} catch (Exception e) {
				;
			}

		}

		return scores;
	}

	public final void saveScore(String[] entry) {
		String[][] scores;
		// With no stored scores the only row is the spare one, so both branches write the same
		// row.
		if((scores = this.loadScores()).length == 1) {
			scores[0][0] = entry[0];
			scores[0][1] = entry[1];
			scores[0][2] = entry[2];
		} else {
			scores[scores.length - 1][0] = entry[0];
			scores[scores.length - 1][1] = entry[1];
			scores[scores.length - 1][2] = entry[2];
		}

		String tempName = null;
		String tempScore = null;
		String tempExtra = null;

		// sort by score, highest first
		for(int i = 0; i < scores.length - 1; ++i) {
			for(int j = i + 1; j < scores.length; ++j) {
				// Every row's second column must parse as an integer; this loop has no catch, so a
				// bad value throws out of saveScore before anything is written.
				if(Integer.parseInt(scores[i][1]) < Integer.parseInt(scores[j][1])) {
					tempName = scores[i][0];
					tempScore = scores[i][1];
					tempExtra = scores[i][2];
					scores[i][0] = scores[j][0];
					scores[i][1] = scores[j][1];
					scores[i][2] = scores[j][2];
					scores[j][0] = tempName;
					scores[j][1] = tempScore;
					scores[j][2] = tempExtra;
				}
			}
		}

		RecordStore store = null;
		try {
			// Worked: stored "300" and "100" plus a new "200" sort to 300, 200, 100; records 1 and
			// 2 are overwritten and record 3 is added. With five rows already stored, the sixth
			// and lowest is not written, so this method never grows the store past five records.
			int count = (store = RecordStore.openRecordStore("score20", true)).getNumRecords();

			for(int index = 0; index < scores.length; ++index) {
				if(index >= 5) {
					break;
				}

				ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
				DataOutputStream dataStream = new DataOutputStream(byteStream);
				dataStream.writeUTF(scores[index][0]);
				dataStream.writeUTF(scores[index][1]);
				dataStream.writeUTF(scores[index][2]);
				byte[] data = byteStream.toByteArray();
				if(index <= count - 1) {
					store.setRecord(index + 1, data, 0, data.length);
				} else {
					store.addRecord(data, 0, data.length);
				}

				try {
					dataStream.close();
				} catch (Exception e) {
					;
				}

				try {
					byteStream.close();
				} catch (Exception e) {
					;
				}
			}

		} catch (Exception e) {
			System.out.println(new StringBuffer("save rms err:").append(e).toString());
		} finally {
			try {
				store.closeRecordStore();
			} catch (Exception e) {
				;
			}

		}
	}
}
