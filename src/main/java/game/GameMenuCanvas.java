package game;

import java.io.DataInputStream;
import java.io.EOFException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

/**
 * Menu and pause screen driver: key handlers only set or clear PlatformGame flags, and render()
 * reads and clears them once per frame from the game loop thread, so every action is handled at
 * most once per frame.
 */
public class GameMenuCanvas extends GameCanvas implements Runnable {
	// Menu texts.
	public static String[] mainMenu = {"Start", "Continue", "Help", "Options", "Exit"};
	public static String[] pauseMenu = {"Continue", "Help", "Options", "Quit"};
	public static String[] loadingLabels = {"Loading level", "Level #"};
	public static String[] soundLabels = {"Sound ON", "Sound OFF"};
	public static String[] vibraLabels = {"Vibra ON", "Vibra OFF"};
	public static String[] modeLabels = {"Mode NORMAL", "Mode HARD"};
	public static String backLabel = "Back";
	public static String scoreLabel = "Score";
	public static String okLabel = "OK";
	public static String fireToContinueLabel = "Fire to continue";
	public static String gameOverLabel = "GAME OVER";
	public static String congratulationsLabel = "! Congratulations !";
	public static String saveLabel = "Save";
	public static String nextLabel = "Next";
	public static String exitLabel = "Exit";
	public static String pageDownLabel = "Pg down";
	// Menu currently shown (main menu or pause menu).
	public static String[] currentMenu;
	/**
	 * selectedItem is shared by the main menu, pause menu and options screen, so every screen
	 * switch in render() resets it to 0 to keep it inside the next list.
	 */
	public static int selectedItem, blinkTimer;
	/**
	 * Cleared by the options and help pages after drawing; the score screen only redraws its
	 * static part while this is true.
	 */
	public static boolean needsRepaint = true;
	// Screen size.
	public static int screenWidth = 500, screenHeight = 500;
	public static int counter = 0;
	public static long lastTime = 0L;
	// Help page text and layout.
	public static String helpText;
	public static String[] helpLines;
	/**
	 * helpLines holds at most 100 entries, so the help text must wrap to fewer than 100 lines or
	 * prepareHelp() throws.
	 */
	public static int helpLineCount, helpTopLine, charsPerLine, lineHeight, helpAreaBottom, linesPerPage, helpTop;
	public static Image headerImage, menuImage, scoreBackground;
	// Background colour of the second splash, from the ProvColor translation.
	public static int provColor;
	// Rising box shown where a pickup was collected; built in MapLoader.loadSprites.
	public static Animation boxIcon;
	public static Animation coinIcon, mushroomIcon, flowerIcon, starIcon, fallIcon, bounceIcon, hitIcon, spareIcon;
	public static Thread gameThread;

	public GameMenuCanvas() {
		// false keeps keyPressed/keyReleased events, which are the only input path of this canvas.
		super(false);
		try {
			headerImage = Image.createImage("/P/res/header.png");
			menuImage = Image.createImage("/P/res/menu1.png");
		} catch (Exception e) {
		}
		// Init
		currentMenu = mainMenu;
		// Full screen mode is needed so the soft keys (-6 and -7) reach keyPressed instead of
		// being taken by commands.
		setFullScreenMode(true);
	}

