/*
 * Tests the timed quiz and its end screen, and holds helpers the level tests share: text reads a
 * view, rows dumps the Usuarios table and pressSave answers the save dialog. The quiz tests check
 * the counters, the countdown and the extras handed to EndGame. The end-screen tests check the
 * shown score, the stored row and the return to MainActivity with the language kept.
 */
package elravan.whatdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The Usuarios rows, each as "nombre pts tipo nivel", read back through the helper. */
	static String rows(Context context) {
		// The helper is opened with the app's own name and version, so it reaches the same
		// database; the result is an empty string when no row exists.
		Cursor c = new UsuariosSQLiteHelper(context, "DBUsuarios", null, 1).getReadableDatabase()
				.rawQuery("SELECT nombre, pts, tipo, nivel FROM Usuarios", null);
		StringBuilder rows = new StringBuilder();
		while (c.moveToNext()) {
			rows.append(c.getString(0) + " " + c.getInt(1) + " " + c.getString(2) + " " + c.getInt(3) + ";");
		}
		c.close();
		return rows.toString();
	}

	@Test
	public void timedQuizCountsAnswersAndEndsWithTheTotals() {
		Intent start = new Intent().putExtra("tiempo", 60000).putExtra("idioma", 3);
		Game game = Robolectric.buildActivity(Game.class, start).setup().get();
		List<String> spanish = Arrays.asList(game.getResources().getStringArray(R.array.r3));
		// With idioma 3, every button must show a name from R.array.r3.
		for (int id : Quiz.BUTTONS) {
			assertTrue(spanish.contains(((Button) game.findViewById(id)).getText().toString()));
		}

		Quiz.answer(game, game.fotos, R.array.r3, true);
		Quiz.answer(game, game.fotos, R.array.r3, false);
		// One right and one wrong answer set each counter to 1.
		assertEquals("1", text(game, R.id.TextView05));
		assertEquals("1", text(game, R.id.TextView01));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20500));
		// 60000 ms minus 20500 ms leaves 39500 ms, shown as whole seconds, 39.
		assertEquals("TIME: 39", text(game, R.id.chronometer1));
		// Another 40 s takes the clock past 60 s, so EndGame must have been started with the
		// totals.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		Intent end = shadowOf(game).getNextStartedActivity();
		assertEquals(EndGame.class.getName(), end.getComponent().getClassName());
		assertEquals(1, end.getIntExtra("aciertos", -1));
		assertEquals(1, end.getIntExtra("fallos", -1));
		assertEquals(60000, end.getIntExtra("tiempo", -1));
		assertEquals(3, end.getIntExtra("idioma", -1));
		assertTrue(game.isFinishing());
	}

	@Test
	public void everyQuestionNamesFourDifferentBreeds() {
		Intent start = new Intent().putExtra("tiempo", 60000).putExtra("idioma", 1);
		Game game = Robolectric.buildActivity(Game.class, start).setup().get();
		// Quiz.answer fails on any question whose buttons repeat a name, so 300 answers check many
		// questions.
		for (int i = 0; i < 300; i++) {
			Quiz.answer(game, game.fotos, R.array.r1, i % 2 == 0);
		}
		for (int round = 0; round < 30; round++) {
			Game_Niveles levelGame = GameNivelesTest.round().get();
			// Nine hits per round stay under the ten that end a level round, so each round keeps
			// asking.
			for (int i = 0; i < 9; i++) {
				Quiz.answer(levelGame, levelGame.fotos, R.array.r4, true);
			}
		}
	}

	@Test
	public void leavingTheTimedQuizStopsItsCountdown() {
		ActivityController<Game> controller = Robolectric
				.buildActivity(Game.class, new Intent().putExtra("tiempo", 60000)).setup();
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}

	static EndGame endGame(int aciertos, int fallos) {
		Intent end = new Intent().putExtra("aciertos", aciertos).putExtra("fallos", fallos)
				.putExtra("tiempo", 60000).putExtra("idioma", 1);
		return Robolectric.buildActivity(EndGame.class, end).setup().get();
	}

	static void pressSave(Activity end, int dialogButton) {
		end.findViewById(R.id.button1).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(dialogButton).performClick();
		// Idling the main looper lets work posted by the dialog click run before the caller reads
		// the table.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void timedEndSavesTheFlooredScoreOnlyOnOk() {
		EndGame end = endGame(3, 5);
		// 3 hits minus 5 misses is -2, shown as 0.
		assertEquals("0", text(end, R.id.TextView04));
		// The 60000 ms round shows as 60 seconds.
		assertEquals("60 seg", text(end, R.id.editText5));
		assertEquals("Hits", text(end, R.id.TextView01));
		((EditText) end.findViewById(R.id.editText1)).setText("Ana");

		// Answering no keeps the screen open and writes nothing.
		pressSave(end, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(end.isFinishing());
		assertEquals("", rows(end));

		pressSave(end, DialogInterface.BUTTON_POSITIVE);
		// Yes stores the floored score with tipo crono and the round's time in the nivel column,
		// then returns to MainActivity with idioma 1.
		assertEquals("Ana 0 crono 60000;", rows(end));
		Intent main = shadowOf(end).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(1, main.getIntExtra("idioma", 0));
		assertTrue(end.isFinishing());
	}

	@Test
	public void timedEndCancelReturnsWithNothingWritten() {
		EndGame end = endGame(7, 2);
		// 7 hits minus 2 misses shows 5.
		assertEquals("5", text(end, R.id.TextView04));
		end.findViewById(R.id.button2).performClick();
		Intent main = shadowOf(end).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(1, main.getIntExtra("idioma", 0));
		assertEquals("", rows(end));
	}
}
