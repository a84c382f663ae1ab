/*
 * Holds the game's settings and running state in static fields, which the static initializer seeds
 * and resources then partly overwrite. Building an instance runs loadSettings, which reads
 * /phonesetting.txt and stores its '|'-delimited numbers into the tuning fields by position.
 * loadTexts later reads a language file through readTextFile into fileLines and copies each line,
 * by position, into the menu, label, banner, hint and single text fields. setDifficulty and
 * resetSettings write the shared statics through the instance, so every instance changes the same
 * values.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Font;

public final class GameConfig {
	public static int GAME_ACTION_SOFTWARE;
	public static boolean paused;
	public static boolean musicOn;
	public static boolean sfxOn;
	public static boolean vibrateOn;
	public static int difficultyLevel;
	public static int lives;
	public static int stage;
	public static byte state;
	public static byte prevState;
	public static byte mode;
	public static int score;
	public static int screenWidth;
	public static int screenHeight;
	public static int scrollX;
	public static int scrollY;
	public static int stageIndex;
	public static int playerEnergy;
	public static int livesLeft;
	public static int weaponLevel;
	public static int bombs;
	public static int weapon;
	public static int sideShots;
	public static boolean soundEnabled;
	public static int languageIndex;
	public static byte difficulty;
	public static int levelIndex;
	public static int settingFirst;
	public static int frameDelay;
	public static int enemySpeed;
	public static int playerSpeed;
	public static int contactDamage;
	public static int maxEnemies;
	public static int maxBullets;
	public static int maxProjectiles;
	public static int maxPickups;
	public static int timeLimit;
	public String[][] textTable;
	public static String[] menuTexts;
	public static String[] altMenuTexts;
	public static String titleText;
	public static String[] hintTexts;
	public static String[] labelTexts;
	public String aboutText;
	public String[] bannerTexts = new String[13];
	public String helpText;
	public String startText;
	public String exitText;
	/**
	 * Number of closed '|' pairs the last readTextFile found; fileLines holds those lines with a
	 * "null" prefix until loadTexts strips it.
	 */
	public int lineCount = 0;
	public String[] fileLines;
	
	static {
		Font.getFont(0, 0, 8);
		GAME_ACTION_SOFTWARE = -7;
		paused = false;
		musicOn = true;
		sfxOn = true;
		vibrateOn = true;
		playerEnergy = 100;
		livesLeft = 3;
		weaponLevel = 0;
		bombs = 3;
		sideShots = 0;
		soundEnabled = true;
		languageIndex = 0;
		difficulty = 0;
		levelIndex = 1;
		settingFirst = 0;
		frameDelay = 80;
		enemySpeed = 3;
		playerSpeed = 14;
		contactDamage = 10;
		maxEnemies = 50;
		maxBullets = 50;
		maxProjectiles = 60;
		maxPickups = 8;
		timeLimit = 600;
		
		menuTexts = new String[6];
		altMenuTexts = new String[6];
		hintTexts = new String[10];
		labelTexts = new String[8];
	}


	/**
	 * Stores the level and derives contactDamage from it: 0 gives 15, 1 gives 25, any other value
	 * gives 35. This overrides any contactDamage read from phonesetting.txt.
	 */
	public final void setDifficulty(byte level) {
		this.difficulty = level;
		if(level == 0) {
			contactDamage = 15;
		} else if(level == 1) {
			contactDamage = 25;
		} else {
			contactDamage = 35;
		}

	}

	/**
	 * Restores the per-run values and passes the stored difficulty back through setDifficulty, so
	 * contactDamage is derived from difficulty again instead of keeping a value from
	 * phonesetting.txt.
	 */
	public final void resetSettings() {
		this.stageIndex = 0;
		this.playerEnergy = 100;
		// The static initializer sets livesLeft to 3, but a reset sets it to 5.
		this.livesLeft = 5;
		this.bombs = 3;
		this.weapon = 0;
		this.sideShots = 0;
		this.weaponLevel = 0;
		this.setDifficulty(this.difficulty);
	}

	public GameConfig() {
		// Each new instance rereads the file and overwrites the static tuning fields with its
		// values.
		this.loadSettings();
	}

	private void loadSettings() {
		// step records how far loading got (0 reading, 1 splitting, 2 converting, 3 done) and is
		// appended to the error message, so a log line shows which phase failed.
		int step = 0;

		try {
			// Reads into a 3024-byte buffer until it is full or the file ends, so a longer file is
			// cut off. Bytes are decoded with the platform default encoding.
			byte[] buffer = new byte[3024];
			InputStream stream;
			stream = this.getClass().getResourceAsStream("/phonesetting.txt");
			for(int total = 0, got; total < buffer.length && (got = stream.read(buffer, total, buffer.length - total)) > 0; total += got) {
			}
			// trim strips surrounding whitespace and control characters, which also drops the
			// zero-filled unused tail of the buffer once decoded.
			String text = new String(buffer);
			text = text.trim();
			stream.close();
			step = 1;
			// Room for 30 values; a character inside a 31st pair indexes past the array, and the
			// catch stops at step 1 before any field is set.
			String[] values = new String[30];
			String ch = "";
			int count = 0;
			String previous = null;
			boolean inValue = false;

			// values sit between pairs of '|'; each one starts with "null" from its empty slot
			int index;
			for(index = 0; index < text.length(); ++index) {
				// Characters outside a pair, such as line breaks between "|80|" and "|3|", are
				// skipped because inValue is false for them.
				if((ch = text.substring(index, index + 1)).equals("|")) {
					if(!inValue) {
						inValue = true;
					} else {
						inValue = false;
						++count;
					}
				} else if(inValue) {
					previous = values[count];
					// Worked: "|80|" turns the null slot into "null8", then "null80", and the
					// closing '|' moves count to 1.
					values[count] = (new StringBuffer(String.valueOf(previous))).append(ch).toString();
				}
			}

			step = 2;

			// Only the count completed pairs are converted; a pair with no closing '|' is left
			// unparsed.
			for(index = 0; index < count; ++index) {
				// Worked: "null80" becomes "80". A pair with no characters leaves its slot null,
				// so substring throws and parsing ends at step 2, with the earlier positions
				// already stored.
				values[index] = values[index].substring(4, values[index].length());
				if(index == 0) {
					// A value that is not an integer throws and ends the loop, so later positions
					// keep their defaults while earlier ones keep the file's values.
					settingFirst = Integer.parseInt(values[index]);
				} else if(index == 1) {
					frameDelay = Integer.parseInt(values[index]);
				} else if(index == 2) {
					enemySpeed = Integer.parseInt(values[index]);
				} else if(index == 3) {
					playerSpeed = Integer.parseInt(values[index]);
				} else if(index == 4) {
					contactDamage = Integer.parseInt(values[index]);
				} else if(index == 5) {
					maxEnemies = Integer.parseInt(values[index]);
				} else if(index == 6) {
					maxBullets = Integer.parseInt(values[index]);
				} else if(index == 7) {
					maxProjectiles = Integer.parseInt(values[index]);
				} else if(index == 8) {
					maxPickups = Integer.parseInt(values[index]);
				} else if(index == 9) {
					// Positions 9 and 10 are converted without being kept, but a non-integer there
					// still stops timeLimit at position 11 from loading.
					Integer.parseInt(values[index]);
				} else if(index == 10) {
					Integer.parseInt(values[index]);
				} else if(index == 11) {
					timeLimit = Integer.parseInt(values[index]);
				} else if(index == 12) {
					Integer.parseInt(values[index]);
				}
			}

			step = 3;
		} catch (Exception e) {
			System.out.println((new StringBuffer("setting load err:")).append(e).append(".").append(step).toString());
		}

	}

	/**
	 * Language 1 reads /txt/en.txt and 2 reads /txt/de.txt; any other index reads nothing, and the
	 * loop below works on whatever fileLines and lineCount already hold. The parameter is reused
	 * as the loop counter.
	 */
	public final void loadTexts(int index) {
		switch(index) {
		case 1:
			this.readTextFile("/txt/en.txt");
			break;
		case 2:
			this.readTextFile("/txt/de.txt");
			break;
		}

		// strip the leading "null" left by the reader
		for(index = 0; index < this.lineCount; ++index) {
			// Every line below lineCount must hold text, since a null entry from an empty pair
			// throws here and this method has no catch.
			this.fileLines[index] = this.fileLines[index].substring(4, this.fileLines[index].length());
			if(index == 0) {
				menuTexts[0] = this.fileLines[index];
			} else if(index == 1) {
				menuTexts[1] = this.fileLines[index];
				altMenuTexts[1] = this.fileLines[index];
			} else if(index == 2) {
				menuTexts[2] = this.fileLines[index];
				altMenuTexts[2] = this.fileLines[index];
			} else if(index == 3) {
				menuTexts[3] = this.fileLines[index];
				altMenuTexts[3] = this.fileLines[index];
			} else if(index == 4) {
				menuTexts[4] = this.fileLines[index];
				altMenuTexts[4] = this.fileLines[index];
			} else if(index == 5) {
				menuTexts[5] = this.fileLines[index];
				altMenuTexts[5] = this.fileLines[index];
			} else if(index == 6) {
				altMenuTexts[0] = this.fileLines[index];
			} else if(index == 7) {
				labelTexts[0] = this.fileLines[index];
			} else if(index == 8) {
				labelTexts[1] = this.fileLines[index];
			} else if(index == 9) {
				labelTexts[2] = this.fileLines[index];
			} else if(index == 10) {
				labelTexts[3] = this.fileLines[index];
			} else if(index == 11) {
				labelTexts[4] = this.fileLines[index];
			} else if(index == 12) {
				labelTexts[5] = this.fileLines[index];
			} else if(index == 13) {
				labelTexts[6] = this.fileLines[index];
			} else if(index == 14) {
				labelTexts[7] = this.fileLines[index];
			} else if(index == 15) {
				this.bannerTexts[0] = this.fileLines[index];
			} else if(index == 16) {
				this.bannerTexts[1] = this.fileLines[index];
			} else if(index == 17) {
				this.bannerTexts[2] = this.fileLines[index];
			} else if(index == 18) {
				this.bannerTexts[3] = this.fileLines[index];
			} else if(index == 19) {
				this.bannerTexts[4] = this.fileLines[index];
			} else if(index == 20) {
				this.bannerTexts[5] = this.fileLines[index];
			} else if(index == 21) {
				this.bannerTexts[6] = this.fileLines[index];
			} else if(index == 22) {
				this.bannerTexts[7] = this.fileLines[index];
			} else if(index == 23) {
				this.bannerTexts[8] = this.fileLines[index];
			} else if(index == 24) {
				this.bannerTexts[9] = this.fileLines[index];
			} else if(index == 25) {
				this.bannerTexts[10] = this.fileLines[index];
			} else if(index == 26) {
				this.bannerTexts[11] = this.fileLines[index];
			} else if(index == 27) {
				this.bannerTexts[12] = this.fileLines[index];
			} else if(index == 28) {
				titleText = this.fileLines[index];
			} else if(index == 29) {
				hintTexts[0] = this.fileLines[index];
			} else if(index == 30) {
				hintTexts[1] = this.fileLines[index];
			} else if(index == 31) {
				hintTexts[2] = this.fileLines[index];
			} else if(index == 32) {
				hintTexts[3] = this.fileLines[index];
			} else if(index == 33) {
				hintTexts[4] = this.fileLines[index];
			} else if(index == 34) {
				hintTexts[5] = this.fileLines[index];
			} else if(index == 35) {
				hintTexts[6] = this.fileLines[index];
			} else if(index == 36) {
				hintTexts[7] = this.fileLines[index];
			} else if(index == 37) {
				hintTexts[8] = this.fileLines[index];
			} else if(index == 38) {
				hintTexts[9] = this.fileLines[index];
			} else if(index == 39) {
				this.startText = this.fileLines[index];
			} else if(index == 40) {
				this.exitText = this.fileLines[index];
			} else if(index == 41) {
				this.aboutText = this.fileLines[index];
			} else if(index != 42) {
				if(index != 43) {
					if(index != 44) {
						if(index != 45) {
							if(index != 46) {
								if(index == 47) {
									this.helpText = this.fileLines[index];
								}
							}
						}
					}
				}
			}
		}

	}

	public final void readTextFile(String path) {
		try {
			// A fresh array and a zero count on each call keep a second language from mixing with
			// the first; at most 48 lines fit.
			this.fileLines = new String[48];
			this.lineCount = 0;
			InputStream stream;
			(stream = this.getClass().getResourceAsStream(path)).available();
			byte[] buffer = new byte[3024];
			for(int total = 0, got; total < buffer.length && (got = stream.read(buffer, total, buffer.length - total)) > 0; total += got) {
			}
			String text = new String(buffer);
			text = text.trim();
			stream.close();
			String previous = null;
			boolean inValue = false;

			// lines sit between pairs of '|'
			for(int index = 0; index < text.length(); ++index) {
				String ch;
				if((ch = text.substring(index, index + 1)).equals("|")) {
					if(!inValue) {
						inValue = true;
					} else {
						inValue = false;
						// lineCount rises only when a pair closes, so it counts finished lines,
						// and the characters of the open pair go to fileLines[lineCount].
						++this.lineCount;
					}
				} else if(inValue) {
					// Each line starts null and becomes "null" plus its first character, which is
					// the prefix loadTexts removes.
					previous = this.fileLines[this.lineCount];
					this.fileLines[this.lineCount] = (new StringBuffer(String.valueOf(previous))).append(ch).toString();
				}
			}

		} catch (Exception e) {
			// A missing file fails before any line is stored, leaving lineCount at 0; a 49th line
			// ends reading here with the first 48 kept, and loadTexts still copies those.
			System.out.println((new StringBuffer("fileread err:")).append(e).append(".").toString());
		}
	}
}