	/**
	 * Save record 1 layout: level counter, stage, score threshold / 100, score high byte, score
	 * low byte, player state.
	 */
	public static void loadGame() {
		try {
			// Open save-game.
			RecordStore m = RecordStore.openRecordStore("save", true);
			// An empty store means there is no save, so a fresh game starts instead.
			if (m.getNumRecords() == 0) {
				PlatformGame.restartLevel();
			}
			// Obtain data from save-game.
			else {
				byte[] state = m.getRecord(1);
				PlatformGame.levelCounter = state[0];
				Player2.changeStage(state[1]);
				// Threshold is stored divided by 100, so a stored 7 gives back 700; values above
				// 12700 cannot round-trip through the signed byte.
				Player2.scoreThreshold = state[2] * 100;
				Player2.timer = 1;
				Player2.state = state[5];
				int scoreHigh, scoreLow;
				// Bytes are signed; convert them back to 0..255.
				if (state[3] >= 0) {
					scoreHigh = state[3];
				} else {
					scoreHigh = state[3] + 256;
				}
				if (state[4] >= 0) {
					scoreLow = state[4];
				} else {
					scoreLow = state[4] + 256;
				}
				// Score is two bytes, so only 0..65535 survives a save; for example bytes 0x01 and
				// 0xF4 restore 500.
				Player2.score = (scoreHigh << 8) + (scoreLow);
			}
			// Close/release save-game resources.
			m.closeRecordStore();
			// Save-game can be discarded.
			m = null;
			// Load next level.
			PlatformGame.nextLevel();
			// Initiate garbage collection.
			System.gc();
		} catch (Exception e2) {
		}
	}

	// Load help screen.
	public static void prepareHelp() {
		needsRepaint = true;
		// Switches to the help page (state 15) right away, before the text has loaded or wrapped.
		PlatformGame.gameState = 15;
		// Read lines of text from resource-file.
		try {
			DataInputStream stream = new DataInputStream((PlatformGame.instance.getClass()).getResourceAsStream("/P/res/help"));
			helpText = "";
			// Each line of text bytes.
			String str = "";
			try {
				// Read all lines.
				while ((str = stream.readUTF()) != null) {
					// Concatenate lines and terminate with new line.
					helpText += str + "\n";
				}
			} catch (EOFException e) {
			}
			// Release all resources
			stream.close();
		} catch (Exception e2) {
		}
		// Calculate all required stuff for help-screen.
		PlatformGame.screenGraphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
		// Bottom of the text area leaves room for the medium font soft key labels drawn at the
		// screen bottom.
		helpAreaBottom = screenHeight - PlatformGame.screenGraphics.getFont().getHeight();
		PlatformGame.screenGraphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		// Wrap width is measured with 'a', so lines of wider glyphs can still overflow a
		// proportional font.
		charsPerLine = (screenWidth - 5) / PlatformGame.screenGraphics.getFont().charWidth('a');
		helpTop = PlatformGame.screenGraphics.getFont().getHeight() + 5;
		lineHeight = PlatformGame.screenGraphics.getFont().getHeight() + 3;
		// For example a 208 px tall area with a 13 px top and 16 px lines gives 12 lines per page.
		linesPerPage = (helpAreaBottom - helpTop) / lineHeight;
		// Start from the first line of text.
		helpTopLine = 0;
		// Only the first 100 wrapped lines can be stored; index 100 throws and is not caught here.
		helpLines = new String[100];
		int lineStart = 0, cutStart = 0, cutEnd = 0, lastSpace = 0, lineCount = 0;
		// Go through all text and characters.
		for (int pos = 0; pos < helpText.length(); pos++) {
			// Newline found but the line is too long for the screen?
			if (helpText.charAt(pos) == '\n' && pos - lineStart > charsPerLine) {
				// Break at the last space inside the line.
				if (lineStart < lastSpace - 1) {
					cutEnd = lastSpace - 1;
					cutStart = lineStart;
					lineStart = lastSpace + 1;
				}
				// No space found: break after the maximum number of characters.
				else {
					cutEnd = lineStart + charsPerLine - 1;
					cutStart = lineStart;
					lineStart += charsPerLine;
				}
				// The loop's pos++ then starts scanning one character after lineStart.
				pos = lineStart;
			}
			// Is a newline found in the text?
			else if (helpText.charAt(pos) == '\n') {
				// A newline right after lineStart (lineStart == pos - 1) counts as an empty row,
				// so single character lines are skipped this way too.
				if (lineStart != pos - 1) {
					cutEnd = pos - 1;
					cutStart = lineStart;
				} else {
					// Count an empty line.
					lineCount++;
				}
				// Next line starts after the newline.
				lineStart = pos + 1;
			}
			// Space found after the line became too long?
			else if (helpText.charAt(pos) == ' ' && pos - lineStart > charsPerLine) {
				// Break at the last space inside the line.
				if (lineStart < lastSpace - 1) {
					cutEnd = lastSpace - 1;
					cutStart = lineStart;
					lineStart = lastSpace + 1;
				}
				// No space found: break after the maximum number of characters.
				else {
					cutEnd = lineStart + charsPerLine - 1;
					cutStart = lineStart;
					lineStart += charsPerLine;
				}
			} else if (helpText.charAt(pos) == ' ') {
				// Save the position of the current space-mark.
				lastSpace = pos;
			}
			// Does a text-line need to be stored?
			if (cutEnd != 0) {
				helpLines[lineCount] = helpText.substring(cutStart, cutEnd + 1);
				// Increase number of text-lines.
				lineCount++;
				// Reset so the next character does not store the same piece again.
				cutEnd = 0;
			}
		}
		// Store number of text-lines.
		helpLineCount = lineCount;
	}

