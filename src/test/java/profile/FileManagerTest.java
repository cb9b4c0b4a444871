/*
 * Exercises FileManager against the real Profiles folder. It covers creating and logging into a
 * profile and folding game statistics into it. It also covers the errors for a wrong password, a
 * duplicate, an unknown or out-of-folder name, and a file whose content names another profile. The
 * folder is emptied before each test, so results do not depend on earlier runs.
 */
package profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;

import game.Hit;
import profile.exception.CorruptedFileException;
import profile.exception.ExistingProfileException;

/**
 * Profiles saved in Profiles/: creation, login, the update after a game, and what goes wrong.
 */
public class FileManagerTest {
	/**
	 * JUnit builds a new test instance for each method, so each test gets its own FileManager.
	 */
	private final FileManager files = new FileManager();

	@Before
	public void emptyFolder() {
		// listFiles returns null when the folder does not exist, hence the check; File.delete
		// leaves any non-empty subfolder in place.
		File[] old = new File("Profiles").listFiles();
		if (old != null)
			for (File f : old)
				f.delete();
	}

	@Test
	public void createLoginAndUpdateAfterGames() throws Exception {
		files.createProfile("marco", "segreto", "avatar/3_s.png");
		Profile created = files.login("marco", "segreto");
		assertEquals("avatar/3_s.png", created.getAvatar());
		assertEquals(0, created.getTotalGames());
		assertEquals('F', created.rankCalculator(created.getRank()));

		Statistics won = new Statistics();
		// Two hits and a miss: a maximum combo of 2 and a game rank of 2 / (1 + 1) = 1.
		won.earnScore(Hit.HIT);
		won.earnScore(Hit.HIT);
		won.earnScore(Hit.WATER);
		files.updateProfile("marco", won, true);
		Statistics lost = new Statistics();
		// One miss: a game rank of 0 / (1 + 1) = 0, so the mean over the two games is 0.5.
		lost.earnScore(Hit.WATER);
		files.updateProfile("marco", lost, false);

		Profile after = files.login("marco", "segreto");
		assertEquals(1, after.getTotalWinnings());
		assertEquals(1, after.getTotalLosses());
		assertEquals(won.getScore(true), after.getMaximumScore());
		// The check implies the lost game scores 0, e.g. a winning score of 200 gives an average
		// of 100.0.
		assertEquals(won.getScore(true) / 2.0, after.getAverageScore(), 0.001);
		assertEquals(2, after.getMaximumCombo());
		// Rank of a game: hits / (misses + 1), here 1 and 0; the profile keeps their mean.
		assertEquals(0.5, after.getRank(), 0.001);
		// Updating the statistics leaves the stored password bytes as they were.
		assertArrayEquals(created.getPassword(), after.getPassword());
	}

	@Test
	public void mistakesAreRefused() throws Exception {
		files.createProfile("anna", "pass1", "avatar/1_s.png");
		// A wrong password gives null rather than throwing, while an unknown name throws
		// FileNotFoundException below.
		assertNull("wrong password", files.login("anna", "pass2"));
		try {
			files.createProfile("anna", "altra", "avatar/2_s.png");
			fail("a second anna");
		} catch (ExistingProfileException e) {
			// refused
		}
		try {
			files.login("nessuno", "pass1");
			fail("no such profile");
		} catch (FileNotFoundException e) {
			// refused
		}
		try {
			// A name with ../ would point outside Profiles, so it is refused with this message.
			files.createProfile("../fuori", "pass1", "avatar/1_s.png");
			fail("a name outside Profiles");
		} catch (IOException e) {
			assertEquals("Nome del profilo non valido!", e.getMessage());
		}
		try {
			files.deleteProfile("nessuno");
			fail("deleting what is not there");
		} catch (IOException e) {
			// refused
		}
		files.deleteProfile("anna");
		// Nothing is left after deleting anna, which also shows the refused attempts wrote no
		// files.
		assertEquals(0, new File("Profiles").list().length);
	}

	@Test
	public void aFileOfAnotherNameIsCorrupted() throws Exception {
		files.createProfile("luca", "pass1", "avatar/1_s.png");
		// The file is named lucia but its first string says luca, so loadAll must throw
		// CorruptedFileException for the mismatch.
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream("Profiles/lucia.srsav"))) {
			out.writeUTF("luca");
		}
		try {
			files.loadAll();
			fail("lucia.srsav holds luca");
		} catch (CorruptedFileException e) {
			// refused
		}
	}
}
