/*
 * Checks that the help screen, started with idioma 2, shows the help text R.string.fra, and that
 * each of its three link buttons starts a view intent for its own address string.
 */
package elravan.whatdog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AyudaTest {

	@Test
	public void showsTheHelpOfTheLanguageAndOpensEachAddress() {
		Ayuda ayuda = Robolectric.buildActivity(Ayuda.class, new Intent().putExtra("idioma", 2)).setup().get();
		assertEquals(ayuda.getString(R.string.fra), ((TextView) ayuda.findViewById(R.id.textView1)).getText().toString());

		// The two arrays are parallel: the button at index i must open the address at index i.
		int[] buttons = { R.id.button1, R.id.Button03, R.id.Button04 };
		int[] addresses = { R.string.ps, R.string.fb, R.string.ins };
		for (int i = 0; i < buttons.length; i++) {
			ayuda.findViewById(buttons[i]).performClick();
			Intent view = shadowOf(ayuda).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(ayuda.getString(addresses[i]), view.getDataString());
		}
	}
}