	// Set text and highlight the string.
	public static void setTextStyle(boolean highlight) {
		// Is the string highlighted?
		if (highlight) {
			// Set red color and small & bold style.
			PlatformGame.screenGraphics.setColor(0xff0000);
			PlatformGame.screenGraphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
		}
		// Not highlighted?
		else {
			// Set normal yellow color and small & standard style.
			PlatformGame.screenGraphics.setColor(0xf8cd59);
			PlatformGame.screenGraphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		}
	}

	// Controlled by the main game class instance
	public void stopThread() {
		try {
			PlatformGame.exiting = true;
			// join waits for run() to see exiting and leave its loop before the flag is reset, so
			// the next startThread finds it clear.
			gameThread.join();
			gameThread = null;
			PlatformGame.exiting = false;
		} catch (Exception e5) {
		}
	}

	/**
	 * Each key sets a flag that stays on until keyReleased clears all of them, so only one key at
	 * a time is tracked.
	 */
	public void keyPressed(int keyCode) {
		// Left soft key.
		if (keyCode == -6) {
			PlatformGame.leftSoftKeyPressed = true;
		}
		// Right soft key.
		if (keyCode == -7) {
			PlatformGame.rightSoftKeyPressed = true;
		}
		// Pause request during an on-going level.
		if ((keyCode == Canvas.KEY_POUND || PlatformGame.leftSoftKeyPressed) && PlatformGame.gameState == 3) {
			if (Player2.state != 255) {
				// On-going level paused.
				needsRepaint = true;
				PlatformGame.leftSoftKeyPressed = false;
				// Prepare for pause-menu.
				currentMenu = pauseMenu;
				PlatformGame.gameState = 1;
				// Prevent further processing.
				return;
			}
		}
		// Right soft key acts as fire outside the help page.
		else if (PlatformGame.rightSoftKeyPressed && PlatformGame.gameState != 15) {
			PlatformGame.firePressed = true;
		}
		int action = getGameAction(keyCode);
		// Numeric navigation keys.
		if (keyCode == Canvas.KEY_NUM2) {
			PlatformGame.upPressed = true;
		} else if (keyCode == Canvas.KEY_NUM4) {
			PlatformGame.leftPressed = true;
		} else if (keyCode == Canvas.KEY_NUM6) {
			PlatformGame.rightPressed = true;
		} else if (keyCode == Canvas.KEY_NUM8) {
			PlatformGame.downPressed = true;
		} else if (keyCode == Canvas.KEY_NUM5) {
			PlatformGame.firePressed = true;
		}
		// Game-action navigation keys.
		else if (action == Canvas.UP) {
			PlatformGame.upPressed = true;
		} else if (action == Canvas.LEFT) {
			PlatformGame.leftPressed = true;
		} else if (action == Canvas.RIGHT) {
			PlatformGame.rightPressed = true;
		} else if (action == Canvas.DOWN) {
			PlatformGame.downPressed = true;
		} else if (action == Canvas.FIRE) {
			PlatformGame.firePressed = true;
		}
	}

