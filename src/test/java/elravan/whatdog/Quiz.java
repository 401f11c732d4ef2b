package elravan.whatdog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

/** Answers a quiz question as a player who knows, or gets wrong, the breed shown. */
final class Quiz {

	static final int[] BUTTONS = { R.id.button1, R.id.Button03, R.id.Button02, R.id.Button01 };

	/** The name of the breed in the picture: the entry of names at the picture's index in fotos. */
	static String shownName(Activity quiz, int[] fotos, int names) {
		ImageView im = (ImageView) quiz.findViewById(R.id.imageView1);
		int resId = shadowOf(im.getDrawable()).getCreatedFromResId();
		for (int i = 0; i < fotos.length; i++) {
			if (fotos[i] == resId) {
				return quiz.getResources().getStringArray(names)[i];
			}
		}
		throw new AssertionError("the picture is none of fotos");
	}

	/** Checks that the four buttons name four breeds, then clicks one that names the breed shown
	 * (right) or one that names another. */
	static void answer(Activity quiz, int[] fotos, int names, boolean right) {
		String shown = shownName(quiz, fotos, names);
		Set<String> choices = new HashSet<>();
		for (int id : BUTTONS) {
			choices.add(((Button) quiz.findViewById(id)).getText().toString());
		}
		if (choices.size() != 4) {
			throw new AssertionError("a name is on two buttons: " + choices);
		}
		for (int id : BUTTONS) {
			Button b = (Button) quiz.findViewById(id);
			if (b.getText().toString().equals(shown) == right) {
				b.performClick();
				return;
			}
		}
		throw new AssertionError("no button to answer with");
	}
}
