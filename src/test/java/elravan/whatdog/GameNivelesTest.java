/*
 * Drives the level game through its three ways to end a round (ten hits, three misses and the
 * countdown) and checks the extras it hands to EndGame_Niveles. It then checks that saving on
 * EndGame_Niveles overwrites the player's level row, which MainActivity's level button creates,
 * and that cancelling writes nothing. Answers go through Quiz, with breed names read from
 * R.array.r4 to match the idioma 4 the rounds start with.
 */
package elravan.whatdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameNivelesTest {

	/**
	 * Starts a round at level 2 in idioma 4 for a fixed player; every level test below expects
	 * these values back on the end screen.
	 */
	static ActivityController<Game_Niveles> round() {
		Intent start = new Intent().putExtra("usuario", "Ana").putExtra("nivel", 2).putExtra("idioma", 4);
		return Robolectric.buildActivity(Game_Niveles.class, start).setup();
	}

	/** Plays answers until the round ends, then checks the one end screen that it opens. */
	static void playUntilEnd(boolean right, int answers, int aciertos, int fallos, int nivel) {
		ActivityController<Game_Niveles> controller = round();
		Game_Niveles game = controller.get();
		for (int i = 0; i < answers; i++) {
			Quiz.answer(game, game.fotos, R.array.r4, right);
		}
		Intent end = shadowOf(game).getNextStartedActivity();
		assertEquals(EndGame_Niveles.class.getName(), end.getComponent().getClassName());
		assertEquals(aciertos, end.getIntExtra("aciertos", -1));
		assertEquals(fallos, end.getIntExtra("fallos", -1));
		assertEquals(nivel, end.getIntExtra("nivel", -1));
		assertEquals("Ana", end.getStringExtra("usuario"));
		assertEquals(4, end.getIntExtra("idioma", -1));
		assertNotNull(ShadowToast.getLatestToast());
		assertTrue(game.isFinishing());

		// Once the round has ended, tearing the activity down and running 61 s of clock proves the
		// countdown starts no second end screen.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void tenHitsEndTheRoundOneLevelUp() {
		// Ten hits from level 2 end the round and raise the level to 3.
		playUntilEnd(true, 10, 10, 0, 3);
	}

	@Test
	public void threeMissesEndTheRoundAtTheSameLevel() {
		// Three misses end the round early and keep the level at 2.
		playUntilEnd(false, 3, 0, 3, 2);
	}

	@Test
	public void theCountdownEndsTheRound() {
		Game_Niveles game = round().get();
		Quiz.answer(game, game.fotos, R.array.r4, true);
		// One hit, then more than a minute of clock with no further answer, ends the round; the
		// level stays 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		Intent end = shadowOf(game).getNextStartedActivity();
		assertEquals(EndGame_Niveles.class.getName(), end.getComponent().getClassName());
		assertEquals(1, end.getIntExtra("aciertos", -1));
		assertEquals(2, end.getIntExtra("nivel", -1));
		assertEquals(4, end.getIntExtra("idioma", -1));
	}

	static EndGame_Niveles levelEnd(String usuario) {
		Intent end = new Intent().putExtra("aciertos", 10).putExtra("fallos", 3).putExtra("nivel", 3)
				.putExtra("usuario", usuario).putExtra("idioma", 1);
		return Robolectric.buildActivity(EndGame_Niveles.class, end).setup().get();
	}

	@Test
	public void levelEndUpdatesThePlayersRowAndTheNextRoundStartsThere() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) main.findViewById(R.id.editText1)).setText("Ana");
		main.findViewById(R.id.button2).performClick();
		// Pressing the level button for a new name inserts a level row at level 1 with 0 points.
		assertEquals("Ana 0 nivel 1;", GameTest.rows(main));

		EndGame_Niveles end = levelEnd("Ana");
		assertEquals("Ana", GameTest.text(end, R.id.textView));
		assertEquals("Level", GameTest.text(end, R.id.textView5));
		GameTest.pressSave(end, DialogInterface.BUTTON_POSITIVE);
		// The save overwrites the existing row rather than adding one: 10 hits minus 3 misses
		// gives 7 points, and the level becomes the 3 passed in.
		assertEquals("Ana 7 nivel 3;", GameTest.rows(end));
		assertEquals(1, shadowOf(end).getNextStartedActivity().getIntExtra("idioma", 0));

		GameTest.pressSave(levelEnd("Bob"), DialogInterface.BUTTON_POSITIVE);
		// The second name has no row, so its save leaves the table as it was.
		assertEquals("Ana 7 nivel 3;", GameTest.rows(end));

		// The first click's intent is still queued; clearing it makes the next read return the new
		// click's intent, which now carries level 3.
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.button2).performClick();
		assertEquals(3, shadowOf(main).getNextStartedActivity().getIntExtra("nivel", 0));
	}

	@Test
	public void levelEndCancelReturnsWithNothingWritten() {
		EndGame_Niveles end = levelEnd("Ana");
		end.findViewById(R.id.button2).performClick();
		Intent main = shadowOf(end).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(1, main.getIntExtra("idioma", 0));
		// Cancel leaves the table without rows, so rows returns an empty string.
		assertEquals("", GameTest.rows(end));
	}
}