	public void keyReleased(int keyCode) {
		// Any release clears every input flag, including one whose handling render() has not
		// reached yet.
		PlatformGame.rightSoftKeyPressed = false;
		PlatformGame.leftSoftKeyPressed = false;
		PlatformGame.firePressed = false;
		PlatformGame.downPressed = false;
		PlatformGame.rightPressed = false;
		PlatformGame.leftPressed = false;
		PlatformGame.upPressed = false;
	}

	/**
	 * Runs once per game loop frame; it draws the current state and handles the pending input
	 * flags.
	 */
	public void render(Graphics g){
		// Setup Graphics
		PlatformGame.screenGraphics = g;
		// Nothing is drawn in state 0.
		if (PlatformGame.gameState == 0) {
		} 
		// Main menu or pause menu.
		else if (PlatformGame.gameState == 1) {
			// Background-color.
			g.setColor(0x376680);
			g.fillRect(0, 0, screenWidth, screenHeight);
			// Draw header and menu image.
			g.drawImage(headerImage, screenWidth >> 1, 0, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(menuImage, 10, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
			// Display all menu-items.
			for (int item = 0; item < currentMenu.length; item++) {
				// Selected menu-item?
				if (selectedItem == item) {
					// Highlight menu-item.
					setTextStyle(true);
				}
				// Text is written normally.
				else {
					setTextStyle(false);
				}
				// Display menu-strings.
				g.drawString(currentMenu[item], (screenWidth >> 1) + 40, 45 + (item * 20), Graphics.HCENTER | Graphics.TOP);
			}
			// Write back to normal state.
			setTextStyle(false);
			g.drawString(okLabel, screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
			// Down pressed?
			if (PlatformGame.downPressed) {
				PlatformGame.downPressed = false;
				// Next menu-item.
				selectedItem = (selectedItem + 1);
				// Past the last item?
				if (selectedItem == currentMenu.length) {
					// Wrap to the first item.
					selectedItem = 0;
				}
				// Update on screen.
				needsRepaint = true;
			} 
			// Up pressed?
			else if (PlatformGame.upPressed) {
				PlatformGame.upPressed = false;
				// Previous menu-item.
				selectedItem = (selectedItem - 1);
				// Before the first item?
				if (selectedItem < 0) {
					// Wrap to the last item.
					selectedItem = currentMenu.length - 1;
				}
				// Update active menu-item on screen.
				needsRepaint = true;
			} 
			// Fire pressed?
			else if (PlatformGame.firePressed) {
				PlatformGame.firePressed = false;
				PlatformGame.rightSoftKeyPressed = false;
				if (selectedItem == 0) {
					// Pause menu: resume level.
					if (currentMenu != mainMenu) {
						PlatformGame.gameState = 3;
					}
					// Main menu: start a new game.
					else {
						PlatformGame.restartLevel();
						PlatformGame.nextLevel();
					}
				}
				else if (selectedItem == 1) {
					// Main menu: load saved game.
					if (currentMenu == mainMenu) {
						loadGame();
					}
					// Pause menu: help page.
					else {
						prepareHelp();
					}
				} 
				else if (selectedItem == 2) {
					// Pause menu: options.
					if (currentMenu != mainMenu) {
						selectedItem = 0;
						PlatformGame.gameState = 5;
						// Update on screen.
						needsRepaint = true;
					} 
					// Main menu: help page.
					else {
						prepareHelp();
					}
				}
				// Plain if, not else if: after choosing item 2 on the pause menu, selectedItem
				// becomes 0 before this check, so it is still skipped.
				if (selectedItem == 3) {
					// Main menu: options.
					if (currentMenu == mainMenu) {
						selectedItem = 0;
						PlatformGame.gameState = 5;
						// Update items on screen.
						needsRepaint = true;
					} 
					// Pause menu: quit to main menu.
					else {
						needsRepaint = true;
						selectedItem = 0;
						currentMenu = mainMenu;
					}
					// Exit?
				} else if (selectedItem == 4) {
					// Quit game-play and return to device.
					PlatformGame.instance.quit();
				}
			}
		}
		// Nothing is drawn in state 2.
		else if (PlatformGame.gameState != 2) {
			// Level is running.
			if (PlatformGame.gameState == 3) {
				LevelScene.render();
				Player2.render();
			}
			// Game completed.
			else if (PlatformGame.gameState == 4) {
				g.setColor(255, 0, 0);
				// Show congratulations on last level completed.
				g.drawString(congratulationsLabel, getWidth() >> 1, getHeight() >> 1, Graphics.BASELINE | Graphics.HCENTER);
				// Jump to main-menu?
				if (PlatformGame.firePressed) {
					PlatformGame.firePressed = false;
					// End level and return to main-menu.
					PlatformGame.restartLevel();
				}
			}
			// Options menu.
			else if (PlatformGame.gameState == 5 || PlatformGame.gameState == 8) {
				// Set background color.
				g.setColor(0x376680);
				// Clear background.
				g.fillRect(0, 0, screenWidth, screenHeight);
				// Draw header and menu image.
				g.drawImage(headerImage, screenWidth >> 1, 0, Graphics.HCENTER | Graphics.TOP);
				g.drawImage(menuImage, 10, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
				if (selectedItem == 0) {
					// Highlight one menu-item.
					setTextStyle(true);
				}
				// No highlight. 
				else {
					setTextStyle(false);
				}
				// Reveal sound status.
				String string = "";
				if (PlatformGame.soundEnabled) {
					string = soundLabels[0];
				} else {
					string = soundLabels[1];
				}
				g.drawString(string, (screenWidth >> 1) + 40, 45, Graphics.HCENTER | Graphics.TOP);
				// Highlight next menu-item
				if (selectedItem == 1) {
					setTextStyle(true);
				}
				// Not active menu item.
				else {
					setTextStyle(false);
				}
				// Reveal vibration status.
				String vibrationStatus = "";
				if (PlatformGame.vibraEnabled) {
					vibrationStatus = vibraLabels[0];
				} else {
					vibrationStatus = vibraLabels[1];
				}
				// Draw menu-string.
				g.drawString(vibrationStatus, (screenWidth >> 1) + 40, 65, Graphics.HCENTER | Graphics.TOP);
				// Highlight next menu-item.
				if (selectedItem == 2) {
					setTextStyle(true);
				}
				// Not active menu item.
				else {
					setTextStyle(false);
				}
				// Print saved mode in main-menu.
				if (currentMenu == mainMenu) {
					// Reveal mode.
					if (PlatformGame.savedMode == 0) {
						// This reuses the vibration label variable to hold the mode label.
						vibrationStatus = modeLabels[0];
					}
					// Reveal mode.
					else if (PlatformGame.savedMode == 1) {
						vibrationStatus = modeLabels[1];
					}
					// Draw menu-item.
					g.drawString(vibrationStatus, (screenWidth >> 1) + 40, 85, Graphics.HCENTER | Graphics.TOP);
					// Highlight next menu-item.
					if (selectedItem == 3) {
						setTextStyle(true);
					}
					// Not active menu item.
					else {
						setTextStyle(false);
					}
					// Draw back-menu.
					g.drawString(backLabel, (screenWidth >> 1) + 40, 105, Graphics.HCENTER | Graphics.TOP);
				}
				// Called from the pause menu.
				else {
					// From the pause menu the mode item is hidden, so Back moves up to row 2.
					g.drawString(backLabel, (screenWidth >> 1) + 40, 85, Graphics.HCENTER | Graphics.TOP);
				}
				setTextStyle(false);
				g.drawString(okLabel, screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
				needsRepaint = false;
				// Down pressed?
				if (PlatformGame.downPressed) {
					PlatformGame.downPressed = false;
					// Next menu-item.
					selectedItem = (selectedItem + 1);
					// Called from main-menu.
					if (currentMenu == mainMenu) {
						// Past the last item?
						if (selectedItem == 4) {
							// Wrap to the first item.
							selectedItem = 0;
						}
						// Pause-menu
					} else {
						// Past the last item?
						if (selectedItem == 3) {
							// Wrap to the first item.
							selectedItem = 0;
						}
					}
					// Update active item on screen.
					needsRepaint = true;
				} 
				// Up pressed?
				else if (PlatformGame.upPressed) {
					PlatformGame.upPressed = false;
					// Previous menu-item.
					selectedItem = (selectedItem - 1);
					// Called from main-menu?
					if (currentMenu == mainMenu) {
						// Before the first item?
						if (selectedItem < 0) {
							// Wrap to the last item.
							selectedItem = 3;
						}
						// Pause-menu
					} else {
						// Before the first item?
						if (selectedItem < 0) {
							// Wrap to the last item.
							selectedItem = 2;
						}
					}
					// Update active item on screen.
					needsRepaint = true;
				} 
				// Fire pressed?
				else if (PlatformGame.firePressed) {
					PlatformGame.firePressed = false;
					PlatformGame.rightSoftKeyPressed = false;
					// Toggle sound on/off.
					if (selectedItem == 0) {
						PlatformGame.soundEnabled = !PlatformGame.soundEnabled;
						// Update menu on display.
						needsRepaint = true;
						// Toggle vibra on/off?
					} else if (selectedItem == 1) {
						// Reverse value of menu-item.
						PlatformGame.vibraEnabled = !PlatformGame.vibraEnabled;
						// Repaint all items on screen.
						needsRepaint = true;
						// Mode or back?
					} else if (selectedItem == 2) {
						// Update on screen with correct menu-layout.
						needsRepaint = true;
						// Main menu: switch to the next mode.
						if (currentMenu == mainMenu) {
							// savedMode cycles 0, 1, 0.
							PlatformGame.savedMode += 1;
							if (PlatformGame.savedMode > 1) {
								PlatformGame.savedMode = 0;
							}
						// Pause menu: back.
						} else {
							selectedItem = 0;
							PlatformGame.gameState = 1;
						}
						// Back-to-main-menu
					} else if (selectedItem == 3) {
						selectedItem = 0;
						// This branch runs only for selectedItem 3, which exists only in the main
						// menu options.
						if (PlatformGame.gameState == 8) {
							PlatformGame.gameState = 3;
						} else {
							PlatformGame.gameState = 1;
						}
						needsRepaint = true;
						// Store the options.
						try {
							// open a record store
							RecordStore m = RecordStore.openRecordStore("c", true);

							byte[] x = new byte[3];
							if (PlatformGame.soundEnabled) {
								x[0] = 1;
							} else {
								x[0] = 0;
							}
							if (PlatformGame.vibraEnabled) {
								x[1] = 1;
							} else {
								x[1] = 0;
							}
							x[2] = PlatformGame.savedMode;
							// setRecord fails if record 1 does not exist, and the catch drops it,
							// so nothing is saved until record 1 exists.
							m.setRecord(1, x, 0, x.length);
							// close the record store
							m.closeRecordStore();
							m = null;
						} catch (Exception e2) {
						}
					}
				}
			}
			// Score screen after a level or after game over.
			else if (PlatformGame.gameState == 6 || PlatformGame.gameState == 7) {
				// Static part is drawn only once; the blinking prompt below is redrawn every
				// frame.
				if (needsRepaint) {
					// Set background color.
					PlatformGame.screenGraphics.setColor(0x2a4b69);
					// Clear all on last display used.
					PlatformGame.screenGraphics.fillRect(0, 0, screenWidth, screenHeight);
					// Draw background.
					g.drawImage(scoreBackground, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
					// The background image is tiled three times to the right.
					g.drawImage(scoreBackground, scoreBackground.getWidth(), screenHeight, Graphics.BOTTOM | Graphics.LEFT);
					g.drawImage(scoreBackground, scoreBackground.getWidth() << 1, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
					// Set display-color to yellow for labels.
					g.setColor(0xffff00);
					// Set font type.
					g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
					// Print all icons and counters.
					g.drawString(scoreLabel, screenWidth >> 1, 5, Graphics.HCENTER | Graphics.TOP);
					coinIcon.draw(48, 37);
					g.drawString("x " + Player2.coinCount + "/" + LevelScene.coinTotal, 63, 35, Graphics.LEFT | Graphics.TOP);
					mushroomIcon.draw(47, 60);
					g.drawString("x " + Player2.mushroomCount + "/" + LevelScene.mushroomTotal, 63, 61, Graphics.LEFT | Graphics.TOP);
					flowerIcon.draw(45, 87);
					g.drawString("x " + Player2.flowerCount + "/" + LevelScene.flowerTotal, 63, 86, Graphics.LEFT | Graphics.TOP);
					starIcon.draw(45, 117);
					g.drawString("x " + Player2.starCount + "/" + LevelScene.starTotal, 63, 115, Graphics.LEFT | Graphics.TOP);
					fallIcon.draw(220, 34);
					g.drawString("x " + Player2.fallCount + "/" + LevelScene.fallTotal, 237, 35, Graphics.LEFT | Graphics.TOP);
					bounceIcon.draw(220, 60);
					g.drawString("x " + Player2.bounceCount + "/" + LevelScene.bounceTotal, 237, 60, Graphics.LEFT | Graphics.TOP);
					hitIcon.draw(220, 87);
					g.drawString("x " + Player2.hitCount + "/" + LevelScene.hitTotal, 237, 87, Graphics.LEFT | Graphics.TOP);
					needsRepaint = false;
					// After the score screen the next menu shown is the main menu.
					currentMenu = mainMenu;
				}
				// Blink timer.
				blinkTimer++;
				// Blink cycle: red for counts 1..9, green for 10..20, then the counter resets.
				if (blinkTimer < 10) {
					g.setColor(0xff0000);
				} else {
					g.setColor(0x00ff00);
					// Reset blink timer.
					if (blinkTimer > 20) {
						blinkTimer = 0;
					}
				}
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				// State 7 is the game over screen; it has no save option.
				if (PlatformGame.gameState == 7) {
					g.drawString(fireToContinueLabel, screenWidth >> 1, screenHeight - 15, Graphics.HCENTER | Graphics.TOP);
				} else {
					// Draw save-next-option-text.
					g.drawString(saveLabel, 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
					g.drawString(nextLabel, screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
				}
				// Left soft key saves first, then any of save, next or fire moves on.
				if (PlatformGame.leftSoftKeyPressed || PlatformGame.rightSoftKeyPressed || PlatformGame.firePressed) {
					// Save chosen?
					if (PlatformGame.leftSoftKeyPressed) {
						if (PlatformGame.gameState == 6) {
							try {
								// Open save-game.
								RecordStore m = RecordStore.openRecordStore("save", true);
								// Create payload array for data representation.
								byte[] x = new byte[6];
								// Create the record if the save-game is empty.
								if (m.getNumRecords() == 0) {
									m.addRecord(x, 0, x.length);
								}
								x[0] = (byte) PlatformGame.levelCounter;
								x[1] = (byte) Player2.stage;
								x[2] = (byte) (Player2.scoreThreshold / 100);
								// Set first byte to high 8-bit score.
								x[3] = (byte) ((Player2.score & 0xff00) >> 8);
								// Set score low 8-bits to second byte.
								x[4] = (byte) (Player2.score & 0xff);
								// Store player-state in last byte.
								x[5] = (byte) Player2.state;
								// Write save-info to state.
								m.setRecord(1, x, 0, x.length);
								// Release all resources regarding save-game
								// being opened.
								m.closeRecordStore();
								m = null;
								// Ignore all exceptions.
							} catch (Exception e3) {
							}
						}
					}
					PlatformGame.firePressed = false;
					if (PlatformGame.gameState == 6) {
						// Prepare for next level by making it active.
						PlatformGame.nextLevel();
					} else {
						// Restart level.
						PlatformGame.restartLevel();
					}
				}
			}
			// Help page.
			else if (PlatformGame.gameState == 15) {
				if (needsRepaint) {

					g.setColor(0x376680);
					// Clear all on last display used.
					g.fillRect(0, 0, screenWidth, screenHeight);
					g.drawImage(menuImage, 10, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
					g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
					g.setColor(0xffffff);
					g.drawLine(0, helpTop - 2, screenWidth, helpTop - 2);
					// Print title.
					g.drawString(mainMenu[2], screenWidth >> 1, 2, Graphics.HCENTER | Graphics.TOP);
					// Draw the lines of the current page.
					for (int line = helpTopLine; line - helpTopLine < linesPerPage && line < helpLineCount; line++) {
						if (helpLines[line] != null) {
							g.drawString(helpLines[line], 0, (line - helpTopLine) * lineHeight + helpTop, Graphics.LEFT | Graphics.TOP);
						}
					}
					// Calculate the scroll bar segment for each page.
					int barHeight = ((helpAreaBottom - helpTop) / ((helpLineCount / linesPerPage) + 1));
					g.setColor(0xffffff);
					g.fillRect(screenWidth - 5, helpTop, 5, (barHeight * ((helpLineCount / linesPerPage) + 1)));
					int page = helpTopLine / linesPerPage;
					g.setColor(0xf8cd59);
					g.fillRect(screenWidth - 4, barHeight * page + helpTop, 3, barHeight);
					g.setColor(0xf8cd59);
					g.drawRect(screenWidth - 5, barHeight * page + helpTop, 4, barHeight - 1);
					// Draw stop-reading-label.
					g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
					g.drawString(mainMenu[mainMenu.length - 1], 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
					g.drawString(pageDownLabel, screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
					needsRepaint = false;
				}
				// Page down?
				if (PlatformGame.downPressed || PlatformGame.rightSoftKeyPressed) {
					PlatformGame.downPressed = false;
					PlatformGame.rightSoftKeyPressed = false;
					// Is there a next page?
					if (helpTopLine + linesPerPage < helpLineCount) {
						helpTopLine += linesPerPage;
						// Update page on display.
						needsRepaint = true;
					}
				// Page up?
				} else if (PlatformGame.upPressed) {
					PlatformGame.upPressed = false;
					// The left soft key is "Exit" here, so page up also drops it.
					PlatformGame.leftSoftKeyPressed = false;
					// Is there a previous page?
					if (helpTopLine - linesPerPage >= 0) {
						helpTopLine -= linesPerPage;
						// Update page on display.
						needsRepaint = true;
					}
				}
				// Back to the menu?
				else if (PlatformGame.firePressed || PlatformGame.leftSoftKeyPressed) {
					PlatformGame.firePressed = false;
					PlatformGame.leftSoftKeyPressed = false;
					selectedItem = 0;
					PlatformGame.gameState = 1;
					needsRepaint = true;
				}
			}
		}
	}

	public void run() {
		Graphics g = getGraphics();
		long startTime = System.currentTimeMillis();
		long delay;
		// Run until the control variable indicates game exit.
		while (!PlatformGame.exiting) {

			PlatformGame.tick();
			// Render display.
			render(g);
			// Force the rendered information to be shown on screen.
			flushGraphics();

			// Synchronize time and frame processing, if necessary.
			if ((delay = 45 - (System.currentTimeMillis() - startTime)) > 0) {
				try {
					Thread.sleep(delay);
				} catch (InterruptedException e4) {
				}

			}

			// Time is taken after the sleep, so each frame measures only its own tick and render
			// time.
			startTime = System.currentTimeMillis();
		}
	}

	// Start the game loop thread.
	public void startThread() {
		// Cleared before start, or a thread started after stopThread would stop at once.
		PlatformGame.exiting = false;
		gameThread = new Thread(this);
		gameThread.start();
	}
}
