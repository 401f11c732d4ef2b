/*
 * Starts MainActivity as an end screen would, with idioma 3, and checks the spinner and the intent
 * each of its three buttons starts.
 */
package elravan.whatdog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void keepsTheLanguageSentBackAndStartsEachScreen() {
		Intent back = new Intent().putExtra("idioma", 3);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
		ShadowActivity shadow = shadowOf(main);
		// idioma 3 selects spinner position 2, and each button sends position plus 1, so 3 comes
		// back in every intent.
		assertEquals(2, ((Spinner) main.findViewById(R.id.spinner1)).getSelectedItemPosition());

		main.findViewById(R.id.button1).performClick();
		// getNextStartedActivity takes intents in the order they were started, so each check reads
		// the one just clicked.
		Intent game = shadow.getNextStartedActivity();
		assertEquals(Game.class.getName(), game.getComponent().getClassName());
		assertEquals(60000, game.getIntExtra("tiempo", 0));
		assertEquals(3, game.getIntExtra("idioma", 0));

		((EditText) main.findViewById(R.id.editText1)).setText("Ana");
		main.findViewById(R.id.button2).performClick();
		Intent niveles = shadow.getNextStartedActivity();
		assertEquals(Game_Niveles.class.getName(), niveles.getComponent().getClassName());
		assertEquals("Ana", niveles.getStringExtra("usuario"));
		// The name has no stored row yet, so the level game starts at level 1.
		assertEquals(1, niveles.getIntExtra("nivel", 0));
		assertEquals(3, niveles.getIntExtra("idioma", 0));

		main.findViewById(R.id.button3).performClick();
		Intent ayuda = shadow.getNextStartedActivity();
		assertEquals(Ayuda.class.getName(), ayuda.getComponent().getClassName());
		assertEquals(3, ayuda.getIntExtra("idioma", 0));
	}
}
